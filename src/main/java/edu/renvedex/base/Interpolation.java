package edu.renvedex.base;

/**
 * Interpolation between known points.
 */
public class Interpolation {

	/**Value at dX on the straight line through (dX1, dY1) and (dX2, dY2).**/
	public static double interpolateLinear(double dX, double dX1, double dX2, double dY1, double dY2) {
		return dY1 + (dX - dX1) * (dY2 - dY1) / (dX2 - dX1);
	}
}
