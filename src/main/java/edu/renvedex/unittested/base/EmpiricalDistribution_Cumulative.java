package edu.renvedex.unittested.base;

import java.util.Arrays;
import java.util.TreeMap;

import org.apache.commons.math3.random.EmpiricalDistribution;

/**
 * Step CDF over the loaded values, flat between samples.
 */
public class EmpiricalDistribution_Cumulative extends EmpiricalDistribution {
	private static final long serialVersionUID = 1L;
	private TreeMap<Double, Double> map;

	@Override
	public void load(double[] rgdValues) {
		super.load(rgdValues);

		this.map = new java.util.TreeMap<Double, Double>();
		double[] rgd1 = rgdValues.clone();
		Arrays.sort(rgd1);

		// A repeated value keeps the last probability stored: the share of samples at or below it.
		for (int i = 0; i < rgd1.length; i++)
			map.put(rgd1[i], (i + 1.0) / rgd1.length);
	}

	/**The share of samples equal to dValue.**/
	@Override
	public double probability(double dValue) {
		Double dBelow = this.map.lowerKey(dValue);
		return this.map.containsKey(dValue) ? this.map.get(dValue) - (dBelow == null ? 0.0 : this.map.get(dBelow)) : 0.0;
	}

	@Override
	public double cumulativeProbability(double dValue) {
		// Below the smallest sample gives 0; otherwise the greatest sample not above dValue.
		if (dValue < this.map.firstKey()) return 0.0;
		return this.map.get(this.map.floorKey(dValue));
	}
}
