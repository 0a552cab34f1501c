package edu.renvedex.ranges;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The species whose smoothed ranges hold each sampling point, and range measures within bounds:
 * perimeters in km, areas in km^2.
 */
public class CommunitySamples {

	/**Location index, then point of the location (0, and 1 for a pair's partner), to the species there**/
	public HashMap<Integer, HashMap<Integer, HashSet<String>>> mapSpecies;

	/**Range perimeter and area inside the bounds, for each species whose range box meets them**/
	public Map<String,Double> mapPerimeter;
	public Map<String,Double> mapArea;

	/**Sums and means over the species whose range meets the bounds; -9999 where undefined**/
	public double dPerimeterTotal = -9999;
	public double dPerimeterMean = -9999;
	public double dAreaTotal = -9999;
	public double dAreaMean = -9999;
	public double dPerimeterAreaTotalRatio = -9999;
	public double dPerimeterAreaRatioMean = -9999;
	public double dDisjointRegionsTotal = -9999;

	private SphericalGeometry sph1 = new SphericalGeometry();
	private SmoothedGeographicRanges smr1;
	private GeographicPointBounds bds1;
	private double dSamplingArea;

	/**Surveys every sampling point; with bFindRangeAttributes also runs findRangeAttributes().**/
	public CommunitySamples(SmoothedGeographicRanges smr1, SamplingLocations0 slc1, boolean bFindRangeAttributes) {
		this.smr1 = smr1;
		this.bds1 = slc1.bds1;
		this.dSamplingArea = slc1.dSamplingArea;
		mapSpecies = new HashMap<Integer, HashMap<Integer, HashSet<String>>>();
		for (int i = 0; i < slc1.rgdSamplingPoints.length; i++) {
			mapSpecies.put(i, new HashMap<Integer, HashSet<String>>());
			for (int j = 0; j < slc1.rgdSamplingPoints[i].length / 2; j++) {
				mapSpecies.get(i).put(j, findSpecies(slc1.rgdSamplingPoints[i][2 * j], slc1.rgdSamplingPoints[i][2 * j + 1]));
			}
		}
		if (bFindRangeAttributes) findRangeAttributes();
	}

	/**
	 * Range measures of the species that meet the bounds: those with range perimeter or area
	 * inside them. Perimeter/area ratios are averaged over species with area inside.
	 */
	public CommunitySamples(SmoothedGeographicRanges smr1, GeographicPointBounds bds1) {
		this.smr1 = smr1;
		this.bds1 = bds1;
		this.dSamplingArea = sph1.findAreaBounds(bds1.rgdArray);
		findRangeAttributes();
		double dSpecies = 0, dRatios = 0, dRatioSum = 0;
		dPerimeterTotal = 0;
		dAreaTotal = 0;
		dDisjointRegionsTotal = 0;
		for (String s : mapPerimeter.keySet()) {
			if (mapPerimeter.get(s) == 0 && mapArea.get(s) == 0) continue;
			dSpecies++;
			dPerimeterTotal += mapPerimeter.get(s);
			dAreaTotal += mapArea.get(s);
			dDisjointRegionsTotal += smr1.mapSmoothedRange.get(s).findNumberOfDisjointRegions(bds1.rgdArray);
			if (mapArea.get(s) > 0) {
				dRatios++;
				dRatioSum += mapPerimeter.get(s) / mapArea.get(s);
			}
		}
		if (dSpecies > 0) {
			dPerimeterMean = dPerimeterTotal / dSpecies;
			dAreaMean = dAreaTotal / dSpecies;
		}
		if (dAreaTotal > 0) dPerimeterAreaTotalRatio = dPerimeterTotal / dAreaTotal;
		if (dRatios > 0) dPerimeterAreaRatioMean = dRatioSum / dRatios;
	}

	/**Fills mapPerimeter and mapArea (zeros included) for the ranges whose box meets the bounds.**/
	public void findRangeAttributes() {
		mapPerimeter = new HashMap<String,Double>();
		mapArea = new HashMap<String,Double>();
		for (String s : smr1.mapSmoothedRange.keySet()) {
			Polygon ply1 = smr1.mapSmoothedRange.get(s);
			if (!sph1.doBoundsOverlap(ply1.getBounds(), bds1.rgdArray)) continue;
			mapPerimeter.put(s, ply1.findPerimeter(bds1.rgdArray));
			mapArea.put(s, ply1.findInnerArea(bds1, "even-odd", 0));
		}
	}

	/**
	 * Area inside the bounds where all ranges of each subset overlap, from iIterations points drawn
	 * uniformly by area (a fixed seed): the sampling area times the share of points in them all.
	 */
	public Map<HashSet<String>,Double> getRangeIntersectionAreas(ArrayList<HashSet<String>> lstSubsets, int iIterations) {
		HashSet<String> setAll = new HashSet<String>();
		HashMap<HashSet<String>,Double> mapOut = new HashMap<HashSet<String>,Double>();
		for (HashSet<String> set1 : lstSubsets) {
			setAll.addAll(set1);
			mapOut.put(set1, 0.0);
		}
		for (Set<String> setHere : findSpeciesAtRandomPoints(setAll, iIterations)) {
			for (HashSet<String> set1 : lstSubsets) {
				if (setHere.containsAll(set1)) mapOut.put(set1, mapOut.get(set1) + dSamplingArea / iIterations);
			}
		}
		return mapOut;
	}

	/**
	 * For k = 1...n (n species), the mean over all k-species subsets of the area where their
	 * ranges overlap inside the bounds, estimated as above.
	 */
	public Map<Double,Double> getRangeIntersectionAreas(Set<String> setSpecies, int iIterations) {
		HashMap<Double,Double> mapOut = new HashMap<Double,Double>();
		double n = setSpecies.size();
		for (double k = 1; k <= n; k++) mapOut.put(k, 0.0);
		for (Set<String> setHere : findSpeciesAtRandomPoints(setSpecies, iIterations)) {
			// C(c, k) / C(n, k) = product over i < k of (c - i) / (n - i)
			double dShare = 1;
			for (double k = 1; k <= setHere.size(); k++) {
				dShare *= (setHere.size() - k + 1) / (n - k + 1);
				mapOut.put(k, mapOut.get(k) + dShare * dSamplingArea / iIterations);
			}
		}
		return mapOut;
	}

	/**The species among setSpecies found at each of iIterations random points in the bounds.**/
	private ArrayList<Set<String>> findSpeciesAtRandomPoints(Set<String> setSpecies, int iIterations) {
		Random rnd1 = new Random(1234);
		ArrayList<Set<String>> lstOut = new ArrayList<Set<String>>();
		for (int i = 0; i < iIterations; i++) {
			double[] rgd1 = SamplingLocations0.findRandomPoint(bds1.rgdArray, rnd1);
			HashSet<String> set1 = new HashSet<String>();
			for (String s : setSpecies) {
				if (sph1.isPointPolygon(rgd1[0], rgd1[1], smr1.mapSmoothedRange.get(s), "even-odd") == 1) set1.add(s);
			}
			lstOut.add(set1);
		}
		return lstOut;
	}

	private HashSet<String> findSpecies(double dLat, double dLon) {
		HashSet<String> set1 = new HashSet<String>();
		for (String s : smr1.mapSmoothedRange.keySet()) {
			if (sph1.isPointPolygon(dLat, dLon, smr1.mapSmoothedRange.get(s), "even-odd") == 1) set1.add(s);
		}
		return set1;
	}
}
