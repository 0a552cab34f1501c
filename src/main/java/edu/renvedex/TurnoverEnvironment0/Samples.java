package edu.renvedex.TurnoverEnvironment0;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.ranges.SamplingLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

/**
 * Holds the sampling locations either unpaired (inner width 1) or paired (inner width 2). The
 * analysis methods choose their behaviour from rglSamplingLocations[0].length.
 */
public class Samples
{
	// local fields
	
	protected SphericalGeometry sphere;
	protected SamplingLocation[][] rglSamplingLocations;
	public HashSet<String> setAllSpecies;
	public GeographicPointBounds bds1;
	
	// diversity output fields
	
	public ArrayList<Double> lstSorenson;
	public ArrayList<Double> lstJaccard;
	public ArrayList<Double> lstAlpha;
	public ArrayList<Double> lstPerim;
	public ArrayList<Double> lstArea;
	public ArrayList<Double> lstIntersection;
	public ArrayList<Double> lstUnion;

	/**
	 * Default class constructor.
	 */

	public Samples()
	{
		// instantiate objects
		
		sphere = new SphericalGeometry();
	}
	
	/**
	 * Method to analyze the computed diversity data.
	 */

	public void analyzeDiversityResults()
	{
		// local fields
		
		int i;
		
		// unpaired sampling locations
		
		if (rglSamplingLocations[0].length == 1)
		{
			// Unpaired locations give only alpha values, which are the per-location species
			// counts.
			lstSorenson = null;
			lstJaccard = null;
			lstAlpha = new ArrayList<Double>(rglSamplingLocations.length);
		}
		
		// paired sampling locations
		
		else if (rglSamplingLocations[0].length == 2)
		{
			// The intersection and union lists are created only in the paired case.
			lstSorenson = new ArrayList<Double>(rglSamplingLocations.length);
			lstJaccard = new ArrayList<Double>(rglSamplingLocations.length);
			lstIntersection = new ArrayList<Double>(rglSamplingLocations.length);
			lstUnion = new ArrayList<Double>(rglSamplingLocations.length);
			lstAlpha = null;
		}
		
		// iterate over sampling locations
		
		for (i = 0; i < rglSamplingLocations.length; i++)
		{
			
			// unpaired samples
			
			if (rglSamplingLocations[0].length == 1)
			{
				lstAlpha.add(rglSamplingLocations[i][0].dSpecies);
			}
			
			// paired samples
			
			else if (rglSamplingLocations[0].length == 2)
			{
				// sites where neither site has species
				
				if ((rglSamplingLocations[i][0].dSpecies == 0) &&
					(rglSamplingLocations[i][1].dSpecies) == 0)
				{
					// When both sites are empty the dissimilarities would be 0/0, so Sorenson and
					// Jaccard get no entry here. Those lists can therefore be shorter than the
					// union and intersection lists.
					lstUnion.add(0.0);
					lstIntersection.add(0.0);
				}
				
				else
				{
					lstSorenson.add(1 - (2 * rglSamplingLocations[i][0].
						dIntersection / (rglSamplingLocations[i][0].dSymDifference +
						(2 * rglSamplingLocations[i][0].dIntersection))));
					
					lstJaccard.add(1 - (rglSamplingLocations[i][0].
						dIntersection / (rglSamplingLocations[i][0].dSymDifference +
						rglSamplingLocations[i][0].dIntersection)));
	
					lstUnion.add(rglSamplingLocations[i][0].dSymDifference +
						rglSamplingLocations[i][0].dIntersection);
	
					lstIntersection.add(rglSamplingLocations[i][0].dIntersection);
				}
			}
		}
	}

	/**
	 * Method to analyze the computed range data.
	 * 
	 * @param mapRange map of range polygons keyed by taxon
	 * @param dRadius search radius
	 */

	public void analyzeRangeResults(HashMap<String, Polygon> mapRange, double dRadius)
	{
		// Call this after surveySpecies, which sets setAllSpecies and bds1. Every taxon in
		// setAllSpecies must be a key in mapRange.
		lstArea = new ArrayList<Double>(setAllSpecies.size());
		lstPerim = new ArrayList<Double>(setAllSpecies.size());
		
		for (String sTaxon : setAllSpecies)
		{
			lstPerim.add(mapRange.get(sTaxon).findInnerPerimeter
				(bds1.rgdArray, dRadius));
			
			lstArea.add(mapRange.get(sTaxon).findInnerArea
				(bds1, "even-odd", dRadius));
		}
	}
	
	/**
	 * Method runs species presence/absence analyses for samples.
	 * 
	 * @param mapRange map of range polygons keyed by taxon names
	 */

	public void surveySpecies(HashMap<String, Polygon> mapRange)
	{
		// local fields
		
		HashMap<String, Polygon> map1;
		int i;
		int j;
		
		// we first subset mapRange to those ranges whose bounds overlap with
		// sampling area bounds
		
		map1 = new HashMap<String, Polygon>(1000);
	
		// Ranges are pre-filtered by bounding-box overlap so that locations load species only from
		// nearby ranges.
		for (String s : mapRange.keySet())
		{
			if (bds1 == null || sphere.doBoundsOverlap(mapRange.get(s).getBounds(), bds1.rgdArray))
			{
				map1.put(s, mapRange.get(s));
			}
		}
		
		// instantiate set in which to store all distinct species
		
		setAllSpecies = new HashSet<String>(1000);
	
		// iterate over sampling locations
		
		for (i = 0; i < rglSamplingLocations.length; i++)
		{
			// iterate over sampling locations and calculate total species and
			// intersection

			for (j = 0; j < rglSamplingLocations[0].length; j++)
			{
				// load species
				
				rglSamplingLocations[i][j].loadSpecies(map1, bds1);
			
				// merge sets

				for (String s : rglSamplingLocations[i][j].setSpecies)
				{
					setAllSpecies.add(s);
				}
			}
			
			// check for paired samples and compare them
			
			if (rglSamplingLocations[0].length == 2)
			{
				// The pair is compared after both sites have loaded species and before their sets
				// are cleared. The results are stored on element [i][0].
				rglSamplingLocations[i][0].compareToSamplingLocation(rglSamplingLocations[i][1]);
			}
			
			// clear lists
			
			for (j = 0; j < rglSamplingLocations[0].length; j++)
			{
				// Only setAllSpecies and the pair comparison outlive this loop.
				rglSamplingLocations[i][j].clearSpeciesSet();
			}
		}
	}
	
	/**
	 * Method loads the sampling locations for an Unpaired set of samples.
	 * 
	 * @param iLocations the number of samples
	 * @param dRadius radius within which to assemble taxa
	 */

	public void loadUnpairedSamplingLocations(int iRndSeed, int iLocations,
		GeographicPointBounds bounds, double dRadius)
	{
		// local fields
		
		boolean bContinue;
		double du;
		double dv;
		double dLat;
		double dLng;
		double d2;
		double d3;
		double d4;
		double[] radBounds;
		double[] rgd;
		int i;
		int iCounter;
		Random random;
		
		// instantiate objects
		
		this.bds1 = bounds;
		// A fixed seed and the same bounds reproduce the same locations.
		random = new Random(iRndSeed);
		
		// instantiate array
		
		rglSamplingLocations = new SamplingLocation[iLocations][1];
		
		// iterate over sampling locations
		
		for (i = 0; i < iLocations; i++)
		{
			// Each location gets up to 10000 draws. After that the whole array is set to null and
			// the method returns, so callers must check for null.
			iCounter = 0;
			
			// loop until successful
			
			do
			{
				bContinue = true;
				iCounter++;

				// randomly identify the first sampling location
				
				if (bounds == null)
				{
					// With null bounds a point is drawn over the whole sphere without a disk
					// check, and the seeded Random is not used.
					rgd = sphere.findRandomPoint();
					
					dLat = rgd[0];
					dLng = rgd[1];
				}
				
				else
				{
					// get two random decimal numbers between 0 and 1
			
					du = random.nextDouble();
					dv = random.nextDouble();
			
					// convert bounds to radians
			
					radBounds = new double[4];
			
					// rgdArray is read as {lngMin, lngMax, latMin, latMax}, converted by pi/180.
					radBounds[0] = 0.01745329251994 * bounds.rgdArray[2];
					radBounds[1] = 0.01745329251994 * bounds.rgdArray[3];
					radBounds[2] = 0.01745329251994 * bounds.rgdArray[0];
					radBounds[3] = 0.01745329251994 * bounds.rgdArray[1];
			
					// scale components for longitude and latitude

					d2 = radBounds[3] - radBounds[2];
					// cos(lat + pi/2) equals -sin(lat). Interpolating linearly in it and then
					// applying acos makes points uniform in area rather than in latitude. For
					// bounds from -90 to 90, d3=1 and d4=-2, so dv=0.5 gives acos(0)=90 degrees,
					// which is latitude 0.
					d3 = Math.cos(radBounds[0] + 0.5 * Math.PI);
					d4 = Math.cos(radBounds[1] + 0.5 * Math.PI) - d3;

					// calculate longitude (second line converts to degrees)
			
					dLng = du * d2 + radBounds[2];
					dLng = dLng * 57.2957795130823;
			
					// calculate latitude (second line converts to degrees)

					dLat = Math.acos(d3 + d4 * dv);
					dLat = dLat * 57.2957795130823 - 90;
			
					// A radius of 0 accepts the point without checking that the disk fits.
					if (dRadius != 0.0)
					{
						if (sphere.checkDiskInBounds(dLat, dLng,
							dRadius, bounds.rgdArray) == 0)
						{
							bContinue = false;
						}
					}
				}
			}
			
			while ((iCounter < 10000) && (!bContinue));
			
			// if no draw succeeded, then task has failed
			
			if (!bContinue)
			{
				// set array to null
				
				rglSamplingLocations = null;
						
				// exit method
				
				return;
			}
			
			// assign sampling location
			
			rglSamplingLocations[i][0] = new SamplingLocation(dLat, dLng, dRadius);
		}
	}
	
	/**
	 * Method loads the sampling locations for a paired set of samples.
	 * 
	 * @param iRndSeed pseudorandom number seed
	 * @param iLocations the number of samples
	 * @param bounds geographic bounds of sampling area
	 * @param dRadius radius within which to assemble taxa
	 * @param dDistance the distance between sites
	 */
	
	public void loadPairedSamplingLocations(int iRndSeed, int iLocations, 
		GeographicPointBounds bounds, double dRadius, double dDistance)
	{
		// local fields
		
		boolean bContinue;
		double du;
		double dv;
		double dw;
		double dLat;
		double dLng;
		double d2;
		double d3;
		double d4;
		double dTheta;
		double[] radBounds;
		double[] rgdDestination;
		int i;
		int iCounter;
		Random random;
		
		// instantiate objects
		
		this.bds1 = bounds;
		// The same seed and the same arguments reproduce the same pairs.
		random = new Random(iRndSeed);
		
		// instantiate array
		
		rglSamplingLocations = new SamplingLocation[iLocations][2];
		
		// iterate over sampling locations
		
		for (i = 0; i < iLocations; i++)
		{
			// Each pair gets up to 10000 tries; if they run out, the array is set to null, as in
			// the unpaired case.
			iCounter = 0;
			
			// loop until successful
			
			do
			{
				bContinue = true;
				iCounter++;
				
				// get three random decimal numbers between 0 and 1
			
				du = random.nextDouble();
				dv = random.nextDouble();
				// dw becomes a bearing uniform in [0, 2pi) from the first site to the second.
				dw = random.nextDouble();
			
				// convert bounds to radians
			
				radBounds = new double[4];
			
				radBounds[0] = 0.01745329251994 * bounds.rgdArray[2];
				radBounds[1] = 0.01745329251994 * bounds.rgdArray[3];
				radBounds[2] = 0.01745329251994 * bounds.rgdArray[0];
				radBounds[3] = 0.01745329251994 * bounds.rgdArray[1];
			
				// scale components for longitude and latitude

				d2 = radBounds[3] - radBounds[2];
				d3 = Math.cos(radBounds[0] + 0.5 * Math.PI);
				d4 = Math.cos(radBounds[1] + 0.5 * Math.PI) - d3;

				// calculate longitude (second line converts to degrees)
			
				dLng = du * d2 + radBounds[2];
				dLng = dLng * 57.2957795130823;
			
				// calculate latitude (second line converts to degrees)

				dLat = Math.acos(d3 + d4 * dv);
				dLat = dLat * 57.2957795130823 - 90;
			
				// get random theta value
			
				dTheta = dw * 2.0 * Math.PI;
			
				// compute second site
			
				rgdDestination = sphere.findDestination(dLat, dLng, dTheta, dDistance);
				
				// do both sites lie within with bounds?
				
				if (sphere.checkDiskInBounds(dLat, dLng, dRadius, bounds.rgdArray) == 0)
				{
					// Both disks must lie inside the bounds. If either fails, all three random
					// numbers are drawn again.
					bContinue = false;
				}
				
				if (sphere.checkDiskInBounds(rgdDestination[0], rgdDestination[1],
					dRadius, bounds.rgdArray) == 0)
				{
					bContinue = false;
				}
			}
			
			while ((iCounter < 10000) && (!bContinue));
			
			// if no draw succeeded, then task has failed
			
			if (!bContinue)
			{
				// set array to null
				
				rglSamplingLocations = null;
						
				// exit method
				
				return;
			}
			
			// assign sampling locations
			
			rglSamplingLocations[i][0] = new SamplingLocation(dLat, dLng, dRadius);
			// The second site lies dDistance from the first along bearing dTheta.
			rglSamplingLocations[i][1] = new SamplingLocation(rgdDestination[0],
				rgdDestination[1], dRadius);			
		}
	}
}
