/*
 * Builds two rasters with two dates each and checks the difference tool. For each output date it
 * writes raster 2 at the end date minus raster 1 at the start date, pairing the three date lists
 * by position. A null in either input cell gives a null output cell.
 */
package edu.renvedex.GeospatialRasters.FindDifference;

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

	/**A 45 degree raster at 2000-1-15 and 2001-1-15; cell (row, col) holds dScale*(row*10+col)+dAdd of the time, (3, 7) null at the first.**/
	private String raster(String sName, double dScale, double[] rgdAdd) {
		String sPath = new File(tmp.getRoot(), sName).getPath();
		ArrayList<Time> lstTimes = new ArrayList<Time>(List.of(new Time("2000-1-15"), new Time("2001-1-15")));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sPath, "writing");
		cdf1.initializeWriter(45, null, null, "days since 1970-01-01", "gregorian", lstTimes, "v", "mm");
		for (int t = 0; t < 2; t++) {
			double[][] rgd1 = new double[4][8];
			// Cell (1,2) holds dScale * 12 plus that time's offset, the value traced below.
			for (int i = 0; i < 4; i++) for (int j = 0; j < 8; j++) rgd1[i][j] = dScale * (i * 10 + j) + rgdAdd[t];
			// (3,7) is null only at the first time, so each output date takes its null from a
			// different raster.
			if (t == 0) rgd1[3][7] = -9999;
			cdf1.writeGrid(rgd1, 0, lstTimes.get(t));
		}
		cdf1.closeWriter();
		return sPath;
	}

	@Test
	public void main_SubtractsStartOfRaster1FromEndOfRaster2() throws Exception {
		String sRaster1 = raster("r1.nc", 1, new double[] {0, 100});
		String sRaster2 = raster("r2.nc", 2, new double[] {0, 1000});
		String sOut = new File(tmp.getRoot(), "o.nc").getPath();
		// The second pair swaps start and end, so the end date may come before the start date.
		Main.main(new String[] {"--sRaster1Path=" + sRaster1, "--sRaster2Path=" + sRaster2, "--rgsOutputDates=2000-7-1,2001-7-1",
				"--rgsStartDates=2000-1-15,2001-1-15", "--rgsEndDates=2001-1-15,2000-1-15", "--sOutputPath=" + sOut});
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sOut, "reading");
		assertEquals("v", cdf1.getVariableName());
		// The output's time values are the --rgsOutputDates strings.
		assertEquals(List.of("2000-7-1", "2001-7-1"), cdf1.getDimensionValues("time"));
		// 2 * 12 + 1000 - 12, then 2 * 12 - (12 + 100)
		double[][] rgd1 = cdf1.readGrid(0, new Time("2000-7-1"));
		assertEquals(1012, rgd1[1][2], 0);
		assertEquals(-9999, rgd1[3][7], 0);
		rgd1 = cdf1.readGrid(0, new Time("2001-7-1"));
		assertEquals(-88, rgd1[1][2], 0);
		assertEquals(-9999, rgd1[3][7], 0);
		cdf1.closeReader();
	}
}
