/*
 * Tests scoring a grid of perimeter and area exponent pairs by how their predictions rank against
 * red list status.
 */
package edu.renvedex.PerimeterAreaRedlistScaling;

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
	public void main_ScoresExponentGrid() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "Species,RedlistStatusInteger,Perimeter,Area", "a,1,10,100", "b,2,20,50",
				"c,3,40,40", "d,4,80,10");
		String sOut = sData + ".out";
		// Console output is captured and ignored.
		TestFiles.stdout(() -> Main.main(new String[] {"--sDataPath=" + sData, "--sOutputPath=" + sOut}));
		List<String> lstOut = TestFiles.read(sOut);
		// The file has one line beyond the 41 × 41 = 1681 exponent pairs.
		assertEquals(1682, lstOut.size());
		// constant prediction scores 0; perimeter alone and perimeter/area rank like the status
		assertTrue(lstOut.containsAll(List.of("0.0,0.0,0.0", "1.0,0.0,1.0", "1.0,-1.0,1.0")));
		// (PA)^-2 ranks 2.5, 2.5, 1, 4 against 1 to 4: rho = 1.5 / sqrt(4.5 * 5)
		assertEquals(0.1, Double.parseDouble(lstOut.get(1).replace("-2.0,-2.0,", "")), 1e-12);
	}
}
