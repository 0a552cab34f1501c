package edu.renvedex.DiversitySurveyValidation;

import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.geospatial.GeodesicGrid;

import java.util.HashMap;

/**
 * This class contains sampling points for simulation experiments
 */
public class GeodesicSamplingPoints
{
	//private instance variables
	private HashMap<String,GeodesicSamplingPoint[]> mapPoint;
	
	//constructors
	/**
	 * The constructor for this class
	 *
	 *@param grg1 (a GeodesicGrid)
	 *@param iSamplingPoints (the number of sampling points per grid cell)
	 */
	public GeodesicSamplingPoints(GeodesicGrid grg1, int iSamplingPoints)
	{
		//instantiate sph1
		SphericalGeometry sph1 = new SphericalGeometry();
		
		//initialize mapPoint
		this.mapPoint = new HashMap<String,GeodesicSamplingPoint[]>(grg1.keySet().size()+1);
		
		//iterate through keys, adding sampling points
		for(String s : grg1.keySet())
		{
			//set points array
			this.mapPoint.put(s, new GeodesicSamplingPoint[iSamplingPoints]);
			
			//find points
			double[][] rgdSamplingPoints = sph1.findRandomPoints(grg1.get(s).dCenterLat,grg1.get(s).dCenterLon,grg1.dRadiusInterior, grg1.get(s).bdsCapInterior, iSamplingPoints,123);
			
			//iterate through points
			for(int i=0;i<rgdSamplingPoints.length;i++)
			{
				//create new point
				this.mapPoint.get(s)[i] = new GeodesicSamplingPoint();
				// Rows of rgdSamplingPoints hold latitude at index 0 and longitude at index 1.
				// Array slots past the returned row count stay null.
				this.mapPoint.get(s)[i].dLat = rgdSamplingPoints[i][0];
				this.mapPoint.get(s)[i].dLon = rgdSamplingPoints[i][1];
				// iID is the index within this region's array, so IDs restart at 0 for every key
				// and are unique only within one region.
				this.mapPoint.get(s)[i].iID = i;
				this.mapPoint.get(s)[i].dDistanceFromCenter = sph1.findDistance(rgdSamplingPoints[i][0], rgdSamplingPoints[i][1], grg1.get(s).dCenterLat, grg1.get(s).dCenterLon);
				// Positive inside the interior cap and negative outside it. For example, a radius
				// of 100 and a center distance of 30 give 70.
				this.mapPoint.get(s)[i].dDistanceFromInteriorEdge = grg1.dRadiusInterior - this.mapPoint.get(s)[i].dDistanceFromCenter;
			}
		}
	}

    //public methods
    /**
     * This method returns a GeodesicSamplingPoint array
     *
     *@param sGeodesicSamplingRegionID (the REGION_ID of the corresponding GeodeSicSamplingRegion)
     *return GeodesicSamplingPoint[] (the array of sampling points)
     */
    public GeodesicSamplingPoint[] get(String sGeodesicSamplingRegionID)
    {
    	// Returns null for a region ID that has no entry in mapPoint.
    	return(this.mapPoint.get(sGeodesicSamplingRegionID));
    }

    //public classes
    /**
     * This class is a geodesic sampling point
     */
    public class GeodesicSamplingPoint
    {
    	//public instance variables
    	public double dLat;
    	public double dLon;
    	public int iID;
    	/**
    	 * This is the findDistance result from the point to its region center, in the units that
    	 * findDistance returns.
    	 */
    	public double dDistanceFromCenter;
    	public double dDistanceFromInteriorEdge;
    }
}
