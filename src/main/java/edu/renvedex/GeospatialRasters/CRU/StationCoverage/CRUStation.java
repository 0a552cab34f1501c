/*
 * Holds a station's position, record span and missing months.
 */
package edu.renvedex.GeospatialRasters.CRU.StationCoverage;

import edu.renvedex.base.Time;

import java.util.ArrayList;

public class CRUStation {
	public double dLat = -9999;
	public double dLon = -9999;
	public Time timDateStart = null;
	public Time timDateEnd = null;
	public ArrayList<Double> lstMissingDates = new ArrayList<Double>();
	/**
	 * Returns true only for a date on the 15th of the month that falls within the inclusive
	 * start-to-end span and whose millisecond value is absent from lstMissingDates.
	 */
	public boolean checkIfObservationExists(Time tim1) {
		double d1 = tim1.dtm1.getMillis();
		if (timDateStart.dtm1.getMillis() > d1) {
			return false;
		} else if (d1 > timDateEnd.dtm1.getMillis()) {
			return false;
		} else if (tim1.dtm1.getDayOfMonth() != 15) {
			return false;
		} else if (lstMissingDates.contains(d1)) {
			return false;
		}
		return true;
	}
}
