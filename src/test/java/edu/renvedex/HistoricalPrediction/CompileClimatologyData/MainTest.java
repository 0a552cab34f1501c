package edu.renvedex.HistoricalPrediction.CompileClimatologyData;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_PrintsMeanOverMonthsEndingAtEachDate() throws Exception {
		String sRaster = writeMonthlyRaster(new File(tmp.getRoot(), "tmp.nc").getPath());
		// On the 45 degree grid, a lies in row 1, col 2, and b lies in row 3, col 7, the cell that
		// has no March.
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "sampleid,LATITUDE,Longitude", "a,22.5,-67.5", "b,-67.5,157.5");
		String sOut = TestFiles.stdout(() -> Main.main(new String[] {"--sDataPath=" + sData, "--sRasterPath=" + sRaster,
				"--rgsClimatologyEndTimes=2000-3-20,2000-4-1", "--iMonthsToAverageOver=1"}));
		// The windows are February-March and March-April.
		assertEquals(List.of("SampleID,Date,Climatology,Variable,Mean", "a,2000-3-20,1,tmp,127.0", "a,2000-4-1,1,tmp,137.0",
				"b,2000-3-20,1,tmp,327.0", "b,2000-4-1,1,tmp,347.0"), List.of(sOut.trim().split("\n")));
	}

	/**Monthly raster, 15 Jan to 15 Apr 2000: cell (row, col) holds 100 * row + col + 10 * month; cell (3, 7) has no March.**/
	public static String writeMonthlyRaster(String sRaster) {
		ArrayList<Time> lstTimes = new ArrayList<Time>();
		for (int m = 1; m <= 4; m++) lstTimes.add(new Time("2000-" + m + "-15"));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sRaster, "writing");
		// A 45 degree resolution gives the 4 by 8 grid that each array below fills.
		cdf1.initializeWriter(45, null, null, "days since 1970-01-01", "gregorian", lstTimes, "tmp", "C");
		for (int m = 1; m <= 4; m++) {
			double[][] rgd1 = new double[4][8];
			// Each cell gets a distinct value, so a printed mean shows both which cell was read
			// and which months were used.
			for (int i = 0; i < 4; i++) for (int j = 0; j < 8; j++) rgd1[i][j] = 100 * i + j + 10 * m;
			if (m == 3) rgd1[3][7] = -9999;
			cdf1.writeGrid(rgd1, 0, lstTimes.get(m - 1));
		}
		// The writer is closed before the path is returned, so readers open a finished file.
		cdf1.closeWriter();
		return sRaster;
	}
}
