package edu.renvedex.ValidateDiversityEstimator0;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_WritesSharedSpeciesEstimatePerCensus() throws Exception {
		// the second box, 10 to 30 E, shares Cus dus, Eus fus and Fus gus with the first
		List<String> lst1 = edu.renvedex.ValidateDiversityEstimator.MainTest.runToFixedPath("/home/user/DiversityEstimator_Output.csv",
				() -> Main.main(edu.renvedex.ValidateDiversityEstimator.MainTest.writeInputs(tmp.getRoot(), 20)));
		assertEquals("ESTIMATE,OBSERVED_SPECIES_TOTAL,ACTUAL_SPECIES_TOTAL", lst1.get(0));
		assertEquals(3, lst1.size());
		for (String s : lst1.subList(1, 3)) {
			String[] rgs1 = s.split(",");
			assertEquals("3.0", rgs1[2]);
			assertTrue(Integer.parseInt(rgs1[1]) <= 3 && Double.parseDouble(rgs1[0]) >= 0);
		}
	}
}
