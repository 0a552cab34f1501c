/*
 * Prints, for each latitude-longitude box in a bounds file, the area of the box that holds raster
 * data and a boundary index, the length of edges between differing values over the square root of
 * that area, and checks both against spherical geometry. writeHalvesRaster is public so other
 * tests can share its raster, whose values change only at the 0 degree meridian and at -40
 * degrees.
 */
package edu.renvedex.CompileEnvironmentalCovariates;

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

	/**A global 0.5 degree raster: 1 west of 0 degrees longitude, 2 east, -9999 south of -40 degrees.**/
	public static String writeHalvesRaster(File dir) {
		double[][] rgd1 = new double[360][720];
		// Rows run south from 90 degrees in half-degree steps, so row 260 starts at -40 degrees,
		// and column 360 starts at 0 degrees longitude.
		for (int i = 0; i < 360; i++) for (int j = 0; j < 720; j++) rgd1[i][j] = i >= 260 ? -9999 : (j < 360 ? 1 : 2);
		String sPath = new File(dir, "halves.nc").getPath();
		NetcdfIOVersion1.writeNetCDF(rgd1, "v", "NA", sPath);
		return sPath;
	}

	@Test
	public void main_PrintsAreaWithDataAndBoundaryIndex() throws Exception {
		// Each bounds row holds ID, latitude min and max, then longitude min and max, with no
		// header line.
		String sBounds = TestFiles.write(tmp.getRoot(), "b.csv", "a,-10,10,-10,10", "b,-60,-20,20,40");
		String[] rgsOut = TestFiles.stdout(() -> Main.main(new String[] {"--sRasterPath=" + writeHalvesRaster(tmp.getRoot()), "--sBoundsPath=" + sBounds,
				"--iIterations=10000", "--iRndSeed=1", "--dDistance=200"})).trim().split("\n");
		assertEquals(2, rgsOut.length);
		// a: all of the box has data, and the 2224 km of the 0 degree meridian cross it
		double dR = 6371, dAreaA = dR * dR * Math.toRadians(20) * 2 * Math.sin(Math.toRadians(10));
		assertEquals(dAreaA, Double.parseDouble(rgsOut[0].split(",")[0]), 1);
		assertEquals(2223.9 / Math.sqrt(dAreaA), Double.parseDouble(rgsOut[0].split(",")[1]), 0.1 * 2223.9 / Math.sqrt(dAreaA));
		// b: data north of -40 degrees only, its edge 1704 km long
		double dAreaB = dR * dR * Math.toRadians(20) * (Math.sin(Math.toRadians(40)) - Math.sin(Math.toRadians(20)));
		assertEquals(dAreaB, Double.parseDouble(rgsOut[1].split(",")[0]), 0.05 * dAreaB);
		assertEquals(1703.6 / Math.sqrt(dAreaB), Double.parseDouble(rgsOut[1].split(",")[1]), 0.1 * 1703.6 / Math.sqrt(dAreaB));
	}

	@Test
	public void main_PrintsNoIndexForABoxWithoutData() throws Exception {
		// Box c lies wholly south of -40 degrees, where every cell is -9999.
		String sBounds = TestFiles.write(tmp.getRoot(), "b.csv", "c,-80,-60,0,20");
		String sOut = TestFiles.stdout(() -> Main.main(new String[] {"--sRasterPath=" + writeHalvesRaster(tmp.getRoot()), "--sBoundsPath=" + sBounds,
				"--iIterations=1000", "--iRndSeed=1", "--dDistance=200"}));
		// With no data the area is 0, and the index prints as 0.0.
		assertEquals("0.0,0.0", sOut.trim());
	}
}
