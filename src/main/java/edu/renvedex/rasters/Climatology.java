/*
 * Builds a time series of interpolated values at one point from a netCDF file and averages it over
 * a trailing window of months. The constructor reads every time step once, and getClimatology then
 * filters the stored series by date.
 */
package edu.renvedex.rasters;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.sdm.SDMRasterData_Interpolated;

import java.util.ArrayList;
import java.util.HashMap;

public class Climatology {
	private HashMap<Time, Double> mapValue;
	

	public Climatology(NetcdfIOVersion1 cdf1, double dLat, double dLon) {
		SDMRasterData_Interpolated ras1 = new SDMRasterData_Interpolated(cdf1.getVariableName(), cdf1.getPath());
		ArrayList<Time> lstTimes = cdf1.getTimeValues();
		this.mapValue = new HashMap<Time, Double>();
		double dValue;
		for (int i=0; i < lstTimes.size(); i++) {
			// Samples vertical level 0.0. Times that return -9999.0 are left out, so gaps shrink
			// the set being averaged rather than counting as zeros.
			dValue = ras1.findValueInterpolated(lstTimes.get(i), 0.0, dLat, dLon);
			if(dValue != -9999.0) {
				this.mapValue.put(lstTimes.get(i), dValue);
			}
		}
	}
	
	
	public double getClimatology(Time timEnd, int iMonths) {

		Time timStart = new Time(timEnd.dtm1.minusMonths(iMonths));
		
		timEnd = new Time(timEnd.dtm1.dayOfMonth().withMaximumValue());
		// Both ends widen to whole months. An end in mid-June with iMonths 2 gives a start in
		// mid-April, so the window covers all of April through June.
		timStart = new Time(timStart.dtm1.dayOfMonth().withMinimumValue());
		
		ArrayList<Double> lstValue = new ArrayList<Double>();
		for (Time tim : this.mapValue.keySet()) {
			// Both comparisons are strict, so the window's bounds are inclusive.
			if(tim.dtm1.isAfter(timEnd.dtm1) || tim.dtm1.isBefore(timStart.dtm1)) {
				// don't include
			} else {
				lstValue.add(this.mapValue.get(tim));
			}
		}
		
		return ExtendedMathVersion1.calculateMean(lstValue);
	}
}
