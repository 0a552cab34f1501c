/*
 * Splits the globe into latitude bands of the requested height, each cut into cells of the
 * requested area, and classifies each cell against a land raster. Only cells that are not marine
 * or coastal are written to the output CSV.
 */
package edu.renvedex.GenerateSamplingRegions;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.rasters.PointOnLand;

import java.util.ArrayList;

//Main
public class Main 
{

	//main
	public static void main(String [] rgsArgs)
	{
		
		//arguments
		Arguments arg1=new Arguments(rgsArgs);
		
		//SamplingRegions
		SamplingRegions reg1=new SamplingRegions(arg1.getValueDouble("dSamplingArea"),arg1.getValueDouble("dHeight"));

		//PointOnLand
		PointOnLand ptl1=new PointOnLand(arg1.getValueString("sLandRasterPath"));
		
		//output
		ArrayList<String> lstOut=new ArrayList<String>();
		lstOut.add("SamplingRegionID,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax");
		
		for(int i=0;i<reg1.lstBounds.size();i++)
		{
			
			//analyze
			System.out.println("Analyzing sampling region "+(i+1)+" of "+reg1.lstBounds.size()+"...");
			
			//location
			String sLocation=ptl1.locate(reg1.lstBounds.get(i));
			
			// Marine and coastal cells are dropped. Each kept row's ID is the loop index plus one,
			// so dropped cells leave gaps in the ID sequence.
			if(!sLocation.equals("marine")&&!sLocation.equals("coastal"))
			{
				
				lstOut.add((i+1)+","+reg1.lstBounds.get(i).dLatitudeMin+","+reg1.lstBounds.get(i).dLatitudeMax+","+reg1.lstBounds.get(i).dLongitudeMin+","+reg1.lstBounds.get(i).dLongitudeMax);
				
			}
			
		}
		
		//write file
		FileIO.writeFile(lstOut,arg1.getValueString("sOutputPath"));

		//notify user
		System.out.println("Done.");
		
	}
	
}
