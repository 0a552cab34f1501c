/*
 * Writes two longitude/latitude boxes as a text shapefile and as a smoothed range file, then runs
 * the SmoothRanges and UnsmoothedRangeAreaDiameter programs on them. It checks the loaded areas,
 * diameters and smoothed ranges, and the area and diameter filters. It also checks species found
 * at sample points or within bounds, and seeded sampling locations.
 */
package edu.renvedex.ranges;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;

public class RangesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Text shapes of two boxes: "Aus bus" from 0 to 10 degrees longitude and latitude (1230150
	 * km^2, perimeter 4431 km), "Cus dus" from 20 to 24 and -2 to 2 (197789 km^2, 1779 km).
	 */
	public static String writeBoxes(File dir) throws Exception {
		// The attribute table links shape ids 0 and 1 to the two species names.
		TestFiles.write(dir, "r.dbf.csv", "ID,CODE,BINOMIAL", "0,a,Aus bus", "1,b,Cus dus");
		// Each shape is a "Shape:n" line, a blank line, "Part:0", then a ring of x,y vertices
		// (longitude first) closed by repeating its first vertex.
		return TestFiles.write(dir, "r.shp.txt", "Shape:0", "", "Part:0", "0,0", "10,0", "10,10", "0,10", "0,0",
				"", "Shape:1", "", "Part:0", "20,-2", "24,-2", "24,2", "20,2", "20,-2");
	}

	/**The two boxes of writeBoxes as a smoothed range file "SPECIES,POLYGON,X,Y", as IUCN/SmoothRanges writes it.**/
	public static String writeSmoothedBoxes(File dir, String sName) throws Exception {
		// One row per vertex, each with polygon 0 and the same closed rings as writeBoxes.
		return TestFiles.write(dir, sName, "SPECIES,POLYGON,X,Y", "Aus bus,0,0,0", "Aus bus,0,10,0", "Aus bus,0,10,10", "Aus bus,0,0,10", "Aus bus,0,0,0",
				"Cus dus,0,20,-2", "Cus dus,0,24,-2", "Cus dus,0,24,2", "Cus dus,0,20,2", "Cus dus,0,20,-2");
	}

	/**The boxes smoothed by 50 km, as IUCN/SmoothRanges writes them.**/
	private String smoothBoxes() throws Exception {
		edu.renvedex.IUCN.SmoothRanges.Main.main(new String[] {"--rgdRadii=50", "--sDirOut=" + tmp.getRoot(), "--sTaxon=T", "--sPathShapefile=" + writeBoxes(tmp.getRoot())});
		// The output name is built from the taxon, the radius printed as 50.0, and -9999.
		return tmp.getRoot() + "/T_50.0_SMOOTH_-9999.csv";
	}

	@Test
	public void ranges_LoadedFromProgramOutputAndFiltered() throws Exception {
		String sSmoothed = smoothBoxes();
		File filAreas = tmp.newFolder("a"), filDiameters = tmp.newFolder("d");
		for (int i = 1; i <= 2; i++) {
			// Each of the two tasks writes its own area and diameter file into separate folders,
			// which UnsmoothedGeographicRanges then reads as wholes.
			edu.renvedex.IUCN.UnsmoothedRangeAreaDiameter.Main.main(new String[] {"--iTaskID=" + i, "--iTotalTasks=2", "--sPathShapefile=" + tmp.getRoot() + "/r.shp.txt",
					"--sOutputAreaPath=" + filAreas + "/" + i + ".csv", "--sOutputDiameterPath=" + filDiameters + "/" + i + ".csv"});
		}
		UnsmoothedGeographicRanges ugr1 = new UnsmoothedGeographicRanges(filAreas.getPath(), filDiameters.getPath());
		assertEquals(1230163, ugr1.mapArea.get("Aus bus"), 1000);
		assertEquals(197789, ugr1.mapArea.get("Cus dus"), 200);
		assertEquals(628.9, ugr1.mapDiameter.get("Cus dus"), 0.1);

		// the path under either name; dilated by r, a range grows by perimeter * r + pi r^2
		SmoothedGeographicRanges smr1 = new SmoothedGeographicRanges(new Arguments(new String[] {"--dRadius=50", "--sSmoothedRangesPath=" + sSmoothed, "--sPathSmoothedRanges=none"}));
		assertEquals(Set.of("Aus bus", "Cus dus"), smr1.mapSmoothedRange.keySet());
		// Worked values: A = 1230163 + 221550 + 7854 ≈ 1459567 and C = 197789 + 88950 + 7854 ≈
		// 294593. Their sum, about 1754160, is checked to within 0.5 %.
		double dAreaA = 1230163 + 4431 * 50 + Math.PI * 2500, dAreaC = 197789 + 1779 * 50 + Math.PI * 2500;
		assertEquals(dAreaA + dAreaC, smr1.dTotalRangeArea, 0.005 * (dAreaA + dAreaC));
		// Each range's perimeter grows by 2 pi r, so the two together add 4 pi * 50 ≈ 628.
		assertEquals(4431 + 1779 + 4 * Math.PI * 50, smr1.dTotalRangePerimeter, 30);
		assertEquals(0, smr1.dOmittedSpecies, 0);
		double dCapAreas = 0;
		for (double c : smr1.mapCapRadius.values()) dCapAreas += new SphericalGeometry().findCapArea(c);
		// Each species' cap radius gives a spherical cap of its range area, so the cap areas sum
		// to the total area.
		assertEquals(smr1.dTotalRangeArea, dCapAreas, 1);

		// A's unsmoothed area of 1230163 exceeds the 1000000 threshold, so only C remains.
		smr1.filterByUnsmoothedRangeArea(ugr1, 1000000);
		assertEquals(dAreaC, smr1.dTotalRangeArea, 0.005 * dAreaC);
		// C's diameter of 628.9 exceeds 600, so the total area drops to 0 and one species is
		// counted as omitted.
		smr1.filterByUnsmoothedRangeDiameter(ugr1, 600);
		assertEquals(List.of(0.0, 1.0), List.of(smr1.dTotalRangeArea, smr1.dOmittedSpecies));
		// each diameter filter starts again from the area filter's species
		smr1.filterByUnsmoothedRangeDiameter(ugr1, 700);
		assertEquals(dAreaC, smr1.dTotalRangeArea, 0.005 * dAreaC);
		assertEquals(0, smr1.dOmittedSpecies, 0);
		// A threshold of -9999 brings both species back.
		smr1.filterByUnsmoothedRangeArea(ugr1, -9999);
		assertEquals(dAreaA + dAreaC, smr1.dTotalRangeArea, 0.005 * (dAreaA + dAreaC));
	}

	@Test
	public void communitySamples_FindsSpeciesAtSampledPoints() throws Exception {
		SmoothedGeographicRanges smr1 = new SmoothedGeographicRanges(new Arguments(new String[] {"--sPathSmoothedRanges=" + smoothBoxes()}), false);
		ArrayList<Double[]> lstPoints = new ArrayList<Double[]>();
		// inside A; inside C; in A's 50 km margin (0.45 degrees); nowhere
		for (Double[] rgd1 : new Double[][] {{5.0, 5.0}, {0.0, 22.0}, {-0.3, 5.0}, {30.0, 30.0}}) lstPoints.add(rgd1);
		// mapSpecies is looked up by point index, and entry 0 of each result holds the set of
		// species found there.
		CommunitySamples com1 = new CommunitySamples(smr1, new SamplingLocations0(lstPoints), false);
		assertEquals(List.of(Set.of("Aus bus"), Set.of("Cus dus"), Set.of("Aus bus"), Set.of()),
				List.of(com1.mapSpecies.get(0).get(0), com1.mapSpecies.get(1).get(0), com1.mapSpecies.get(2).get(0), com1.mapSpecies.get(3).get(0)));
		// Latitude -2.2, longitude 24.2 is 0.2 degrees past C's corner on both axes, about 31 km
		// diagonally at the equator, which is inside the margin.
		assertEquals(Set.of("Cus dus"), new CommunitySamples(smr1, new SamplingLocations0(-2.2, 24.2), false).mapSpecies.get(0).get(0));
	}

	@Test
	public void samplingLocations_SeededPairsInsideBounds() throws Exception {
		GeographicPointBounds bds1 = new GeographicPointBounds(10, 20, 30, 50);
		String[] rgsArgs = {"--iIterations=50", "--iRndSeed=3", "--dDistance=200"};
		SamplingLocations0 slc1 = new SamplingLocations0(new Arguments(rgsArgs), bds1);
		// The same seed gives identical points; seed 4 changes the first coordinate.
		assertArrayEquals(slc1.rgdSamplingPoints, new SamplingLocations0(new Arguments(rgsArgs), bds1).rgdSamplingPoints);
		rgsArgs[1] = "--iRndSeed=4";
		assertNotEquals(slc1.rgdSamplingPoints[0][0], new SamplingLocations0(new Arguments(rgsArgs), bds1).rgdSamplingPoints[0][0], 0);
		SphericalGeometry sph1 = new SphericalGeometry();
		assertEquals(50, slc1.rgdSamplingPoints.length);
		// Each sample is a pair of points, four values in all. Both points lie in the bounds and
		// are 200 km apart to within 0.001.
		for (double[] rgd1 : slc1.rgdSamplingPoints) {
			assertTrue(bds1.isPointInBounds(rgd1[0], rgd1[1]) && bds1.isPointInBounds(rgd1[2], rgd1[3]));
			assertEquals(200, sph1.findDistance(rgd1[0], rgd1[1], rgd1[2], rgd1[3]), 0.001);
		}
		assertEquals(sph1.findAreaBounds(bds1.rgdArray), slc1.dSamplingArea, 0);
		// Without dDistance, each sample holds a single point of two values.
		assertEquals(2, new SamplingLocations0(new Arguments(new String[] {"--iIterations=5"}), bds1).rgdSamplingPoints[4].length);
	}

	@Test
	public void communitySamples_BoundsConstructorEstimatesOverlapInTheBounds() throws Exception {
		SmoothedGeographicRanges smr1 = new SmoothedGeographicRanges(new Arguments(new String[] {"--sPathSmoothedRanges=" + smoothBoxes()}), false);
		GeographicPointBounds bds1 = new GeographicPointBounds(1, 9, 1, 9);
		// the bounds lie wholly in "Aus bus", so every point holds it
		assertEquals(new SphericalGeometry().findAreaBounds(bds1.rgdArray), new CommunitySamples(smr1, bds1).getRangeIntersectionAreas(Set.of("Aus bus"), 100).get(1.0), 1e-6);
	}
}
