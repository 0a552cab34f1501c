/*
 * Checks that the loaded distribution reports the share of samples at or below a value, and that a
 * second load replaces the first.
 */
package edu.renvedex.unittested.base;

import org.junit.Assert;
import org.junit.Test;

public class EmpiricalDistribution_CumulativeTest {

	@Test
	public void cumulativeProbability_ProbabilityGotten_ProbabilityCorrect() {
		EmpiricalDistribution_Cumulative dist = new EmpiricalDistribution_Cumulative();
		dist.load(new double[] {1.0, 2.0, 3.0, 4.0});

		// Below every sample the share is 0; at 4.5 all four samples count.
		Assert.assertEquals(0.0, dist.cumulativeProbability(0.5), 0.000001);
		System.out.println(dist.cumulativeProbability(1.5));
		Assert.assertEquals(0.25, dist.cumulativeProbability(1.5), 0.000001);
		Assert.assertEquals(0.5, dist.cumulativeProbability(2.5), 0.000001);
		Assert.assertEquals(0.75, dist.cumulativeProbability(3.5), 0.000001);
		Assert.assertEquals(1.0, dist.cumulativeProbability(4.5), 0.000001);
		// A sample equal to the query counts: one of four gives 0.25.
		Assert.assertEquals(0.25, dist.cumulativeProbability(1.0), 0.000001);
		Assert.assertEquals(0.5, dist.cumulativeProbability(2.0), 0.000001);
		// The shares are exact, however close two samples lie; probability is the share equal to a value.
		dist.load(new double[] {30.0, 15.0102, 15.0101, 0.0});
		// Only 0.0 and 15.0101 lie at or below 15.0101, two of four.
		Assert.assertEquals(0.5, dist.cumulativeProbability(15.0101), 0.000001);
		Assert.assertEquals(0.25, dist.probability(15.0102), 0.000001);
	}

}
