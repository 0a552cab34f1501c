/*
 * Writes a 45 degree raster with two depth levels and two times, and a mask whose cells are 0
 * except for three. It then runs MaskRasterByValue with mask value 2 and checks that only cells
 * where the mask equals 2 exactly become null, at both levels and times.
 */
package edu.renvedex.GeospatialRasters.MaskRasterByValue;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_NullsCellsWhereMaskHasTheValue() throws Exception {
		String sRaster = new File(tmp.getRoot(), "r.nc").getPath();
		ArrayList<Time> lstTimes = new ArrayList<Time>(List.of(new Time("2000-1-15"), new Time("2000-2-15")));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sRaster, "writing");
		cdf1.initializeWriter(45, "m", new ArrayList<Double>(List.of(0.0, 100.0)), "days since 1970-01-01", "gregorian", lstTimes, "v", "mm");
		double[][] rgd1 = new double[4][8];
		for (int t = 0; t < 2; t++) {
			for (double dVert : new double[] {0, 100}) {
				// Each value encodes row, column, level and time: row 3, column 3, level 100 at
				// time 1 gives 30 + 3 + 100 + 1000 = 1133.
				for (int i = 0; i < 4; i++) for (int j = 0; j < 8; j++) rgd1[i][j] = i * 10 + j + dVert + t * 1000;
				cdf1.writeGrid(rgd1, dVert, lstTimes.get(t));
			}
		}
		cdf1.closeWriter();
		double[][] rgdMask = new double[4][8];
		rgdMask[0][1] = 2;
		rgdMask[2][3] = 2;
		// 2.5 is near 2 but not equal to it, so this cell must keep its value.
		rgdMask[3][3] = 2.5;
		String sMask = new File(tmp.getRoot(), "m.nc").getPath();
		NetcdfIOVersion1.writeNetCDF(rgdMask, "land", "NA", sMask);
		String sOut = new File(tmp.getRoot(), "o.nc").getPath();
		Main.main(new String[] {"--dMaskValue=2", "--sRasterPath=" + sRaster, "--sMaskingRasterPath=" + sMask, "--sOutputPath=" + sOut});
		NetcdfIOVersion1 cdf2 = new NetcdfIOVersion1(sOut, "reading");
		rgd1 = cdf2.readGrid(100, lstTimes.get(1));
		assertArrayEquals(new double[] {1100, -9999, 1102, 1103, 1104, 1105, 1106, 1107}, rgd1[0], 0);
		assertEquals(-9999, rgd1[2][3], 0);
		assertEquals(1133, rgd1[3][3], 0);
		rgd1 = cdf2.readGrid(0, lstTimes.get(0));
		assertEquals(-9999, rgd1[0][1], 0);
		assertEquals(37, rgd1[3][7], 0);
		cdf2.closeReader();
	}
}
