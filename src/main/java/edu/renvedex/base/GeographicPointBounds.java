package edu.renvedex.base;

/**
 * Latitude and longitude box in degrees, with no wrap at 180. rgdArray holds
 * {lonMin, lonMax, latMin, latMax}.
 */
public class GeographicPointBounds {

	public double dLatitudeMin;
	public double dLatitudeMax;
	public double dLongitudeMin;
	public double dLongitudeMax;
	public double[] rgdArray;

	public GeographicPointBounds(double dLatitudeMin, double dLatitudeMax, double dLongitudeMin, double dLongitudeMax) {
		this.dLatitudeMin = dLatitudeMin;
		this.dLatitudeMax = dLatitudeMax;
		this.dLongitudeMin = dLongitudeMin;
		this.dLongitudeMax = dLongitudeMax;
		this.rgdArray = new double[]{dLongitudeMin, dLongitudeMax, dLatitudeMin, dLatitudeMax};
	}

	/**
	 * {lat, lon} of the midpoint, a new array each call.
	 */
	public double[] getCenter() {
		return new double[]{getCenterLatitude(), getCenterLongitude()};
	}

	public double getCenterLatitude() {
		return (dLatitudeMin + dLatitudeMax) / 2;
	}

	public double getCenterLongitude() {
		return (dLongitudeMin + dLongitudeMax) / 2;
	}

	/**
	 * Edges included.
	 */
	public boolean isPointInBounds(double dLat, double dLon) {
		return dLat >= dLatitudeMin && dLat <= dLatitudeMax && dLon >= dLongitudeMin && dLon <= dLongitudeMax;
	}

	/**
	 * Area in km^2 of the centres of the disks of radius dRadius km that fit in the box.
	 */
	public double findInteriorParallelSetArea(double dRadius) {
		return new SphericalGeometry().findAreaInteriorParallelSet(this, dRadius, 100);
	}

	/**
	 * True if the two boxes share a point.
	 */
	public boolean intersect(GeographicPointBounds bds1) {
		return new SphericalGeometry().doBoundsOverlap(rgdArray, bds1.rgdArray);
	}

	@Override
	public String toString() {
		return dLatitudeMin + "," + dLatitudeMax + "," + dLongitudeMin + "," + dLongitudeMax;
	}
}
