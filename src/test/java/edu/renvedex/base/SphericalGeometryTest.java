package edu.renvedex.base;

import static org.junit.Assert.*;

import org.junit.Test;

public class SphericalGeometryTest {

	private final SphericalGeometry sph1 = new SphericalGeometry();

	@Test
	public void distancesAndDestinations_MatchKnownValues() {
		assertEquals(10007.5, sph1.findDistance(0, 0, 90, 0), 0.1);
		assertEquals(20015.1, sph1.findDistance(0, -90, 0, 90), 0.1);
		assertEquals(90, sph1.findDestination(0, 0, 0, 10007.543)[0], 1e-4);
		double[] rgd1 = sph1.findDestination(0, 179, Math.PI / 2, 222.39);
		assertEquals(-179, rgd1[1], 1e-3);
		rgd1 = sph1.findDestination(40, -100, 1.0, 750);
		assertEquals(750, sph1.findDistance(40, -100, rgd1[0], rgd1[1]), 1e-6);
		assertEquals(Math.toDegrees(1.0), sph1.findInitialBearing360(40, -100, rgd1[0], rgd1[1]), 1e-6);
		assertEquals(270, sph1.findInitialBearing360(0, 0, 0, -10), 1e-9);
	}

	@Test
	public void areas_MatchExactFormulas() {
		double dR = SphericalGeometry.RADIUS;
		assertEquals(2 * Math.PI * dR * dR, sph1.findCapArea(Math.PI * dR / 2), 1e-3);
		assertEquals(2 * Math.PI * dR, sph1.findCapPerimeter(Math.PI * dR / 2), 1e-9);
		assertEquals(5.10064471909788E08, sph1.findAreaBounds(new double[]{-180, 180, -90, 90}), 1);
		assertEquals(Math.pow(Math.PI / 180 * 0.0025 * dR, 2), sph1.findAreaCell(0, 50, 0.0025, 0.0025), 1e-6);
		assertEquals(2.5074366812082, sph1.findBoundsWidth(62500, 35, 37.5), 1e-11);
		GeographicPointBounds bds1 = new GeographicPointBounds(35, 37.5, -119.821519650997, -117.314082969789);
		assertEquals(62500, bds1.findInteriorParallelSetArea(0), 1e-6);
		// the centres of 50 km disks in a box 278 km high and 225 km wide fill 178 by 125 km
		assertEquals(178 * 125, sph1.findAreaInteriorParallelSet(bds1, 50, 100), 100);
	}

	@Test
	public void boundsAndRandomPoints_KeepTheirLimits() {
		double[] rgdBounds = {0, 10, 0, 10};
		assertEquals(1, sph1.checkDiskInBounds(5, 5, 500, rgdBounds));
		assertEquals(0, sph1.checkDiskInBounds(5, 5, 600, rgdBounds));
		assertTrue(sph1.doBoundsOverlap(rgdBounds, new double[]{4, 6, -5, 15}));
		assertFalse(sph1.doBoundsOverlap(rgdBounds, new double[]{11, 12, 0, 10}));
		double[] rgd1 = sph1.findRandomPairOfPoints(rgdBounds, 300);
		assertEquals(300, sph1.findDistance(rgd1[0], rgd1[1], rgd1[2], rgd1[3]), 1e-6);
		assertEquals(1, sph1.checkPointInBounds(rgd1[2], rgd1[3], rgdBounds));
		assertEquals(-9999, sph1.findRandomPairOfPoints(new double[]{0, 1, 0, 1}, 1000)[0], 0);
		double[][] rgd2 = sph1.findRandomPoints(60, 30, 200, sph1.findCapBounds(60, 30, 200), 50, 7);
		assertArrayEquals(rgd2[49], sph1.findRandomPoints(60, 30, 200, sph1.findCapBounds(60, 30, 200), 50, 7)[49], 0);
		for (double[] rgd3 : rgd2) {
			assertTrue(sph1.findDistance(60, 30, rgd3[0], rgd3[1]) <= 200);
		}
	}
}
