/*
 * Runs Main on a five-row CSV with two predictors and captures what it prints. It checks that each
 * predictor's reported share equals its R-squared gain averaged over the two orders in which it
 * can enter the model.
 */
package edu.renvedex.HierarchicalPartitioning;

import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_AveragesRSquaredGainsOverOrderings() throws Exception {
		// R2(x1) = 0.64, R2(x2) = 9/28, R2(x1,x2) = 73/75; x1 gets (0.64 + 73/75 - 9/28) / 2.
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "y,x1,x2", "1,1,1", "3,2,1", "2,3,2", "5,4,2", "4,5,3");
		String sOut = TestFiles.stdout(() -> Main.main(new String[] {"--sDataPath=" + sData, "--sResponse=y", "--rgsPredictors=x1,x2", "--dIterations=10"}));
		HashMap<String, Double> map1 = new HashMap<String, Double>();
		// Each printed line splits on commas: field 2 names the predictor and field 3 holds its
		// share, and the prefix ties the line to the response and the predictor set.
		for (String s : sOut.trim().split("\n")) {
			assertTrue(s.startsWith("y,x1;x2,"));
			map1.put(s.split(",")[2], Double.parseDouble(s.split(",")[3]));
		}
		// There must be one line per predictor; a repeated name would overwrite its entry and fail
		// this count.
		assertEquals(2, map1.size());
		// x1 adds 0.64 when it enters first and 73/75 - 9/28, about 0.652, when it enters after
		// x2, so its share is about 0.646.
		assertEquals((0.64 + 73.0 / 75.0 - 9.0 / 28.0) / 2.0, map1.get("x1"), 1e-9);
		// x2 gets about 0.327, and the two shares add up to the full-model R-squared 73/75.
		assertEquals((9.0 / 28.0 + 73.0 / 75.0 - 0.64) / 2.0, map1.get("x2"), 1e-9);
	}
}
