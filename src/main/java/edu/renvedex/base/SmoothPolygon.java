package edu.renvedex.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Smooths a range by taking every point within dRadius km of it. The distances to the range are
 * found on a grid of dStep degrees, anchored at multiples of dStep so that later radii can reuse
 * them, and the edge of the smoothed range is traced through the grid boxes (marching squares,
 * crossing points interpolated between grid nodes).
 */
public class SmoothPolygon {

	/**
	 * Minimum distance in km from each grid node "lat,lon" to the range (0 inside).
	 */
	public HashMap<String, Double> mapMinimumDistance;
	private double dRadius;
	private double dStep;
	private Polygon ply1;
	private Polygon plySmoothed;

	public SmoothPolygon(double dRadius, double dStep, Polygon ply1, HashMap<String, Double> mapMinimumDistance) {
		this.dRadius = dRadius;
		this.dStep = dStep;
		this.ply1 = ply1;
		this.mapMinimumDistance = mapMinimumDistance == null ? new HashMap<String, Double>() : mapMinimumDistance;
	}

	/**
	 * The boolean is not used. The rule decides which grid nodes are inside the range.
	 */
	public void findSmoothedPolygon(boolean b, String sRule) {
		SphericalGeometry sph1 = new SphericalGeometry();
		double[] rgdBounds = ply1.getBounds();
		double dLatPad = Math.toDegrees(dRadius / SphericalGeometry.RADIUS) + 2 * dStep;
		double dLatMin = Math.max(-90, Math.floor((rgdBounds[2] - dLatPad) / dStep) * dStep);
		double dLatMax = Math.min(90, Math.ceil((rgdBounds[3] + dLatPad) / dStep) * dStep);
		double dLonPad = dLatPad / Math.cos(Math.toRadians(Math.min(89, Math.max(Math.abs(dLatMin), Math.abs(dLatMax)))));
		double dLonMin = Math.max(-180, Math.floor((rgdBounds[0] - dLonPad) / dStep) * dStep);
		double dLonMax = Math.min(180, Math.ceil((rgdBounds[1] + dLonPad) / dStep) * dStep);
		int iRows = (int) Math.round((dLatMax - dLatMin) / dStep) + 1, iCols = (int) Math.round((dLonMax - dLonMin) / dStep) + 1;

		// distance to the range less the radius: zero or below inside the smoothed range
		double[][] rgdValue = new double[iRows][iCols];
		for (int i = 0; i < iRows; i++) {
			for (int j = 0; j < iCols; j++) {
				double dLat = dLatMin + i * dStep, dLon = dLonMin + j * dStep;
				String sKey = String.format("%.6f,%.6f", dLat, dLon);
				if (!mapMinimumDistance.containsKey(sKey)) {
					mapMinimumDistance.put(sKey, sph1.findDistanceToPolygon(dLat, dLon, ply1, sRule)[0]);
				}
				rgdValue[i][j] = mapMinimumDistance.get(sKey) - dRadius;
			}
		}

		// crossing points on the sides of the grid boxes, and the segments joining them
		HashMap<String, double[]> mapPoints = new HashMap<String, double[]>();
		HashMap<String, ArrayList<String>> mapNeighbors = new HashMap<String, ArrayList<String>>();
		ArrayList<String> lstKeys = new ArrayList<String>();
		for (int i = 0; i < iRows - 1; i++) {
			for (int j = 0; j < iCols - 1; j++) {
				// corners counterclockwise from the south-west and the sides that follow each
				int[][] rgiCorners = {{i, j}, {i, j + 1}, {i + 1, j + 1}, {i + 1, j}};
				String[] rgsSides = {"h" + i + "," + j, "v" + i + "," + (j + 1), "h" + (i + 1) + "," + j, "v" + i + "," + j};
				ArrayList<String> lstCrossed = new ArrayList<String>();
				for (int k = 0; k < 4; k++) {
					int[] rgi1 = rgiCorners[k], rgi2 = rgiCorners[(k + 1) % 4];
					double d1 = rgdValue[rgi1[0]][rgi1[1]], d2 = rgdValue[rgi2[0]][rgi2[1]];
					if ((d1 <= 0) != (d2 <= 0)) {
						double dT = d1 / (d1 - d2);
						mapPoints.put(rgsSides[k], new double[]{dLatMin + (rgi1[0] + dT * (rgi2[0] - rgi1[0])) * dStep,
								dLonMin + (rgi1[1] + dT * (rgi2[1] - rgi1[1])) * dStep});
						lstCrossed.add(rgsSides[k]);
					}
				}
				// with four crossings, pair the sides around each inside corner, keeping them apart
				int iFirst = (lstCrossed.size() == 4 && rgdValue[i][j] <= 0) ? 3 : 0;
				for (int k = 0; k + 1 < lstCrossed.size(); k += 2) {
					String s1 = lstCrossed.get((iFirst + k) % lstCrossed.size()), s2 = lstCrossed.get((iFirst + k + 1) % lstCrossed.size());
					for (String[] rgs1 : new String[][]{{s1, s2}, {s2, s1}}) {
						if (!mapNeighbors.containsKey(rgs1[0])) {
							mapNeighbors.put(rgs1[0], new ArrayList<String>());
							lstKeys.add(rgs1[0]);
						}
						mapNeighbors.get(rgs1[0]).add(rgs1[1]);
					}
				}
			}
		}

		// walk the segments into closed rings of {ring, lon, lat}
		ArrayList<String[]> lstRows = new ArrayList<String[]>();
		HashSet<String> setVisited = new HashSet<String>();
		int iRing = 0;
		// open chains (ending at the grid edge) are walked first, from one of their ends
		ArrayList<String> lstOrder = new ArrayList<String>();
		for (String s1 : lstKeys) {
			if (mapNeighbors.get(s1).size() == 1) {
				lstOrder.add(s1);
			}
		}
		lstOrder.addAll(lstKeys);
		for (String sStart : lstOrder) {
			if (setVisited.contains(sStart)) {
				continue;
			}
			String sCurrent = sStart, sPrevious = null;
			while (sCurrent != null && setVisited.add(sCurrent)) {
				double[] rgd1 = mapPoints.get(sCurrent);
				lstRows.add(new String[]{Integer.toString(iRing), Double.toString(rgd1[1]), Double.toString(rgd1[0])});
				String sNext = null;
				for (String s1 : mapNeighbors.get(sCurrent)) {
					if (!s1.equals(sPrevious) && !setVisited.contains(s1)) {
						sNext = s1;
					}
				}
				sPrevious = sCurrent;
				sCurrent = sNext;
			}
			double[] rgd1 = mapPoints.get(sStart);
			lstRows.add(new String[]{Integer.toString(iRing), Double.toString(rgd1[1]), Double.toString(rgd1[0])});
			iRing++;
		}
		plySmoothed = new Polygon(lstRows, 1234, false);
	}

	public Polygon getSmoothedPolygon() {
		return plySmoothed;
	}
}
