/*
 * Adds to each row of a comma-separated metadata table one value per raster pair, read at that
 * row's position, depth and seasonal day of year. The column-raster, variable and bottom-raster
 * argument arrays are indexed in parallel.
 */
package edu.renvedex.GulfOfMexico.CompileMetadata;

import edu.renvedex.base.Time;
import edu.renvedex.base.Time_DayOfYear;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.io.NetcdfIO_WOA;

public class Main {

	public static void main(String[] rgsArgs) 
	{
		//	1. Main loop
		//============================//
		Time tim = null;
		Arguments arguments = new Arguments(rgsArgs);
		String[][] rgsMetadata = FileIO.readFile(arguments.getValueString("sMetadataPath"), ",");
		// New values are appended with commas inside the existing last cell, so each row keeps its
		// array length.
		int iOutputCol = rgsMetadata[0].length - 1;
		for(int k = 0; k < arguments.getValueStringArray("rgsBottomRaster").length; k++)
		{
			//	A. Initialize
			NetcdfIO_WOA cdfColumnRaster = new NetcdfIO_WOA(arguments.getValueString("sColumnRasterDir") + "/" + arguments.getValueStringArray("rgsColumnRaster")[k], "reading", arguments.getValueStringArray("rgsColumnRasterVariable")[k]);
			NetcdfIOVersion1 cdfBottomRaster = new NetcdfIOVersion1(arguments.getValueString("sBottomRasterDir") + "/" + arguments.getValueStringArray("rgsBottomRaster")[k], "reading");
			rgsMetadata[0][iOutputCol] += "," + arguments.getValueStringArray("rgsBottomRaster")[k];
			
			//	B. Extract values
			for(int i = 1; i < rgsMetadata.length; i++)
			{
				// Maps column 4 to a season, for example 5 gives floor(5/4)+1 = 2, which is day
				// 136. Any value of 12 or more is capped at 4, which is day 320.
				double dTime = Math.min(Math.floor(Double.parseDouble(rgsMetadata[i][4]) / 4) + 1, 4);
				if(dTime == 1) tim = new Time_DayOfYear(46);
				else if(dTime == 2) tim = new Time_DayOfYear(136);
				else if(dTime == 3) tim = new Time_DayOfYear(228);
				else if(dTime == 4) tim = new Time_DayOfYear(320);
				// A "sediment" depth becomes -9999, which routes the row to the bottom raster.
				// Latitude is read from column 2 and longitude from column 1.
				double dVert = rgsMetadata[i][3].equals("sediment") ? -9999 : Double.parseDouble(rgsMetadata[i][3]);
				double dLat = Double.parseDouble(rgsMetadata[i][2]), dLon = Double.parseDouble(rgsMetadata[i][1]);
				if(dVert == -9999) rgsMetadata[i][iOutputCol] += "," + cdfBottomRaster.readValue(dLat, dLon, -9999, tim);
				else rgsMetadata[i][iOutputCol] += "," + cdfColumnRaster.readValue(dLat, dLon, dVert, tim);
			}

			//	C. Reset
			cdfColumnRaster.closeReader();
			// Both readers are closed before the next pair is opened.
			cdfBottomRaster.closeReader();
		}
		
		//	2. Output
		//============================//
		FileIO.writeFile(rgsMetadata, arguments.getValueString("sOutputPath"), ",", 0, false);
		System.out.println("Done.");
	}
}
