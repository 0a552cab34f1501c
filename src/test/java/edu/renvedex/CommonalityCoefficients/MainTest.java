/*
 * Runs the commonality analysis with y as response and the predictor sets a and b+c, then reads
 * the coefficients it prints.
 */
package edu.renvedex.CommonalityCoefficients;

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
	public void main_SplitsRSquaredIntoUniqueAndShared() throws Exception {
		// y = 2c, so R2(a) = 0.5, R2(b+c) = 1 and R2(a+b+c) = 1: shared 0.5, unique a 0, unique b+c 0.5.
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "y,a,b,c", "2,1,1,1", "0,-1,1,0", "0,1,-1,0", "-2,-1,-1,-1");
		String sOut = TestFiles.stdout(() -> Main.main(new String[] {"--sDataPath=" + sData, "--sResponse=y", "--rgsPredictors=a,b+c"}));
		HashMap<String, Double> map1 = new HashMap<String, Double>();
		for (String s : sOut.trim().split("\n")) {
			assertTrue(s.startsWith("y,a;b+c,"));
			// Each printed line holds response, predictor sets, component and coefficient, and the
			// component in field 2 keys the map.
			map1.put(s.split(",")[2], Double.parseDouble(s.split(",")[3]));
		}
		// Two predictor sets give three components: the unique part of each and their shared part.
		assertEquals(3, map1.size());
		assertEquals(0.5, map1.get("a;b+c"), 1e-9);
		assertEquals(0.0, map1.get("a"), 1e-9);
		assertEquals(0.5, map1.get("b+c"), 1e-9);
	}
}
