package edu.renvedex.sdm;

import java.util.ArrayList;

import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;

/**
 * One raster read at any time: values are interpolated linearly between the two time steps that
 * bracket the time.
 */
public class SDMRasterData_Interpolated extends SDMRasterData {

	/**Time steps of the raster**/
	private ArrayList<Time> lstTimes;

	/**@param sVar label of the raster; also the variable read where the file has one of that name**/
	public SDMRasterData_Interpolated(String sVar, String sPath) {
		mapVar.put(0, sVar);
		mapPath.put(sVar, sPath);
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sPath, "reading");
		try {
			cdf1.initializeReader(sVar);
		} catch (IllegalArgumentException e) {
			cdf1.initializeReader(null);
		}
		mapCDF.put(sVar, cdf1);
		lstTimes = cdf1.getTimeValues();
	}

	/**
	 * The value in the cell holding the point, interpolated in time; -9999 outside the time range
	 * or where a bracketing value is missing. A raster without time gives its only value.
	 */
	public double findValueInterpolated(Time tim1, double dVert, double dLat, double dLon) {
		NetcdfIOVersion1 cdf1 = mapCDF.get(mapVar.get(0));
		if (lstTimes.size() <= 1) return cdf1.readValue(dLat, dLon, dVert, null);
		long lTime = tim1.dtm1.getMillis();
		for (int i = 0; i < lstTimes.size() - 1; i++) {
			long l1 = lstTimes.get(i).dtm1.getMillis();
			long l2 = lstTimes.get(i + 1).dtm1.getMillis();
			if (lTime < l1 || lTime > l2) continue;
			double d1 = cdf1.readValue(dLat, dLon, dVert, lstTimes.get(i));
			if (lTime == l1) return d1;
			if (lTime == l2) return cdf1.readValue(dLat, dLon, dVert, lstTimes.get(i + 1));
			double d2 = cdf1.readValue(dLat, dLon, dVert, lstTimes.get(i + 1));
			if (d1 == -9999 || d2 == -9999) return -9999;
			return d1 + (d2 - d1) * (lTime - l1) / (double) (l2 - l1);
		}
		return -9999;
	}
}
