package edu.renvedex.TurnoverRangeShapeIUCN_TEMP;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.ranges.SamplingLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

/** Object to hold sets of species in a set bounds. */			
public class Samples {
	
	/** Spherical geometry utilities. */
	private SphericalGeometry sph1 = new SphericalGeometry();
	
	/** Sampling locations. */
	protected SamplingLocation[][] rglSamplingLocations;

	/**
	 * Species found at any location in the current region; replaced on each survey.
	 */
	public HashSet<String> setAllSpecies;
	
	/**
	 * Species found at every location in the current region.
	 */
	public HashSet<String> setEverywhereSpecies;
	
	public GeographicPointBounds bds1;

	public ArrayList<Double> lstSorenson;
	
	public ArrayList<Double> lstJaccard;
	
	public ArrayList<Double> lstAlpha;
	
	public ArrayList<Double> lstPerim;
	
	public ArrayList<Double> lstArea;
	
	public ArrayList<Double> lstIntersection;

	public ArrayList<Double> lstUnion;
	
	/** Perform diversity analysis. */
	public void analyzeDiversityResults() {
		// One column means unpaired locations, which give alpha values only; two columns mean
		// pairs, which give turnover values.
		if (rglSamplingLocations[0].length == 1) {
			lstSorenson = null;
			lstJaccard = null;
			lstAlpha = new ArrayList<Double>(rglSamplingLocations.length);
		} else if (rglSamplingLocations[0].length == 2) {
			lstSorenson = new ArrayList<Double>(rglSamplingLocations.length);
			lstJaccard = new ArrayList<Double>(rglSamplingLocations.length);
			lstIntersection = new ArrayList<Double>(rglSamplingLocations.length);
			lstUnion = new ArrayList<Double>(rglSamplingLocations.length);
			lstAlpha = null;
		}

		for (int i = 0; i < rglSamplingLocations.length; i ++) {
			if (rglSamplingLocations[0].length == 1) {
				lstAlpha.add(rglSamplingLocations[i][0].dSpecies);
			} else if (rglSamplingLocations[0].length == 2) {
				// When both sides are empty, both indices would be 0 / 0. Only intersection and
				// union get zeros, so the Sorenson and Jaccard lists can hold fewer entries than
				// there are pairs.
				if (rglSamplingLocations[i][0].dSpecies == 0d && rglSamplingLocations[i][1].dSpecies == 0d) {
					lstUnion.add(0d);
					lstIntersection.add(0d);
				} else {
					// Calculate and add Sorenson dissimilarity.
					lstSorenson.add(1 - 2 * rglSamplingLocations[i][0].dIntersection / (rglSamplingLocations[i][0].dSymDifference + 2 * rglSamplingLocations[i][0].dIntersection));
	
					// Calculate and add Jaccard dissimilarity.
					lstJaccard.add(1 - rglSamplingLocations[i][0].dIntersection / (rglSamplingLocations[i][0].dSymDifference + rglSamplingLocations[i][0].dIntersection));
	
					// The counts are kept on the first location of each pair. For example,
					// intersection 3 and symmetric difference 4 give union 7, Sorenson 1 - 6/10 =
					// 0.4 and Jaccard 1 - 3/7 ≈ 0.571.
					lstUnion.add(rglSamplingLocations[i][0].dSymDifference + rglSamplingLocations[i][0].dIntersection);
					lstIntersection.add(rglSamplingLocations[i][0].dIntersection);
				}
			}
		}
	}
	
	/**
	 * Adds one perimeter and one area per species in setAllSpecies, so surveySpecies must run
	 * first. Both lists follow the same set iteration order.
	 */
	public void analyzeRangeResults(final HashMap<String, Polygon> mapRange, final double dRadius) {
		lstArea = new ArrayList<Double>(setAllSpecies.size());
		lstPerim = new ArrayList<Double>(setAllSpecies.size());
		
		for (String s : setAllSpecies) {
			lstPerim.add(mapRange.get(s).findInnerPerimeter(bds1.rgdArray, dRadius));
			lstArea.add(mapRange.get(s).findInnerArea(bds1, "winding", dRadius));
		}		
		
	}
	
	/** Survey species at each sampling location. */
	public void surveySpecies(final HashMap<String, Polygon> mapRange) {
		
		// Prune list of species to those in this area.
		HashMap<String, Polygon> map1 = new HashMap<String, Polygon>(1000);
		for (String s : mapRange.keySet()) {
			// Keeps only ranges whose bounding box overlaps this region, so each location tests
			// fewer polygons.
			if (bds1 == null || sph1.doBoundsOverlap(mapRange.get(s).getBounds(), bds1.rgdArray)) {
				map1.put(s, mapRange.get(s));
			}
		}
		
		setAllSpecies = new HashSet<String>(1000);
		setEverywhereSpecies = new HashSet<String>(1000);
		HashSet<String> setRemove = new HashSet<String>(1000);

		for (int i = 0; i < rglSamplingLocations.length; i ++) {
			for (int j = 0; j < rglSamplingLocations[0].length; j ++) {
				// Survey species at this sampling location.
				rglSamplingLocations[i][j].loadSpecies(map1, bds1);
				
				// Add the species at this sampling locations to the list of all species in this area.
				for (String s : rglSamplingLocations[i][j].setSpecies) {
					setAllSpecies.add(s);
				}
				
				// The first location seeds the set; each later location intersects it, including
				// both sides of every pair.
				if (i == 0 && j == 0) {
					
					// Set the initial everywhere species set equal to the initial sampling locations species set.
					for (String s : rglSamplingLocations[i][j].setSpecies) {
						setEverywhereSpecies.add(s);
					}
				} else {
					
					// Remove any species from the everywhere species set that are not present at this site.
					for(String s : setEverywhereSpecies) {
						if (!rglSamplingLocations[i][j].setSpecies.contains(s)) {
							setRemove.add(s);
						}
					}

					// Removals are collected and applied after the loop, because removing from a
					// HashSet while iterating it throws ConcurrentModificationException.
					if (setRemove.size() > 0) {
						for (String s : setRemove) {
							setEverywhereSpecies.remove(s);
						}
						setRemove.clear();
					}
				}
			}
			
			// If paired sampling locations, compare the two samples.
			if (rglSamplingLocations[0].length == 2) {
				// The comparison must come before the species sets are cleared below.
				rglSamplingLocations[i][0].compareToSamplingLocation(rglSamplingLocations[i][1]);
			}
			
			for (int j = 0; j < rglSamplingLocations[0].length; j ++) {
				rglSamplingLocations[i][j].clearSpeciesSet();
			}
		}
	}
	
	/** Generate set of unpaired random sampling locations within specified area. */
	public void loadUnpairedSamplingLocations(final int iRndSeed, final int iLocations, final GeographicPointBounds bds1, final double dRadius) {
		this.bds1 = bds1;
		Random rnd1 = new Random(iRndSeed);
		rglSamplingLocations = new SamplingLocation[iLocations][1];
		
		for (int i = 0; i < iLocations; i ++) {
			int iCounter = 0;
			boolean bContinue;
			double dLat;
			double dLng;

			do {
				bContinue = true;

				iCounter ++;
				
				// Generate random (unpaired) sampling location.
				if (bds1 == null) {
					// With no bounds, the point comes from findRandomPoint and no disk check is
					// made.
					double[] rgd2 = sph1.findRandomPoint();
					dLat = rgd2[0];
					dLng = rgd2[1];
				} else {
					double du = rnd1.nextDouble();
					double dv = rnd1.nextDouble();
					
					// Random point within the bounds, uniform by area on the sphere.
					double[] rgd1 = new double[4];
					// Degrees to radians; the code treats rgdArray[2..3] as the latitude range and
					// rgdArray[0..1] as the longitude range.
					rgd1[0] = 0.01745329251994 * bds1.rgdArray[2];
					rgd1[1] = 0.01745329251994 * bds1.rgdArray[3];
					rgd1[2] = 0.01745329251994 * bds1.rgdArray[0];
					rgd1[3] = 0.01745329251994 * bds1.rgdArray[1];
				   
					double d2 = (rgd1[3]-rgd1[2]);
					double d3 = Math.cos(rgd1[0] + Math.PI / 2);
					double d4 = Math.cos(rgd1[1] + Math.PI / 2) - d3;
				   
					dLng = du * d2 + rgd1[2];
					dLng *= 57.2957795130823;
					// Drawing uniformly between the two -sin(lat) values makes the points uniform
					// by area. For latitudes 0 to 30: d3 = 0 and d4 = -0.5, so dv = 1 gives
					// acos(-0.5) = 120 degrees, minus 90, which is 30.
					dLat = Math.acos(d3 + d4 * dv);
					dLat *= 57.2957795130823;
					dLat -= 90;
					
					// If buffer region is required, check that the sampling location falls fully within the bounds.
					if (dRadius != 0d && sph1.checkDiskInBounds(dLat, dLng, dRadius, bds1.rgdArray) == 0) {
						bContinue = false;
						continue;
					}
				}
			} while (iCounter < 10000 && !bContinue); // Try up to 10000 times.

			// Failing all 10000 attempts for any location discards all locations by setting the array
			// to null.
			if (!bContinue) {
				rglSamplingLocations = null;
				return;
			} else {
				rglSamplingLocations[i][0] = new SamplingLocation(dLat, dLng, dRadius);
			}
		}
	}
	
	/** Generate set of paired random sampling locations within specified area. */
	public void loadPairedSamplingLocations(final int iRndSeed, final int iLocations, final GeographicPointBounds bds1, final double dRadius, final double dDistance) {
		this.bds1 = bds1;
		// There is no null-bounds branch here, so bds1 must be non-null.
		Random rnd1 = new Random(iRndSeed);
		rglSamplingLocations = new SamplingLocation[iLocations][2];
		
		for (int i = 0; i < iLocations; i ++) {

			int iCounter = 0;
			boolean bContinue;
			double dLng;
			double dLat;
			double[] rgdX;

			do {
				bContinue = true;

				iCounter ++;
				
				// Generate random sampling location.
				double du = rnd1.nextDouble();
				double dv = rnd1.nextDouble();
				double dw = rnd1.nextDouble();
				
				// Random point within the bounds, uniform by area on the sphere.
				double[] rgd1 = new double[4];
				rgd1[0] = 0.01745329251994 * bds1.rgdArray[2];
				rgd1[1] = 0.01745329251994 * bds1.rgdArray[3];
				rgd1[2] = 0.01745329251994 * bds1.rgdArray[0];
				rgd1[3] = 0.01745329251994 * bds1.rgdArray[1];
			   
				double d2 = rgd1[3] - rgd1[2];
				double d3 = Math.cos(rgd1[0] + Math.PI / 2);
				double d4 = Math.cos(rgd1[1] + Math.PI / 2) - d3;
			   
				dLng = du * d2 + rgd1[2];
				dLng *= 57.2957795130823;
				dLat = Math.acos(d3 + d4 * dv);
				dLat *= 57.2957795130823;
				dLat -= 90;

				// Calculate paired location based on distance and azimuth.
				double dTheta = 2 * Math.PI * dw;
				rgdX = sph1.findDestination(dLat, dLng, dTheta, dDistance);
				
				// Determine if either sampling location falls outside of bounding region.
				if (sph1.checkDiskInBounds(dLat, dLng, dRadius, bds1.rgdArray) == 0) {
					bContinue = false;
					continue;
				}
				
				// The partner can fall outside the bounds even when the first point lies inside,
				// so both disks are checked.
				if (sph1.checkDiskInBounds(rgdX[0], rgdX[1], dRadius, bds1.rgdArray) == 0) {
					bContinue = false;
					continue;
				}
			} while (iCounter < 10000 && !bContinue);
						
			if (!bContinue) {
				rglSamplingLocations = null;
				return;
			} else {
				rglSamplingLocations[i][0] = new SamplingLocation(dLat, dLng, dRadius);
				rglSamplingLocations[i][1] = new SamplingLocation(rgdX[0], rgdX[1], dRadius);
			}
		}
	}
}
