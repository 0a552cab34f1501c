/*
 * Builds a monthly climatology named tmpMomeanNASA.nc in a folder and runs
 * CreateAnnualSummaryRasters on that folder. It then checks the four files written, whose names
 * put Anmean, Max, Min or Range where Momean was. writeMonthlyClimatology gives one cell a full
 * year and its neighbour a gap in June.
 */
package edu.renvedex.CreateAnnualSummaryRasters;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.Time;
import edu.renvedex.base.Time_Month;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_WritesAnnualMeanMaxMinAndRange() throws Exception {
		writeMonthlyClimatology(new File(tmp.getRoot(), "tmpMomeanNASA.nc").getPath());
		// An unrelated CSV in the same folder must not stop the run.
		TestFiles.write(tmp.getRoot(), "notes.csv", "a,b");
		Main.main(new String[] {"--sInputDir=" + tmp.getRoot()});
		String[] rgsSummaries = {"Anmean", "Max", "Min", "Range"};
		// The first cell holds 10 to 120, giving mean 65, max 120, min 10 and range 110. Because
		// of the June gap, every summary of the second cell is -9999.
		double[][] rgdExpected = {{65, 120, 10, 110}, {-9999, -9999, -9999, -9999}};
		for (int k = 0; k < 4; k++) {
			NetcdfIOVersion1 cdf2 = new NetcdfIOVersion1(new File(tmp.getRoot(), "tmp" + rgsSummaries[k] + "NASA.nc").getPath(), "reading");
			// The mean is compared with a small tolerance because it is a floating-point average.
			assertEquals(rgdExpected[0][k], cdf2.readValue(89.75, -179.75), 1e-12);
			assertEquals(rgdExpected[1][k], cdf2.readValue(89.75, -179.25), 0);
			assertEquals(-9999, cdf2.readValue(0.25, 0.25), 0);
		}
	}

	/**Global 0.5 degree climatology of months 1-12: 10 * month at 89.75 N, 179.75 W; 5 at the next cell east except in June.**/
	public static String writeMonthlyClimatology(String sPath) {
		ArrayList<Time> lstMonths = new ArrayList<Time>();
		for (int m = 1; m <= 12; m++) lstMonths.add(new Time_Month(m));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sPath, "writing");
		// Sets a 0.5 degree grid with the twelve months as the time axis, and variable tmp in C.
		cdf1.initializeWriter(0.5, null, null, "months", "gregorian", lstMonths, "tmp", "C");
		for (int m = 1; m <= 12; m++) {
			double[][] rgd1 = ArrayOperations.createNewFilledArray(360, 720, -9999.0);
			// Row 0, column 0 is the cell centred at 89.75 N, 179.75 W.
			rgd1[0][0] = 10 * m;
			rgd1[0][1] = m == 6 ? -9999 : 5;
			cdf1.writeGrid(rgd1, 0, lstMonths.get(m - 1));
		}
		cdf1.closeWriter();
		return sPath;
	}
}
