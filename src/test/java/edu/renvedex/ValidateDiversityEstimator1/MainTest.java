package edu.renvedex.ValidateDiversityEstimator1;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_WritesLocalRichnessEstimatesPerCensus() throws Exception {
		List<String> lst1 = edu.renvedex.ValidateDiversityEstimator.MainTest.runToFixedPath("/home/analyst/DiversityEstimator_Output.csv",
				() -> Main.main(edu.renvedex.ValidateDiversityEstimator.MainTest.writeInputs(tmp.getRoot(), 20)));
		assertEquals("ESTIMATE_1,ESTIMATE_2,ESTIMATE_3,ESTIMATE_4,OBSERVED_SPECIES_TOTAL,ACTUAL_SPECIES_TOTAL", lst1.get(0));
		assertEquals(3, lst1.size());
		for (String s : lst1.subList(1, 3)) {
			String[] rgs1 = s.split(",");
			// four species in the first box, each on about a quarter of it
			assertEquals("4.0", rgs1[5]);
			assertTrue(Integer.parseInt(rgs1[4]) <= 4 && Double.parseDouble(rgs1[0]) > 0);
		}
	}
}
