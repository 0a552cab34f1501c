/*
 * Draws sampling locations inside a region, records which species ranges each meets, and reduces
 * them to diversity values and per-species range measures. A load method sets bds1 and fills
 * rglSamplingLocations with one column per row for unpaired draws or two for paired draws.
 * surveySpecies then filters ranges to the region, loads each location's species, and builds union
 * and intersection sets; analyzeDiversityResults and analyzeRangeResults read what it leaves. The
 * row width decides which lists are filled. A failed draw leaves rglSamplingLocations null, after
 * which none of the later methods can run.
 */
package edu.renvedex.TurnoverRangeShapeIUCN;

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
	private SphericalGeometry sph1;  
	/**
	 * Each row is one location or pair: column 0 is the first or only location and column 1 the
	 * partner at dDistance.
	 */
	protected SamplingLocation[][] rglSamplingLocations;
	
	/**
	 * setAllSpecies is the union of species over every location and setEverywhereSpecies their
	 * intersection; surveySpecies rebuilds both.
	 */
	public HashSet<String> setAllSpecies, setEverywhereSpecies;
	public GeographicPointBounds bds1;                             //Rectangle within which the samples are drawn
	
	public ArrayList<Double> lstSorenson, lstJaccard, lstAlpha, lstPerim, lstArea, lstIntersection, lstUnion;
	
	//--------------------------------------------------------------------------------------------------------------------------------------------
	
	public Samples()
	{
		sph1 = new SphericalGeometry();
	}
	
	//--------------------------------------------------------------------------------------------------------------------------------------------
	
	public void analyzeDiversityResults()
	{
		// Width is read from row 0 alone, which holds because both load methods give every row the
		// same width.
		if(rglSamplingLocations[0].length==1)
		{
			lstSorenson = null;
			lstJaccard  = null;
			lstAlpha    = new ArrayList<Double>(rglSamplingLocations.length);
		}
		else if(rglSamplingLocations[0].length==2)
		{
			lstSorenson = new ArrayList<Double>(rglSamplingLocations.length);
			lstJaccard  = new ArrayList<Double>(rglSamplingLocations.length);
			lstIntersection = new ArrayList<Double>(rglSamplingLocations.length);
			lstUnion = new ArrayList<Double>(rglSamplingLocations.length);
			lstAlpha    = null;
		}
		for(int i=0; i<rglSamplingLocations.length; i++)
		{
			if(rglSamplingLocations[0].length==1)
			{				
				lstAlpha.add(rglSamplingLocations[i][0].dSpecies);				
			}
			else if(rglSamplingLocations[0].length==2)
			{
				// When both locations hold no species, the pair adds 0 to union and intersection
				// but nothing to Sorenson or Jaccard, avoiding 0/0, so those lists can be shorter
				// than the row count.
				if((rglSamplingLocations[i][0].dSpecies==0.0) && (rglSamplingLocations[i][1].dSpecies==0.0))
				{
					lstUnion.add(0.0);
					lstIntersection.add(0.0);
				}
				else
				{
					// With intersection 3 and symmetric difference 4, Sorenson is 1 - 6/10 = 0.4,
					// Jaccard is 1 - 3/7, about 0.571, and union is 7. The values come from the
					// first location of the pair, after surveySpecies has run
					// compareToSamplingLocation on it.
					lstSorenson.add(1.0 - ((2.0 * rglSamplingLocations[i][0].dIntersection)/(rglSamplingLocations[i][0].dSymDifference + (2.0 * rglSamplingLocations[i][0].dIntersection))));
					lstJaccard.add(1.0 - (rglSamplingLocations[i][0].dIntersection/(rglSamplingLocations[i][0].dSymDifference + rglSamplingLocations[i][0].dIntersection)));				
					lstUnion.add(rglSamplingLocations[i][0].dSymDifference + rglSamplingLocations[i][0].dIntersection);
					lstIntersection.add(rglSamplingLocations[i][0].dIntersection);
				}
			}
		}
	}
	
	//--------------------------------------------------------------------------------------------------------------------------------------------
	
	public void analyzeRangeResults(HashMap<String,Polygon> mapRange, double dRadius)
	{
		// Needs setAllSpecies from surveySpecies; each species gets one perimeter and one area
		// measured inside bds1 at dRadius, with area taken by the even-odd rule.
		lstArea       = new ArrayList<Double>(setAllSpecies.size());
		lstPerim      = new ArrayList<Double>(setAllSpecies.size());
		for(String s : setAllSpecies)
		{
			lstPerim.add(mapRange.get(s).findInnerPerimeter(bds1.rgdArray,dRadius));
			lstArea.add(mapRange.get(s).findInnerArea(bds1,"even-odd",dRadius));
		}
	}
	
	//--------------------------------------------------------------------------------------------------------------------------------------------
	
	public void surveySpecies(HashMap<String,Polygon> mapRange)
	{
		//Filter spatially
		
		HashMap<String,Polygon> map1 = new HashMap<String,Polygon>(1000);
		// Ranges whose bounds miss the region are dropped before any location is tested; with no
		// bounds every range is kept.
		for(String s : mapRange.keySet())
			if(bds1==null || sph1.doBoundsOverlap(mapRange.get(s).getBounds(), bds1.rgdArray))
				map1.put(s, mapRange.get(s));
		
		//Extract all species from grid cells found in the samples, noting which species occur everywhere
		
		setAllSpecies = new HashSet<String>(1000);
		setEverywhereSpecies = new HashSet<String>(1000);
		
		HashSet<String> setRemove = new HashSet<String>(1000);
				
		for(int i=0; i<rglSamplingLocations.length; i++)
		{			
			for(int j=0; j<rglSamplingLocations[0].length; j++)
			{
				rglSamplingLocations[i][j].loadSpecies(map1, bds1);
				for(String s : rglSamplingLocations[i][j].setSpecies)
					setAllSpecies.add(s);
				// The first location seeds the intersection, and later ones remove species they
				// lack. These are gathered in setRemove first because a HashSet cannot be changed
				// while it is being iterated.
				if((i==0)&&(j==0))
					for(String s : rglSamplingLocations[i][j].setSpecies)
						setEverywhereSpecies.add(s);
				else
				{
					for(String s : setEverywhereSpecies)
						if(!rglSamplingLocations[i][j].setSpecies.contains(s))
							setRemove.add(s);
					if(setRemove.size()>0)
					{
						for(String s : setRemove)
							setEverywhereSpecies.remove(s);
						setRemove.clear();
					}
				}
			}			
			// Species sets are cleared only after the pair has been compared, so the comparison
			// must stay ahead of the clear.
			if(rglSamplingLocations[0].length==2)
				rglSamplingLocations[i][0].compareToSamplingLocation(rglSamplingLocations[i][1]);
			for(int j=0; j<rglSamplingLocations[0].length; j++)
			{
				rglSamplingLocations[i][j].clearSpeciesSet();
			}
		}
	}
	
	//--------------------------------------------------------------------------------------------------------------------------------------------
	
	public void loadUnpairedSamplingLocations(int iRndSeed, int iLocations, GeographicPointBounds bds1, double dRadius)
	{
		//Load random number generator and initialize GeographicPointBounds
		
		this.bds1 = bds1;
		// A new generator seeded on every call makes each call produce the same sequence of
		// points.
		Random rnd1 = new Random(iRndSeed);
		rglSamplingLocations = new SamplingLocation[iLocations][1];
		
		//Load locations
		
		for(int i=0; i<iLocations; i++)
		{
			int iCounter = 0;
			boolean bContinue;
			double dLat;
			double dLng;
			do
			{
				bContinue = true;
				iCounter++;
				// This branch makes no disk check, so the first point drawn is always accepted.
				if(bds1==null)                                               //If none is specified, get a random point on Earth's surface with uniform probability
				{
					double[] rgd2 = sph1.findRandomPoint();
					dLat = rgd2[0];
					dLng = rgd2[1];
				}
				else                                                          //Find random point on sphere with uniform probability within bounds
				{
					double du = rnd1.nextDouble();
					double dv = rnd1.nextDouble();
					// Degrees become radians: rgdArray[2] and [3] serve as latitude limits, and
					// [0] and [1] as longitude limits.
					double[] rgd1 = new double[] { 0.01745329251994 * bds1.rgdArray[2], 0.01745329251994 * bds1.rgdArray[3], 0.01745329251994 * bds1.rgdArray[0], 0.01745329251994 * bds1.rgdArray[1] };
					double d2 = rgd1[3] - rgd1[2];
					// cos(lat + π/2) equals -sin(lat), so dv is uniform in the sine of latitude,
					// which spreads points evenly by area. For limits 0° and 30°, d3 = 0 and d4 =
					// -0.5, so dv = 0.5 gives acos(-0.25) = 104.48°, that is, latitude 14.48°.
					double d3 = Math.cos(rgd1[0] + (Math.PI/2.0));
					double d4 = Math.cos(rgd1[1] + (Math.PI/2.0)) - d3;
					dLng = du * d2 + rgd1[2];
					dLng = dLng * 57.2957795130823;
					dLat = Math.acos(d3 + (d4 * dv));
					dLat = 57.2957795130823 * dLat - 90.0;
					// With dRadius 0 no disk check is made; otherwise a point whose disk check
					// returns 0 is redrawn.
					if(dRadius!=0.0)
						if(sph1.checkDiskInBounds(dLat, dLng, dRadius, bds1.rgdArray)==0)
							bContinue = false;
				}
			} while((iCounter<10000) && (bContinue==false));
			// If no point is accepted within 10000 draws, every location is discarded and
			// rglSamplingLocations is left null.
			if(bContinue==false)
			{
				rglSamplingLocations = null;
				return;
			}
			else
				rglSamplingLocations[i][0] = new SamplingLocation(dLat,dLng,dRadius);
		}
	}
	
	//--------------------------------------------------------------------------------------------------------------------------------------------
	
	public void loadPairedSamplingLocations(int iRndSeed, int iLocations, GeographicPointBounds bds1, double dRadius, double dDistance)
	{
		//Load random number generator and initialize GeographicPointBounds
		
		this.bds1 = bds1;
		// Unlike the unpaired method, this reads bds1.rgdArray on every draw, so bounds are
		// required.
		Random rnd1 = new Random(iRndSeed);
		rglSamplingLocations = new SamplingLocation[iLocations][2];
		
		//Load locations
		
		for(int i=0; i<iLocations; i++)
		{
			int iCounter = 0;
			boolean bContinue;
			double dLng;
			double dLat;
			double[] rgdX;
			do
			{
				bContinue = true;
				iCounter++;
				double du = rnd1.nextDouble();                               //Random value between 0 and 1, should be uniform
				double dv = rnd1.nextDouble();                               //Random value between 0 and 1, should be uniform
				double dw = rnd1.nextDouble();                                //Random value in theta
				double[] rgd1 = new double[] { 0.01745329251994 * bds1.rgdArray[2], 0.01745329251994 * bds1.rgdArray[3], 0.01745329251994 * bds1.rgdArray[0], 0.01745329251994 * bds1.rgdArray[1] };
				double d2 = rgd1[3] - rgd1[2];
				double d3 = Math.cos(rgd1[0] + (Math.PI/2.0));
				double d4 = Math.cos(rgd1[1] + (Math.PI/2.0)) - d3;
				dLng = du * d2 + rgd1[2];
				dLng = dLng * 57.2957795130823;
				dLat = Math.acos(d3 + (d4 * dv));
				dLat = 57.2957795130823 * dLat - 90.0;
				// The partner lies dDistance from the first point in a uniformly random direction,
				// and the pair is redrawn unless both disks pass the bounds check.
				double dTheta = 2.0 * Math.PI * dw;
				rgdX = sph1.findDestination(dLat,dLng,dTheta,dDistance);
				if(sph1.checkDiskInBounds(dLat, dLng, dRadius, bds1.rgdArray)==0)
					bContinue = false;
				if(sph1.checkDiskInBounds(rgdX[0], rgdX[1], dRadius, bds1.rgdArray)==0)
					bContinue = false;
			} while((iCounter<10000) && (bContinue==false));
			// A single pair that fails 10000 times discards every row and leaves
			// rglSamplingLocations null.
			if(bContinue==false)
			{
				rglSamplingLocations = null;
				return;
			}
			else
			{
				rglSamplingLocations[i][0] = new SamplingLocation(dLat,dLng,dRadius);
				rglSamplingLocations[i][1] = new SamplingLocation(rgdX[0],rgdX[1],dRadius);
			}
		}
	}
}
