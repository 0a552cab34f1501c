package edu.renvedex.base;

/**
 * Edge of a polygon on the sphere, from (dLatStart, dLonStart) to (dLatEnd, dLonEnd) in degrees.
 * The constructor takes both latitudes before both longitudes. dLength is the great-circle length
 * in km.
 */
public class PolygonEdge {

	public double dLatStart;
	public double dLatEnd;
	public double dLonStart;
	public double dLonEnd;
	public double dLength;
	public String sID;

	public PolygonEdge(double dLatStart, double dLatEnd, double dLonStart, double dLonEnd) {
		this.dLatStart = dLatStart;
		this.dLatEnd = dLatEnd;
		this.dLonStart = dLonStart;
		this.dLonEnd = dLonEnd;
		this.dLength = new SphericalGeometry().findDistance(dLatStart, dLonStart, dLatEnd, dLonEnd);
	}
}
