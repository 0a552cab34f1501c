package edu.renvedex.GenerateContinentAssociativeArray;

import edu.renvedex.base.GeospatialShape;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SimplifyPolygon;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

//Main
public class Main 
{
	//main
	public static void main(String [] rgsArgs)
	{
		
		//SphericalGeometry
		SphericalGeometry sph1=new SphericalGeometry();
		
		//paths
		String sPathContinents=""
			+"/home/analyst/Desktop/"
			+"Beta-Diversity Project"+""
			+"/Data"+""
			+"/Formatted Continent Data"+""
			+"/Continents.shp.txt";
		
		/*import polygons*/
		
		//ranges object
		GeospatialShape lrg1=new GeospatialShape(sPathContinents);

		//Map to hold continent data
		Map<String,Polygon> mapContinent=new HashMap<String,Polygon>();
		
		//polygon string
		ArrayList<String[]> lstPolygonString=lrg1.getNextShape();
		
		//while there are valid polygons
		while(lstPolygonString!=null)
		{
			
			//polygon
			Polygon ply1=new Polygon(lstPolygonString,1234,false);
			
			//SimplifyPolygon
			ply1=SimplifyPolygon.simplifyPolygon(ply1,20.0,false);

			//continent
			String sContinent=lrg1.getCurrentShapeID();
			
			// Antarctica is never stored, so grid points there end up as "NA". A repeated shape ID
			// overwrites the earlier polygon.
			if(!sContinent.equals("Antarctica"))
			{
				
				//add to list
				mapContinent.put(sContinent,ply1);
				
			}
			
			//new polygon string
			lstPolygonString=lrg1.getNextShape();
		
		}
		
		/*create output*/
		
		//output
		String[][] rgsOut=new String[(361*721)+1][1];
		// One header row, then 361 latitudes (90 down to -90) times 721 longitudes (-180 up to
		// 180). Both use 0.5 degree steps and include both ends.
		rgsOut[0][0]="LATITUDE,LONGITUDE,CONTINENT";
		
		//counter
		int i1=1;
		
		for(int i=0;i<361;i++)
		{
			
			//latitude
			double dLat=90-(0.5*i);
			
			for(int j=0;j<721;j++)
			{
				
				//longitude
				double dLon=-180+(0.5*j);
				
				//continent
				String sContinent="NA";
				
				// HashMap order is unspecified, so where polygons overlap, which continent a
				// shared point gets is not fixed.
				for(String s:mapContinent.keySet())
				{
					
					//is point continent
					if(sph1.isPointPolygon(dLat,dLon,mapContinent.get(s),"winding")==1)
					{
						sContinent=s;
						break;
					}
					
				}
				
				//update output
				rgsOut[i1][0]=dLat+","+dLon+","+sContinent;
				i1++;
				
			}
			
		}
		
		//write file
		FileIO.writeFile(rgsOut,System.getProperty("user.home")+"/ContinentList.csv","",0,false);
		
		//user notification
		JOptionPane.showMessageDialog(null,"Done.");


		
	}

}
