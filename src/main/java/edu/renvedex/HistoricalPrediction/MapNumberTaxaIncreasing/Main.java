/*
 * For each cell of a 360 by 720 grid, counts how many input NetCDF files hold a higher value at
 * the common end time than at that file's own start time, then writes the counts to a NetCDF file.
 * Each file name keys both its reader and its start date, so rgsCDFNames and rgsStartDates are
 * matched by position. A missing value in any file marks the cell -9999.
 */
package edu.renvedex.HistoricalPrediction.MapNumberTaxaIncreasing;

import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterIterator;

import java.util.HashMap;

/***
 * Gets predictions from a list of netcdf rasters, counts how many taxa are increasing and writes it in a netcdf file.
 *
 */
public class Main 
{
	public static void main(String[] rgsArgs)
	{
		Arguments arg1 = new Arguments(rgsArgs);
		HashMap<String, NetcdfIOVersion1> mapCDF = new HashMap<String, NetcdfIOVersion1>();
		HashMap<String, Time> mapDate = new HashMap<String, Time>();
		
		for(int i = 0; i < arg1.getValueStringArray("rgsCDFNames").length; i++)
		{
			mapCDF.put(arg1.getValueStringArray("rgsCDFNames")[i], new NetcdfIOVersion1(arg1.getValueString("sRasterDir") + "/" + arg1.getValueStringArray("rgsCDFNames")[i], "reading"));
			mapDate.put(arg1.getValueStringArray("rgsCDFNames")[i], new Time(arg1.getValueStringArray("rgsStartDates")[i]));
		}
		
		Time timEnd = arg1.getValueTime("timEnd");
		
		// Java fills new arrays with zeros, so every count starts at 0.
		double[][] rgd1 = new double[360][720];
		RasterIterator rit1 = new RasterIterator();
		double dValue;
		while(rit1.hasNext())
		{
			rit1.next();
			for(String s : mapCDF.keySet())
			{				
				dValue = getChangeSign(mapCDF.get(s), mapDate.get(s), timEnd, rit1.dLat, rit1.dLon);
				if(dValue == -9999.0)
				{
					rgd1[rit1.iRow][rit1.iCol] = -9999.0;
					// The loop stops for this cell, so -9999 is not incremented afterwards. Counts
					// added for earlier files are overwritten by -9999.
					break;
				}
				
				// A result of -1 (a fall or no change) adds nothing to the count.
				if(dValue == 1.0)
				{
					rgd1[rit1.iRow][rit1.iCol] += 1;
				}
			}
		}
		
		NetcdfIOVersion1.writeNetCDF(rgd1, "Number_Taxa_Increasing", "Number_Taxa", arg1.getValueString("sOutputPath"));
		
		for(String s : mapCDF.keySet())
		{
			mapCDF.get(s).closeReader();
		}
		
		System.out.println("Done.");
	}
	
	
	/***
	 * Returns 1 if the predicted value increases, -1 if it does not and -9999 if it can't be found.
	 */
	private static double getChangeSign(NetcdfIOVersion1 cdf1, Time tim0, Time timF, double dLat, double dLon)
	{
		double d0 = cdf1.readValue(dLat, dLon, 0.0, tim0);
		double dF = cdf1.readValue(dLat, dLon, 0.0, timF);
		
		// Equal start and end values return -1, so an unchanged value counts as not increasing.
		if(d0 == -9999.0 || dF == -9999.0)
			return -9999.0;
		else if(dF > d0)
			return 1.0;
		else
			return -1.0;
	}
}
