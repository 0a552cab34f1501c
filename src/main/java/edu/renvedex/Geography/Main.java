/*
 * Runs one of three geographic queries, chosen by the sFunction argument. "distance" prints the
 * distance between two points. "lookuplocation" writes, for each point, the shape ID of a
 * shapefile polygon containing it. "distancefromcoast" writes each point's minimum distance to any
 * polygon boundary. Both lookups read the shapefile polygon by polygon and test every point
 * against each one. Any other sFunction value produces no output.
 */
package edu.renvedex.Geography;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.GeospatialShape;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

//Main
public class Main 
{
	//main
	public static void main(String[] rgsArgs)
	{
		
		//Arguments
		Arguments arg1=new Arguments(rgsArgs);
		arg1.bQuiet=true;
		
		//SphericalGeometry
		SphericalGeometry sph1=new SphericalGeometry();
		
		//try-catch block
		try
		{
			
			if(arg1.getValueString("sFunction").equals("distance"))
			{
				
				//distance
				double dOut=sph1.findDistance(arg1.getValueDouble("dLatitude1"),arg1.getValueDouble("dLongitude1"),arg1.getValueDouble("dLatitude2"),arg1.getValueDouble("dLongitude2"));
				System.out.println(dOut);
				
			}else if(arg1.getValueString("sFunction").equals("lookuplocation"))
			{
				
				//lookup location
				String[][] rgsOut=lookupLocation(arg1.getValueDoubleArray("rgdLatitudes"),arg1.getValueDoubleArray("rgdLongitudes"),arg1.getValueString("sShapefilePath"));
				FileIO.writeFile(rgsOut,arg1.getValueString("sOutputPath"),",",0,false);
				
			}else if(arg1.getValueString("sFunction").equals("distancefromcoast"))
			{
				
				//distance from coast
				String[][] rgsOut=lookupDistanceFromCoast(arg1.getValueDoubleArray("rgdLatitudes"),arg1.getValueDoubleArray("rgdLongitudes"),arg1.getValueString("sCoastShapefilePath"));
				FileIO.writeFile(rgsOut,arg1.getValueString("sOutputPath"),",",0,false);
				
			}
			
			
		}catch(Exception e)
		{
			
			// Any exception thrown by a branch, such as a failed read or a bad index, prints the
			// configured error value instead of a result.
			System.out.println(arg1.getValueString("sErrorValue"));
			
		}
		
	}

	//finds distances from coast
	private static String[][] lookupDistanceFromCoast(Double[] rgdLatitudes,Double[] rgdLongitudes,String sShapefilePath) 
	{
		
		//minimum distances, initialized to a sentinel value
		double[][] rgd1=ArrayOperations.createNewFilledArray(rgdLatitudes.length,1,1E26);
		
		//output
		String[][] rgsOut=new String[rgdLatitudes.length+1][1];
		// Row i+1 holds input point i; row 0 is the header.
		rgsOut[0][0]="Latitude,Longitude,DistanceFromCoast";
		
		//ranges object
		GeospatialShape rng1=new GeospatialShape(sShapefilePath);
		
		//polygon string
		ArrayList<String[]> lstPolygonString=rng1.getNextShape();

		//SphericalGeometry
		SphericalGeometry sph1=new SphericalGeometry();
		
		//while there are valid polygons
		while(lstPolygonString!=null)
		{
			
			//polygon
			Polygon ply1=new Polygon(lstPolygonString,1234,false);
			
			// The shapefile is read only once, and every point is tested against each polygon as
			// it arrives.
			for(int i=0;i<rgdLatitudes.length;i++)
			{
				
				//coordinates
				double dLat=rgdLatitudes[i];
				// Longitudes are indexed by the latitude position, so the two arrays must have
				// equal length. A shorter longitude array throws, and main turns that into the
				// error value.
				double dLon=rgdLongitudes[i];
				
				//find distance
				double dDistance=sph1.findDistanceToPolygonBoundary(dLat,dLon,ply1,"even-odd")[0];
				
				// This keeps a running minimum across polygons. For example, distances of 12.0 and
				// then 5.0 leave 5.0.
				if(dDistance<rgd1[i][0])
				{
					
					//update distance
					rgd1[i][0]=dDistance;
					
				}
				
			}
				
			//new polygon string
			lstPolygonString=rng1.getNextShape();
		
		}
		
		for(int i=0;i<rgd1.length;i++)
		{
			
			// A value still equal to the 1E26 sentinel means no polygon was read, so -9999 is
			// written in its place.
			if(rgd1[i][0]==1E26)
			{
				
				rgsOut[i+1][0]=rgdLatitudes[i]+","+rgdLongitudes[i]+","+(-9999);
				
			}else
			{
			
				rgsOut[i+1][0]=rgdLatitudes[i]+","+rgdLongitudes[i]+","+rgd1[i][0];
			
			}
			
		}
		
		return(rgsOut);
			
	}
	
	
	//lookup locations
	private static String[][] lookupLocation(Double[] rgdLatitudes,Double[] rgdLongitudes,String sShapefilePath) 
	{
		
		//flags for points already located
		double[] rgd1=new double[rgdLatitudes.length];
		
		//output
		String[][] rgsOut=new String[rgdLatitudes.length+1][1];
		rgsOut[0][0]="Latitude,Longitude,Location";
		
		//ranges object
		GeospatialShape rng1=new GeospatialShape(sShapefilePath);
		
		//polygon string
		ArrayList<String[]> lstPolygonString=rng1.getNextShape();
		
		//SphericalGeometry
		SphericalGeometry sph1=new SphericalGeometry();

		//while there are valid polygons
		while(lstPolygonString!=null)
		{
			
			//geographical range name
			String sLocation=rng1.getCurrentShapeID();

			//polygon
			Polygon ply1=new Polygon(lstPolygonString,1234,false);
			
			for(int i=0;i<rgdLatitudes.length;i++)
			{
				
				//coordinates
				double dLat=rgdLatitudes[i];
				double dLon=rgdLongitudes[i];
				
				// The flag makes the first containing polygon in file order win, so later
				// overlapping polygons cannot overwrite the location.
				if(rgd1[i]==0&&sph1.isPointPolygon(dLat,dLon,ply1,"even-odd")==1)
				{
					
					//update output
					rgsOut[i+1][0]=dLat+","+dLon+","+sLocation;
					
					//flag as located
					rgd1[i]=1;
					
				}
				
			}
				
			//new polygon string
			lstPolygonString=rng1.getNextShape();
		
		}
		
		for(int i=0;i<rgd1.length;i++)
		{
			
			// Points inside no polygon would otherwise leave a null row, so they get -9999.
			if(rgd1[i]==0)
			{
				
				rgsOut[i+1][0]=rgdLatitudes[i]+","+rgdLongitudes[i]+","+(-9999);
				
			}
			
		}
		
		return(rgsOut);
			
	}
	
}
