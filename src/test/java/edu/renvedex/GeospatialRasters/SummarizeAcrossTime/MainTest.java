/*
 * Writes a half-degree mask over two cells and a monthly 45 degree raster, then runs
 * SummarizeAcrossTime for three-month means ending at three dates. It checks the output's variable
 * name with the suffix added, its bounds taken from the mask, and the mean for both cells at each
 * end date.
 */
package edu.renvedex.GeospatialRasters.SummarizeAcrossTime;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_AveragesTheMonthsEndingAtEachDate() throws Exception {
		// Mask: rows 89 and 90 of column 400, centres 45.25 and 44.75 (two 45 degree cells of the raster), 20.25.
		double[][] rgd1 = ArrayOperations.createNewFilledArray(360, 720, -9999.0);
		rgd1[89][400] = 1;
		rgd1[90][400] = 1;
		String sMask = new File(tmp.getRoot(), "m.nc").getPath();
		NetcdfIOVersion1.writeNetCDF(rgd1, "mask", "NA", sMask);
		// Monthly from January 2000: the northern cell holds the month m, the southern 10 m, null in May.
		ArrayList<Time> lstTimes = new ArrayList<Time>();
		for (int m = 1; m <= 6; m++) lstTimes.add(new Time("2000-" + m + "-15"));
		String sRaster = new File(tmp.getRoot(), "r.nc").getPath();
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sRaster, "writing");
		cdf1.initializeWriter(45, null, null, "days since 1970-01-01", "gregorian", lstTimes, "prec", "mm");
		for (int m = 1; m <= 6; m++) {
			rgd1 = new double[4][8];
			rgd1[0][4] = m;
			rgd1[1][4] = m == 5 ? -9999 : 10 * m;
			cdf1.writeGrid(rgd1, 0, lstTimes.get(m - 1));
		}
		cdf1.closeWriter();
		String sOut = new File(tmp.getRoot(), "o.nc").getPath();
		// iTimePeriodMonths=3 averages each end month and the two months before it.
		Main.main(new String[] {"--sSummaryType=mean", "--sRasterMaskPath=" + sMask, "--sRasterPath=" + sRaster,
				"--rgsEndDates=2000-1-15,2000-3-15,2000-6-15", "--iTimePeriodMonths=3", "--sVariableSuffix=3mo", "--sOutputPath=" + sOut});
		NetcdfIOVersion1 cdf2 = new NetcdfIOVersion1(sOut, "reading");
		assertEquals("prec_3mo", cdf2.getVariableName());
		// The bounds are those of the mask's two cells: latitude 44.75 to 45.25, longitude 20.25.
		assertEquals("44.75,45.25,20.25,20.25", cdf2.getBounds().toString());
		// The months before January are not in the raster; May is skipped.
		String[] rgsTimes = {"2000-1-15", "2000-3-15", "2000-6-15"};
		// January has only itself, giving 1 and 10. March gives (1 + 2 + 3) / 3 = 2 and 20. June
		// gives (4 + 5 + 6) / 3 = 5, while the southern cell drops May's null, giving (40 + 60) /
		// 2 = 50.
		double[][] rgdExpected = {{1, 10}, {2, 20}, {5, 50}};
		for (int t = 0; t < 3; t++) {
			assertEquals(rgdExpected[t][0], cdf2.readValue(45.25, 20.25, 0, new Time(rgsTimes[t])), 1e-12);
			assertEquals(rgdExpected[t][1], cdf2.readValue(44.75, 20.25, 0, new Time(rgsTimes[t])), 1e-12);
		}
		cdf2.closeReader();
	}
}
