/*
 * Adds environmental data to the sampling locations: for each location it records the minimum and
 * maximum of a gridded variable inside the location's spherical cap, then, for paired locations,
 * measures for each environmental level the share of pairs whose two intervals fall on different
 * sides of it. surveyEnvironment must run before analyzeEnvironmentalData, which reads its
 * intervals keyed "i,j".
 */
package edu.renvedex.TurnoverEnvironment;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.IntervalVersion1;
import edu.renvedex.base.SphericalCap;
import edu.renvedex.io.NetcdfIOVersion1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class Samples_Environment extends Samples
{
	public double dRange;
	public double dTotalLength;
	public double dMeanLength;

	/**
	 * Level to number of pairs counted at that level, later replaced by that number divided by the
	 * count of usable pairs.
	 */
	private TreeMap<Double, Double> mapLength;
	private HashMap<String, ArrayList<Double>> mapEnvironment;

	public void surveyEnvironment(NetcdfIOVersion1 cdf1)
	{
		//for each sampling location, find the environmental range
		mapEnvironment = new HashMap<String, ArrayList<Double>>();
		for(int i = 0; i < rglSamplingLocations.length; i++)
		{
			for(int j = 0; j < rglSamplingLocations[0].length; j++)
			{
				//populate environmental list with local data
				mapEnvironment.put(i + "," + j, new ArrayList<Double>(100));
				SphericalCap cap1 = new SphericalCap(rglSamplingLocations[i][j].dLat,
						rglSamplingLocations[i][j].dLon,
						rglSamplingLocations[i][j].dRadius);

				IntervalVersion1 int1 = cap1.findRange(cdf1);
				if(int1 != null)
				{
					mapEnvironment.get(i + "," + j).add(int1.dMin);
					mapEnvironment.get(i + "," + j).add(int1.dMax);
				}
			}
		}
	}

	@SuppressWarnings({ "boxing" })
	public void analyzeEnvironmentalData(ArrayList<Double> lstEnvironmentalLevels)
	{
		//Return no-data values if locations are unpaired or there is no data
		if(rglSamplingLocations[0].length == 1)
		{
			dTotalLength = -9999.0;
			dMeanLength = -9999.0;
			return;
		}
		if(mapEnvironment.isEmpty())
		{
			dTotalLength = -9999.0;
			dMeanLength = -9999.0;
			return;
		}

		//Set up tree map
		mapLength = new TreeMap<Double, Double>();

		// Duplicate levels collapse into one key, and all counts restart at zero on each call.
		for(int i = 0; i < lstEnvironmentalLevels.size(); i++)
			mapLength.put(lstEnvironmentalLevels.get(i), 0.0);

		//Compute Range
		//First find intervals
		HashMap<String, IntervalVersion1> mapInterval = new HashMap<String, IntervalVersion1>();
		ArrayList<Double> lstValues = new ArrayList<Double>();

		//Get min and max for single samples
		for (String s: mapEnvironment.keySet())
		{
			double dMin = ExtendedMathVersion1.calculateMinimum(mapEnvironment.get(s));

			//skip region if NO_DATA
			if(dMin == -9999.0)
				continue;

			double dMax = ExtendedMathVersion1.calculateMaximum(mapEnvironment.get(s));
			mapInterval.put(s, new IntervalVersion1(dMin, dMax));
			lstValues.add(dMin);
			lstValues.add(dMax);
		}

		//Set up counters for mapping
		double dCount = 0;
		double dMin = 99999999999.0;
		double dMax = -99999999999.0;
		for(int i = 0; i < rglSamplingLocations.length; i++)
		{
			if(mapInterval.containsKey(i + ",0") && mapInterval.containsKey(i + ",1"))
			{
				//Get range of pair, then assign fractions to each range interval
				IntervalVersion1 intRange = mapInterval.get(i + ",0").findRange(mapInterval.get(i + ",1"));
				double dLevel;
				try
				{
					// ceilingKey returns null when no level is at or above the minimum; unboxing
					// it throws, and 1.0e+23 ends the walk. E.g. levels 10, 20, 30 and a range 15
					// to 35 visit 20 and 30, then higherKey(30) is null.
					dLevel = mapLength.ceilingKey(intRange.dMin);
				}
				catch(Exception e)
				{
					dLevel = 1.0e+23;
				}

				// Across both branches, a level adds 1 exactly when isLessThan holds for one
				// member's interval and not the other's.
				while(dLevel <= intRange.dMax)
				{
					//check lower EnvironmentalLevel
					if(!mapInterval.get(i + ",0").isLessThan(dLevel))
					{
						if(mapInterval.get(i + ",1").isLessThan(dLevel))
						{
							double dValue = mapLength.get(dLevel);
							dValue = dValue + 1.0;
							mapLength.put(dLevel, dValue);
						}
					}
					//check upper EnvironmentalLevel
					else if(!mapInterval.get(i + ",1").isLessThan(dLevel))
					{
						if(mapInterval.get(i + ",0").isLessThan(dLevel))
						{
							double dValue = mapLength.get(dLevel);
							dValue = dValue + 1.0;
							mapLength.put(dLevel, dValue);
						}
					}
					//increment dEnvironmentalLevel
					try
					{
						dLevel = mapLength.higherKey(dLevel);
					}
					catch(Exception e)
					{
						dLevel = 1.0e+23;
					}
				}
				// Only pairs where both members had data count toward the divisor.
				dCount += 1.0;
			}
		}

		//Report fractions, zero if no returned valid data
		if(dCount != 0)
		{
			dTotalLength = 0.0;
			double dLevels = 0.0;
			for (Double dEnvironmentalLevel: mapLength.keySet())
			{
				double dValue = mapLength.get(dEnvironmentalLevel);
				dValue = dValue/dCount;
				mapLength.put(dEnvironmentalLevel, dValue);
				dTotalLength = dTotalLength + dValue;
				if(dValue > 0.0)
					dLevels = dLevels + 1.0;
			}
			// Mean over levels with a positive fraction; with none, this is 0.0/0.0, which is NaN.
			// E.g. 4 pairs and counts 2 and 1 give 0.5 and 0.25, total 0.75, mean 0.375.
			dMeanLength = dTotalLength/dLevels;
		}
		else
		{
			dTotalLength = 0.0;
			dMeanLength = 0.0;
		}
		// Uses every valid minimum and maximum, including those of locations whose partner lacked
		// data.
		dRange = ExtendedMathVersion1.calculateRange(lstValues);
	}
}
