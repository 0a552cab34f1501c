package edu.renvedex.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeMap;

/**A class for calculating percentiles.
 */
public class Percentile
{
	private double[] rgd1;
	private double dElements;
	private HashMap<String,Double> map1;
	private HashMap<String,Integer> mapQuartile;
	
	/**Constructs an instance of the class.  The keys are identifiers and the
	 * values are the level of expression to be used when generating the percentile
	 * information.
	 */
	public Percentile(HashMap<String,Double> map1)
	{
		this.map1 = map1;
		rgd1 = new double[map1.size()];
		int i1 = 0;
		for (String s: map1.keySet()) {rgd1[i1] = map1.get(s); i1++;}
		// Sorted ascending so percentiles can be read by rank.
		Arrays.sort(rgd1);
		dElements = rgd1.length;
		loadQuartiles();		
	}

	/**Returns the nth percentile in the data.
	 * 
	 * @param dPercent The percent (e.g. 20%)
	 * @return The nth percentile in the data (e.g. 10.9)
	 */
	public double getPercentile(double dPercent)
	{
		// Nearest rank: with 10 values, 25% gives ceil(2.5)-1 = index 2, the third smallest.
		// dPercent must be above 0 and at most 100, and the map non-empty, or the index leaves the
		// array.
		return rgd1[(int) Math.ceil(dPercent * dElements / 100.0) - 1];
	}
	
	/**Returns all keys for keys whose values are less than a given percentile.
	 * 
	 * @param dPercent The percentile (e.g. 20%)
	 * @return Zero or more keys whose values are in the bottom dPercent% (e.g. 20%) of the data set.
	 */
	public ArrayList<String> getKeysLessThanPercentile(double dPercent)
	{
		ArrayList<String> lst1 = new ArrayList<String>(rgd1.length);
		double dPercentile = getPercentile(dPercent);
		for (String s: map1.keySet()) if (map1.get(s) < dPercentile) lst1.add(s);
		return lst1;
	}

	/**Returns all keys for keys whose values are equal to a given percentile.
	 * 
	 * @param dPercent The percentile (e.g. 20%)
	 * @return Zero or more keys whose values are equal to the dPercent (e.g. 20%) percentile of the data set.
	 */
	public ArrayList<String> getKeysEqualToPercentile(double dPercent)
	{
		ArrayList<String> lst1 = new ArrayList<String>(rgd1.length);
		double dPercentile = getPercentile(dPercent);
		// Exact equality works because the percentile is one of the stored values.
		for (String s: map1.keySet()) if (map1.get(s) == dPercentile) lst1.add(s);
		return lst1;
	}

	/**Returns all keys for keys whose values are greater than a given percentile.
	 * 
	 * @param dPercent The percentile (e.g. 80%)
	 * @return Zero or more keys whose values are in the top 100-dPercent% (e.g. 20%) of the data set.
	 */
	public ArrayList<String> getKeysGreaterThanPercentile(double dPercent)
	{
		ArrayList<String> lst1 = new ArrayList<String>(rgd1.length);
		double dPercentile = getPercentile(dPercent);
		for (String s: map1.keySet()) if (map1.get(s) > dPercentile) lst1.add(s);
		return lst1;
	}

	private void loadQuartiles()
	{
		TreeMap<Double,Integer> mapQ = new TreeMap<Double,Integer>();
		mapQ.put(getPercentile(25),1);
		mapQ.put(getPercentile(50),2);
		mapQ.put(getPercentile(75),3);
		// Using the maximum as a cut point ensures ceilingKey finds a key for every value.
		mapQ.put(rgd1[rgd1.length-1],4);
		mapQuartile = new HashMap<String,Integer>();
		for (String s:map1.keySet())
		{
			double dValue = map1.get(s);
			// Each value gets the lowest cut point at or above it. Tied cut points share one key
			// and keep the later quartile.
			mapQuartile.put(s, mapQ.get(mapQ.ceilingKey(dValue)));
		}
	}

	/**Returns the quartile in which the value for a given key appears
	 * 
	 * @param sKey The key whose value is to be determined
	 * @return 1, 2, 3, or 4 which represent the appropriate quartile
	 */
	public int getQuartile(String sKey)
	{
		return mapQuartile.get(sKey);		
	}
}
