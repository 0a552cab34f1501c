package edu.renvedex.GeneratePowerAnalysisData;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.HashMap_ExtendedVersion1;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.geospatial.GeographicLocation;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * AlternativeModel represents a model of relative abundances
 */
public class AlternativeModel 
{
	//autocorrelation distance
	public double dAutoDistance;
	
	//relative abundance mean
	public double dRelAbundMean;
	
	//sampling locations
	public HashMap<String,GeographicLocation> mapSamplingLocations;
	
	//land region
	public ArrayList<Polygon> lstRegion;
	
	//SphericalGeometry
	private SphericalGeometry sph1;
	
	
	//constructor
	public AlternativeModel(double dAutocorrelationDistance,
						double dMeanRelativeAbundance,
						HashMap<String,GeographicLocation> mapSamplingLocations,
						ArrayList<Polygon> lstRegion)
	{
		
		//update distance
		dAutoDistance=dAutocorrelationDistance;
		
		//update relative abundance mean
		dRelAbundMean=dMeanRelativeAbundance;
		
		//update region
		this.lstRegion=lstRegion;
		
		//sampling locations
		this.mapSamplingLocations=mapSamplingLocations;
		
		/*auxiliary items*/
		
		//spherical geometry
		sph1=new SphericalGeometry();
		
	}

	
	//generate a distribution of relative abundances across sampled data
	public HashMap<String,Double> generateRelativeAbundances()
	{
		
		//abundances
		HashMap_ExtendedVersion1<String> map1=new HashMap_ExtendedVersion1<String>();
				
		//number of locations
		int iLocations=250;
		
		//focal locations
		ArrayList<GeographicLocation> lstLocations=new ArrayList<GeographicLocation>(iLocations);
		// A fresh set of 250 random land points is drawn on every call, so repeated calls give
		// independent distributions.
		for(int i=0;i<iLocations;i++)
		{
			
			//find random location
			lstLocations.add(findRandomLocation());
			
		}
		
		/*create list of relative abundances*/
		
		for(String s:mapSamplingLocations.keySet())
		{
			
			// A sample's raw abundance is the count of these points lying within dAutoDistance of
			// it.
			for(int i=0;i<lstLocations.size();i++)
			{
				
				//if within required distance
				if(sph1.findDistance(mapSamplingLocations.get(s).dLat,mapSamplingLocations.get(s).dLon,lstLocations.get(i).dLat,lstLocations.get(i).dLon)<=dAutoDistance)
				{
					
					//update relative abundance
					map1.putSum(s,1.0);
					
				}
				
			}
			
			/*check for keys*/
			
			if(!map1.containsKey(s))
			{
				
				//update relative abundance
				map1.putSum(s,0.0);
				
			}

		}
		
		//list of relative abundances
		ArrayList<Double> lst1=new ArrayList<Double>(map1.size());
		
		//add relative abundances to list
		for(String s:map1.keySet())
		{
			
			// Only positive counts enter the mean, so zero-abundance samples do not pull it down.
			// Example: counts 2, 4 and 0 give a mean of 3. With dRelAbundMean 0.3 the multiplier
			// is 0.1 and the outputs are 0.2, 0.4 and 0.
			if(map1.get(s)>0.0)
			{
				
				lst1.add(map1.get(s));
				
			}
			
		}
		
		//multiplier on relative abundances
		double d1=lst1.isEmpty() ? 0.0 : dRelAbundMean/ExtendedMathVersion1.calculateMean(lst1);
		
		//update map
		HashMap<String,Double> mapOut=new HashMap<String,Double>();
		// Every sampling location has a key here, zeros included, so a caller can look up any
		// sample ID.
		for(String s:map1.keySet())
		{
			
			mapOut.put(s,map1.get(s)*d1);
			
		}
		
		//return
		return(mapOut);
		
	}
	
	
	//find random location in land region
	private GeographicLocation findRandomLocation()
	{
		
		//point
		GeographicLocation glc1=null;
		
		// Draws random points until one lies inside some region polygon. With an empty lstRegion
		// this never returns.
		while(true)
		{
			
			//random point
			double[] rgd1=sph1.findRandomPoint();
			
			for(int i=0;i<lstRegion.size();i++)
			{
				
				//find if point in land region
				if(sph1.isPointPolygon(rgd1[0],rgd1[1],lstRegion.get(i),"winding")==1)
				{
					
					//update location
					glc1=new GeographicLocation(rgd1[0],rgd1[1]);
					
					// This break leaves only the polygon loop; the check below ends the outer
					// loop.
					break;
					
				}
				
			}
			
			if(glc1!=null)
			{
				
				break;
				
			}
			
		}
		
		//return location
		return(glc1);
				
	}
	
	
}
