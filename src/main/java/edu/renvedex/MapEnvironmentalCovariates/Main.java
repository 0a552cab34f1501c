/*
 * Reads a comma-separated file from sDataPath and takes four bounding coordinates and the column
 * named by sDataHeader from each data row. It adds each rectangle and its value to a
 * MapAtCoarseGrain built with 0.5. The finished grid is written to sOutputPath as a single NetCDF
 * variable named by that header.
 */
package edu.renvedex.MapEnvironmentalCovariates;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.MapAtCoarseGrain;

// This program accepts raw (not-gridded) environmental data and places the data
// into a grid of coarse cells

public class Main {
	public static void main(String[] rgsArgs) {
		Arguments arguments = new Arguments(rgsArgs);
		MapAtCoarseGrain mapGrid = new MapAtCoarseGrain(0.5,"NA");
		
		String[][] rgsData = FileIO.readFile(arguments.getValueString("sDataPath"),",");
		int iLatitude_min = ArrayOperations.findColumnWithHeaderIgnoreCase(rgsData,"latitude_min");
		int iLatitude_max = ArrayOperations.findColumnWithHeaderIgnoreCase(rgsData,"latitude_max");
		int iLongitude_min = ArrayOperations.findColumnWithHeaderIgnoreCase(rgsData,"longitude_min");
		int iLongitude_max = ArrayOperations.findColumnWithHeaderIgnoreCase(rgsData,"longitude_max");
		int iData = ArrayOperations.findColumnWithHeaderIgnoreCase(rgsData,arguments.getValueString("sDataHeader"));
		double[] rgdCoordinates;
		double dValue;
		// Starts at row 1 because row 0 holds the headers.
		for (int i=1; i<rgsData.length; i++) {
			rgdCoordinates = new double[] {Double.parseDouble(rgsData[i][iLatitude_min]),
										   Double.parseDouble(rgsData[i][iLatitude_max]),
										   Double.parseDouble(rgsData[i][iLongitude_min]),
										   Double.parseDouble(rgsData[i][iLongitude_max])};
			// Coordinates are parsed outside the try, so a non-numeric coordinate throws and ends
			// the program. A non-numeric value, or any exception from addRectangle, silently skips
			// only that row.
			try {
				dValue = Double.parseDouble(rgsData[i][iData]);
				mapGrid.addRectangle(rgdCoordinates, dValue);
			} catch (Exception e) {}
			
		}
		
		// write up the results
		NetcdfIOVersion1.writeNetCDF(mapGrid.getMap(), arguments.getValueString("sDataHeader"), "NA", arguments.getValueString("sOutputPath"));
		System.out.println("Done.");
	}
}
