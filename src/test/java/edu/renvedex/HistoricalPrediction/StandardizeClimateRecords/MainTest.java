package edu.renvedex.HistoricalPrediction.StandardizeClimateRecords;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_WritesBaselineZScoresAboveTwo() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "c.csv", "DATE,T1,T2", "1950-01,5,1", "1960-01,10,2", "1970-01,12,4", "1990-01,30,3");
		String sOut = sData + ".out";
		// 1950 lies before the baseline yet is scored |5 - 11| / sqrt(2) = 6 / sqrt(2), while T2's
		// largest score, 2 / sqrt(2), is below two and becomes 0.
		Main.main(new String[] {"--sDataPath=" + sData, "--sFunction=anomaly", "--sOutputPath=" + sOut});
		// baseline 1951-1980: mean 11, sd sqrt(2) for T1; mean 3, sd sqrt(2) for T2
		assertEquals(List.of("DATE,1950-01,1960-01,1970-01,1990-01", "T1," + 6 / Math.sqrt(2) + ",0,0," + 19 / Math.sqrt(2),
				"T2,0,0,0,0"), TestFiles.read(sOut));
	}
}
