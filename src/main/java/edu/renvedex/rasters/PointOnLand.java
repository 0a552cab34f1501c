package edu.renvedex.rasters;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.NetcdfIOVersion1;

/**
 * Tells land from sea with a global land raster (NetCDF): a cell is land where its value is
 * not null and above 0, as in a 0/1 land mask or a topography grid.
 */
public class PointOnLand {

	private NetcdfIOVersion1 cdf1;
	private SphericalGeometry sph1 = new SphericalGeometry();

	public PointOnLand(String sLandRasterPath) {
		cdf1 = new NetcdfIOVersion1(sLandRasterPath, "reading");
	}

	public boolean isOnLand(double dLat, double dLon) {
		double d = cdf1.readValue(dLat, dLon, 0, null);
		return d != -9999 && d > 0;
	}

	/**Whether any land cell centre lies within the radius (km) of the point.**/
	public boolean isOnLand(double dLat, double dLon, double dRadius) {
		if (isOnLand(dLat, dLon)) return true;
		double dRes = cdf1.dResolution;
		double dLatRange = Math.toDegrees(dRadius / SphericalGeometry.RADIUS) + dRes;
		for (double dLatCell : cdf1.mapLat.keySet()) {
			if (Math.abs(dLatCell - dLat) > dLatRange) continue;
			for (double dLonCell : cdf1.mapLon.keySet()) {
				if (isOnLand(dLatCell, dLonCell) && sph1.findDistance(dLat, dLon, dLatCell, dLonCell) <= dRadius) return true;
			}
		}
		return false;
	}

	/**"terrestrial" if every cell in the bounds is land, "marine" if none is, else "coastal".**/
	public String locate(GeographicPointBounds bds1) {
		double d = findProportionOnLand(bds1);
		return d == 1 ? "terrestrial" : (d == 0 ? "marine" : "coastal");
	}

	/**Area-weighted share of land among the cells whose centres lie in the bounds (the centre's cell if none).**/
	public double findProportionOnLand(GeographicPointBounds bds1) {
		double dLand = 0, dTotal = 0;
		for (double dLat : cdf1.mapLat.keySet()) {
			if (dLat < bds1.dLatitudeMin || dLat > bds1.dLatitudeMax) continue;
			for (double dLon : cdf1.mapLon.keySet()) {
				if (dLon < bds1.dLongitudeMin || dLon > bds1.dLongitudeMax) continue;
				double dArea = sph1.findAreaCell(dLat, dLon, cdf1.dResolution, cdf1.dResolution);
				dTotal += dArea;
				if (isOnLand(dLat, dLon)) dLand += dArea;
			}
		}
		if (dTotal == 0) return isOnLand(bds1.getCenterLatitude(), bds1.getCenterLongitude()) ? 1 : 0;
		return dLand / dTotal;
	}

	public void close() {
		cdf1.closeReader();
	}
}
