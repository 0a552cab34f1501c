package edu.renvedex.TurnoverEnvironment0;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.IntervalVersion1;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterIterator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Samples_Environment subclass extends Samples. It implements methods
 * necessary for the analysis of environmental heterogeneity.
 * 
 */

public class Samples_Environment extends Samples
{
	// local fields
	
	private HashMap<String, ArrayList<Double>> mapEnvironment;
	/**
	 * -9999 in these fields means no usable data.
	 */
	public double dTurnover;
	public double dMean;
	public double dRange;
	public double dMin;
	public double dMax;
	
	/**
	 * Method reads and stores environmental data for a set of samples.
	 * 
	 * @param ncdf NetCDF file reading object
	 */
	
	public void surveyEnvironment(NetcdfIOVersion1 ncdf)
	{
		// local fields
		
		double dValue;
		int i;
		int j;
		RasterIterator rit1;
		
		// instantiate objects

		mapEnvironment = new HashMap<String, ArrayList<Double>>();

		// create array lists within dictionary

		for (i = 0; i < rglSamplingLocations.length; i++)
		{
			for (j = 0; j < rglSamplingLocations[0].length; j++)
			{
				// The key "i,j" is location i, member j. Each list collects the raster values
				// within that location's radius.
				mapEnvironment.put(i + "," + j, new ArrayList<Double>(100));
			}
		}
		
		// instantiate raster iterator
		
		rit1 = new RasterIterator();
		
		// parse raster
		
		while (rit1.hasNext())
		{
			// This scans the whole raster and tests every in-bounds cell against every location,
			// so cost grows with cells times locations.
			rit1.next();
			
			// continue only if current point falls within region bounds

			if (sphere.checkPointInBounds(rit1.dLat, rit1.dLon, bds1.rgdArray) == 1)
			{				
				// read value
				
				dValue = ncdf.readValue(rit1.dLat, rit1.dLon, 0, null);

				// continue only if value is not equal to null value

				if (dValue == ncdf.dNullValue)
				{
					continue;
				}

				// check current cell against sample location

				for (i = 0; i < rglSamplingLocations.length; i++)
				{
					for (j = 0; j < rglSamplingLocations[0].length; j++)
					{
						// A cell counts for every location whose disk covers it, so overlapping
						// disks share values.
						if (sphere.findDistance(rglSamplingLocations[i][j].dLat,
							rglSamplingLocations[i][j].dLon, rit1.dLat, rit1.dLon) <=
							rglSamplingLocations[i][j].dRadius)
						{
							// add value to sampling location

							mapEnvironment.get(i + "," + j).add(dValue);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Method calculates metrics of turnover across samples (when they are available).
	 */
	
	public void analyzeEnvironmentalData()
	{
		// local fields
		
		double dCount;
		ArrayList<IntervalVersion1> lstDiff;
		HashMap<String, IntervalVersion1> mapInterval;
		int i;
		int k;
		
		// failure -> set values equal to -9999
		
		if (rglSamplingLocations[0].length == 1)
		{
			dTurnover = -9999.0;
			dMean = -9999.0;
		}
		
		// instantiate objects
		
		mapInterval = new HashMap<String, IntervalVersion1>();
		
		// put Interval objects in map
		
		for (String sKey : mapEnvironment.keySet())
		{
			// calculate minimum value for current set of values
			
			dMin = ExtendedMathVersion1.calculateMinimum(mapEnvironment.get(sKey));
			
			// no data -> continue
			
			if (dMin == -9999.0)
			{
				// A -9999 minimum is treated as no data. That location gets no interval, so its
				// pair is skipped below.
				continue;
			}
			
			// calculate maximum value for current set of values
			
			dMax = ExtendedMathVersion1.calculateMaximum(mapEnvironment.get(sKey));
			
			mapInterval.put(sKey, new IntervalVersion1(dMin, dMax));
		}
		
		// instantiate fields that require observation-weighted average
		
		dTurnover = 0.0;
		dMean = 0.0;
		dCount = 0.0;
		
		// instantiate fields used in the calculation
		
		dMin = 99999999999.0;
		// These extreme starting values are replaced by the first difference interval.
		dMax = -99999999999.0;
		
		// iterate over interval objects and compute turnover
		
		for (i = 0; i < rglSamplingLocations.length; i++)
		{
			// get set difference for current sample
			
			if (mapInterval.containsKey(i + ",0") &&
				mapInterval.containsKey(i + ",1"))
			{
				// Turnover per pair is the summed dLength of the intervals returned by
				// findSymmetricDifference.
				lstDiff = mapInterval.get(i + ",0").findSymmetricDifference(
					mapInterval.get(i + ",1"));

				for (k = 0; k < lstDiff.size(); k++)
				{
					// keep track of minimum (again these lines don't contribute
					// to turnover computation)
					
					if (lstDiff.get(k).dMin < dMin)
					{
						dMin = lstDiff.get(k).dMin;
					}
					
					// keep track of maximum (these lines don't contribute to
					// turnover computation)
					
					if (lstDiff.get(k).dMax > dMax)
					{
						dMax = lstDiff.get(k).dMax;
					}
					
					// for turnover we sum the lengths of the symmetric 
					// difference intervals
					
					dTurnover = dTurnover + lstDiff.get(k).dLength;
				}
				
				// contribute to mean calculation

				dMean = dMean + 0.5 * (mapInterval.get(i + ",0").dMax +
					mapInterval.get(i + ",0").dMin);
			
				// update counter

				dCount++;
			}
		}
		
		// no data -> set values to -9999
		
		if (dCount == 0.0)
		{
			dTurnover = -9999.0;
			dMean = -9999.0;
			dRange = -9999.0;
			dMin = -9999.0;
			dMax = -9999.0;
		}
		
		// summarize across observations
		
		else
		{
			dTurnover = dTurnover / dCount;
			dMean = dMean / dCount;
			// The range spans the difference intervals, not the raw values.
			dRange = dMax - dMin;
		}
	}
}
