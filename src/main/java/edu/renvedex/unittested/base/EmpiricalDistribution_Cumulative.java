package edu.renvedex.unittested.base;

import java.util.TreeMap;

import org.apache.commons.math3.random.EmpiricalDistribution;

/**
 * Step CDF over the loaded values, flat between samples.
 */
public class EmpiricalDistribution_Cumulative extends EmpiricalDistribution {
	private static final long serialVersionUID = 1L;
	private TreeMap<Double, Double> map;

	@Override
	public void load(double[] rgdSorted) {
		super.load(rgdSorted);

		this.map = new java.util.TreeMap<Double, Double>();

		// A repeated value keeps the last probability stored.
		for (int i = 0; i < rgdSorted.length; i++)
			map.put(rgdSorted[i], super.cumulativeProbability(rgdSorted[i]));
	}

	@Override
	public double cumulativeProbability(double dValue) {
		// Below the smallest sample gives 0; otherwise the greatest sample not above dValue.
		if (dValue < this.map.firstKey()) return 0.0;
		return this.map.get(this.map.floorKey(dValue));
	}
}
