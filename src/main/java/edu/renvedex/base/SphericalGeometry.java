package edu.renvedex.base;

import java.util.ArrayList;
import java.util.Random;

/**
 * Geometry on a sphere of radius 6371 km. Points are given as (latitude, longitude) in degrees,
 * distances are returned in km and areas in km^2. Bearings are radians clockwise from north.
 * Bounds arrays are {lonMin, lonMax, latMin, latMax}. Polygon edges are straight lines in
 * longitude and latitude for containment; their lengths are great-circle lengths.
 */
public class SphericalGeometry {

	public static final double RADIUS = 6371.0;

	public SphericalGeometry() {
	}

	/**
	 * Great-circle distance by the haversine formula.
	 */
	public double findDistance(double dLat1, double dLon1, double dLat2, double dLon2) {
		double dA = Math.pow(Math.sin(Math.toRadians(dLat2 - dLat1) / 2.0), 2)
				+ Math.cos(Math.toRadians(dLat1)) * Math.cos(Math.toRadians(dLat2)) * Math.pow(Math.sin(Math.toRadians(dLon2 - dLon1) / 2.0), 2);
		return 2.0 * RADIUS * Math.asin(Math.sqrt(Math.min(1.0, dA)));
	}

	/**
	 * Point reached from (dLat, dLon) going dDistance km along bearing dTheta (radians, clockwise
	 * from north). Returns {lat, lon} with the longitude in [-180, 180].
	 */
	public double[] findDestination(double dLat, double dLon, double dTheta, double dDistance) {
		double dPhi1 = Math.toRadians(dLat);
		double dDelta = dDistance / RADIUS;
		double dPhi2 = Math.asin(Math.sin(dPhi1) * Math.cos(dDelta) + Math.cos(dPhi1) * Math.sin(dDelta) * Math.cos(dTheta));
		double dLambda = Math.toRadians(dLon) + Math.atan2(Math.sin(dTheta) * Math.sin(dDelta) * Math.cos(dPhi1),
				Math.cos(dDelta) - Math.sin(dPhi1) * Math.sin(dPhi2));
		double dLonOut = Math.toDegrees(dLambda);
		dLonOut = ((dLonOut + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
		return new double[]{Math.toDegrees(dPhi2), dLonOut};
	}

	/**
	 * Initial great-circle bearing in degrees, 0 = north, clockwise, in [0, 360).
	 */
	public double findInitialBearing360(double dLatStart, double dLonStart, double dLatEnd, double dLonEnd) {
		double dPhi1 = Math.toRadians(dLatStart), dPhi2 = Math.toRadians(dLatEnd);
		double dDLambda = Math.toRadians(dLonEnd - dLonStart);
		double dTheta = Math.toDegrees(Math.atan2(Math.sin(dDLambda) * Math.cos(dPhi2),
				Math.cos(dPhi1) * Math.sin(dPhi2) - Math.sin(dPhi1) * Math.cos(dPhi2) * Math.cos(dDLambda)));
		return (dTheta + 360.0) % 360.0;
	}

	/**
	 * Returns 1 if the point is inside the polygon by the rule ("even-odd" or "winding"), else 0.
	 * A ray runs east from the point; "even-odd" counts its crossings, "winding" sums their
	 * directions.
	 */
	public int isPointPolygon(double dLat, double dLon, Polygon ply1, String sRule) {
		double[] rgdBounds = ply1.getBounds();
		if (checkPointInBounds(dLat, dLon, rgdBounds) == 0) {
			return 0;
		}
		int iCrossings = 0, iWinding = 0;
		for (PolygonEdge edg1 : ply1.findEdgesAtLatitude(dLat)) {
			if ((edg1.dLatStart > dLat) != (edg1.dLatEnd > dLat)) {
				double dLonCross = edg1.dLonStart + (dLat - edg1.dLatStart) * (edg1.dLonEnd - edg1.dLonStart) / (edg1.dLatEnd - edg1.dLatStart);
				if (dLonCross > dLon) {
					iCrossings++;
					iWinding += (edg1.dLatEnd > edg1.dLatStart) ? 1 : -1;
				}
			}
		}
		if (sRule.equals("winding")) {
			return iWinding != 0 ? 1 : 0;
		}
		return iCrossings % 2;
	}

	/**
	 * {minimum, maximum} distance in km from the point to the polygon region: the minimum is 0
	 * when the point lies inside by the rule. The maximum is to the farthest boundary point.
	 */
	public double[] findDistanceToPolygon(double dLat, double dLon, Polygon ply1, String sRule) {
		double[] rgd1 = findDistanceToPolygonBoundary(dLat, dLon, ply1, sRule);
		if (isPointPolygon(dLat, dLon, ply1, sRule) == 1) {
			rgd1[0] = 0;
		}
		return rgd1;
	}

	/**
	 * {minimum, maximum} great-circle distance in km from the point to the polygon's edges.
	 */
	public double[] findDistanceToPolygonBoundary(double dLat, double dLon, Polygon ply1, String sRule) {
		double[] rgd1 = new double[]{Double.MAX_VALUE, 0};
		for (PolygonEdge edg1 : ply1.lstEdges) {
			double[] rgd2 = findDistanceToEdge(dLat, dLon, edg1);
			rgd1[0] = Math.min(rgd1[0], rgd2[0]);
			rgd1[1] = Math.max(rgd1[1], rgd2[1]);
		}
		return rgd1;
	}

	/**
	 * {minimum, maximum} distance from a point to the great-circle arc of an edge.
	 */
	double[] findDistanceToEdge(double dLat, double dLon, PolygonEdge edg1) {
		double[] rgdA = toVector(edg1.dLatStart, edg1.dLonStart), rgdB = toVector(edg1.dLatEnd, edg1.dLonEnd), rgdP = toVector(dLat, dLon);
		double dMin = Math.min(angle(rgdP, rgdA), angle(rgdP, rgdB)), dMax = Math.max(angle(rgdP, rgdA), angle(rgdP, rgdB));
		double[] rgdN = cross(rgdA, rgdB);
		double dNorm = Math.sqrt(dot(rgdN, rgdN));
		if (dNorm > 1e-12) {
			double dPN = dot(rgdP, rgdN) / (dNorm * dNorm);
			double[] rgdC = new double[]{rgdP[0] - dPN * rgdN[0], rgdP[1] - dPN * rgdN[1], rgdP[2] - dPN * rgdN[2]};
			if (dot(rgdC, rgdC) > 1e-24) {
				// the nearest point of the full great circle and its antipode, the farthest
				if (dot(cross(rgdA, rgdC), rgdN) >= 0 && dot(cross(rgdC, rgdB), rgdN) >= 0) {
					dMin = Math.min(dMin, angle(rgdP, rgdC));
				}
				double[] rgdD = new double[]{-rgdC[0], -rgdC[1], -rgdC[2]};
				if (dot(cross(rgdA, rgdD), rgdN) >= 0 && dot(cross(rgdD, rgdB), rgdN) >= 0) {
					dMax = Math.max(dMax, angle(rgdP, rgdD));
				}
			}
		}
		return new double[]{dMin * RADIUS, dMax * RADIUS};
	}

	private static double[] toVector(double dLat, double dLon) {
		double dPhi = Math.toRadians(dLat), dLambda = Math.toRadians(dLon);
		return new double[]{Math.cos(dPhi) * Math.cos(dLambda), Math.cos(dPhi) * Math.sin(dLambda), Math.sin(dPhi)};
	}

	private static double[] cross(double[] rgd1, double[] rgd2) {
		return new double[]{rgd1[1] * rgd2[2] - rgd1[2] * rgd2[1], rgd1[2] * rgd2[0] - rgd1[0] * rgd2[2], rgd1[0] * rgd2[1] - rgd1[1] * rgd2[0]};
	}

	private static double dot(double[] rgd1, double[] rgd2) {
		return rgd1[0] * rgd2[0] + rgd1[1] * rgd2[1] + rgd1[2] * rgd2[2];
	}

	private static double angle(double[] rgd1, double[] rgd2) {
		double[] rgd3 = cross(rgd1, rgd2);
		return Math.atan2(Math.sqrt(dot(rgd3, rgd3)), dot(rgd1, rgd2));
	}

	/**
	 * Uniform by area on the whole sphere.
	 */
	public double[] findRandomPoint() {
		return findRandomPoint(new double[]{-180, 180, -90, 90});
	}

	/**
	 * Uniform by area within bounds {lonMin, lonMax, latMin, latMax}.
	 */
	public double[] findRandomPoint(double[] rgdBounds) {
		return findRandomPoint(rgdBounds, Math.random(), Math.random());
	}

	double[] findRandomPoint(double[] rgdBounds, double dU1, double dU2) {
		double dC1 = Math.cos(Math.toRadians(rgdBounds[2] + 90)), dC2 = Math.cos(Math.toRadians(rgdBounds[3] + 90));
		double dLat = Math.toDegrees(Math.acos(dC1 + dU1 * (dC2 - dC1))) - 90;
		return new double[]{dLat, rgdBounds[0] + dU2 * (rgdBounds[1] - rgdBounds[0])};
	}

	/**
	 * Uniform by area within the cap of radius dRadius km around (dLat, dLon).
	 */
	public double[] findRandomPoint(double dLat, double dLon, double dRadius) {
		double dAngle = Math.acos(1 - Math.random() * (1 - Math.cos(dRadius / RADIUS)));
		return findDestination(dLat, dLon, 2 * Math.PI * Math.random(), dAngle * RADIUS);
	}

	/**
	 * Up to iPoints points uniform in the cap, drawn in the cap's bounds with a generator seeded
	 * by iSeed and kept when within dRadius km. Gives up after 100 draws per point.
	 */
	public double[][] findRandomPoints(double dLat, double dLon, double dRadius, GeographicPointBounds bdsCap, int iPoints, int iSeed) {
		Random rnd1 = new Random(iSeed);
		ArrayList<double[]> lst1 = new ArrayList<double[]>();
		for (int i = 0; i < 100 * iPoints && lst1.size() < iPoints; i++) {
			double[] rgd1 = findRandomPoint(bdsCap.rgdArray, rnd1.nextDouble(), rnd1.nextDouble());
			if (findDistance(dLat, dLon, rgd1[0], rgd1[1]) <= dRadius) {
				lst1.add(rgd1);
			}
		}
		return lst1.toArray(new double[lst1.size()][]);
	}

	/**
	 * Two points exactly dDistance km apart, both within bounds: {lat1, lon1, lat2, lon2}, or
	 * all -9999 after 10000 failed tries.
	 */
	public double[] findRandomPairOfPoints(double[] rgdBounds, double dDistance) {
		for (int i = 0; i < 10000; i++) {
			double[] rgd1 = findRandomPoint(rgdBounds);
			double[] rgd2 = findDestination(rgd1[0], rgd1[1], 2 * Math.PI * Math.random(), dDistance);
			if (checkPointInBounds(rgd2[0], rgd2[1], rgdBounds) == 1) {
				return new double[]{rgd1[0], rgd1[1], rgd2[0], rgd2[1]};
			}
		}
		return new double[]{-9999, -9999, -9999, -9999};
	}

	/**
	 * Longitude half-width in degrees of a cap of radius dRadius km centred at latitude dLat, or
	 * 180 if the cap holds a pole.
	 */
	private double findCapHalfWidth(double dLat, double dRadius) {
		double d1 = Math.sin(dRadius / RADIUS) / Math.cos(Math.toRadians(dLat));
		return (Math.abs(d1) >= 1 || dRadius / RADIUS >= Math.PI / 2) ? 180 : Math.toDegrees(Math.asin(d1));
	}

	/**
	 * 1 if the whole disk of radius dRadius km lies in the bounds, else 0.
	 */
	public int checkDiskInBounds(double dLat, double dLon, double dRadius, double[] rgdBounds) {
		double dLatRadius = Math.toDegrees(dRadius / RADIUS), dLonRadius = findCapHalfWidth(dLat, dRadius);
		if (dLat - dLatRadius >= rgdBounds[2] && dLat + dLatRadius <= rgdBounds[3]
				&& dLon - dLonRadius >= rgdBounds[0] && dLon + dLonRadius <= rgdBounds[1]) {
			return 1;
		}
		return 0;
	}

	/**
	 * 1 if the point lies in the bounds, edges included, else 0.
	 */
	public int checkPointInBounds(double dLat, double dLon, double[] rgdBounds) {
		if (dLat >= rgdBounds[2] && dLat <= rgdBounds[3] && dLon >= rgdBounds[0] && dLon <= rgdBounds[1]) {
			return 1;
		}
		return 0;
	}

	public boolean doBoundsOverlap(double[] rgdBounds1, double[] rgdBounds2) {
		return rgdBounds1[0] <= rgdBounds2[1] && rgdBounds2[0] <= rgdBounds1[1]
				&& rgdBounds1[2] <= rgdBounds2[3] && rgdBounds2[2] <= rgdBounds1[3];
	}

	public double findCapArea(double dRadius) {
		return 2 * Math.PI * RADIUS * RADIUS * (1 - Math.cos(dRadius / RADIUS));
	}

	public double findCapPerimeter(double dRadius) {
		return 2 * Math.PI * RADIUS * Math.sin(dRadius / RADIUS);
	}

	/**
	 * Width in degrees of longitude of a box of dArea km^2 between the two latitudes.
	 */
	public double findBoundsWidth(double dArea, double dLatMin, double dLatMax) {
		return Math.toDegrees(dArea / (RADIUS * RADIUS * (Math.sin(Math.toRadians(dLatMax)) - Math.sin(Math.toRadians(dLatMin)))));
	}

	/**
	 * Area of bounds {lonMin, lonMax, latMin, latMax} in km^2.
	 */
	public double findAreaBounds(double[] rgdBounds) {
		return RADIUS * RADIUS * Math.toRadians(rgdBounds[1] - rgdBounds[0])
				* (Math.sin(Math.toRadians(rgdBounds[3])) - Math.sin(Math.toRadians(rgdBounds[2])));
	}

	/**
	 * Area of the cell centred on (dLat, dLon), dLatSize degrees high and dLonSize wide.
	 */
	public double findAreaCell(double dLat, double dLon, double dLatSize, double dLonSize) {
		return findAreaBounds(new double[]{dLon - dLonSize / 2, dLon + dLonSize / 2, Math.max(-90, dLat - dLatSize / 2), Math.min(90, dLat + dLatSize / 2)});
	}

	/**
	 * Box enclosing the cap of radius dRadius km: latitudes clamped to +-90, longitudes to +-180.
	 */
	public GeographicPointBounds findCapBounds(double dLat, double dLon, double dRadius) {
		double dLatRadius = Math.toDegrees(dRadius / RADIUS);
		double dLonRadius = (dLat + dLatRadius >= 90 || dLat - dLatRadius <= -90) ? 180 : findCapHalfWidth(dLat, dRadius);
		return new GeographicPointBounds(Math.max(-90, dLat - dLatRadius), Math.min(90, dLat + dLatRadius),
				Math.max(-180, dLon - dLonRadius), Math.min(180, dLon + dLonRadius));
	}

	/**
	 * Cap of radius dRadius km as a one-ring polygon, vertices every 0.05 radians of bearing.
	 */
	public Polygon makeSphericalCap(double dLat, double dLon, double dRadius) {
		ArrayList<String[]> lst1 = new ArrayList<String[]>();
		for (double dTheta = 0; dTheta < 2 * Math.PI + 0.05; dTheta += 0.05) {
			double[] rgd1 = findDestination(dLat, dLon, Math.min(dTheta, 2 * Math.PI), dRadius);
			lst1.add(new String[]{"0", Double.toString(rgd1[1]), Double.toString(rgd1[0])});
		}
		return new Polygon(lst1, 1234, true);
	}

	/**
	 * Area of the interior parallel set of the bounds: the centres of the disks of radius dRadius
	 * km that fit in the bounds (checkDiskInBounds), summed over dResolution latitude strips.
	 */
	public double findAreaInteriorParallelSet(GeographicPointBounds bds1, double dRadius, double dResolution) {
		double dLatRadius = Math.toDegrees(dRadius / RADIUS), dOut = 0;
		double dLatMin = bds1.dLatitudeMin + dLatRadius, dStep = (bds1.dLatitudeMax - dLatRadius - dLatMin) / dResolution;
		for (int i = 0; i < dResolution && dStep > 0; i++) {
			double dWidth = bds1.dLongitudeMax - bds1.dLongitudeMin - 2 * findCapHalfWidth(dLatMin + (i + 0.5) * dStep, dRadius);
			if (dWidth > 0) {
				dOut += findAreaBounds(new double[]{0, dWidth, dLatMin + i * dStep, dLatMin + (i + 1) * dStep});
			}
		}
		return dOut;
	}

	/**
	 * Perimeter of the interior parallel set: its two parallel edges and two curved sides, the
	 * sides measured in dResolution steps.
	 */
	public double findPerimeterInteriorParallelSet(GeographicPointBounds bds1, double dRadius, double dResolution) {
		double dLatRadius = Math.toDegrees(dRadius / RADIUS), dOut = 0;
		double dLatMin = bds1.dLatitudeMin + dLatRadius, dStep = (bds1.dLatitudeMax - dLatRadius - dLatMin) / dResolution;
		double dLonMid = (bds1.dLongitudeMin + bds1.dLongitudeMax) / 2;
		double[] rgdPrevious = null;
		for (int i = 0; i <= dResolution && dStep >= 0; i++) {
			double[] rgd1 = new double[]{dLatMin + i * dStep, Math.min(bds1.dLongitudeMin + findCapHalfWidth(dLatMin + i * dStep, dRadius), dLonMid)};
			if (rgdPrevious != null) {
				dOut += 2 * findDistance(rgdPrevious[0], rgdPrevious[1], rgd1[0], rgd1[1]);
			}
			if (i == 0 || i == dResolution) {
				dOut += 2 * findDistanceAlongParallel(rgd1[0], rgd1[1], dLonMid);
			}
			rgdPrevious = rgd1;
		}
		return dOut;
	}

	private double findDistanceAlongParallel(double dLat, double dLon1, double dLon2) {
		return RADIUS * Math.cos(Math.toRadians(dLat)) * Math.toRadians(Math.abs(dLon2 - dLon1));
	}

	/**
	 * The part of the edge inside the polygon by the rule, as a new edge: a copy if both ends are
	 * inside, the piece up to the crossing (found by bisection along the edge) if one end is. If
	 * neither is, the piece between the first and last crossings of the polygon's edges when it
	 * lies inside, else null.
	 */
	public PolygonEdge findIntersectingEdge(PolygonEdge edg1, Polygon ply1, String sRule) {
		boolean bStart = isPointPolygon(edg1.dLatStart, edg1.dLonStart, ply1, sRule) == 1;
		boolean bEnd = isPointPolygon(edg1.dLatEnd, edg1.dLonEnd, ply1, sRule) == 1;
		if (bStart && bEnd) {
			return new PolygonEdge(edg1.dLatStart, edg1.dLatEnd, edg1.dLonStart, edg1.dLonEnd);
		}
		if (!bStart && !bEnd) {
			// The edge and the polygon's edges are straight in longitude and latitude, so each
			// crossing is at fraction dT along the edge, where the two lines meet.
			double dLatDelta = edg1.dLatEnd - edg1.dLatStart, dLonDelta = edg1.dLonEnd - edg1.dLonStart, dTMin = 1, dTMax = 0;
			for (PolygonEdge edg2 : ply1.lstEdges) {
				double dLatDelta2 = edg2.dLatEnd - edg2.dLatStart, dLonDelta2 = edg2.dLonEnd - edg2.dLonStart;
				double dLatOffset = edg2.dLatStart - edg1.dLatStart, dLonOffset = edg2.dLonStart - edg1.dLonStart;
				double dDenominator = dLonDelta * dLatDelta2 - dLatDelta * dLonDelta2;
				double dT = (dLonOffset * dLatDelta2 - dLatOffset * dLonDelta2) / dDenominator;
				double dU = (dLonOffset * dLatDelta - dLatOffset * dLonDelta) / dDenominator;
				if (dDenominator != 0 && dT >= 0 && dT <= 1 && dU >= 0 && dU <= 1) {
					dTMin = Math.min(dTMin, dT);
					dTMax = Math.max(dTMax, dT);
				}
			}
			double dTMid = (dTMin + dTMax) / 2;
			if (dTMin >= dTMax || isPointPolygon(edg1.dLatStart + dTMid * dLatDelta, edg1.dLonStart + dTMid * dLonDelta, ply1, sRule) == 0) {
				return null;
			}
			return new PolygonEdge(edg1.dLatStart + dTMin * dLatDelta, edg1.dLatStart + dTMax * dLatDelta, edg1.dLonStart + dTMin * dLonDelta, edg1.dLonStart + dTMax * dLonDelta);
		}
		double dLat0 = bStart ? edg1.dLatStart : edg1.dLatEnd, dLon0 = bStart ? edg1.dLonStart : edg1.dLonEnd;
		double dLatDelta = (bStart ? edg1.dLatEnd : edg1.dLatStart) - dLat0, dLonDelta = (bStart ? edg1.dLonEnd : edg1.dLonStart) - dLon0;
		double dIn = 0, dOut = 1;
		for (int i = 0; i < 20; i++) {
			double d1 = (dIn + dOut) / 2;
			if (isPointPolygon(dLat0 + d1 * dLatDelta, dLon0 + d1 * dLonDelta, ply1, sRule) == 1) {
				dIn = d1;
			} else {
				dOut = d1;
			}
		}
		return new PolygonEdge(dLat0, dLat0 + dIn * dLatDelta, dLon0, dLon0 + dIn * dLonDelta);
	}
}
