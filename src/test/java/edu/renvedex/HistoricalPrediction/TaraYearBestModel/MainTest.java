package edu.renvedex.HistoricalPrediction.TaraYearBestModel;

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
	public void main_KeepsBestModelPerResponseAboveThreshold() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "t.csv", "RESPONSE_VAR,MODEL,CV_R2", "temp,m1,0.2", "temp,m2,0.5",
				"salt,m1,0.05", "salt,m2,0.08", "chl,m1,0.3", "chl,m2,0.3");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sOutputPath=" + sOut});
		// salt's best value, 0.08, is dropped; chl ties at 0.3 and keeps m1, the earlier row.
		assertEquals(List.of("RESPONSE_VAR,MODEL,CV_R2", "temp,m2,0.5", "chl,m1,0.3"), TestFiles.read(sOut));
	}
}
