package edu.renvedex.rasters;

import java.util.ArrayList;
import java.util.HashMap;

import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;

/**
 * Operations on whole rasters over the global 0.5 degree grid.
 */
public class RasterOperations {

	/**
	 * Header, then one row per cell of the grid in RasterIterator order, null cells included:
	 * latitude, longitude, cell area (km2) and value (-9999 if null).
	 */
	public static String[][] flattenRaster(NetcdfIOVersion1 cdf1, Time tim1, double dVert) {
		SphericalGeometry sph1 = new SphericalGeometry();
		String[][] rgsOut = new String[360 * 720 + 1][];
		rgsOut[0] = new String[] {"LATITUDE", "LONGITUDE", "CELL_AREA", "VALUE"};
		RasterIterator itr1 = new RasterIterator(dVert, tim1, null);
		while (itr1.hasNext()) {
			int i = itr1.next();
			rgsOut[i + 1] = new String[] {Double.toString(itr1.dLat), Double.toString(itr1.dLon),
					Double.toString(sph1.findAreaCell(itr1.dLat, itr1.dLon, 0.5, 0.5)),
					Double.toString(cdf1.readValue(itr1.dLat, itr1.dLon, dVert, tim1))};
		}
		return rgsOut;
	}

	/**The data raster's value where the mask raster is not null, else -9999.**/
	public static double[][] maskRaster(NetcdfIOVersion1 cdfData, NetcdfIOVersion1 cdfMask, double dVert, Time tim1) {
		double[][] rgdOut = new double[360][720];
		RasterIterator itr1 = new RasterIterator(dVert, tim1, null);
		while (itr1.hasNext()) {
			itr1.next();
			rgdOut[itr1.iRow][itr1.iCol] = cdfMask.readValue(itr1.dLat, itr1.dLon, dVert, tim1) == -9999 ? -9999
					: cdfData.readValue(itr1.dLat, itr1.dLon, dVert, tim1);
		}
		return rgdOut;
	}

	/**
	 * For each cell where the first raster has a value: the Pearson correlation of the two rasters
	 * over iPoints random points within dRadius km of the cell centre; -9999 elsewhere, or where
	 * fewer than 3 points have both values or either has no variance.
	 */
	public static double[][] findLocalCorrelationRaster(NetcdfIOVersion1 cdf1, NetcdfIOVersion1 cdf2, double dRadius, int iPoints, Time tim1, double dVert) {
		SphericalGeometry sph1 = new SphericalGeometry();
		double[][] rgdOut = new double[360][720];
		RasterIterator itr1 = new RasterIterator(dVert, tim1, null);
		while (itr1.hasNext()) {
			itr1.next();
			rgdOut[itr1.iRow][itr1.iCol] = -9999;
			if (cdf1.readValue(itr1.dLat, itr1.dLon, dVert, tim1) == -9999) continue;
			double dN = 0, dX = 0, dY = 0, dXX = 0, dYY = 0, dXY = 0;
			for (int k = 0; k < iPoints; k++) {
				double[] rgdPoint = sph1.findRandomPoint(itr1.dLat, itr1.dLon, dRadius);
				double d1 = cdf1.readValue(rgdPoint[0], rgdPoint[1], dVert, tim1);
				double d2 = cdf2.readValue(rgdPoint[0], rgdPoint[1], dVert, tim1);
				if (d1 == -9999 || d2 == -9999) continue;
				dN++;
				dX += d1;
				dY += d2;
				dXX += d1 * d1;
				dYY += d2 * d2;
				dXY += d1 * d2;
			}
			double dVarX = dXX - dX * dX / dN;
			double dVarY = dYY - dY * dY / dN;
			if (dN >= 3 && dVarX > 1e-12 && dVarY > 1e-12) {
				rgdOut[itr1.iRow][itr1.iCol] = (dXY - dX * dY / dN) / Math.sqrt(dVarX * dVarY);
			}
		}
		return rgdOut;
	}

	/**
	 * Outline, along cell edges, of the cells whose value is at least the level (vert 0, first
	 * time): lines "part,longitude,latitude", each closed ring a new part with its first point
	 * repeated, the region to the left of the ring's direction.
	 */
	public static ArrayList<String> findLevelSet(NetcdfIOVersion1 cdf1, double dLevel) {
		double[][] rgdGrid = cdf1.readGrid(0, null);
		int iRows = rgdGrid.length;
		int iCols = rgdGrid[0].length;
		boolean[][] rgbIn = new boolean[iRows + 2][iCols + 2];
		for (int i = 0; i < iRows; i++) {
			for (int j = 0; j < iCols; j++) rgbIn[i + 1][j + 1] = rgdGrid[i][j] != -9999 && rgdGrid[i][j] >= dLevel;
		}
		// Directed edges between corners (row, col of the corner), keyed by their start corner.
		HashMap<Long,ArrayList<int[]>> mapEdges = new HashMap<Long,ArrayList<int[]>>();
		for (int i = 1; i <= iRows; i++) {
			for (int j = 1; j <= iCols; j++) {
				if (!rgbIn[i][j]) continue;
				// Corners of cell (i, j): (i-1, j-1) north-west to (i, j) south-east; the ring runs
				// counterclockwise (north to west to south to east on the map).
				if (!rgbIn[i - 1][j]) addEdge(mapEdges, i - 1, j, i - 1, j - 1);
				if (!rgbIn[i][j - 1]) addEdge(mapEdges, i - 1, j - 1, i, j - 1);
				if (!rgbIn[i + 1][j]) addEdge(mapEdges, i, j - 1, i, j);
				if (!rgbIn[i][j + 1]) addEdge(mapEdges, i, j, i - 1, j);
			}
		}
		double dStep = cdf1.dResolution;
		double dLatNorth = cdf1.getBounds().dLatitudeMax + dStep / 2;
		double dLonWest = cdf1.getBounds().dLongitudeMin - dStep / 2;
		ArrayList<String> lstOut = new ArrayList<String>();
		int iPart = 0;
		while (!mapEdges.isEmpty()) {
			int[] rgiStart = mapEdges.values().iterator().next().get(0);
			int[] rgiEdge = rgiStart;
			ArrayList<int[]> lstRing = new ArrayList<int[]>();
			do {
				removeEdge(mapEdges, rgiEdge);
				lstRing.add(rgiEdge);
				ArrayList<int[]> lstNext = mapEdges.get(key(rgiEdge[2], rgiEdge[3]));
				rgiEdge = lstNext == null ? null : lstNext.get(0);
			} while (rgiEdge != null);
			// The ring starts at a corner where it turns, so that its closing point is printed.
			int iFirst = 0;
			while (!isTurn(lstRing, iFirst)) iFirst++;
			for (int k = 0; k <= lstRing.size(); k++) {
				int iEdge = (iFirst + k) % lstRing.size();
				if (k < lstRing.size() && !isTurn(lstRing, iEdge)) continue;
				int[] rgi1 = lstRing.get(iEdge);
				lstOut.add(iPart + "," + (dLonWest + rgi1[1] * dStep) + "," + (dLatNorth - rgi1[0] * dStep));
			}
			iPart++;
		}
		return lstOut;
	}

	/**Whether the ring changes direction at the start of its k-th edge.**/
	private static boolean isTurn(ArrayList<int[]> lstRing, int k) {
		int[] rgi1 = lstRing.get(k);
		int[] rgi0 = lstRing.get((k + lstRing.size() - 1) % lstRing.size());
		return rgi1[2] - rgi1[0] != rgi0[2] - rgi0[0] || rgi1[3] - rgi1[1] != rgi0[3] - rgi0[1];
	}

	private static long key(int iRow, int iCol) {
		return iRow * 100000L + iCol;
	}

	private static void addEdge(HashMap<Long,ArrayList<int[]>> mapEdges, int iRow1, int iCol1, int iRow2, int iCol2) {
		mapEdges.computeIfAbsent(key(iRow1, iCol1), k -> new ArrayList<int[]>()).add(new int[] {iRow1, iCol1, iRow2, iCol2});
	}

	private static void removeEdge(HashMap<Long,ArrayList<int[]>> mapEdges, int[] rgiEdge) {
		ArrayList<int[]> lst1 = mapEdges.get(key(rgiEdge[0], rgiEdge[1]));
		lst1.remove(rgiEdge);
		if (lst1.isEmpty()) mapEdges.remove(key(rgiEdge[0], rgiEdge[1]));
	}
}
