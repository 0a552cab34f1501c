package edu.renvedex.GeneratePowerAnalysisData;

import edu.renvedex.base.Polygon;
import edu.renvedex.geospatial.GeographicLocation;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.ShapefileIOVersion1;

import java.util.ArrayList;
import java.util.HashMap;

//Main
public class Main 
{
	//main
	public static void main(String[] rgsArgs)
	{
		
		//Arguments
		Arguments arg1=new Arguments(rgsArgs);
		
		//metadata
		Data datMeta=new Data(arg1.getValueString("sMetadataPath"));
		
		//mean relative abundance level
		Double[] rgdRelAbundanceMeans=arg1.getValueDoubleArray("rgdMeanRelativeAbundances");
		
		/*extract sampling locations*/
		
		//sampling locations
		HashMap<String,GeographicLocation> mapSamplingLocations=new HashMap<String,GeographicLocation>();
		
		// Row 0 holds column names, so samples start at row 1. A repeated SampleID keeps the last
		// location read.
		for(int i=1;i<datMeta.iRows;i++)
		{
			
			//sampleid
			mapSamplingLocations.put(datMeta.getString(i,"SampleID"),new GeographicLocation(datMeta.getDouble(i,"Latitude"),datMeta.getDouble(i,"Longitude")));
			
		}
		
		/*extract land*/
		
		//polygon list
		ArrayList<Polygon> lstRegion=new ArrayList<Polygon>();
		
		//ShapefileIOVersion1
		ShapefileIOVersion1 shp1=new ShapefileIOVersion1(arg1.getValueString("sRegionPath"),arg1.getValueString("sIDCol"));

		//while there are more polygons
		while(shp1.hasNext())
		{
			
			//extract polygon
			shp1.next();
			
			//add polygon
			lstRegion.add(shp1.ply1);
			
		}
		
		/*loop through values of distances and relative abundances*/

		//autocorrelation distances
		String[] rgsDistances=arg1.getValueStringArray("rgsDistances");

		// One model is built per distance and mean pair, and each model adds iDistributions
		// columns.
		for(int k=0;k<rgsDistances.length;k++)
		{

			for(int l=0;l<rgdRelAbundanceMeans.length;l++)
			{

				//AlternativeModel
				AlternativeModel alt1=new AlternativeModel(Double.parseDouble(rgsDistances[k]),rgdRelAbundanceMeans[l],mapSamplingLocations,lstRegion);

				for(int j=0;j<arg1.getValueInt("iDistributions");j++)
				{
					
					//generate relative abundances based on new model
					HashMap<String,Double> map1=alt1.generateRelativeAbundances();
					
					//append data
					datMeta.appendToLastColumn(0,"k__;p__;c__;o__;f__;g__;otu__Simulated-"+rgsDistances[k]+"-"+String.format("%1$,.3f",rgdRelAbundanceMeans[l])+"-"+j);
					// The column name was appended to row 0 just above. Every SampleID has a key
					// in map1, zeros included, so each row finds a value. Name example: distance
					// "500", mean 0.05 and j 0 give "...Simulated-500-0.050-0".
					for(int i=1;i<datMeta.iRows;i++)
					{
						
						//update data
						datMeta.appendToLastColumn(i,map1.get(datMeta.getString(i,"SampleID")).doubleValue());
						
					}
					
				}
				
			}

		}
	
		
		//write output
		FileIO.writeFile(datMeta.rgsData,arg1.getValueString("sOutputPath"),",",0,false);
		System.out.println("Done.");
		
		
	}
	
}
