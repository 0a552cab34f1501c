package edu.renvedex.base;

/**
 * The step CDF of edu.renvedex.unittested.base.EmpiricalDistribution_Cumulative, loaded on
 * construction.
 */
public class EmpiricalDistribution_Cumulative extends edu.renvedex.unittested.base.EmpiricalDistribution_Cumulative {

	private static final long serialVersionUID = 1L;
	
	public EmpiricalDistribution_Cumulative(double[] rgdData) {
		super();
		load(rgdData);
	}
}
