package edu.renvedex.base;

import java.util.ArrayList;

/**
 * Simplifies each ring of a polygon by Douglas-Peucker with great-circle distances: a vertex stays
 * when it lies more than dDistance km from the arc that would replace it. Rings left with fewer
 * than three distinct vertices are dropped.
 */
public class SimplifyPolygon {

	/**
	 * The boolean is not used.
	 */
	public static Polygon simplifyPolygon(Polygon ply1, double dDistance, boolean b) {
		ArrayList<double[]> lstVertices = ply1.convertToVertexList();
		Polygon plyOut = new Polygon();
		int iStart = 0;
		for (int i = 1; i <= lstVertices.size(); i++) {
			if (i == lstVertices.size() || lstVertices.get(i)[0] != lstVertices.get(iStart)[0]) {
				ArrayList<double[]> lstRing = new ArrayList<double[]>(lstVertices.subList(iStart, i));
				// split the closed ring at the vertex farthest from its first one
				int iFar = 0;
				for (int k = 1; k < lstRing.size(); k++) {
					if (findDistance(lstRing.get(0), lstRing.get(k)) > findDistance(lstRing.get(0), lstRing.get(iFar))) {
						iFar = k;
					}
				}
				boolean[] rgbKeep = new boolean[lstRing.size()];
				rgbKeep[0] = rgbKeep[iFar] = rgbKeep[lstRing.size() - 1] = true;
				simplify(lstRing, 0, iFar, dDistance, rgbKeep);
				simplify(lstRing, iFar, lstRing.size() - 1, dDistance, rgbKeep);
				ArrayList<double[]> lstKept = new ArrayList<double[]>();
				for (int k = 0; k < lstRing.size(); k++) {
					if (rgbKeep[k]) {
						lstKept.add(lstRing.get(k));
					}
				}
				if (lstKept.size() >= 4) {
					for (int k = 1; k < lstKept.size(); k++) {
						plyOut.addEdge(new PolygonEdge(lstKept.get(k - 1)[1], lstKept.get(k)[1], lstKept.get(k - 1)[2], lstKept.get(k)[2]), false);
					}
				}
				iStart = i;
			}
		}
		plyOut.initializeBounds();
		return plyOut;
	}

	private static void simplify(ArrayList<double[]> lstRing, int iFirst, int iLast, double dDistance, boolean[] rgbKeep) {
		if (iLast - iFirst < 2) {
			return;
		}
		PolygonEdge edg1 = new PolygonEdge(lstRing.get(iFirst)[1], lstRing.get(iLast)[1], lstRing.get(iFirst)[2], lstRing.get(iLast)[2]);
		int iMax = -1;
		double dMax = dDistance;
		for (int k = iFirst + 1; k < iLast; k++) {
			double d1 = new SphericalGeometry().findDistanceToEdge(lstRing.get(k)[1], lstRing.get(k)[2], edg1)[0];
			if (d1 > dMax) {
				dMax = d1;
				iMax = k;
			}
		}
		if (iMax >= 0) {
			rgbKeep[iMax] = true;
			simplify(lstRing, iFirst, iMax, dDistance, rgbKeep);
			simplify(lstRing, iMax, iLast, dDistance, rgbKeep);
		}
	}

	private static double findDistance(double[] rgd1, double[] rgd2) {
		return new SphericalGeometry().findDistance(rgd1[1], rgd1[2], rgd2[1], rgd2[2]);
	}
}
