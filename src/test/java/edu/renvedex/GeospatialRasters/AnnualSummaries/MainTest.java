/*
 * Writes a 12-month NetCDF raster of 45-degree cells and checks that the annual summaries tool
 * stores the mean, max, min and range of the months. Each statistic goes in a variable named
 * tmp_Annual followed by the statistic, with the input's units kept. A cell with one null month is
 * null in every summary.
 */
package edu.renvedex.GeospatialRasters.AnnualSummaries;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.base.Time;
import edu.renvedex.base.Time_Month;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_WritesMeanMaxMinRangeOfTwelveMonths() throws Exception {
		String sRaster = new File(tmp.getRoot(), "t.nc").getPath();
		ArrayList<Time> lstTimes = new ArrayList<Time>();
		for (int m = 1; m <= 12; m++) lstTimes.add(new Time_Month(m));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sRaster, "writing");
		cdf1.initializeWriter(45, null, null, "months", "gregorian", lstTimes, "tmp", "C");
		for (int m = 1; m <= 12; m++) {
			// Cell (0,0) holds the month, cell (0,1) twice it; cell (1,0) misses March.
			double[][] rgd1 = new double[4][8];
			rgd1[0][0] = m;
			rgd1[0][1] = 2 * m;
			rgd1[1][0] = m == 3 ? -9999 : 1;
			cdf1.writeGrid(rgd1, 0, lstTimes.get(m - 1));
		}
		cdf1.closeWriter();
		String sOut = new File(tmp.getRoot(), "o.nc").getPath();
		Main.main(new String[] {"--sRasterPath=" + sRaster, "--sOutputPath=" + sOut});
		// Months 1 to 12 give mean 6.5, max 12, min 1 and range 11. The doubled cell doubles each
		// of these.
		double[] rgdExpected = {6.5, 12, 1, 11};
		String[] rgsNames = {"Mean", "Max", "Min", "Range"};
		for (int k = 0; k < 4; k++) {
			NetcdfIOVersion1 cdf2 = new NetcdfIOVersion1(sOut, "reading", "tmp_Annual" + rgsNames[k]);
			// readValue takes latitude, then longitude. 89.75, -179.75 falls in row 0, column 0
			// and 50.25, -120.25 in row 0, column 1. 30.25, -170.25 falls in row 1, column 0.
			assertEquals(rgdExpected[k], cdf2.readValue(89.75, -179.75), 1e-9);
			assertEquals(2 * rgdExpected[k], cdf2.readValue(50.25, -120.25), 1e-9);
			// Cell (1,0) holds 1 in eleven months, yet the single null month makes all four
			// summaries null.
			assertEquals(-9999, cdf2.readValue(30.25, -170.25), 0);
			assertEquals("C", cdf2.getUnits());
			cdf2.closeReader();
		}
	}
}
