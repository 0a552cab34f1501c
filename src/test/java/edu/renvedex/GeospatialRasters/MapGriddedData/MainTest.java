/*
 * Writes two overlapping boxes with values to a CSV, runs MapGriddedData to paint them onto a
 * half-degree NetCDF grid, and checks the units, the count of painted cells and which box's value
 * is kept where the boxes overlap.
 */
package edu.renvedex.GeospatialRasters.MapGriddedData;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_PaintsCellsOfFirstBoxHoldingThem() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "LongitudeMin,LongitudeMax,LatitudeMin,LatitudeMax,Richness",
				"0,1,0,1,5", "0.5,2,0,0.5,9");
		String sOut = new File(tmp.getRoot(), "o.nc").getPath();
		Main.main(new String[] {"--sDataPath=" + sData, "--sValueHeader=Richness", "--sVariableName=rich", "--sVariableUnits=count", "--sOutputPath=" + sOut});
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sOut, "reading");
		assertEquals("count", cdf1.getUnits());
		double[][] rgd1 = cdf1.readGrid(0, null);
		int iCells = 0;
		for (double[] rgd : rgd1) for (double d : rgd) if (d != -9999) iCells++;
		// Box one covers rows 178-179 and columns 360-361; box two adds columns 362-363 of row
		// 179, giving 4 + 2 cells.
		assertEquals(6, iCells);
		// Row 178 is centred at 0.75, column 361 at 0.75; the overlap keeps the first box's value.
		assertEquals(5, rgd1[178][360], 0);
		assertEquals(5, rgd1[179][361], 0);
		assertEquals(9, rgd1[179][362], 0);
		assertEquals(9, rgd1[179][363], 0);
		assertEquals(-9999, rgd1[178][362], 0);
		cdf1.closeReader();
	}
}
