package edu.renvedex.base;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

public class PolygonTest {

	private final SphericalGeometry sph1 = new SphericalGeometry();

	/**A 10-degree box at the equator with a 2-degree hole; the hole runs the other way round.**/
	static Polygon box(boolean bHoleSameWay) {
		ArrayList<String[]> lst1 = new ArrayList<String[]>();
		double[] rgdHole = bHoleSameWay ? new double[]{4, 4, 6, 4, 6, 6, 4, 6, 4, 4} : new double[]{4, 4, 4, 6, 6, 6, 6, 4, 4, 4};
		double[][] rgdRings = {{0, 0, 10, 0, 10, 10, 0, 10, 0, 0}, rgdHole};
		for (int i = 0; i < 2; i++) {
			for (int k = 0; k < 10; k += 2) {
				lst1.add(new String[]{"" + i, "" + rgdRings[i][k], "" + rgdRings[i][k + 1]});
			}
		}
		return new Polygon(lst1, 1234, false);
	}

	private double boxArea(double dLonMin, double dLonMax, double dLatMin, double dLatMax) {
		return sph1.findAreaBounds(new double[]{dLonMin, dLonMax, dLatMin, dLatMax});
	}

	@Test
	public void pointInPolygon_InsideOutsideAndInAHole() {
		Polygon ply1 = box(false), ply2 = box(true);
		assertEquals(1, sph1.isPointPolygon(2, 8, ply1, "even-odd"));
		assertEquals(0, sph1.isPointPolygon(5, 5, ply1, "even-odd"));
		assertEquals(0, sph1.isPointPolygon(5, 5, ply1, "winding"));
		assertEquals(0, sph1.isPointPolygon(11, 5, ply1, "winding"));
		// a hole running the same way as its outer ring is filled by the winding rule only
		assertEquals(1, sph1.isPointPolygon(5, 5, ply2, "winding"));
		assertEquals(0, sph1.isPointPolygon(5, 5, ply2, "even-odd"));
		assertEquals(0, sph1.findDistanceToPolygon(2, 8, ply1, "even-odd")[0], 0);
		assertEquals(110.77, sph1.findDistanceToPolygonBoundary(5, 5, ply1, "even-odd")[0], 0.01);
	}

	@Test
	public void areas_MatchExactFormulas() {
		double dArea = boxArea(0, 10, 0, 10) - boxArea(4, 6, 4, 6);
		assertEquals(dArea, box(false).findAreaExact("even-odd"), 1e-3);
		assertEquals(dArea, box(true).findAreaExact("even-odd"), 1e-3);
		assertEquals(boxArea(0, 10, 0, 10), box(true).findAreaExact("winding"), 1e-3);
		assertEquals(dArea, box(false).findAreaExact(new GeographicPointBounds(-1, 11, -1, 11), "even-odd", 120), dArea * 0.01);
		assertEquals(dArea, box(false).findAreaMonteCarlo(null, "even-odd", 20000), dArea * 0.02);
		Polygon plyCap = sph1.makeSphericalCap(30, 20, 500);
		assertEquals(sph1.findCapArea(500), plyCap.findAreaExact("even-odd"), sph1.findCapArea(500) * 0.001);
		assertEquals(sph1.findCapArea(300), plyCap.findAreaInCap(30, 20, 300, "winding"), 1e-6);
	}

	@Test
	public void perimeter_SumsGreatCircleEdgesWithinBounds() {
		Polygon ply1 = box(false);
		double dOuter = 3 * sph1.findDistance(0, 0, 0, 10) + sph1.findDistance(10, 0, 10, 10);
		double dHole = 2 * sph1.findDistance(4, 4, 6, 4) + sph1.findDistance(4, 4, 4, 6) + sph1.findDistance(6, 4, 6, 6);
		assertEquals(dOuter + dHole, ply1.findPerimeter(null), 1e-6);
		// inside lat and lon -5..5: half of two outer sides and of two hole sides
		double dClipped = 2 * sph1.findDistance(0, 0, 0, 5) + sph1.findDistance(4, 4, 5, 4) + sph1.findDistance(4, 4, 4, 5);
		assertEquals(dClipped, ply1.findPerimeter(new double[]{-5, 5, -5, 5}), 0.5);
		assertEquals(sph1.findCapPerimeter(500), sph1.makeSphericalCap(30, 20, 500).findPerimeter(null), 1);
		// 200 km disks centred on the outer ring cross the bounds; those on the hole fit
		assertEquals(dHole, ply1.findInnerPerimeter(new double[]{-1, 11, -1, 11}, 200), 1);
	}

	@Test
	public void simplifyAndSmooth_KeepRingsBoundsAndArea() {
		Polygon plyBox = SimplifyPolygon.simplifyPolygon(box(false), 20, false);
		assertEquals(8, plyBox.getEdgeCount(), 0);
		assertEquals(10, plyBox.bds1.bdsOverall.dLatitudeMax, 1e-6);
		Polygon plyCap = sph1.makeSphericalCap(30, 20, 500);
		Polygon plySimple = SimplifyPolygon.simplifyPolygon(plyCap, 20, false);
		assertTrue(plySimple.getEdgeCount() < 30);
		assertEquals(plyCap.findAreaExact("even-odd"), plySimple.findAreaExact("even-odd"), plyCap.findAreaExact("even-odd") * 0.05);
		ArrayList<double[]> lstVertices = plySimple.convertToVertexList();
		assertArrayEquals(lstVertices.get(0), lstVertices.get(lstVertices.size() - 1), 0);
		// the set within r of a shape of area A and perimeter P holds about A + P r + pi r^2
		SmoothPolygon smt1 = new SmoothPolygon(100, 0.25, plyCap, null);
		smt1.findSmoothedPolygon(false, "winding");
		double dArea = sph1.findCapArea(600);
		assertEquals(dArea, smt1.getSmoothedPolygon().findAreaExact("even-odd"), dArea * 0.01);
		String[][] rgs1 = smt1.getSmoothedPolygon().formatForPrinting("sp");
		assertTrue(rgs1[0][0].startsWith("sp,0,") && rgs1[0][0].equals(rgs1[rgs1.length - 1][0]));
		SmoothPolygon smt2 = new SmoothPolygon(200, 0.25, plyCap, smt1.mapMinimumDistance);
		smt2.findSmoothedPolygon(false, "winding");
		assertEquals(sph1.findCapArea(700), smt2.getSmoothedPolygon().findAreaExact("even-odd"), dArea * 0.01);
	}

	@Test
	public void smooth_RangeReachingTheGridEdgeKeepsItsArea() {
		// the smoothed range runs past longitude 180, where the grid ends, so its edge is an open chain
		ArrayList<String[]> lst1 = new ArrayList<String[]>();
		double[] rgd1 = {170, 0, 179.5, 0, 179.5, 10, 170, 10, 170, 0};
		for (int k = 0; k < 10; k += 2) lst1.add(new String[]{"0", "" + rgd1[k], "" + rgd1[k + 1]});
		SmoothPolygon smt1 = new SmoothPolygon(100, 0.25, new Polygon(lst1, 1234, false), null);
		smt1.findSmoothedPolygon(false, "even-odd");
		assertTrue(smt1.getSmoothedPolygon().findAreaExact("even-odd") > boxArea(170, 179.5, 0, 10));
	}
}
