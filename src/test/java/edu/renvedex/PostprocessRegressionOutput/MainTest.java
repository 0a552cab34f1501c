/*
 * Checks that the regression post-processor joins each diversity row with the environmental
 * partition file of the same taxon. For each response it writes the ratio of the two predictors'
 * R^2, then the four R^2 values.
 */
package edu.renvedex.PostprocessRegressionOutput;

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
	public void main_ComparesPredictorR2WithEnvironmentR2() throws Exception {
		String sPath = TestFiles.write(tmp.getRoot(), "birds.diversitypartition.csv", "Predictors,Response,Predictor,R^2",
			"A;B,richness,A,0.6", "A;B,richness,B,0.3", "A;B,turnover,A,0.2", "A;B,turnover,B,0.4", "A,richness,A,0.9");
		TestFiles.write(tmp.getRoot(), "birds.environmentalpartition.csv", "Predictors,Response,Predictor,R^2",
			"x,A,richness,0.5", "x,B,richness,0.1", "x,A,turnover,0.7", "x,B,turnover,0.8", "x,C,richness,0.3");
		String sOut = sPath + ".out";
		Main.main(new String[] {"--rgsRegressionPaths=" + sPath, "--sPredictors=A;B", "--sResponse1=A", "--sResponse2=B", "--sOutputPath=" + sOut});
		List<String> lstOut = TestFiles.read(sOut);
		assertEquals(2, lstOut.size());
		// 2.0 is 0.6 / 0.3, A's richness R^2 over B's, followed by 0.5 and 0.1 from the
		// environmental rows for A and B; the row fitted on A alone is not listed.
		assertTrue(lstOut.contains("birds,richness,2.0,0.6,0.3,0.5,0.1"));
		// Turnover gives 0.2 / 0.4 = 0.5.
		assertTrue(lstOut.contains("birds,turnover,0.5,0.2,0.4,0.7,0.8"));
	}
}
