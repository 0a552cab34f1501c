/*
 * Builds a polygon from the pieces of each input's edges that sph1.findIntersectingEdge reports
 * against the other polygon, skipping edges with no result. Each kept piece's ID becomes "1." or
 * "2." plus its source edge ID, so findIntersectionPerimeter can total either side.
 */
package edu.renvedex.base;

public class Polygon_Intersection extends Polygon
{
	public Polygon ply1;
	public Polygon ply2;
	
	public Polygon_Intersection (Polygon ply1, Polygon ply2, String sAlgorithm)
	{
		this.ply1 = ply1; this.ply2 = ply2;
		for (PolygonEdge edg1: ply1.lstEdges)
		{
			PolygonEdge edgIntersect = sph1.findIntersectingEdge (edg1, ply2, sAlgorithm);
			if (edgIntersect != null) {edgIntersect.sID = "1." + edg1.sID; addEdge(edgIntersect, false);}
		}
		for (PolygonEdge edg2: ply2.lstEdges)
		{
			PolygonEdge edgIntersect = sph1.findIntersectingEdge (edg2, ply1, sAlgorithm);
			if (edgIntersect != null) {edgIntersect.sID = "2." + edg2.sID; addEdge(edgIntersect, false);}
		}
	}
	
	public double findIntersectionPerimeter (int iPolygonID)
	{
		String sPolygonID = Integer.toString(iPolygonID);
		
		double dOut = 0;
		// Matching is by string prefix: passing 2 sums only pieces whose ID begins with "2", the
		// ones taken from ply2's edges.
		for (PolygonEdge edg1: lstEdges) if (edg1.sID.startsWith(sPolygonID)) dOut += edg1.dLength;
		return dOut;
	}
}
