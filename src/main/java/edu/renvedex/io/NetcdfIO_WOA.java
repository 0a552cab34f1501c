package edu.renvedex.io;

import edu.renvedex.base.Time;

/**
 * Reads World Ocean Atlas climatologies (dimensions time, depth, lat, lon). Values are returned
 * as stored: a cell without data gives the file's fill value (the NetCDF float fill
 * 9.969209968386869E36 where the file sets none). Longitudes are wrapped into the file's range,
 * the depth is matched to the nearest standard level and the time to the season (or the single
 * step of an annual file) holding the day of the year.
 */
public class NetcdfIO_WOA extends NetcdfIOVersion1 {

	/**Metres between the level asked for and the shallower level whose value was returned; 0 if none**/
	public double dExtrapolationDistance;

	public NetcdfIO_WOA(String sPath, String sMode, String sVarName) {
		super(sPath, sMode, sVarName);
		if (Double.isNaN(dFillValue)) dFillValue = (double) 9.96921e36f;
	}

	/**
	 * The value at the nearest depth level; where that level has no data, the value of the deepest
	 * shallower level that has, with dExtrapolationDistance set to the gap in metres.
	 */
	@Override
	public double readValue(double dLat, double dLon, double dDepth, Time tim1) {
		dExtrapolationDistance = 0;
		double dLonMin = Math.min(rgdLon[0], rgdLon[rgdLon.length - 1]) - dResolution / 2;
		while (dLon < dLonMin) dLon += 360;
		while (dLon >= dLonMin + 360) dLon -= 360;
		int iLat = findCoordinateIndex(rgdLat, dLat);
		int iLon = findCoordinateIndex(rgdLon, dLon);
		if (iLat < 0 || iLon < 0) return dFillValue;
		int iTime = tim1 == null ? 0 : Math.min(rgdTime.length - 1, (tim1.dtm1.getDayOfYear() - 1) * Math.max(rgdTime.length, 1) / 365);
		int iVert = 0;
		for (int k = 0; k < rgdVert.length; k++) {
			if (Math.abs(rgdVert[k] - Math.abs(dDepth)) < Math.abs(rgdVert[iVert] - Math.abs(dDepth))) iVert = k;
		}
		for (int k = iVert; k >= 0; k--) {
			double d = readRaw(Math.max(iTime, 0), k, iLat, iLon);
			if (!Double.isNaN(d) && d != dFillValue && d != dMissingValue) {
				if (rgdVert.length > 0) dExtrapolationDistance = rgdVert[iVert] - rgdVert[k];
				return d;
			}
		}
		return dFillValue;
	}
}
