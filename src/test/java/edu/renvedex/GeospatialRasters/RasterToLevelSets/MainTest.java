/*
 * Writes a 45 degree raster with an L of 5s and a single 2, and runs RasterToLevelSets at levels 1
 * and 3 with no simplification. It checks the polygons listed for each level and that the log
 * records the arguments.
 */
package edu.renvedex.GeospatialRasters.RasterToLevelSets;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_Unsimplified_ListsOutlineOfEachLevel() throws Exception {
		// 45 degree cells: an L of 5s west of 0 around the equator, a 2 in the far south-east.
		double[][] rgd1 = new double[4][8];
		rgd1[1][2] = 5;
		rgd1[1][3] = 5;
		rgd1[2][2] = 5;
		rgd1[3][6] = 2;
		String sRaster = new File(tmp.getRoot(), "r.nc").getPath();
		NetcdfIOVersion1.writeNetCDF(rgd1, "v", "NA", sRaster);
		String sOut = new File(tmp.getRoot(), "o.csv").getPath();
		String sLog = new File(tmp.getRoot(), "log.txt").getPath();
		Main.main(new String[] {"--sRasterPath=" + sRaster, "--rgdLevels=1,3", "--dSimplifyDistance=0", "--sOutputPath=" + sOut, "--sLogPath=" + sLog});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals("LEVEL,POLYGON_ID,LONGITUDE,LATITUDE", lst1.get(0));
		// Level 1: the 2 (5 points) and the L (7 points); level 3: the L alone.
		assertEquals(1 + 5 + 7 + 7, lst1.size());
		// The L's outline starts at its inner corner and is closed by repeating that point.
		assertEquals(List.of("3.0,0,-45.0,0.0", "3.0,0,0.0,0.0", "3.0,0,0.0,45.0", "3.0,0,-90.0,45.0", "3.0,0,-90.0,-45.0",
				"3.0,0,-45.0,-45.0", "3.0,0,-45.0,0.0"), lst1.subList(13, 20));
		// The test does not fix the order of the two polygons at level 1, so either ID is
		// accepted.
		assertTrue(lst1.contains("1.0,0,135.0,-90.0") || lst1.contains("1.0,1,135.0,-90.0"));
		// The log holds the argument as one whole line.
		assertTrue(TestFiles.read(sLog).contains("--rgdLevels=1,3"));
	}
}
