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
		ArrayList<Time> lstMonths = new ArrayList<Time>();
		for (int m = 1; m <= 12; m++) lstMonths.add(new Time_Month(m));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(new File(tmp.getRoot(), "tmpMomeanNASA.nc").getPath(), "writing");
		cdf1.initializeWriter(0.5, null, null, "months", "gregorian", lstMonths, "tmp", "C");
		for (int m = 1; m <= 12; m++) {
			double[][] rgd1 = ArrayOperations.createNewFilledArray(360, 720, -9999.0);
			rgd1[0][0] = m;
			rgd1[0][1] = 20 - m;
			rgd1[5][5] = m == 3 ? -9999 : 1;
			cdf1.writeGrid(rgd1, 0, lstMonths.get(m - 1));
		}
		cdf1.closeWriter();
		TestFiles.write(tmp.getRoot(), "notes.csv", "a,b");
		Main.main(new String[] {"--sInputDir=" + tmp.getRoot()});
		String[] rgsSummaries = {"Anmean", "Max", "Min", "Range"};
		double[][] rgdExpected = {{6.5, 12, 1, 11}, {13.5, 19, 8, 11}, {-9999, -9999, -9999, -9999}};
		for (int k = 0; k < 4; k++) {
			NetcdfIOVersion1 cdf2 = new NetcdfIOVersion1(new File(tmp.getRoot(), "tmp" + rgsSummaries[k] + "NASA.nc").getPath(), "reading");
			assertEquals(rgdExpected[0][k], cdf2.readValue(89.75, -179.75), 1e-12);
			assertEquals(rgdExpected[1][k], cdf2.readValue(89.75, -179.25), 1e-12);
			assertEquals(rgdExpected[2][k], cdf2.readValue(87.25, -177.25), 0);
			assertEquals(-9999, cdf2.readValue(0.25, 0.25), 0);
		}
	}
}
