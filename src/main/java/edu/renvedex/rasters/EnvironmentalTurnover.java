/*
 * Measures how much a gridded variable differs between paired locations, keeping signed and
 * absolute differences for each pair, then averages the absolute ones.
 */
package edu.renvedex.rasters;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.ranges.SamplingLocations0;

import java.util.ArrayList;

public class EnvironmentalTurnover {
	public ArrayList<Double> lstDifferences;
	public ArrayList<Double> lstAbsDifferences;
	
	public EnvironmentalTurnover(SamplingLocations0 slc1, NetcdfIOVersion1 cdf1) {
		
		// Each sampling row must hold two points as latitude, longitude, latitude, longitude. Only
		// the first row's width is checked, and on a mismatch the constructor returns before
		// creating the lists.
		if(slc1.rgdSamplingPoints[0].length!=4) { return; }
		this.lstDifferences = new ArrayList<Double>();
		this.lstAbsDifferences = new ArrayList<Double>();
		double dValue1;
		double dValue2;
	
		for (int i=0; i < slc1.rgdSamplingPoints.length; i++) {
			// Passes a null time and vertical level 0.0 to each read.
			dValue1 = cdf1.readValue(slc1.rgdSamplingPoints[i][0], slc1.rgdSamplingPoints[i][1], 0.0, null);
			dValue2 = cdf1.readValue(slc1.rgdSamplingPoints[i][2], slc1.rgdSamplingPoints[i][3], 0.0, null);
			// Pairs where either read gives -9999.0 are dropped from both lists, keeping the two
			// lists the same length.
			if(dValue1!=-9999.0 && dValue2!=-9999.0) {
				this.lstDifferences.add(dValue1-dValue2);
				this.lstAbsDifferences.add(Math.abs(dValue1-dValue2));
			}
		}
	}
	
	/**
	 * Returns -9999.00 if no difference between locations can be calculated.  This happens if all the points fall outside the cdf range.
	 */
	public double findMeanAbsoluteDifference() {
		if (this.lstAbsDifferences.size() == 0)	{
			return -9999.0;
		} else {
			return ExtendedMathVersion1.calculateMean(this.lstAbsDifferences);
		}
	}
}
