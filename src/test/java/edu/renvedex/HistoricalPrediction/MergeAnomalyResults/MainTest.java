package edu.renvedex.HistoricalPrediction.MergeAnomalyResults;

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
	public void main_CorrelatesScoresWithYearAndFindsTheBestYear() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "NAME,VALUE", "all.Rich.1950-6-15.a.i1.modl,0.1", "all.Rich.1960-6-15.a.i1.modl,0.3",
				"all.Rich.1970-6-15.a.i1.modl,0.2", "all.Rich.1950-6-15.a.i2.x,0", "all.Rich.1960-6-15.a.i2.x,0", "all.Rich.1970-6-15.a.i2.x,");
		// The first date has a leading zero that the names lack, and it must still match.
		Main.main(new String[] {"--sDataPath=" + sData, "--rgsDates=1950-06-15,1960-6-15,1970-6-15", "--sOutputDir=" + tmp.getRoot()});
		List<String> lstCorr = TestFiles.read(tmp.getRoot() + "/Correlations.csv");
		assertEquals("Analysis,Iteration,CVR2", lstCorr.get(0));
		// For i1, years 1950, 1960 and 1970 against 0.1, 0.3 and 0.2 give a covariance sum of 1
		// over sqrt(200 * 0.02) = 2, which is 0.5; the .modl ending is dropped from the iteration.
		assertTrue(lstCorr.contains("all.Rich,i1,0.5"));
		List<String> lstMax = TestFiles.read(tmp.getRoot() + "/MaximumDate.csv");
		// i1 peaks at 0.3 in 1960; i2.x has 0, 0 and a blank, so it gets -- and keeps its .x
		// ending.
		assertTrue(lstMax.containsAll(List.of("all.Rich,i1,1960.0", "all.Rich,i2.x,--")));
	}
}
