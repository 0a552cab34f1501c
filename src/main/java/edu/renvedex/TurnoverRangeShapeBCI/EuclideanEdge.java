/*
 * Holds one straight segment between two points. Its length is computed once, when the edge is
 * built, and its winding sign comes from the direction of travel in x. The min and max getters
 * give its bounding box whichever way the edge runs.
 */
package edu.renvedex.TurnoverRangeShapeBCI;

public class EuclideanEdge {
	
	private double dLength;
	private double dYStart;
	private double dYEnd;
	private double dXStart;
	private double dXEnd;
	private int iWinding;

	public EuclideanEdge (double dYStart, double dYEnd, double dXStart, double dXEnd) {
		this.dYStart = dYStart;
		this.dYEnd = dYEnd;
		this.dXStart = dXStart;
		this.dXEnd = dXEnd;
		// The constructor takes y before x, but findLength takes both x values first, so the
		// arguments are reordered here.
		dLength = EuclideanGeometry.findLength(dXStart, dXEnd, dYStart, dYEnd);
		// Winding is 1 only when x increases; falling and vertical edges both get -1.
		if (dXStart < dXEnd) {
			iWinding = 1;
		}
		else {
			iWinding = -1;
		}
	}
	public int getWinding () {
		return iWinding;
	}
	public double getLength () {
		return dLength;
	}
	public double getYStart () {
		return dYStart;
	}
	public double getYEnd () {
		return dYEnd;
	}
	public double getXStart () {
		return dXStart;
	}
	public double getXEnd () {
		return dXEnd;
	}
	public double getYMinimum () {
		if (dYStart < dYEnd) {
			return dYStart;
		}
		else {
			return dYEnd;
		}
	}
	public double getYMaximum () {
		if (dYStart > dYEnd) {
			return dYStart;
		}
		else {
			return dYEnd;
		}
	}
	public double getXMinimum () {
		if (dXStart < dXEnd) {
			return dXStart;
		}
		else {
			return dXEnd;
		}
	}
	public double getXMaximum () {
		if (dXStart > dXEnd) {
			return dXStart;
		}
		else {
			return dXEnd;
		}
	}
	
}
