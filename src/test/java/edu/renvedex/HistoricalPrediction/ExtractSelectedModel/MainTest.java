package edu.renvedex.HistoricalPrediction.ExtractSelectedModel;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_PrintsRowWithHighestCrossValidationR2() throws Exception {
		// m3 has a larger value but under AIC, and m4 has NA, so m1 must win.
		String sData = TestFiles.write(tmp.getRoot(), "m.csv", "MODEL,STAT,VALUE,VARS", "--> m1,Cross Validation R^2,0.7,a;b",
				"m2,Cross Validation R^2,0.4,c", "m3,AIC,99,d", "m4,Cross Validation R^2,NA,e");
		assertEquals("m1,Cross Validation R^2,0.7,a;b", TestFiles.stdout(() -> Main.main(new String[] {"--sModelPath=" + sData})).trim());
	}
}
