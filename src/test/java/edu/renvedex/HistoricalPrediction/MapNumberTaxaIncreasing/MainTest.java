package edu.renvedex.HistoricalPrediction.MapNumberTaxaIncreasing;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_CountsTaxaRisingFromTheirStartDate() throws Exception {
		// a: 1 in 2000, 2 in 2050 (missing in the north-west cell); b: 5, 3, 4 in 2000, 2010, 2050 (2 in 2050 at row 2, col 2).
		write(tmp.getRoot(), "a.nc", new String[] {"2000-1-1", "2050-1-1"}, new double[] {1, 2}, 0, 0, -9999);
		write(tmp.getRoot(), "b.nc", new String[] {"2000-1-1", "2010-1-1", "2050-1-1"}, new double[] {5, 3, 4}, 2, 2, 2);
		String sOut = new File(tmp.getRoot(), "out.nc").getPath();
		// Start dates pair with rasters by position, so b is measured from 2010 and its 2000 value
		// 5 is not used.
		Main.main(new String[] {"--sRasterDir=" + tmp.getRoot(), "--rgsCDFNames=a.nc,b.nc", "--rgsStartDates=2000-1-1,2010-1-1",
				"--timEnd=2050-1-1", "--sOutputPath=" + sOut});
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sOut, "reading");
		// 40.25 N, 100.25 E lies in row 1, col 6: a rises from 1 to 2, and b rises from 3 to 4, so
		// the count is 2.
		assertEquals(2, cdf1.readValue(40.25, 100.25), 0);
		// -22.25, -67.25 lies in row 2, col 2, where b ends at 2, below its start value 3, leaving
		// only a.
		assertEquals(1, cdf1.readValue(-22.25, -67.25), 0);
		// Row 0, col 0 is where a is -9999 at the end, so the whole cell is marked missing even
		// though b has values there.
		assertEquals(-9999, cdf1.readValue(67.75, -157.75), 0);
	}

	/**A 45 degree raster holding the value of each time everywhere, but dLast in cell (iRow, iCol) at the last time.**/
	public static void write(File dir, String sName, String[] rgsTimes, double[] rgdValues, int iRow, int iCol, double dLast) {
		ArrayList<Time> lstTimes = new ArrayList<Time>();
		for (String s : rgsTimes) lstTimes.add(new Time(s));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(new File(dir, sName).getPath(), "writing");
		// A 45 degree resolution gives the 4 by 8 grid filled below, and the variable is named p.
		cdf1.initializeWriter(45, null, null, "days since 1970-01-01", "gregorian", lstTimes, "p", "NA");
		for (int t = 0; t < rgsTimes.length; t++) {
			double[][] rgd1 = new double[4][8];
			for (double[] rgd : rgd1) java.util.Arrays.fill(rgd, rgdValues[t]);
			// Only the last time step takes the override, so earlier steps stay uniform.
			if (t == rgsTimes.length - 1) rgd1[iRow][iCol] = dLast;
			cdf1.writeGrid(rgd1, 0, lstTimes.get(t));
		}
		cdf1.closeWriter();
	}
}
