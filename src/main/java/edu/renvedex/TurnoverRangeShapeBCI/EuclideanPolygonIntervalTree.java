/*
 * Indexes edges into slabs along x and along y. Every distinct endpoint coordinate becomes a key.
 * Each edge is listed under every key from its low end up to, but not including, its high end, so
 * a key's list holds the edges spanning from that key to the next. A query takes the floor key of
 * the coordinate, and findEdges intersects the x and y results.
 */
package edu.renvedex.TurnoverRangeShapeBCI;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class EuclideanPolygonIntervalTree {
	
	/**
	 * Largest endpoint coordinates seen; queries above them return null.
	 */
	private double dMaxY = -9999, dMaxX = -9999;
	private TreeMap<Double, ArrayList<EuclideanEdge>> mapIntervalY;
	private TreeMap<Double, ArrayList<EuclideanEdge>> mapIntervalX;
	
	public EuclideanPolygonIntervalTree (ArrayList<EuclideanEdge> lstEdges) {
		loadXTree(lstEdges);
		loadYTree(lstEdges);
	}
	public ArrayList<EuclideanEdge> findEdgesX (Double dX) {
		// firstKey throws NoSuchElementException when the tree was built from no edges.
		if ((dX < mapIntervalX.firstKey()) || (dX > dMaxX)) {
			return null;
		}
		
		// A key that starts no slab keeps a null list, so a query landing on it returns null. For
		// example, edges spanning x 0→2 and 2→5 get lists at 0 and 2, and a null list at 5.
		Double d1 = mapIntervalX.floorKey(dX);
		
		return mapIntervalX.get(d1);
	}
	
	public ArrayList<EuclideanEdge> findEdgesY (Double dY) {
		
		if ((dY < mapIntervalY.firstKey()) || (dY > dMaxY)) {
			return null;
		}
		
		Double d1 = mapIntervalY.floorKey(dY);
		
		return mapIntervalY.get(d1);
	}
	
	public ArrayList<EuclideanEdge> findEdges (Double dY, Double dX) {
		ArrayList<EuclideanEdge> lst1 = findEdgesX(dX);
		if (lst1 == null) {
			return null;
		}
		ArrayList<EuclideanEdge> lst2 = findEdgesY(dY);
		if (lst2 == null) {
			return null;
		}
		EuclideanEdge edg1; 
		ArrayList<EuclideanEdge> lst3 = new ArrayList<EuclideanEdge>();
		
		// Scans the shorter list and keeps edges also found in the other; contains relies on
		// equals, which EuclideanEdge does not override, so edges match by identity.
		if (lst1.size() < lst2.size()) {
			for (int i=0 ; i < lst1.size() ; i++) {
				edg1 = lst1.get(i);
				if (lst2.contains(edg1)) {
					lst3.add(edg1);	
				}
			}
			return lst3;
		}
		
		for (int i=0 ; i < lst2.size() ; i++) {
			edg1 = lst2.get(i);
			if (lst1.contains(edg1)) {
				lst3.add(edg1);	
			}
		}		
		return lst3;
	}
	
	private void loadYTree (ArrayList<EuclideanEdge> lstEdges) {
		mapIntervalY = new TreeMap<Double, ArrayList<EuclideanEdge>>();
		TreeSet<Double> set1 = new TreeSet<Double>();
		EuclideanEdge edg1;
		Double dYStart, dYEnd;
		Set<Double> set2;
		for (int i=0 ; i < lstEdges.size() ; i++) {
			edg1 = lstEdges.get(i);
			dYStart = edg1.getYStart();
			dYEnd = edg1.getYEnd();
			set1.add(dYStart);
			set1.add(dYEnd);
			// Pre-inserting null values makes every endpoint a key, including keys no edge is
			// later listed under.
			mapIntervalY.put(dYStart, null);
			mapIntervalY.put(dYEnd, null);
			if (dMaxY < dYStart) {
				dMaxY = dYStart;
			}
			if (dMaxY < dYEnd) {
				dMaxY = dYEnd;
			}
		}
		for (int i=0 ; i < lstEdges.size() ; i++) {
			edg1 = lstEdges.get(i);
			dYStart = edg1.getYStart();
			dYEnd = edg1.getYEnd();
			// The range is half-open, [low, high): a horizontal edge gives an empty subset and is
			// listed under no y key.
			if (dYStart < dYEnd) {
				set2 = set1.subSet(dYStart, true, dYEnd, false);
			}
			else {
				set2 = set1.subSet(dYEnd, true, dYStart, false);
			}
			for (Double d : set2) {
				if (mapIntervalY.get(d) != null) {
					mapIntervalY.get(d).add(edg1);
				}
				else {
					ArrayList<EuclideanEdge> lst1 = new ArrayList<EuclideanEdge>(5);
					lst1.add(edg1);
					mapIntervalY.put(d, lst1);
				}
			}
		}
	}
	
	private void loadXTree (ArrayList<EuclideanEdge> lstEdges) {
		mapIntervalX = new TreeMap<Double, ArrayList<EuclideanEdge>>();
		TreeSet<Double> set1 = new TreeSet<Double>();
		EuclideanEdge edg1;
		Double dXStart, dXEnd;
		Set<Double> set2;
		for (int i=0 ; i < lstEdges.size() ; i++) {
			edg1 = lstEdges.get(i);
			dXStart = edg1.getXStart();
			dXEnd = edg1.getXEnd();
			set1.add(dXStart);
			set1.add(dXEnd);
			mapIntervalX.put(dXStart, null);
			mapIntervalX.put(dXEnd, null);
			if (dMaxX < dXStart) {
				dMaxX = dXStart;
			}
			if (dMaxX < dXEnd) {
				dMaxX = dXEnd;
			}
		}
		for (int i=0 ; i < lstEdges.size() ; i++) {
			edg1 = lstEdges.get(i);
			dXStart = edg1.getXStart();
			dXEnd = edg1.getXEnd();
			// The range is half-open, so a vertical edge is listed under no x key and never
			// reaches the even-odd count.
			if (dXStart < dXEnd) {
				set2 = set1.subSet(dXStart, true, dXEnd, false);
			}
			else {
				set2 = set1.subSet(dXEnd, true, dXStart, false);
			}
			for (Double d : set2) {
				if (mapIntervalX.get(d) != null) {
					mapIntervalX.get(d).add(edg1);
				}
				else {
					ArrayList<EuclideanEdge> lst1 = new ArrayList<EuclideanEdge>(5);
					lst1.add(edg1);
					mapIntervalX.put(d, lst1);
				}
			}
		}
	}
}
