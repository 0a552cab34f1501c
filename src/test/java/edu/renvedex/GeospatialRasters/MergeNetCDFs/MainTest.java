/*
 * Writes two regional rasters with different variables into one folder next to a text file, runs
 * MergeNetCDFs on the folder, and reads each variable back by name from the one output file. The
 * text file checks that a file which is not a raster does not stop the merge.
 */
package edu.renvedex.GeospatialRasters.MergeNetCDFs;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_PutsEachFileOfTheFolderInOneFile() throws Exception {
		File filDir = tmp.newFolder("in");
		double[][] rgd1 = new double[4][8];
		rgd1[1][2] = 3;
		// Both files lie on one regional grid, which the output keeps.
		GeographicPointBounds bds1 = new GeographicPointBounds(0.25, 1.75, 10.25, 13.75);
		NetcdfIOVersion1.writeNetCDF(new ArrayList<double[][]>(List.<double[][]>of(rgd1)), new ArrayList<String>(List.of("rain")), new ArrayList<String>(List.of("mm")), new File(filDir, "a.nc").getPath(), 0.5, bds1);
		// The same array is changed after the first write, so each file holds its own values at
		// (1, 2) and (3, 0).
		rgd1[1][2] = -9999;
		rgd1[3][0] = 7;
		NetcdfIOVersion1.writeNetCDF(new ArrayList<double[][]>(List.<double[][]>of(rgd1)), new ArrayList<String>(List.of("temp")), new ArrayList<String>(List.of("C")), new File(filDir, "b.nc").getPath(), 0.5, bds1);
		TestFiles.write(filDir, "notes.txt", "not a raster");
		String sOut = new File(tmp.getRoot(), "o.nc").getPath();
		Main.main(new String[] {"--sInputDir=" + filDir.getPath(), "--sOutputPath=" + sOut});
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sOut, "reading", "rain");
		assertEquals("mm", cdf1.getUnits());
		// Rows run south from 1.75 N and columns run east from 10.25 E in steps of 0.5, so row 1,
		// column 2 is read at (1.25, 11.25).
		assertEquals(3, cdf1.readValue(1.25, 11.25), 0);
		// Switches the same reader to the second variable in the file.
		cdf1.initializeReader("temp");
		assertEquals("C", cdf1.getUnits());
		assertEquals(-9999, cdf1.readValue(1.25, 11.25), 0);
		assertEquals(7, cdf1.readValue(0.25, 10.25), 0);
		cdf1.closeReader();
	}
}
