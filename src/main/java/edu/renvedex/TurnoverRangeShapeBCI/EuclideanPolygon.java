/*
 * Builds a polygon, possibly of several rings, from edges and answers area, perimeter and point
 * queries about it. Each added edge widens the running min/max extents. The bounds array, the edge
 * interval tree and the radius-offset tree are each built from the edges present at their first
 * use, so all edges must be added before those are first used. Area comes from random sampling
 * with the even-odd test, and perimeter from edge lengths, optionally clipped to a box.
 */
package edu.renvedex.TurnoverRangeShapeBCI;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Random;

public class EuclideanPolygon {
	
	/**
	 * Built on the first getBounds call and not rebuilt afterwards.
	 */
	private double[] rgdBounds = null;
	/**
	 * The radius the offset tree int2 was last built for; the -9999 start value forces a build on
	 * the first offset query.
	 */
	private double dRadius = -9999;
	/**
	 * Start values are crossed sentinels, so a polygon with no edges reports a minimum of 9999 and
	 * a maximum of -9999.
	 */
	private double dYMinimum = 9999, dYMaximum = -9999;
	private double dXMinimum = 9999, dXMaximum = -9999;
	private ArrayList<EuclideanEdge> lstEdges;
	private EuclideanPolygonIntervalTree int1 = null, int2 = null; 
	
	public EuclideanPolygon () {
		lstEdges = new ArrayList<EuclideanEdge>();
	}
	/**
	 * Each row is {ring id, x, y}. Consecutive rows with the same id form one edge, so a change of
	 * id starts a new ring without joining it to the last one. Every coordinate is shifted by the
	 * same amount, below 1e-8, drawn from the seeded Random, so one seed gives the same shape each
	 * time.
	 */
	public EuclideanPolygon (ArrayList<String[]> lstPolygon, int iRandomSeed) {
		lstEdges = new ArrayList<EuclideanEdge>(lstPolygon.size());
		Random rnd1 = new Random(iRandomSeed);
		double dOffset = 0.00000001 * rnd1.nextDouble();
		for (int i=1 ; i < lstPolygon.size() ; i++) {
			if (lstPolygon.get(i)[0].equals(lstPolygon.get(i - 1)[0])) {
				EuclideanEdge edg1 = new EuclideanEdge(Double.parseDouble(lstPolygon.get(i - 1)[2]) + dOffset,
						Double.parseDouble(lstPolygon.get(i)[2]) + dOffset, 
						Double.parseDouble(lstPolygon.get(i - 1)[1]) + dOffset, 
						Double.parseDouble(lstPolygon.get(i)[1]) + dOffset);
				addEdge(edg1);
			}
		}
		
	}
	public void addEdge (EuclideanEdge edg1) {
		lstEdges.add(edg1);
		updateBounds(edg1);
	}
	/**
	 * Rebuilds vertex rows {ring index, y, x}: the first edge adds its start and every edge adds
	 * its end. When an edge does not begin where the previous one ended, the ring index rises by
	 * one and that start is added too. For example, edges A→B, B→C, D→E give 0:A, 0:B, 0:C, 1:D,
	 * 1:E.
	 */
	public ArrayList<double[]> convertToVertexList () {
		ArrayList<double[]> lst1 = new ArrayList<double[]>(lstEdges.size() + 10);
		double d1 = 0.0;
		for (int i=0 ; i < lstEdges.size() ; i++) {
			if (i == 0) {
				lst1.add(new double[]{d1, lstEdges.get(i).getYStart(), lstEdges.get(i).getXStart()});
			}
			if ((i > 0) && ((lstEdges.get(i).getYStart() != lstEdges.get(i - 1).getYEnd()) 
				|| lstEdges.get(i).getXStart() != lstEdges.get(i - 1).getXEnd())) {
					// need to skip to new grouping
					d1++;
					lst1.add(new double[]{d1, lstEdges.get(i).getYStart(), lstEdges.get(i).getXStart()});
			}
			lst1.add(new double[]{d1, lstEdges.get(i).getYEnd(), lstEdges.get(i).getXEnd()});
		}
		return lst1;
	}
	/**
	 * Draws 1000 uniform points over the sampling box and tests each against the polygon's box,
	 * then by the even-odd rule. The result is hits times box area over 1000, e.g. 250 hits in a
	 * 10 by 4 box give 10. Math.random is unseeded, so repeated calls differ slightly.
	 */
	public double findArea (double[] rgdSamplingBounds) {
		final int I_LOOPS = 1000;
		double d1 = 0;
		double dXDelta = rgdSamplingBounds[1] - rgdSamplingBounds[0];
		double dYDelta = rgdSamplingBounds[3] - rgdSamplingBounds[2];
		if (!EuclideanGeometry.doBoundsOverlap(getBounds(), rgdSamplingBounds)) {
			// ABANDON -- N.B. the possible compound case of no overlap with a big/little ring-hole 
			// combination may not be adequately handled
			return 0;
		}
		for (int i=0 ; i < I_LOOPS ; i++) {
			Point2D.Double pnt1 = new Point2D.Double(rgdSamplingBounds[0] + (dXDelta * Math.random()), 
					rgdSamplingBounds[2] + (dYDelta * Math.random()));
			if (EuclideanGeometry.isPointInBounds(pnt1.y, pnt1.x, getBounds())) {
				if (EuclideanGeometry.containsPointEvenOdd(pnt1.y, pnt1.x, this, 1)) {
					d1++;
				}
			}
		}		
		return (d1 * dXDelta * dYDelta / I_LOOPS);
	}
	/**
	 * Null bounds give the full perimeter; otherwise each edge adds the part of it that
	 * findSegmentLengthInBounds measures inside the box.
	 */
	public double findPerimeter (double[] rgdSamplingBounds) {
		double d1 = 0.0;
		if (rgdSamplingBounds == null) {
			for (int i=0 ; i < lstEdges.size() ; i++) {
				d1 += lstEdges.get(i).getLength();
			}
			return d1;
		}
		EuclideanEdge edg1;
		for (int i=0 ; i < lstEdges.size() ; i++) {
			edg1 = lstEdges.get(i);
			d1 += EuclideanGeometry.findSegmentLengthInBounds(edg1, rgdSamplingBounds);
		}
		return d1;
	}
	/**
	 * Writes one string per vertex as species,ring,x,y; x comes first here even though the vertex
	 * rows store y first.
	 */
	public String[][] formatForPrinting (String sSpecies) {
		ArrayList<double[]> lst1 = convertToVertexList();
		String[][] rgs1 = new String[lst1.size()][1];
		for (int i=0 ; i < rgs1.length ; i++) {
			rgs1[i][0] = sSpecies + "," 
				+ Integer.toString((int) lst1.get(i)[0]) + "," 
				+ Double.toString(lst1.get(i)[2]) + "," 
				+ Double.toString(lst1.get(i)[1]);
		}
		return rgs1;
	}
	public double[] getBounds () {
		if (rgdBounds == null) {
			rgdBounds = new double[4];
			rgdBounds[0] = dXMinimum;
			rgdBounds[1] = dXMaximum;
			rgdBounds[2] = dYMinimum;
			rgdBounds[3] = dYMaximum;
		}
		return rgdBounds;
	}	
	public EuclideanEdge getEdge (int iEdge) {
		return lstEdges.get(iEdge);
	}
	public double getEdgeCount () {
		return lstEdges.size();
	}
	public ArrayList<EuclideanEdge> getIntersectingEdges (double dY, double dX) {
		if (int1 == null) {
			int1 = new EuclideanPolygonIntervalTree(lstEdges);
		}
		return int1.findEdges(dY, dX);
	}
	public ArrayList<EuclideanEdge> getIntersectingEdgesY (double dY) {
		if (int1 == null) {
			int1 = new EuclideanPolygonIntervalTree(lstEdges);
		}
		return int1.findEdgesY(dY);
	}
	public ArrayList<EuclideanEdge> getIntersectingEdgesX (double dX) {
		if (int1 == null) {
			int1 = new EuclideanPolygonIntervalTree(lstEdges);
		}
		return int1.findEdgesX(dX);
	}
	/**
	 * The offset tree holds each edge stretched by dRadius at both y ends, so a y query finds
	 * edges within dRadius of dY. Hits come back as new edges shrunk by the same amount. For
	 * example, an edge from y 0 to 4 with radius 1 is stored as -1 to 5, found at y 4.5, and
	 * returned as 0 to 4.
	 */
	public ArrayList<EuclideanEdge> getIntersectingOffsetEdgesY (double dRadius, double dY) {
		double dOffset = dRadius;
		if (this.dRadius != dRadius) {
			initializeOffsetTree(dRadius);
		}
		
		ArrayList<EuclideanEdge> lst1 = int2.findEdgesY(dY);
		
		if (lst1 == null) {
			return null;
		}
		ArrayList<EuclideanEdge> lst2 = new ArrayList<EuclideanEdge>();
		EuclideanEdge edg1;
		for (int i=0 ; i < lst1.size() ; i++) {
			edg1 = lst1.get(i);
			if (edg1.getYStart() < edg1.getYEnd()) {
				lst2.add(new EuclideanEdge(edg1.getYStart() + dOffset, 
						edg1.getYEnd() - dOffset, edg1.getXStart(), edg1.getXEnd()));
			}
			else {
				lst2.add(new EuclideanEdge(edg1.getYStart() - dOffset, 
						edg1.getYEnd() + dOffset, edg1.getXStart(), edg1.getXEnd()));
			}
		}
		return lst2;
	}
	public double getYMaximum () {
		return dYMaximum;
	}
	public double getYMinimum () {
		return dYMinimum;
	}
	public double getXMaximum () {
		return dXMaximum;
	}
	public double getXMinimum () {
		return dXMinimum;
	}
	public void initializeIntervalTree () {
		int1 = new EuclideanPolygonIntervalTree(lstEdges);
	}
	/**
	 * Moves each edge's lower y end down and its upper y end up by dRadius, keeping x unchanged.
	 */
	private void initializeOffsetTree (double dRadius) {
		this.dRadius = dRadius;
		double dOffset = dRadius;
		ArrayList<EuclideanEdge> lst1 = new ArrayList<EuclideanEdge>();
		EuclideanEdge edg1;
		for (int i=0 ; i < lstEdges.size() ; i++) {
			if (lstEdges.get(i).getYStart() < lstEdges.get(i).getYEnd()) {
				edg1 = new EuclideanEdge(lstEdges.get(i).getYStart() - dOffset, 
						lstEdges.get(i).getYEnd() + dOffset, 
						lstEdges.get(i).getXStart(), lstEdges.get(i).getXEnd());
			}
			else {
				edg1 = new EuclideanEdge(lstEdges.get(i).getYStart() + dOffset, 
						lstEdges.get(i).getYEnd() - dOffset, 
						lstEdges.get(i).getXStart(), lstEdges.get(i).getXEnd());
			}
			lst1.add(edg1);
		}
		int2 = new EuclideanPolygonIntervalTree(lst1);
		
	}
	private void updateBounds (EuclideanEdge edg1) {
		if (dYMinimum > edg1.getYMinimum()) {
			dYMinimum = edg1.getYMinimum();
		}
		if (dYMaximum < edg1.getYMaximum()) {
			dYMaximum = edg1.getYMaximum();
		}
			if (dXMinimum > edg1.getXMinimum()) {
				dXMinimum = edg1.getXMinimum();
			}
			if (dXMaximum < edg1.getXMaximum()) {
				dXMaximum = edg1.getXMaximum();
		}
	}
}
