/*
 * Writes a 45 degree raster with two non-null cells, runs SummarizeWithinBounds over three boxes
 * with random sampling, and checks the mean and semivariance written for each box.
 */
package edu.renvedex.GeospatialRasters.SummarizeWithinBounds;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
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
	public void main_SamplesMeanAndSemivarianceOfEachBox() throws Exception {
		// 45 degree cells: 1 at 0-45 N, 45-0 W and 5 at 0-45 N, 0-45 E; null elsewhere.
		double[][] rgd1 = new double[4][8];
		for (double[] rgd : rgd1) Arrays.fill(rgd, -9999);
		rgd1[1][3] = 1;
		rgd1[1][4] = 5;
		String sRaster = new File(tmp.getRoot(), "r.nc").getPath();
		NetcdfIOVersion1.writeNetCDF(rgd1, "v", "NA", sRaster);
		String sOut = new File(tmp.getRoot(), "o.csv").getPath();
		Main.main(new String[] {"--sRasterPath=" + sRaster, "--rgdLatitudeMin=5,5,-40", "--rgdLatitudeMax=40,40,-10", "--rgdLongitudeMin=5,-10,-170",
				"--rgdLongitudeMax=40,10,-140", "--iIterations=200", "--dSemivarianceDistance=500", "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals("LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax,Mean,Semivariance", lst1.get(0));
		// The first box lies inside the 5 cell only, so every sample reads 5 and the semivariance
		// is 0.
		assertEquals("5.0,40.0,5.0,40.0,5.0,0.0", lst1.get(1));
		// Across 0 E half the points read 1 and half 5; a pair differing by 4 adds 16.
		String[] rgs1 = lst1.get(2).split(",");
		// Sampling is random, so only a wide tolerance around 3 is checked.
		assertEquals(3, Double.parseDouble(rgs1[4]), 0.6);
		assertTrue(Double.parseDouble(rgs1[5]) > 0 && Double.parseDouble(rgs1[5]) < 8);
		// The third box covers only null cells, so both summaries hold the null value.
		assertEquals("-40.0,-10.0,-170.0,-140.0,-9999.0,-9999.0", lst1.get(3));
	}
}
