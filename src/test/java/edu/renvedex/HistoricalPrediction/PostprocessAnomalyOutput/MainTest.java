package edu.renvedex.HistoricalPrediction.PostprocessAnomalyOutput;

import static org.junit.Assert.*;

import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_SummarizesResamplesAroundTheCutoff() throws Exception {
		// Both anomalous iterations have values in 1970 and 1990, while the single nonanomalous
		// run has values in 1970 and on the cutoff day 1981-1-1.
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "a,b,c,NAME,ITER,DATE,VALUE",
				"x,x,x,all.Rich.z,t.x.y.anomalous.1,1970-6-15,1", "x,x,x,all.Rich.z,t.x.y.anomalous.1,1990-6-15,3",
				"x,x,x,all.Rich.z,t.x.y.anomalous.2,1970-6-15,2", "x,x,x,all.Rich.z,t.x.y.anomalous.2,1990-6-15,6",
				"x,x,x,all.Rich.z,t.x.y.nonanomalous,1970-6-15,5", "x,x,x,all.Rich.z,t.x.y.nonanomalous,1981-1-1,1");
		String sOut = sData + ".out";
		// iIterations=2 matches the two numbered anomalous runs.
		String sPrinted = TestFiles.stdout(() -> Main.main(new String[] {"--iIterations=2", "--sDataPath=" + sData,
				"--sStatistic=DifferencePrePost1980", "--sOutputPath=" + sOut}));
		// Main prints which set was resampled.
		assertEquals("anomalous_resampled", sPrinted.trim());
		// Differences 2 and 4 give mean 3 and standard error 1; the cutoff day counts as post, 1 - 5.
		assertEquals("Rich,3.0,2.0,4.0,-4.0,255,0,0,0,0,0", TestFiles.read(sOut).get(1));
	}

	@Test
	public void main_DateOfBestModel_SameYearInEveryTimeZone() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "a,b,c,NAME,ITER,DATE,VALUE",
				"x,x,x,all.Rich.z,t.x.y.anomalous.1,1970-6-15,1", "x,x,x,all.Rich.z,t.x.y.anomalous.1,1981-1-1,3",
				"x,x,x,all.Rich.z,t.x.y.nonanomalous,1981-1-1,5", "x,x,x,all.Rich.z,t.x.y.nonanomalous,1970-6-15,1");
		// The default zones are saved so the finally block can restore them for the tests that
		// follow.
		TimeZone tmz1 = TimeZone.getDefault();
		DateTimeZone dtz1 = DateTimeZone.getDefault();
		// West of Greenwich, midnight UTC of 1981-1-1 is still 1980 in the local zone.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		// Joda-Time keeps its own default zone, so it is switched along with the JDK's.
		DateTimeZone.setDefault(DateTimeZone.forID("America/New_York"));
		try {
			// Both best models, anomalous value 3 and nonanomalous value 5, are dated 1981-1-1.
			Main.main(new String[] {"--iIterations=1", "--sDataPath=" + sData, "--sStatistic=DateOfBestModel", "--sOutputPath=" + sData + ".out"});
		} finally {
			TimeZone.setDefault(tmz1);
			DateTimeZone.setDefault(dtz1);
		}
		List<String> lstOut = TestFiles.read(sData + ".out");
		// Field 1 holds the anomalous year and field 4 the nonanomalous year; both must read 1981.
		assertEquals(List.of("1981.0", "1981.0"), List.of(lstOut.get(1).split(",")[1], lstOut.get(1).split(",")[4]));
	}

	@Test
	public void main_NonanomalousResamples_MeanOfIterations() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "a,b,c,NAME,ITER,DATE,VALUE", "x,x,x,all.Rich.z,t.x.y.nonanomalous.1,1970-6-15,0.1",
				"x,x,x,all.Rich.z,t.x.y.nonanomalous.2,1970-6-15,0.2", "x,x,x,all.Rich.z,t.x.y.nonanomalous.3,1970-6-15,0.6",
				"x,x,x,all.Rich.z,t.x.y.anomalous,1970-6-15,0.5");
		// Here the nonanomalous runs carry the numbers, so they are the ones resampled.
		Main.main(new String[] {"--iIterations=3", "--sDataPath=" + sData, "--sStatistic=CVOfBestModel", "--sOutputPath=" + sData + ".out"});
		// the mean of 0.1, 0.2 and 0.6, not their median 0.2
		assertEquals(0.3, Double.parseDouble(TestFiles.read(sData + ".out").get(1).split(",")[1]), 1e-12);
	}
}
