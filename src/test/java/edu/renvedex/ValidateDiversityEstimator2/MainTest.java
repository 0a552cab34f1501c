package edu.renvedex.ValidateDiversityEstimator2;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_WritesTotalRichnessEstimatesPerCensus() throws Exception {
		List<String> lst1 = edu.renvedex.ValidateDiversityEstimator.MainTest.runToFixedPath("/home/researcher/DiversityEstimator_Output.csv",
				() -> Main.main(edu.renvedex.ValidateDiversityEstimator.MainTest.writeInputs(tmp.getRoot(), 10)));
		assertEquals(3, lst1.size());
		// all four species seen; each on a share p of 0.21 to 0.25 of the box is seen by 10
		// locations with chance 1 - (1 - p)^10, 0.934 on average, so 4 / 0.934
		assertTrue(lst1.get(1).matches("4.277.*,3.298.*,-9999.0,4.0,4"));
		assertTrue(lst1.get(2).matches("4.277.*,.*,-9999.0,4.0,4"));
	}
}
