/*
 * Checks that cumulativeProbability over four equally spaced values returns the fraction of data
 * at or below the query: 0 below the minimum and 1 above the maximum.
 */
package edu.renvedex.base;

import org.junit.Assert;
import org.junit.Test;

public class EmpiricalDistribution_CumulativeTest {

	@Test
	public void cumulativeProbability_ProbabilityGotten_ProbabilityCorrect() {		
		double[] rgdData = new double[]{
			1.0,
			2.0,
			3.0,
			4.0
		};
		
		EmpiricalDistribution_Cumulative dist = new EmpiricalDistribution_Cumulative(rgdData);
		
		Assert.assertEquals(0, dist.cumulativeProbability(0.5), 1e-6);
		Assert.assertEquals(0.25, dist.cumulativeProbability(1.5), 1e-6);
		Assert.assertEquals(0.5, dist.cumulativeProbability(2.5), 1e-6);
		Assert.assertEquals(0.75, dist.cumulativeProbability(3.5), 1e-6);
		Assert.assertEquals(1, dist.cumulativeProbability(4.5), 1e-6);
		
		// A query equal to a data point counts that point, so 1 gives 0.25 rather than 0.
		Assert.assertEquals(0.25, dist.cumulativeProbability(1), 1e-6);
		Assert.assertEquals(0.5, dist.cumulativeProbability(2), 1e-6);
	}

}
