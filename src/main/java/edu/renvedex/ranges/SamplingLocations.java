/*
 * Places random sampling disks inside geographic bounds, either singly or as pairs a fixed
 * distance apart, then records which species ranges fall in each disk and derives diversity and
 * range statistics. A load method must run first, since it sets bds1 and rglSamplingLocations.
 * surveySpecies then fills each location's species set and the shared species collections. The
 * analyze methods read those results: analyzeDiversityResults uses per-location counts and set
 * sizes, and analyzeRangeResults uses setAllSpecies. The column count of rglSamplingLocations, one
 * or two, decides throughout whether locations are treated as unpaired or paired.
 */
package edu.renvedex.ranges;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.HashMap_ExtendedVersion1;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

public class SamplingLocations
{
	private SphericalGeometry sph1 = new SphericalGeometry();
	public SamplingLocation[][] rglSamplingLocations;
	public HashSet<String> setAllSpecies;
	public HashSet<String> setEverywhereSpecies;
	public HashSet<String> setNowhereSpecies;
	public GeographicPointBounds bds1;
	
	public ArrayList<Double> lstSorenson;
	public ArrayList<Double> lstJaccard;
	public ArrayList<Double> lstAlpha;
	
	public ArrayList<Double> lstPerim;
	public ArrayList<Double> lstArea;
	public ArrayList<Double> lstIntersection;
	public ArrayList<Double> lstUnion;

	public HashMap_ExtendedVersion1<String> mapOccurrences;
	
	/**
	 * Only the first column's dIntersection and dSymDifference are read, even for pairs. For
	 * pairs, e.g. intersection 3 and symmetric difference 4 give Sorensen 1 − 6/10 = 0.4, Jaccard
	 * 1 − 3/7 ≈ 0.571 and union 7.
	 */
	public void analyzeDiversityResults()
	{
		if (rglSamplingLocations[0].length == 1)
		{
			lstSorenson = null;
			lstJaccard = null;
			lstAlpha = new ArrayList<Double>(rglSamplingLocations.length);
		}
		else if (rglSamplingLocations[0].length == 2)
		{			
			lstSorenson = new ArrayList<Double>(rglSamplingLocations.length);
			lstJaccard = new ArrayList<Double>(rglSamplingLocations.length);
			lstIntersection = new ArrayList<Double>(rglSamplingLocations.length);
			lstUnion = new ArrayList<Double>(rglSamplingLocations.length);
			lstAlpha = null;
		}		
		for (int i = 0; i < rglSamplingLocations.length; i++)
		{
			if (rglSamplingLocations[0].length == 1)
			{
				lstAlpha.add(rglSamplingLocations[i][0].dSpecies);
			}
			else if (rglSamplingLocations[0].length == 2)
			{
				// When both members have no species, union and intersection get zeros but Sorenson
				// and Jaccard get no entry (their ratios would be 0/0), so those two lists can be
				// shorter than lstUnion.
				if (rglSamplingLocations[i][0].dSpecies == 0 && rglSamplingLocations[i][1].dSpecies == 0)
				{
					lstUnion.add(0.0);
					lstIntersection.add(0.0);
				}
				else
				{
					lstSorenson.add(
							1.0 - 
							2.0*rglSamplingLocations[i][0].dIntersection / 
							(rglSamplingLocations[i][0].dSymDifference + 2.0*rglSamplingLocations[i][0].dIntersection));
					lstJaccard.add(
							1.0 - 
							rglSamplingLocations[i][0].dIntersection / 
							(rglSamplingLocations[i][0].dSymDifference + rglSamplingLocations[i][0].dIntersection));
					lstUnion.add(
							rglSamplingLocations[i][0].dSymDifference + 
							rglSamplingLocations[i][0].dIntersection);
					lstIntersection.add(
							rglSamplingLocations[i][0].dIntersection);
				}
			}
		}
	}

	/**
	 * lstPerim and lstArea are filled in the same loop, so equal positions refer to the same
	 * species; mapRange must contain every species in setAllSpecies, which holds when it is the
	 * same map given to surveySpecies.
	 */
	public void analyzeRangeResults(HashMap<String, Polygon> mapRange, double dRadius)
	{
		lstArea = new ArrayList<Double>(setAllSpecies.size());
		lstPerim = new ArrayList<Double>(setAllSpecies.size());
		for (String s : setAllSpecies)
		{
			lstPerim.add(mapRange.get(s).findInnerPerimeter(bds1.rgdArray, dRadius));
			lstArea.add(mapRange.get(s).findInnerArea(bds1, "even-odd", dRadius));
		}
	}

	public void surveySpecies(HashMap<String, Polygon> mapRange)
	{
		// Keep only species in local bounds
		
		HashMap<String, Polygon> mapInRange = new HashMap<String, Polygon>(1000);
		// Pre-filtering by bounding-box overlap keeps the per-location tests below to species that
		// can reach the bounds.
		for (String s : mapRange.keySet())
			if (sph1.doBoundsOverlap(mapRange.get(s).getBounds(), bds1.rgdArray) == true)
				mapInRange.put(s, mapRange.get(s));
		
		setAllSpecies = new HashSet<String>(1000);
		
		// Identify species everywhere and nowhere to accelerate the calculation below
		
		setEverywhereSpecies = new HashSet<String>(1000);
		setNowhereSpecies = new HashSet<String>(1000);
		// The radius of the first location stands in for all of them; both loaders give every
		// location the same radius.
		HashMap<String, String> mapEverywhereNowhere = listSpeciesEverywhereNowhere(mapInRange, bds1, rglSamplingLocations[0][0].dRadius);
		for (String s : mapEverywhereNowhere.keySet())
			if (mapEverywhereNowhere.get(s).equals("everywhere"))
				setEverywhereSpecies.add(s);
			else if (mapEverywhereNowhere.get(s).equals("nowhere"))
				setNowhereSpecies.add(s);
		
		// Find which species occur in each sampling location
		
		mapOccurrences = new HashMap_ExtendedVersion1<String>();
		for (int i = 0; i < rglSamplingLocations.length; i++)
		{
			for (int j = 0; j < rglSamplingLocations[0].length; j++)
			{
				// Species already classified as everywhere or nowhere are passed in, letting
				// loadSpecies avoid a geometric test for them.
				rglSamplingLocations[i][j].loadSpecies(mapInRange, bds1, setEverywhereSpecies, setNowhereSpecies);
				for (String s : rglSamplingLocations[i][j].setSpecies)
				{
					setAllSpecies.add(s);
					// Counts the number of locations holding each species; in paired mode each
					// member of a pair counts separately.
					mapOccurrences.putSum(s, 1.0);
				}
			}
		}
	}
		
	public void loadUnpairedSamplingLocations(
		int iRndSeed, int iLocations, GeographicPointBounds bds1, double dRadius)
	{
		this.bds1 = bds1;
		Random rnd1 = new Random(iRndSeed);
		rglSamplingLocations = new SamplingLocation[iLocations][1];
		for (int i = 0; i < iLocations; i++)
		{
			int iCounter = 0;
			boolean bContinue;
			double dLat, dLng;
			do
			{
				bContinue = true;
				iCounter++;
				// With no bounds the point comes from findRandomPoint rather than the seeded
				// generator, and the first draw is always accepted.
				if (bds1 == null)
				{
					double[] rgdPoint = sph1.findRandomPoint();
					dLat = rgdPoint[0];
					dLng = rgdPoint[1];					
				}
				else
				{
					double dRandU = rnd1.nextDouble();
					double dRandV = rnd1.nextDouble();
					double[] rgdRadians = new double[4];
					// rgdArray indices 2 and 3 are the latitude limits and 0 and 1 the longitude
					// limits, converted from degrees to radians.
					rgdRadians[0] = 0.01745329251994*bds1.rgdArray[2];
					rgdRadians[1] = 0.01745329251994*bds1.rgdArray[3];
					rgdRadians[2] = 0.01745329251994*bds1.rgdArray[0];
					rgdRadians[3] = 0.01745329251994*bds1.rgdArray[1];
					double dSpanLng = (rgdRadians[3] - rgdRadians[2]);
					// Drawing uniformly in the cosine of latitude plus 90° spreads points evenly
					// by area rather than by degree. E.g. bounds from 0° to 90° latitude give a
					// cosine range from 0 to −1; dRandV = 0.5 gives acos(−0.5) = 120°, i.e.
					// latitude 30°, which splits that band into two equal areas.
					double dCosLatMin = Math.cos(rgdRadians[0] + Math.PI/2.0);
					double dCosLatSpan = Math.cos(rgdRadians[1] + Math.PI/2.0) - dCosLatMin;
					dLng = dRandU*dSpanLng + rgdRadians[2];
					dLng = 57.2957795130823*(dLng);
					dLat = Math.acos(dCosLatMin + dCosLatSpan * dRandV);
					dLat = 57.2957795130823*(dLat) - 90.0;
					
					// A zero radius skips the containment test, so any point in the bounds is
					// accepted; otherwise a result of 0 from checkDiskInBounds rejects the draw.
					if (dRadius != 0 && sph1.checkDiskInBounds(dLat, dLng, dRadius, bds1.rgdArray) == 0)
						bContinue = false;
				}
			} while (iCounter < 10000 && bContinue == false);
			// If all 10000 draws fail, the whole array becomes null, discarding locations already
			// placed, so callers must check for null.
			if (bContinue == false)
			{
				rglSamplingLocations = null;
				return;
			}
			else
			{
				rglSamplingLocations[i][0] = new SamplingLocation(dLat, dLng, dRadius);
			}
		}
	}

	/**
	 * Unlike the unpaired loader this always dereferences bds1, so bounds must be non-null; the
	 * retry cap and null result match the unpaired case.
	 */
	public void loadPairedSamplingLocations(
		int iRndSeed, int iLocations, GeographicPointBounds bds1, double dRadius, double dDistance)
	{
		this.bds1 = bds1;
		Random rnd1 = new Random(iRndSeed);
		rglSamplingLocations = new SamplingLocation[iLocations][2];
		for (int i = 0; i < iLocations; i++)
		{
			int iCounter = 0;
			boolean bContinue;
			double dLng;
			double dLat;
			double[] rgdDestination;
			do
			{
				bContinue = true;
				iCounter++;

				double dRandU = rnd1.nextDouble();
				double dRandV = rnd1.nextDouble();
				double dRandW = rnd1.nextDouble();
				double[] rgdRadians = new double[4];
				rgdRadians[0] = 0.01745329251994*bds1.rgdArray[2];
				rgdRadians[1] = 0.01745329251994*bds1.rgdArray[3];
				rgdRadians[2] = 0.01745329251994*bds1.rgdArray[0];
				rgdRadians[3] = 0.01745329251994*bds1.rgdArray[1];
				double dSpanLng = (rgdRadians[3] - rgdRadians[2]);
				double dCosLatMin = Math.cos(rgdRadians[0] + Math.PI / 2.0);
				double dCosLatSpan = Math.cos(rgdRadians[1] + Math.PI / 2.0) - dCosLatMin;
				dLng = dRandU*dSpanLng + rgdRadians[2];
				dLng = 57.2957795130823*(dLng);
				dLat = Math.acos(dCosLatMin + dCosLatSpan * dRandV);
				dLat = 57.2957795130823*(dLat) - 90.0;
				// A uniform bearing in [0, 2π) gives the partner point a random direction at the
				// fixed distance.
				double dTheta = 2.0 *Math.PI* dRandW;

				rgdDestination = sph1.findDestination(dLat, dLng, dTheta, dDistance);

				// Both disks are tested, so a pair is kept only when each disk passes the
				// containment check.
				if (sph1.checkDiskInBounds(dLat, dLng, dRadius, bds1.rgdArray) == 0)
					bContinue = false;
				if (sph1.checkDiskInBounds(rgdDestination[0], rgdDestination[1], dRadius, bds1.rgdArray) == 0)
					bContinue = false;
			} while (iCounter < 10000 && bContinue == false);
			if (bContinue == false)
			{
				rglSamplingLocations = null;
				return;
			}
			else
			{
				rglSamplingLocations[i][0] = new SamplingLocation(dLat, dLng, dRadius);
				rglSamplingLocations[i][1] = new SamplingLocation(rgdDestination[0], rgdDestination[1], dRadius);
			}
		}
	}

	/**
	 * Only species that are wholly inside or wholly outside get an entry; species whose boundary
	 * crosses the bounds are left out.
	 */
	private HashMap<String, String> listSpeciesEverywhereNowhere(HashMap<String, Polygon> mapRange, GeographicPointBounds bds1, double dRadius)
	{
		HashMap<String, String> mapOut = new HashMap<String, String>();
		for (String s: mapRange.keySet())
		{
			String sLocation = isSpeciesEverywhereNowhere(mapRange.get(s), bds1, dRadius);
			if (sLocation != null)
				mapOut.put(s, sLocation);
		}
		return mapOut;
	}
	
	public String isSpeciesEverywhereNowhere(Polygon plyRange, GeographicPointBounds bds1, double dRadius)
	{
		// A zero perimeter inside the bounds means no range edge crosses them, so testing the
		// bounds' centre alone shows whether the whole area is covered. A non-zero perimeter
		// returns null because coverage then varies by location.
		double dPerim = plyRange.findPerimeter(bds1.rgdArray);
		if (dPerim == 0)
		{
			if (sph1.isPointPolygon(bds1.getCenter()[0], bds1.getCenter()[1], plyRange, "even-odd") == 1)
				return "everywhere";
			else
				return "nowhere";
		}
		else return null;
	}
}
