package edu.renvedex.EnvironmentalPerimeterArea;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

/*
 * Calculates 
 * 1) the mean environmental perimeter area per sample location
 * 
 * -----------
 * Input files
 * -----------
 * 
 * level sets file (sLevelSetsPath)
 *  Column 1 = LEVEL_SET_NAME	
 *  Column 2 = LEVEL_SET_VERTEX_LATITUDE	
 *  Column 3 = LEVEL_SET_VERTEX_LONGITUDE
 *  
 * sampling region beta diversity file (sBetaDiversityDataPath)
 *  Column 1 = SAMPLEID
 *  Columns 2-5 = sampling region bounds
 * 
 */

public class Main 
{
	public static void main(String[] rgsArgs)
	{
		//0. Get input arguments and read data		
		Arguments arg1 = new Arguments(rgsArgs);
		
		// Both files are comma-separated, and each has a header row.
		String[][] rgsLevelSets = FileIO.readFile(arg1.getValueString("sLevelSetsPath"), ",");
		String[][] rgsBetaObserved = FileIO.readFile(arg1.getValueString("sBetaDiversityDataPath"), ",");
		
		// The level set polygons are built once and reused for every sampling region.
		EnvironmentalPerimeterArea epa1 = new EnvironmentalPerimeterArea(rgsLevelSets);
		
		ArrayList<String> lstOut = new ArrayList<String>();	
		
		//append the header
		lstOut.add("SAMPLEID," +
		"LATITUDE_MIN," +
		"LATITUDE_MAX," +
		"LONGITUDE_MIN," +
		"LONGITUDE_MAX," +
		"MEAN_ENVIRONMENTAL_PERIMETER_AREA");
		
		//append the data
		for (int i = 1; i < rgsBetaObserved.length; i++)
		{
			System.out.println("Analyzing sampling region " + i + " of " + (rgsBetaObserved.length - 1) + "...");
			
			// Columns 1-4 are passed in file order. The output row repeats them as latitude min,
			// latitude max, longitude min, longitude max, so the input must use that order.
			lstOut.add(
					epa1.findAndPrintMeanEnvironmentalPA(new GeographicPointBounds(
							Double.parseDouble(rgsBetaObserved[i][1]),
							Double.parseDouble(rgsBetaObserved[i][2]),
							Double.parseDouble(rgsBetaObserved[i][3]),
							Double.parseDouble(rgsBetaObserved[i][4])),
							rgsBetaObserved[i][0]));
		}

		//output
		FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath"), 0, false);
		arg1.printArguments(arg1.getValueString("sLogPath"), false, "EnvironmentalPerimeterArea");
		System.out.println("Done.");
	}
}
