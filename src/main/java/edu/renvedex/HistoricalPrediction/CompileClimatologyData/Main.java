/*
 * Reads a sample CSV with Latitude, Longitude and SampleID columns and opens one NetCDF raster.
 * For each data row and each configured climatology end time, it prints one CSV line to standard
 * output holding the mean that Climatology gives over iMonthsToAverageOver months. Header lookups
 * ignore case. The reader is closed only after every row is done.
 */
package edu.renvedex.HistoricalPrediction.CompileClimatologyData;

import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.Climatology;

import java.util.ArrayList;

public class Main {

	public static void main(String[] rgsArgs) {
		
		//Variable declarations.		
		Arguments args = new Arguments(rgsArgs);
		String[][] rgsData = FileIO.readFile(args.getValueString("sDataPath"), ",");
		int iLat = findDataColumn("Latitude", rgsData);
		int iLon = findDataColumn("Longitude", rgsData);
		int iSampleID = findDataColumn("SampleID", rgsData);
		NetcdfIOVersion1 cdf = new NetcdfIOVersion1(args.getValueString("sRasterPath"), "reading");
		ArrayList<Time> lstTimes = new ArrayList<Time>();
		Climatology clm;
		String sOutputLine;
		
		//Load climatology end times.
		for (int i = 0; i < args.getValueStringArray("rgsClimatologyEndTimes").length; i++) {lstTimes.add(new Time(args.getValueStringArray("rgsClimatologyEndTimes")[i]));}
		
		//Analyze each entry.
		sOutputLine = "SampleID,Date,Climatology,Variable,Mean"; System.out.println(sOutputLine);
		for (int i = 1; i < rgsData.length; i++) {
			
			//Create climate sampler for each lat/lon.
			clm = new Climatology(cdf, Double.parseDouble(rgsData[i][iLat]), Double.parseDouble(rgsData[i][iLon]));
			
			//Iterate through climatologies, saving results as output lines.
			for (int k = 0; k < lstTimes.size(); k++) {
				
				// The Climatology field holds the month window, not a name. Variable is the raster
				// file name with ".nc" removed, so "tmax.nc" gives "tmax".
				sOutputLine = rgsData[i][iSampleID] + "," + lstTimes.get(k).toString() + "," + args.getValueInt("iMonthsToAverageOver") +
						"," + FileIO.getFileName(cdf.getPath()).replace(".nc", "") + "," + clm.getClimatology(lstTimes.get(k), args.getValueInt("iMonthsToAverageOver"));
				System.out.println(sOutputLine);
				
			}
			
		}
		
		//Finish NetCDF session.
		cdf.closeReader();

	}
	
	private static int findDataColumn(String sHeader, String[][] rgsData) {
		
		//Iterate until header is found.
		for (int j = 0; j < rgsData[0].length; j++) {if (rgsData[0][j].equalsIgnoreCase(sHeader)) {return j;}}
		// -9999 marks a header that was not found. main uses the result directly as a column index
		// without checking it.
		return -9999;
	}

}
