package edu.renvedex.SurveyDiversity;

import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.geospatial.GeodesicGrid;

import java.util.HashMap;

/**
 * GeodesicSamplingPoints contains lat. long. coordinates for the sampling points associated with each grid cell for a GeodesicGrid instance.
 * 
 * @see GeodesicGrid
 */
public class GeodesicSamplingPoints{
	//global variables
	private HashMap<String, GeodesicSamplingPoint[]> mapPoint;
	
	/** Constructor.
	  * @param grg1 A GeodesicGrid instance.
	  * @param iSamplingPoints The number of sampling points per GeodesicGrid cell to generate.*/
	public GeodesicSamplingPoints(GeodesicGrid grg1, int iSamplingPoints){
		//local variables
		SphericalGeometry sph1;
		// Each row returned for a cell is [latitude, longitude] of one random point.
		double[][] rgdSamplingPoints;
		
		//create instance of SphericalGeometry
		sph1 = new SphericalGeometry();
		
		//go through grid cells
		mapPoint = new HashMap<String, GeodesicSamplingPoint[]>(grg1.keySet().size()+1);
		// Every cell gets an array of length iSamplingPoints. Only as many slots as
		// findRandomPoints returned are filled below, so any extra slots stay null.
		for(String s:grg1.keySet()){
			//create array to store sampling points
			mapPoint.put(s,new GeodesicSamplingPoint[iSamplingPoints]);
			
			//find random points
			rgdSamplingPoints = sph1.findRandomPoints(grg1.get(s).dCenterLat, grg1.get(s).dCenterLon, grg1.dRadiusInterior, grg1.get(s).bdsCapInterior, iSamplingPoints, 123);
			
			//store random points
			for(int i=0; i<rgdSamplingPoints.length; ++i){
				mapPoint.get(s)[i] = new GeodesicSamplingPoint();
				mapPoint.get(s)[i].dLat = rgdSamplingPoints[i][0];
				mapPoint.get(s)[i].dLon = rgdSamplingPoints[i][1];
				// iID equals the array position and is written as SamplingPlotID in Main's output
				// files.
				mapPoint.get(s)[i].iID = i;
				mapPoint.get(s)[i].dDistanceFromCenter = sph1.findDistance(rgdSamplingPoints[i][0], rgdSamplingPoints[i][1], grg1.get(s).dCenterLat, grg1.get(s).dCenterLon);
				// Positive inside the inscribed cap and negative outside it, e.g. interior radius
				// 100 and distance from center 30 gives 70.
				mapPoint.get(s)[i].dDistanceFromInteriorEdge = grg1.dRadiusInterior - mapPoint.get(s)[i].dDistanceFromCenter;
			}
		}
	}

	/** Returns the GeodesicSamplingPoint instances corresponding to a GeodesicGrid instance's cell.
	  * @param sGeodesicSamplingRegionID The ID of the region associated with the sampling points.
	  * @return GeodesicSamplingPoint instances associated with the region.*/
	public GeodesicSamplingPoint[] get(String sGeodesicSamplingRegionID){
		// Returns null for an ID that is not a key of the grid used in the constructor.
		return mapPoint.get(sGeodesicSamplingRegionID);
	}
	
	/**
	 * A GeodesicSamplingPoint instance contains the coordinates of a single sampling point associated with a GeodesicGrid instance's cells.
	 */
	public class GeodesicSamplingPoint{
		/**
		 * Fields are set only by the enclosing constructor. This is an inner (non-static) class,
		 * so each instance is bound to a GeodesicSamplingPoints.
		 */
		public double dLat;
		public double dLon;
		public int iID;
		public double dDistanceFromCenter; //distance from the center of the cell
		public double dDistanceFromInteriorEdge; //distance from edge of the inscribed cell to the point
	}
}
