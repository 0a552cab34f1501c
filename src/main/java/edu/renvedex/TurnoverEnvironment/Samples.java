/*
 * Places random sampling locations, singly or in pairs, inside a bounds box, then records which
 * species ranges reach each location and turns the results into diversity and range statistics. A
 * load method must run first: it sets bds1 and fills rglSamplingLocations, and the width of its
 * rows (1 or 2) selects the single or paired path in every later method. surveySpecies then loads
 * species for each location, compares pairs and gathers all names into setAllSpecies, which the
 * two analyze methods read into the public lists.
 */
package edu.renvedex.TurnoverEnvironment;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.ranges.SamplingLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

public class Samples
{
	protected SphericalGeometry sph1 = new SphericalGeometry();

	/**
	 * One row per sample, 1 wide for single locations or 2 for pairs; methods test only row 0's
	 * width, relying on the rectangular allocation in the load methods. Null after a failed load.
	 */
	protected SamplingLocation[][] rglSamplingLocations;
	public HashSet<String> setAllSpecies;
	public GeographicPointBounds bds1;

	public ArrayList<Double> lstSorenson;
	public ArrayList<Double> lstJaccard;
	public ArrayList<Double> lstAlpha;
	public ArrayList<Double> lstPerim;
	public ArrayList<Double> lstArea;
	public ArrayList<Double> lstIntersection;
	public ArrayList<Double> lstUnion;

	/**
	 * Must follow surveySpecies, which sets dSpecies and, for pairs, the intersection and
	 * symmetric-difference counts kept on the first location. The list unused by the current mode
	 * is set to null.
	 */
	public void analyzeDiversityResults()
	{
		//if single location, then record alpha maps, if paired, record beta maps
		if(rglSamplingLocations[0].length == 1)
		{
			lstSorenson = null;
			lstJaccard = null;
			lstAlpha = new ArrayList<Double>(rglSamplingLocations.length);
		}
		else if(rglSamplingLocations[0].length == 2)
		{
			lstSorenson = new ArrayList<Double>(rglSamplingLocations.length);
			lstJaccard = new ArrayList<Double>(rglSamplingLocations.length);
			lstIntersection = new ArrayList<Double>(rglSamplingLocations.length);
			lstUnion = new ArrayList<Double>(rglSamplingLocations.length);
			lstAlpha = null;
		}

		for(int i = 0; i < rglSamplingLocations.length; i++)
		{
			if(rglSamplingLocations[0].length == 1)
				lstAlpha.add(rglSamplingLocations[i][0].dSpecies);
			else if(rglSamplingLocations[0].length == 2)
			{
				//Deal with double zero case
				if(rglSamplingLocations[i][0].dSpecies == 0.0
				&& rglSamplingLocations[i][1].dSpecies == 0.0)
				{
					// When neither location has species, only union and intersection get a 0
					// entry, so the Sorensen and Jaccard lists skip that pair and can be shorter
					// than the union list.
					lstUnion.add(0.0);
					lstIntersection.add(0.0);
				}
				else
				{
					// Sorensen dissimilarity 1 - 2I/(S + 2I), with S the symmetric difference; I =
					// 3 and S = 4 give 1 - 6/10 = 0.4.
					lstSorenson.add(1- 2.0*rglSamplingLocations[i][0].dIntersection
									  / (rglSamplingLocations[i][0].dSymDifference
									  + 2.0*rglSamplingLocations[i][0].dIntersection));

					// Jaccard dissimilarity 1 - I/(S + I); the same I = 3, S = 4 give 1 - 3/7,
					// about 0.571, and a union of 7.
					lstJaccard.add(1- rglSamplingLocations[i][0].dIntersection
									  / (rglSamplingLocations[i][0].dSymDifference
									  + rglSamplingLocations[i][0].dIntersection));

					lstUnion.add(rglSamplingLocations[i][0].dSymDifference
									  + rglSamplingLocations[i][0].dIntersection);

					lstIntersection.add(rglSamplingLocations[i][0].dIntersection);
				}
			}
		}
	}

	/**
	 * Needs setAllSpecies from surveySpecies, a range in mapRange for every name in it, and
	 * non-null bds1. Both lists follow the HashSet's iteration order, so entry k of each belongs
	 * to the same species.
	 */
	public void analyzeRangeResults(HashMap<String, Polygon> mapRange, double dRadius)
	{
		//record perimeter and area for each species
		lstArea = new ArrayList<Double>(setAllSpecies.size());
		lstPerim = new ArrayList<Double>(setAllSpecies.size());

		for(String sKey: setAllSpecies)
		{
			lstPerim.add(mapRange.get(sKey).findInnerPerimeter(bds1.rgdArray, dRadius));
			lstArea.add(mapRange.get(sKey).findInnerArea(bds1, "even-odd", dRadius));
		}
	}

	/**
	 * Species sets are cleared after each row is compared, so only setAllSpecies and the values
	 * stored by loadSpecies and compareToSamplingLocation survive this call.
	 */
	public void surveySpecies(HashMap<String, Polygon> mapRange)
	{
		//trim down range list to species with ranges in sampling region
		HashMap<String, Polygon> map1 = new HashMap<String, Polygon>(1000);
		for(String sKey: mapRange.keySet())
		{
			// With bounds set, only ranges whose bounding box overlaps the region go on to
			// loadSpecies; with null bounds every range is kept.
			if(bds1 == null || sph1.doBoundsOverlap(mapRange.get(sKey).getBounds(), bds1.rgdArray))
				map1.put(sKey, mapRange.get(sKey));
		}

		//for each sampling location, find all overlapping species
		setAllSpecies = new HashSet<String>(1000);
		for(int i = 0; i < rglSamplingLocations.length; i++)
		{
			for(int j = 0; j < rglSamplingLocations[0].length; j++)
			{
				//populate species list with local species
				rglSamplingLocations[i][j].loadSpecies(map1, bds1);

				//aggregate species names for writing later
				for(String sName: rglSamplingLocations[i][j].setSpecies)
				{
					setAllSpecies.add(sName);
				}
			}

			//compute similarity values for paired locations
			if(rglSamplingLocations[0].length == 2)
			{
				rglSamplingLocations[i][0].compareToSamplingLocation(rglSamplingLocations[i][1]);
			}

			//clear out species hashlist
			for(int j = 0; j < rglSamplingLocations[0].length; j++)
			{
				rglSamplingLocations[i][j].clearSpeciesSet();
			}
		}

	}

	/**
	 * With null bounds, points come from sph1.findRandomPoint rather than the seeded rnd1, and no
	 * disk check is made.
	 */
	public void loadUnpairedSamplingLocations(int iRndSeed, int iLocations, GeographicPointBounds bds1, double dRadius)
	{
		this.bds1 = bds1;
		double dLng, dLat;

		//set random number generator seed
		Random rnd1 = new Random(iRndSeed);

		//allocate array of single locations
		rglSamplingLocations = new SamplingLocation[iLocations][1];

		//loop over locations
		for(int i = 0; i < iLocations; i++)
		{
			int iCounter = 0;
			boolean bContinue;
			do
			{
				bContinue = true;
				iCounter++;

				if(bds1 == null)
				{
					double[] rgdPoint = sph1.findRandomPoint();
					dLat = rgdPoint[0];
					dLng = rgdPoint[1];
				}
				else
				{
					//du and dv are random variables, rgd1 are region bounds in radians
					double du = rnd1.nextDouble();
					double dv = rnd1.nextDouble();
					double[] rgd1 = new double[4];
					// Bounds elements 2 and 3 serve as latitude limits and 0 and 1 as longitude
					// limits, converted to radians.
					rgd1[0] = 0.01745329251994*bds1.rgdArray[2];
					rgd1[1] = 0.01745329251994*bds1.rgdArray[3];
					rgd1[2] = 0.01745329251994*bds1.rgdArray[0];
					rgd1[3] = 0.01745329251994*bds1.rgdArray[1];

					double dLonSpan = (rgd1[3] - rgd1[2]);
					double dCosTop = Math.cos(rgd1[0] + 1.5707963267948966);
					double dCosRange = Math.cos(rgd1[1] + 1.5707963267948966) - dCosTop;

					dLng = du*dLonSpan+ rgd1[2];
					dLng = dLng*57.2957795130823;
					// Since cos(lat + pi/2) = -sin(lat), dv is mapped linearly onto sin(latitude),
					// spreading points evenly by area; for bounds 0 to 30 degrees, dv = 0.5 gives
					// sin(lat) = 0.25, about 14.48 degrees rather than 15.
					dLat = Math.acos(dCosTop + dCosRange*dv);
					dLat = dLat*57.2957795130823 - 90.0;

					//verify the point is inside the region
					if(dRadius != 0)
					{
						// A zero radius skips the check, so the first draw is accepted; a 0 from
						// checkDiskInBounds forces another draw.
						if(sph1.checkDiskInBounds(dLat, dLng, dRadius, bds1.rgdArray) == 0)
							bContinue = false;
					}
				}
			}while(iCounter < 10000 && !bContinue);

			// After 10000 rejected draws the whole array becomes null, and later methods
			// dereference it without checking.
			if(!bContinue)
			{
				rglSamplingLocations = null;
				return;
			}

			rglSamplingLocations[i][0] = new SamplingLocation(dLat, dLng, dRadius);

		}
		return;
	}

	/**
	 * Bounds are dereferenced without a null check here. The second location of each pair lies
	 * dDistance from the first along a bearing drawn uniformly over the full circle.
	 */
	public void loadPairedSamplingLocations(int iRndSeed, int iLocations, GeographicPointBounds bds1, double dRadius, double dDistance)
	{
		double dLng, dLat;
		double[] rgdX;
		this.bds1 = bds1;

		//set random number generator seed
		Random rnd1 = new Random(iRndSeed);

		//allocate array of location pairs
		rglSamplingLocations = new SamplingLocation[iLocations][2];

		//loop over pairs
		for(int i = 0; i < iLocations; i++)
		{
			int iCounter = 0;
			boolean bContinue;
			do
			{
				bContinue = true;
				iCounter++;

				//du, dv and dw are random variables
				double du = rnd1.nextDouble();
				double dv = rnd1.nextDouble();
				double dw = rnd1.nextDouble();

				//rgd1 are region boundaries in radians
				double[] rgd1 = new double[4];
				rgd1[0] = 0.01745329251994*bds1.rgdArray[2];
				rgd1[1] = 0.01745329251994*bds1.rgdArray[3];
				rgd1[2] = 0.01745329251994*bds1.rgdArray[0];
				rgd1[3] = 0.01745329251994*bds1.rgdArray[1];

				double dLonSpan = (rgd1[3] - rgd1[2]);
				double dCosTop = Math.cos(rgd1[0] + 1.5707963267948966);
				double dCosRange = Math.cos(rgd1[1] + 1.5707963267948966) - dCosTop;

				dLng = du*dLonSpan+ rgd1[2];
				dLng = dLng*57.2957795130823;
				dLat = Math.acos(dCosTop + dCosRange*dv);
				dLat = dLat*57.2957795130823 - 90.0;
				double dTheta = 2*Math.PI*dw;
				rgdX = sph1.findDestination(dLat, dLng, dTheta, dDistance);

				//verify the point is inside the region
				if(sph1.checkDiskInBounds(dLat, dLng, dRadius, bds1.rgdArray) == 0)
					bContinue = false;
				// Both disks must pass, otherwise all three random values are redrawn.
				if(sph1.checkDiskInBounds(rgdX[0], rgdX[1], dRadius, bds1.rgdArray) == 0)
					bContinue = false;

			}while(iCounter < 10000 && !bContinue);

			if(!bContinue)
			{
				rglSamplingLocations = null;
				return;
			}

			rglSamplingLocations[i][0] = new SamplingLocation(dLat, dLng, dRadius);
			rglSamplingLocations[i][1] = new SamplingLocation(rgdX[0], rgdX[1], dRadius);

		}

		return;
	}
}
