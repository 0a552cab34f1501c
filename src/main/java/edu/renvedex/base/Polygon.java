package edu.renvedex.base;

import edu.renvedex.rasters.Continent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

/**
 * Polygon on the sphere held as a list of edges (degrees), with its bounds
 * {lonMin, lonMax, latMin, latMax}. Edges are straight in longitude and latitude for containment
 * and measured along great circles. Lengths are in km and areas in km^2. Random draws use a
 * generator seeded by the constructor's seed.
 */
public class Polygon {

	/**
	 * Bounds built by initializeBounds().
	 */
	public static class Bounds {
		public GeographicPointBounds bdsOverall;
	}

	public ArrayList<PolygonEdge> lstEdges;
	public Bounds bds1;
	protected SphericalGeometry sph1;
	private Random rnd1;
	/**
	 * Bounds and the latitude bands of edges, rebuilt whenever the number of edges changes.
	 */
	private double[] rgdBounds;
	private ArrayList<ArrayList<PolygonEdge>> lstBands;
	private int iIndexedEdges = -1;

	public Polygon() {
		this(1234);
	}

	private Polygon(int iRandomSeed) {
		lstEdges = new ArrayList<PolygonEdge>();
		sph1 = new SphericalGeometry();
		rnd1 = new Random(iRandomSeed);
	}

	/**
	 * Rows are {ring id, lon, lat}. An edge joins consecutive rows with the same ring id, so rings
	 * must arrive closed. One seeded offset below 1e-8 degrees is added to every coordinate. With
	 * bUnwrap, a longitude more than 180 degrees away from the previous one in its ring is moved
	 * by 360, so rings crossing the 180 meridian stay whole.
	 */
	public Polygon(ArrayList<String[]> lstRows, int iRandomSeed, boolean bUnwrap) {
		this(iRandomSeed);
		double dOffset = 0.00000001 * rnd1.nextDouble();
		double dLonPrevious = 0;
		for (int i = 0; i < lstRows.size(); i++) {
			double dLon = Double.parseDouble(lstRows.get(i)[1]);
			boolean bSameRing = i > 0 && lstRows.get(i)[0].equals(lstRows.get(i - 1)[0]);
			if (bUnwrap && bSameRing) {
				dLon += 360 * Math.round((dLonPrevious - dLon) / 360);
			}
			if (bSameRing) {
				addEdge(new PolygonEdge(Double.parseDouble(lstRows.get(i - 1)[2]) + dOffset, Double.parseDouble(lstRows.get(i)[2]) + dOffset,
						dLonPrevious + dOffset, dLon + dOffset), false);
			}
			dLonPrevious = dLon;
		}
	}

	public Polygon(String[][] rgsRows, int iRandomSeed, boolean bUnwrap) {
		this(new ArrayList<String[]>(Arrays.asList(rgsRows)), iRandomSeed, bUnwrap);
	}

	/**
	 * Appends the edge; an edge without an ID gets its index. The boolean is not used.
	 */
	public void addEdge(PolygonEdge edg1, boolean b) {
		if (edg1.sID == null) {
			edg1.sID = Integer.toString(lstEdges.size());
		}
		lstEdges.add(edg1);
	}

	public void initializeBounds() {
		iIndexedEdges = -1;
		double[] rgd1 = getBounds();
		bds1 = new Bounds();
		bds1.bdsOverall = new GeographicPointBounds(rgd1[2], rgd1[3], rgd1[0], rgd1[1]);
	}

	/**
	 * {lonMin, lonMax, latMin, latMax}. Without edges the minima are 9999 and the maxima -9999.
	 */
	public double[] getBounds() {
		if (iIndexedEdges != lstEdges.size()) {
			index();
		}
		return rgdBounds;
	}

	private void index() {
		rgdBounds = new double[]{9999, -9999, 9999, -9999};
		for (PolygonEdge edg1 : lstEdges) {
			rgdBounds[0] = Math.min(rgdBounds[0], Math.min(edg1.dLonStart, edg1.dLonEnd));
			rgdBounds[1] = Math.max(rgdBounds[1], Math.max(edg1.dLonStart, edg1.dLonEnd));
			rgdBounds[2] = Math.min(rgdBounds[2], Math.min(edg1.dLatStart, edg1.dLatEnd));
			rgdBounds[3] = Math.max(rgdBounds[3], Math.max(edg1.dLatStart, edg1.dLatEnd));
		}
		int iBands = Math.max(1, Math.min(2000, lstEdges.size() / 4));
		lstBands = new ArrayList<ArrayList<PolygonEdge>>(iBands);
		for (int i = 0; i < iBands; i++) {
			lstBands.add(new ArrayList<PolygonEdge>());
		}
		for (PolygonEdge edg1 : lstEdges) {
			int iStart = findBand(Math.min(edg1.dLatStart, edg1.dLatEnd)), iEnd = findBand(Math.max(edg1.dLatStart, edg1.dLatEnd));
			for (int i = iStart; i <= iEnd; i++) {
				lstBands.get(i).add(edg1);
			}
		}
		iIndexedEdges = lstEdges.size();
	}

	private int findBand(double dLat) {
		int i = (int) ((dLat - rgdBounds[2]) / (rgdBounds[3] - rgdBounds[2]) * lstBands.size());
		return Math.max(0, Math.min(lstBands.size() - 1, i));
	}

	/**
	 * Edges whose latitude span may hold dLat.
	 */
	ArrayList<PolygonEdge> findEdgesAtLatitude(double dLat) {
		getBounds();
		if (dLat < rgdBounds[2] || dLat > rgdBounds[3]) {
			return new ArrayList<PolygonEdge>();
		}
		return lstBands.get(findBand(dLat));
	}

	public double getEdgeCount() {
		return lstEdges.size();
	}

	/**
	 * Rows {ring, lat, lon}: a new ring starts whenever an edge does not begin where the previous
	 * one ended.
	 */
	public ArrayList<double[]> convertToVertexList() {
		ArrayList<double[]> lst1 = new ArrayList<double[]>(lstEdges.size() + 10);
		double d1 = 0.0;
		for (int i = 0; i < lstEdges.size(); i++) {
			PolygonEdge edg1 = lstEdges.get(i);
			if (i > 0 && (edg1.dLatStart != lstEdges.get(i - 1).dLatEnd || edg1.dLonStart != lstEdges.get(i - 1).dLonEnd)) {
				d1++;
			}
			if (i == 0 || lst1.get(lst1.size() - 1)[0] != d1) {
				lst1.add(new double[]{d1, edg1.dLatStart, edg1.dLonStart});
			}
			lst1.add(new double[]{d1, edg1.dLatEnd, edg1.dLonEnd});
		}
		return lst1;
	}

	/**
	 * One-column rows "id,ring,lon,lat".
	 */
	public String[][] formatForPrinting(String sID) {
		ArrayList<double[]> lst1 = convertToVertexList();
		String[][] rgs1 = new String[lst1.size()][1];
		for (int i = 0; i < rgs1.length; i++) {
			rgs1[i][0] = sID + "," + (int) lst1.get(i)[0] + "," + lst1.get(i)[2] + "," + lst1.get(i)[1];
		}
		return rgs1;
	}

	/**
	 * The rings, split where an edge does not begin where the previous one ended.
	 */
	private ArrayList<Polygon> findRings() {
		ArrayList<Polygon> lst1 = new ArrayList<Polygon>();
		for (int i = 0; i < lstEdges.size(); i++) {
			PolygonEdge edg1 = lstEdges.get(i);
			if (i == 0 || edg1.dLatStart != lstEdges.get(i - 1).dLatEnd || edg1.dLonStart != lstEdges.get(i - 1).dLonEnd) {
				lst1.add(new Polygon());
			}
			lst1.get(lst1.size() - 1).lstEdges.add(edg1);
		}
		return lst1;
	}

	/**
	 * For each ring, the indices of the other rings that hold its first vertex.
	 */
	private ArrayList<ArrayList<Integer>> findContainingRings(ArrayList<Polygon> lstRings) {
		ArrayList<ArrayList<Integer>> lst1 = new ArrayList<ArrayList<Integer>>();
		for (int j = 0; j < lstRings.size(); j++) {
			lst1.add(new ArrayList<Integer>());
			PolygonEdge edg1 = lstRings.get(j).lstEdges.get(0);
			for (int k = 0; k < lstRings.size(); k++) {
				if (k != j && sph1.isPointPolygon(edg1.dLatStart, edg1.dLonStart, lstRings.get(k), "even-odd") == 1) {
					lst1.get(j).add(k);
				}
			}
		}
		return lst1;
	}

	/**
	 * Signed area of a ring, positive when it runs counterclockwise in (lon, lat): the integral of
	 * -R^2 sin(lat) d(lon) along edges straight in lon and lat.
	 */
	private double findSignedArea() {
		double d1 = 0;
		for (PolygonEdge edg1 : lstEdges) {
			double dPhi1 = Math.toRadians(edg1.dLatStart), dPhi2 = Math.toRadians(edg1.dLatEnd);
			double dLambda = Math.toRadians(edg1.dLonEnd - edg1.dLonStart);
			if (Math.abs(dPhi2 - dPhi1) < 1e-12) {
				d1 -= dLambda * Math.sin(dPhi1);
			} else {
				d1 += dLambda * (Math.cos(dPhi2) - Math.cos(dPhi1)) / (dPhi2 - dPhi1);
			}
		}
		return d1 * SphericalGeometry.RADIUS * SphericalGeometry.RADIUS;
	}

	/**
	 * Exact area of the region inside by the rule. Each ring adds its area where the rule counts
	 * the points just inside it and not those just outside, and subtracts it in the reverse case.
	 */
	public double findAreaExact(String sRule) {
		ArrayList<Polygon> lstRings = findRings();
		ArrayList<ArrayList<Integer>> lstContaining = findContainingRings(lstRings);
		double[] rgdAreas = new double[lstRings.size()];
		for (int j = 0; j < lstRings.size(); j++) {
			rgdAreas[j] = lstRings.get(j).findSignedArea();
		}
		double dOut = 0;
		for (int j = 0; j < lstRings.size(); j++) {
			int iOutside = 0;
			for (int k : lstContaining.get(j)) {
				iOutside += sRule.equals("winding") ? (int) Math.signum(rgdAreas[k]) : 1;
			}
			int iInside = iOutside + (sRule.equals("winding") ? (int) Math.signum(rgdAreas[j]) : 1);
			boolean bInside = sRule.equals("winding") ? iInside != 0 : iInside % 2 == 1;
			boolean bOutside = sRule.equals("winding") ? iOutside != 0 : iOutside % 2 == 1;
			dOut += Math.abs(rgdAreas[j]) * ((bInside ? 1 : 0) - (bOutside ? 1 : 0));
		}
		return dOut;
	}

	/**
	 * Area inside the bounds on an iResolution by iResolution grid of cells, each counted whole
	 * when its centre is inside by the rule.
	 */
	public double findAreaExact(GeographicPointBounds bds1, String sRule, int iResolution) {
		return findInnerArea(bds1, sRule, 0, iResolution);
	}

	public double findInnerArea(GeographicPointBounds bds1, String sRule, double dRadius) {
		return findInnerArea(bds1, sRule, dRadius, 100);
	}

	/**
	 * Area of the range within the interior parallel set of the bounds (the centres of the disks
	 * of radius dRadius km that fit in the bounds), on a dResolution by dResolution grid of cells
	 * counted by their centres.
	 */
	public double findInnerArea(GeographicPointBounds bds1, String sRule, double dRadius, double dResolution) {
		double[] rgd1 = getBounds();
		double dLatStep = (bds1.dLatitudeMax - bds1.dLatitudeMin) / dResolution, dLonStep = (bds1.dLongitudeMax - bds1.dLongitudeMin) / dResolution;
		double dOut = 0;
		for (int i = 0; i < dResolution; i++) {
			double dLat = bds1.dLatitudeMin + (i + 0.5) * dLatStep;
			if (dLat < rgd1[2] || dLat > rgd1[3]) {
				continue;
			}
			double dCellArea = sph1.findAreaCell(dLat, 0, dLatStep, dLonStep);
			for (int j = 0; j < dResolution; j++) {
				double dLon = bds1.dLongitudeMin + (j + 0.5) * dLonStep;
				if (sph1.isPointPolygon(dLat, dLon, this, sRule) == 1 && (dRadius <= 0 || sph1.checkDiskInBounds(dLat, dLon, dRadius, bds1.rgdArray) == 1)) {
					dOut += dCellArea;
				}
			}
		}
		return dOut;
	}

	public double findAreaMonteCarlo(double[] rgdBounds, String sRule) {
		return findAreaMonteCarlo(rgdBounds, sRule, 10000);
	}

	/**
	 * Share of iIterations points drawn uniformly by area in the bounds (null: the polygon's
	 * bounds) that are inside by the rule, times the area of the bounds.
	 */
	public double findAreaMonteCarlo(double[] rgdBounds, String sRule, int iIterations) {
		return findAreaMonteCarlo(rgdBounds, sRule, iIterations, null).get("global");
	}

	/**
	 * As above, split by the continent of each point inside, plus "global" for the total.
	 */
	public HashMap<String, Double> findAreaMonteCarlo(double[] rgdBounds, String sRule, int iIterations, Continent con1) {
		HashMap<String, Double> map1 = new HashMap<String, Double>();
		map1.put("global", 0.0);
		if (rgdBounds == null) {
			rgdBounds = getBounds();
		}
		if (lstEdges.size() == 0 || !sph1.doBoundsOverlap(rgdBounds, getBounds())) {
			return map1;
		}
		double dPointArea = sph1.findAreaBounds(rgdBounds) / iIterations;
		for (int i = 0; i < iIterations; i++) {
			double[] rgd1 = sph1.findRandomPoint(rgdBounds, rnd1.nextDouble(), rnd1.nextDouble());
			if (sph1.isPointPolygon(rgd1[0], rgd1[1], this, sRule) == 1) {
				map1.put("global", map1.get("global") + dPointArea);
				if (con1 != null) {
					map1.merge(con1.findContinent(rgd1[0], rgd1[1], false), dPointArea, Double::sum);
				}
			}
		}
		return map1;
	}

	/**
	 * Edge length per continent of each edge's midpoint (points just off a coast are moved onto
	 * the nearest land tried by Continent), plus "global" for the whole perimeter.
	 */
	public HashMap<String, Double> findPerimeterInContinents(Continent con1) {
		HashMap<String, Double> map1 = new HashMap<String, Double>();
		map1.put("global", findPerimeter(null));
		for (PolygonEdge edg1 : lstEdges) {
			map1.merge(con1.findContinent((edg1.dLatStart + edg1.dLatEnd) / 2, (edg1.dLonStart + edg1.dLonEnd) / 2, true), edg1.dLength, Double::sum);
		}
		return map1;
	}

	/**
	 * Parts are the rings held by no other ring, each with the rings inside it. Each part's area
	 * (Monte Carlo, iIterations points in its bounds, within rgdBounds if given) is listed under
	 * the continent of its first vertex and under "global".
	 */
	public HashMap<String, ArrayList<Double>> findDisjointRegionAreas(double[] rgdBounds, String sRule, int iIterations, Continent con1) {
		HashMap<String, ArrayList<Double>> map1 = new HashMap<String, ArrayList<Double>>();
		map1.put("global", new ArrayList<Double>());
		for (Polygon ply1 : findParts(rgdBounds)) {
			double[] rgd1 = ply1.getBounds().clone();
			if (rgdBounds != null) {
				rgd1 = new double[]{Math.max(rgd1[0], rgdBounds[0]), Math.min(rgd1[1], rgdBounds[1]), Math.max(rgd1[2], rgdBounds[2]), Math.min(rgd1[3], rgdBounds[3])};
			}
			ply1.rnd1 = rnd1;
			double dArea = ply1.findAreaMonteCarlo(rgd1, sRule, iIterations);
			map1.get("global").add(dArea);
			PolygonEdge edg1 = ply1.lstEdges.get(0);
			map1.computeIfAbsent(con1.findContinent(edg1.dLatStart, edg1.dLonStart, true), k -> new ArrayList<Double>()).add(dArea);
		}
		return map1;
	}

	/**
	 * Number of rings held by no other ring, counting only those whose bounds meet rgdBounds when
	 * it is not null.
	 */
	public double findNumberOfDisjointRegions(double[] rgdBounds) {
		return findParts(rgdBounds).size();
	}

	private ArrayList<Polygon> findParts(double[] rgdBounds) {
		ArrayList<Polygon> lstRings = findRings();
		ArrayList<ArrayList<Integer>> lstContaining = findContainingRings(lstRings);
		ArrayList<Polygon> lstParts = new ArrayList<Polygon>();
		int[] rgiPart = new int[lstRings.size()];
		for (int j = 0; j < lstRings.size(); j++) {
			rgiPart[j] = -1;
			if (lstContaining.get(j).isEmpty()) {
				rgiPart[j] = lstParts.size();
				lstParts.add(new Polygon());
			}
		}
		for (int j = 0; j < lstRings.size(); j++) {
			for (int k : lstContaining.get(j)) {
				if (rgiPart[k] >= 0) {
					rgiPart[j] = rgiPart[k];
				}
			}
			if (rgiPart[j] >= 0) {
				lstParts.get(rgiPart[j]).lstEdges.addAll(lstRings.get(j).lstEdges);
			}
		}
		if (rgdBounds != null) {
			lstParts.removeIf(ply1 -> !sph1.doBoundsOverlap(ply1.getBounds(), rgdBounds));
		}
		return lstParts;
	}

	/**
	 * Largest great-circle distance between two vertices.
	 */
	public double findDiameter() {
		double dOut = 0;
		for (int i = 0; i < lstEdges.size(); i++) {
			for (int j = i + 1; j < lstEdges.size(); j++) {
				dOut = Math.max(dOut, sph1.findDistance(lstEdges.get(i).dLatStart, lstEdges.get(i).dLonStart, lstEdges.get(j).dLatStart, lstEdges.get(j).dLonStart));
			}
		}
		return dOut;
	}

	/**
	 * {start, end} fractions of the edge within the bounds (straight in lon and lat), or null.
	 */
	private double[] clipEdge(PolygonEdge edg1, double[] rgdBounds) {
		double[] rgdStart = new double[]{edg1.dLonStart, edg1.dLatStart}, rgdDelta = new double[]{edg1.dLonEnd - edg1.dLonStart, edg1.dLatEnd - edg1.dLatStart};
		double dT0 = 0, dT1 = 1;
		for (int i = 0; i < 2; i++) {
			if (rgdDelta[i] == 0) {
				if (rgdStart[i] < rgdBounds[2 * i] || rgdStart[i] > rgdBounds[2 * i + 1]) {
					return null;
				}
				continue;
			}
			double dA = (rgdBounds[2 * i] - rgdStart[i]) / rgdDelta[i], dB = (rgdBounds[2 * i + 1] - rgdStart[i]) / rgdDelta[i];
			dT0 = Math.max(dT0, Math.min(dA, dB));
			dT1 = Math.min(dT1, Math.max(dA, dB));
		}
		return dT0 <= dT1 ? new double[]{dT0, dT1} : null;
	}

	private double[] findPointOnEdge(PolygonEdge edg1, double dT) {
		return new double[]{edg1.dLatStart + dT * (edg1.dLatEnd - edg1.dLatStart), edg1.dLonStart + dT * (edg1.dLonEnd - edg1.dLonStart)};
	}

	/**
	 * Total great-circle length of the edges within the bounds, crossing edges clipped at the
	 * bounds; null bounds give the whole perimeter.
	 */
	public double findPerimeter(double[] rgdBounds) {
		double dOut = 0;
		for (PolygonEdge edg1 : lstEdges) {
			double[] rgdT = rgdBounds == null ? new double[]{0, 1} : clipEdge(edg1, rgdBounds);
			if (rgdT != null) {
				double[] rgd1 = findPointOnEdge(edg1, rgdT[0]), rgd2 = findPointOnEdge(edg1, rgdT[1]);
				dOut += (rgdT[0] == 0 && rgdT[1] == 1) ? edg1.dLength : sph1.findDistance(rgd1[0], rgd1[1], rgd2[0], rgd2[1]);
			}
		}
		return dOut;
	}

	/**
	 * Length of the edges within the interior parallel set of the bounds (the centres of the disks
	 * of radius dRadius km that fit in the bounds), measured in pieces of at most 1 km.
	 */
	public double findInnerPerimeter(double[] rgdBounds, double dRadius) {
		return findPerimeterWhere(rgdBounds, p -> sph1.checkDiskInBounds(p[0], p[1], dRadius, rgdBounds) == 1);
	}

	/**
	 * Length of the edges within dRadius km of (dLat, dLon).
	 */
	public double findPerimeterInCap(double dLat, double dLon, double dRadius) {
		return findPerimeterWhere(sph1.findCapBounds(dLat, dLon, dRadius).rgdArray, p -> sph1.findDistance(dLat, dLon, p[0], p[1]) <= dRadius);
	}

	private double findPerimeterWhere(double[] rgdBounds, java.util.function.Predicate<double[]> prd1) {
		double dOut = 0;
		for (PolygonEdge edg1 : lstEdges) {
			double[] rgdT = clipEdge(edg1, rgdBounds);
			if (rgdT != null) {
				double dLength = edg1.dLength * (rgdT[1] - rgdT[0]);
				int iPieces = Math.max(1, (int) Math.ceil(dLength));
				for (int i = 0; i < iPieces; i++) {
					if (prd1.test(findPointOnEdge(edg1, rgdT[0] + (i + 0.5) * (rgdT[1] - rgdT[0]) / iPieces))) {
						dOut += dLength / iPieces;
					}
				}
			}
		}
		return dOut;
	}

	/**
	 * Area of the range within dRadius km of (dLat, dLon): the share of 10000 points drawn
	 * uniformly in the cap that are inside by the rule, times the cap area.
	 */
	public double findAreaInCap(double dLat, double dLon, double dRadius, String sRule) {
		double d1 = 0;
		for (int i = 0; i < 10000; i++) {
			double dAngle = Math.acos(1 - rnd1.nextDouble() * (1 - Math.cos(dRadius / SphericalGeometry.RADIUS)));
			double[] rgd1 = sph1.findDestination(dLat, dLon, 2 * Math.PI * rnd1.nextDouble(), dAngle * SphericalGeometry.RADIUS);
			d1 += sph1.isPointPolygon(rgd1[0], rgd1[1], this, sRule);
		}
		return d1 / 10000 * sph1.findCapArea(dRadius);
	}

	/**
	 * The points inside by the rule among 1000 drawn uniformly by area in the bounds (null: the
	 * polygon's bounds), as {lat, lon}.
	 */
	public ArrayList<Double[]> findRandomPointsInRange(double[] rgdBounds, String sRule) {
		ArrayList<Double[]> lst1 = new ArrayList<Double[]>();
		for (int i = 0; i < 1000; i++) {
			double[] rgd1 = sph1.findRandomPoint(rgdBounds == null ? getBounds() : rgdBounds, rnd1.nextDouble(), rnd1.nextDouble());
			if (sph1.isPointPolygon(rgd1[0], rgd1[1], this, sRule) == 1) {
				lst1.add(new Double[]{rgd1[0], rgd1[1]});
			}
		}
		return lst1;
	}

	/**
	 * Global 0.5-degree grid, [row][column] with row 0 at the north: the share of each cell's area
	 * inside by the rule, from a 10 by 10 grid of points in the cell.
	 */
	public double[][] converToRaster(String sRule) {
		double[][] rgd1 = new double[360][720];
		double[] rgdBounds = getBounds();
		for (int i = 0; i < 360; i++) {
			for (int j = 0; j < 720; j++) {
				double dLatTop = 90 - 0.5 * i, dLonLeft = -180 + 0.5 * j;
				if (!sph1.doBoundsOverlap(rgdBounds, new double[]{dLonLeft, dLonLeft + 0.5, dLatTop - 0.5, dLatTop})) {
					continue;
				}
				double dInside = 0, dTotal = 0;
				for (int k = 0; k < 10; k++) {
					double dLat = dLatTop - 0.025 - 0.05 * k, dWeight = Math.cos(Math.toRadians(dLat));
					for (int l = 0; l < 10; l++) {
						dInside += dWeight * sph1.isPointPolygon(dLat, dLonLeft + 0.025 + 0.05 * l, this, sRule);
						dTotal += dWeight;
					}
				}
				rgd1[i][j] = dInside / dTotal;
			}
		}
		return rgd1;
	}
}
