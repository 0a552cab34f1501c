/*
 * Static helpers for points, Point2D values and EuclideanEdge objects. Bounds arrays are read as
 * {xMin, xMax, yMin, yMax}, and the point-in-box test takes y before x. The clipping methods
 * combine that point test with a short bisection to measure how much of a segment lies inside a
 * box. The even-odd test gets the edges spanning an x value from the polygon's interval tree and
 * counts those below the point.
 */
package edu.renvedex.TurnoverRangeShapeBCI;

import java.awt.geom.Point2D;
import java.util.ArrayList;

public class EuclideanGeometry {

	/**
	 * Moves dDistance from the start along angle dTheta, in radians, with 0 pointing along +x;
	 * returns {x, y}.
	 */
	public static double[] findDestination (double dXStart, double dYStart, double dDistance, double dTheta) {
		double[] rgd1 = new double[2];
		rgd1[0] = dXStart + dDistance * Math.cos(dTheta);
		rgd1[1] = dYStart + dDistance * Math.sin(dTheta);
		return rgd1;
	}
	
	/**
	 * Uses strict inequalities, so the disk must lie wholly inside the box without touching any
	 * side.
	 */
	public static boolean isDiskInBounds (double dXCenter, double dYCenter, double dRadius, double[] rgdBounds) {
		if ((dXCenter-(dRadius) > rgdBounds[0]) 
				&& (dXCenter+(dRadius) < rgdBounds[1]) 
				&& (dYCenter-(dRadius) > rgdBounds[2]) 
				&& (dYCenter+(dRadius) < rgdBounds[3])) {
			return true;
		}	
		return false;
	}
	/**
	 * Two boxes overlap when their x intervals and their y intervals both overlap, bounds
	 * inclusive, so boxes crossing like a plus sign overlap too.
	 */
	public static boolean doBoundsOverlap (double[] rgdBounds1, double[] rgdBounds2) {
		return rgdBounds1[0] <= rgdBounds2[1] && rgdBounds2[0] <= rgdBounds1[1]
				&& rgdBounds1[2] <= rgdBounds2[3] && rgdBounds2[2] <= rgdBounds1[3];
	}
	public static boolean isPointInBounds (double dY, double dX, double[] rgdBounds) {
		if (dY >= rgdBounds[2] 
				&& dY <= rgdBounds[3] 
				&& dX >= rgdBounds[0] 
				&& dX <= rgdBounds[1]) {
			return true;
		}
		return false;
	}
	public static double findLength (double dX1, double dX2, double dY1, double dY2) {
		double d1 = ((dX1-dX2) * (dX1-dX2)) + ((dY1-dY2) * (dY1-dY2));
		return Math.sqrt(d1);
	}
	public static double findLength (Point2D.Double pnt1, Point2D.Double pnt2) {
		double d1 = ((pnt1.x-pnt2.x) * (pnt1.x-pnt2.x)) 
				+ ((pnt1.y-pnt2.y) * (pnt1.y-pnt2.y));
		return Math.sqrt(d1);
	}
	/**
	 * If both ends are inside, the full length counts, and if neither is, 0 is returned. With
	 * exactly one end inside, five bisection passes from the inside end search for the boundary.
	 * Example with the crossing at 0.3 of the way: the passes test 0.5 (out), 0.25 (in), 0.375
	 * (out), 0.3125 (out) and 0.28125 (in).
	 */
	public static double findSegmentLengthInBounds (Point2D.Double pntStart, Point2D.Double pntEnd, double[] rgdBounds) {
		double dY = 0, dX = 0, dY0, dX0, dYDelta, dXDelta;
		boolean bStart = false, bEnd = false;
		if (isPointInBounds(pntStart.y, pntStart.x, rgdBounds)) {
			bStart = true;
		}
		if (isPointInBounds(pntEnd.y, pntEnd.x, rgdBounds)) {
			bEnd = true;
		}
		if (bStart || bEnd) {
			if (bStart && bEnd) {
				return findLength(pntStart, pntEnd);
			}
			else {
				if (bStart) {
					dY0 = pntStart.y;
					dX0 = pntStart.x;
					dYDelta = pntEnd.y - dY0;
					dXDelta = pntEnd.x - dX0;
				}
				else {
					dY0 = pntEnd.y;
					dX0 = pntEnd.x;
					dYDelta = pntStart.y - dY0;
					dXDelta = pntStart.x - dX0;
				}
				double d1 = 0.5;
				for (int i=0 ; i < 5 ; i++) {
					dY = dY0 + (d1 * dYDelta);
					dX = dX0 + (d1 * dXDelta);
					if (isPointInBounds(dY, dX, rgdBounds)) {
						d1 += Math.pow(0.5, (i + 2));
					}
					else {
						d1 -= Math.pow(0.5, (i + 2));
					}
				}
				// dX and dY still hold the point tested in the last pass (0.28125 in the example
				// above), not the point the final d1 step moved to.
				return findLength(dX0, dX, dY0, dY);
			}
		}
		else {
			return 0;
		}
	}
	/**
	 * Same bisection as the Point2D version, but it reads the ends from the edge and reuses the
	 * edge's stored length when both ends are inside.
	 */
	public static double findSegmentLengthInBounds (EuclideanEdge edg1, double[] rgdBounds) {
		double dY = 0, dX = 0, dY0, dX0, dYDelta, dXDelta;
		boolean bStart = false, bEnd = false;
		if (isPointInBounds(edg1.getYStart(), edg1.getXStart(), rgdBounds)) {
			bStart = true;
		}
		if (isPointInBounds(edg1.getYEnd(), edg1.getXEnd(), rgdBounds)) {
			bEnd = true;
		}
		if (bStart || bEnd) {
			if (bStart && bEnd) {
				return edg1.getLength();
			}
			else {
				if (bStart) {
					dY0 = edg1.getYStart();
					dX0 = edg1.getXStart();
					dYDelta = edg1.getYEnd() - dY0;
					dXDelta = edg1.getXEnd() - dX0;
				}
				else {
					dY0 = edg1.getYEnd();
					dX0 = edg1.getXEnd();
					dYDelta = edg1.getYStart() - dY0;
					dXDelta = edg1.getXStart() - dX0;
				}
				double d1 = 0.5;
				for (int i=0 ; i < 5 ; i++) {
					dY = dY0 + (d1 * dYDelta);
					dX = dX0 + (d1 * dXDelta);
					if (isPointInBounds(dY, dX, rgdBounds)) {
						d1 += Math.pow(0.5, (i + 2));
					}
					else {
						d1 -= Math.pow(0.5, (i + 2));
					}
				}
				return findLength(dX0, dX, dY0, dY);
			}
		}
		else {
			return 0;
		}
	}
	/**
	 * Points outside the polygon's box are rejected first. Each edge spanning dX that lies wholly
	 * below dY, or whose line at dX is at or below dY, adds one to the count, so the count is the
	 * crossings of a ray cast downward. An odd count means inside. With iMultiplicity above 1 the
	 * count is integer-divided first: 6 crossings with multiplicity 2 give 3, which is odd.
	 */
	public static boolean containsPointEvenOdd (double dY, double dX, EuclideanPolygon ply1, int iMultiplicity) {
		double dX1, dX2, dY1, dY2;
		if (dX < ply1.getXMinimum()) {
			return false;
		}
		if (dX > ply1.getXMaximum()) {
			return false;
		}
		if (dY < ply1.getYMinimum()) {
			return false;
		}
		if (dY > ply1.getYMaximum()) {
			return false;
		}
		int i2 = 0;
		ArrayList<EuclideanEdge> lst1 = ply1.getIntersectingEdgesX(dX);
		if (lst1 != null) {
			for (int i=0 ; i < lst1.size() ; i++) {
				if (!(lst1.get(i).getYMinimum() > dY)) {
					if (lst1.get(i).getYMaximum() < dY) {
						i2++;
					}
					else {
						dX1 = lst1.get(i).getXStart();
						dY1 = lst1.get(i).getYStart();
						dX2 = lst1.get(i).getXEnd();
						dY2 = lst1.get(i).getYEnd();
						if (findY(dY1, dX1, dY2, dX2, dX) <=  dY) {
							i2++;
						}
					}
				}
			}
		}
		if (iMultiplicity == 1) {
			if ((i2 % 2) == 1) {
				return true;
			}
		}
		else {
			if (((i2 / iMultiplicity) % 2) == 1) {
				return true;
			}
		}	
		return false;
	}
	/**
	 * Linear interpolation of y at dX along the line through the two points; a vertical line has
	 * no single y, so -9999 is returned.
	 */
	public static double findY (double dY1, double dX1, double dY2, double dX2, double dX) {
		if (dX2 == dX1) {
			return -9999;
		}
		return dY1 + ((dX - dX1) * (dY2 - dY1) / (dX2 - dX1));
	}
}
