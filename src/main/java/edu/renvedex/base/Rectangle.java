/*
 * Takes bounds and points longitude first and passes them on latitude first, the order
 * GeographicPointBounds' constructor and isPointInBounds take.
 */
package edu.renvedex.base;

/**
 * A GeographicPointBounds given longitude first.
 */
public class Rectangle extends GeographicPointBounds {

	public Rectangle(double dLongitudeMin, double dLongitudeMax, double dLatitudeMin, double dLatitudeMax) {
		super(dLatitudeMin, dLatitudeMax, dLongitudeMin, dLongitudeMax);
	}

	public boolean containsPoint(double dLon, double dLat) {
		return isPointInBounds(dLat, dLon);
	}
}
