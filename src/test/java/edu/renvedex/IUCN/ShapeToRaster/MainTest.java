/*
 * Runs the shapefile rasterizer as task 2 of 2 on the shared test boxes and reads back the NetCDF
 * grid that it writes for the second species only.
 */
package edu.renvedex.IUCN.ShapeToRaster;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.ranges.RangesTest;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_TaskRastersItsShareOfSpecies() throws Exception {
		Main.main(new String[] {"--iTaskID=2", "--iTotalTasks=2", "--sPathShapefile=" + RangesTest.writeBoxes(tmp.getRoot()), "--sOutputDir=" + tmp.getRoot()});
		// With two tasks, task 2 takes the second species, so the first species (Aus bus) gets no
		// raster file.
		assertFalse(new File(tmp.getRoot(), "Aus_bus.Range.nc").exists());
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(tmp.getRoot() + "/Cus_dus.Range.nc", "reading");
		assertEquals("Proportion_Of_Area_Occupied", cdf1.getVariableName());
		// the box from 20 to 24 E and 2 S to 2 N fills 8 by 8 cells of 0.5 degrees
		double[][] rgd1 = cdf1.readGrid(0, null);
		double dSum = 0;
		// Every cell of the box is fully occupied, so its cells sum to 64 (8 by 8 cells of value
		// 1).
		for (double[] rgd2 : rgd1) for (double d : rgd2) dSum += d;
		assertEquals(64, dSum, 1e-9);
		// Rows count south from 90 N and columns east from 180 W in 0.5-degree steps: (90 - 2) /
		// 0.5 = 176 and (20 + 180) / 0.5 = 400, so these two cells are opposite corners of the
		// block.
		assertEquals(1, rgd1[176][400], 0);
		assertEquals(1, rgd1[183][407], 0);
		cdf1.closeReader();
	}
}
