package edu.renvedex.unittested.geospatial;

import edu.renvedex.base.SphericalGeometry;

/**
 * Masks a raster by a polygon.
 */
public class MaskGeospatialRaster {

	/**
	 * Empties each cell of the current time and vert whose centre lies outside the polygon (even-odd
	 * rule, so holes are outside); a null polygon leaves the raster as it is.
	 */
	public static void applyMask(SphericalMultiPolygon polygon, GeospatialRaster raster) {
		if (polygon == null) return;
		SphericalGeometry sph1 = new SphericalGeometry();
		for (GeospatialRaster.CellIterator itr = raster.new CellIterator(); itr.hasNext();) {
			GeospatialRaster.Cell cll = itr.next();
			if (!Double.isNaN(cll.dValue) && sph1.isPointPolygon(cll.dLat, cll.dLon, polygon, "even-odd") != 1) {
				raster.put(cll.dLat, cll.dLon, Double.NaN);
			}
		}
	}
}
