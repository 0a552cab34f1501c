package edu.renvedex.CompileEnvironmentalIsoperi;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.base.ArrayOperations;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_PrintsAreaAndIsoperimetricRatioPerBox() throws Exception {
		double[][] rgd1 = ArrayOperations.createNewFilledArray(360, 720, -9999.0);
		// A 2 x 2 block of 1s north-east of (0, 0); two cells of 1 and 2 side by side at 30.25 N.
		rgd1[178][360] = rgd1[178][361] = rgd1[179][360] = rgd1[179][361] = 1;
		rgd1[119][420] = 1;
		rgd1[119][421] = 2;
		String sRaster = new File(tmp.getRoot(), "r.nc").getPath();
		NetcdfIOVersion1.writeNetCDF(rgd1, "v", "NA", sRaster);
		String sBounds = TestFiles.write(tmp.getRoot(), "b.csv", "ID,LatMin,LatMax,LonMin,LonMax", "a,-2,2,-2,2", "b,29,32,29,32", "c,10,20,10,20");
		String[] rgs1 = TestFiles.stdout(() -> Main.main(new String[] {"--sBoundsPath=" + sBounds, "--sRasterPath=" + sRaster})).split("\n");
		assertEquals(3, rgs1.length);
		// Block: area of 1 x 1 degree at the equator, perimeter 8 edges of about 55.6 km.
		double dArea = 6371 * 6371 * Math.toRadians(1) * Math.sin(Math.toRadians(1));
		assertEquals(dArea, Double.parseDouble(rgs1[0].split(",")[0]), 0.5);
		assertEquals((6 + 2 * Math.cos(Math.toRadians(1))) * 55.597 / Math.sqrt(dArea), Double.parseDouble(rgs1[0].split(",")[1]), 1e-3);
		// Pair: 3 meridional edges (the inner one between 1 and 2 too) and 4 along 30 and 30.5 N.
		double dPair = 6371 * 6371 * Math.toRadians(1) * (Math.sin(Math.toRadians(30.5)) - 0.5);
		assertEquals(dPair, Double.parseDouble(rgs1[1].split(",")[0]), 0.5);
		assertEquals((3 + 2 * Math.cos(Math.toRadians(30)) + 2 * Math.cos(Math.toRadians(30.5))) * 55.597 / Math.sqrt(dPair),
				Double.parseDouble(rgs1[1].split(",")[1]), 1e-3);
		assertEquals("0.0,0", rgs1[2]);
	}
}
