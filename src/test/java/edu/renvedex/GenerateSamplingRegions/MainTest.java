package edu.renvedex.GenerateSamplingRegions;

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
	public void main_KeepsBoxesWhollyOnLand() throws Exception {
		String sLand = writeLand(tmp.getRoot());
		String sOut = new File(tmp.getRoot(), "out.csv").getPath();
		// Boxes 45 degrees high and 80 wide at the equator: -180 to -100 (land), -100 to -20 (coastal), -20 to 60 (sea),
		// 60 to 140 (land); 140 to 220 would cross 180.
		Main.main(new String[] {"--dSamplingArea=" + AREA, "--dHeight=45", "--sLandRasterPath=" + sLand, "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals(3, lst1.size());
		assertEquals("SamplingRegionID,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax", lst1.get(0));
		assertArrayEquals(new double[] {2, 0, 45, -180, -100}, parse(lst1.get(1)), 1e-9);
		assertArrayEquals(new double[] {5, 0, 45, 60, 140}, parse(lst1.get(2)), 1e-9);
	}

	/**Area of a box 45 degrees high and 80 wide from the equator.**/
	public static final double AREA = 6371 * 6371 * Math.toRadians(80) * Math.sin(Math.toRadians(45));

	/**45 degree land raster: at 22.5 N land centred at -157.5, -112.5, -67.5, 67.5 and 112.5.**/
	public static String writeLand(File dir) {
		double[][] rgd1 = new double[4][8];
		rgd1[1] = new double[] {1, 1, 1, 0, 0, 1, 1, 0};
		String sLand = new File(dir, "land.nc").getPath();
		NetcdfIOVersion1.writeNetCDF(rgd1, "land", "NA", sLand);
		return sLand;
	}

	private static double[] parse(String s) {
		return java.util.Arrays.stream(s.split(",")).mapToDouble(Double::parseDouble).toArray();
	}
}
