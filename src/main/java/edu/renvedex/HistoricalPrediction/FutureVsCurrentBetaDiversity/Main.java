/*
 * Opens each listed NetCDF prediction file and takes its two time steps as a start and an end,
 * ordered by date. For every grid cell, it converts each file's start and end values with a
 * logistic function. It then compares the start and end lists with a Bray-Curtis distance and
 * writes that grid to a new file with one time step. The readers must stay open until
 * calculateTurnover has read every cell, and they are closed only after the grid is written.
 */
package edu.renvedex.HistoricalPrediction.FutureVsCurrentBetaDiversity;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterIterator;

import java.util.ArrayList;

/***
 * Makes a map of bray curtis distance between a list of rasters, a current one and a future one.
 *
 */
public class Main 
{
	public static void main(String[] rgsArgs)
	{
		Arguments arg1 = new Arguments(rgsArgs);
		
		ArrayList<NetcdfIOVersion1> lstCDF = new ArrayList<NetcdfIOVersion1>();
		String sPath;
		for(int i = 0; i < arg1.getValueStringArray("rgsNetcdfFiles").length; i++)
		{
			sPath = arg1.getValueString("sPredictionDir") + "/" + arg1.getValueStringArray("rgsNetcdfFiles")[i];
			lstCDF.add(new NetcdfIOVersion1(sPath, "reading"));
		}
		
		ArrayList<Time> lstStartDates = new ArrayList<Time>(lstCDF.size());
		ArrayList<Time> lstEndDates = new ArrayList<Time>(lstCDF.size());
		ArrayList<Time> lstTimes;
		for(int i = 0; i < lstCDF.size(); i++)
		{
			lstTimes = lstCDF.get(i).getTimeValues();
			// Only the first two time values are used, and whichever is earlier becomes the start.
			// If a file lists them as [later, earlier], index 1 goes to the start list.
			if(lstTimes.get(0).dtm1.isBefore(lstTimes.get(1).dtm1))
			{
				lstStartDates.add(lstTimes.get(0));
				lstEndDates.add(lstTimes.get(1));
			}
			else
			{
				lstStartDates.add(lstTimes.get(1));
				lstEndDates.add(lstTimes.get(0));
			}
		}
		
		NetcdfIOVersion1 cdfWriter = new NetcdfIOVersion1(arg1.getValueString("sOutputPath"), "writing");
		ArrayList<Time> lstOutputTime = new ArrayList<Time>();
		lstOutputTime.add(new Time("2012-12-15"));
		// The elevation values come from the first input file, so at least one file must be given.
		cdfWriter.initializeWriter(.5, "meters", lstCDF.get(0).getElevationValues(), "days since 1970-01-01", "gregorian", lstOutputTime, 
								   "bray_crutis_future_versus_present", "NA");
		cdfWriter.writeGrid(calculateTurnover(lstCDF, lstStartDates, lstEndDates), 0.0, new Time("2012-12-15"));
		
		for(int i = 0; i < lstCDF.size(); i++)
		{
			lstCDF.get(i).closeReader();
		}
		cdfWriter.closeWriter();
		
		System.out.println("Done.");
		
		
		
	}
	
	
	private static double[][] calculateTurnover(ArrayList<NetcdfIOVersion1> lstCDF, ArrayList<Time> lstStartDates, ArrayList<Time> lstEndDates)
	{
		RasterIterator rit1 = new RasterIterator(0.0, null, null);
		// Every cell starts at -9999, so a cell where any read is missing keeps that value.
		double[][] rgd1 = ArrayOperations.createNewFilledArray(360, 720, -9999.0);
		
		ArrayList<Double> lstStartValues;
		ArrayList<Double> lstEndValues;
		double dValue;
		while(rit1.hasNext())
		{
			rit1.next();
			lstStartValues = new ArrayList<Double>(lstCDF.size());
			lstEndValues = new ArrayList<Double>(lstCDF.size());
			for(int i = 0; i < lstCDF.size(); i++)
			{
				// Both lists are filled in lstCDF order, so position i in each list refers to the
				// same file.
				dValue = lstCDF.get(i).readValue(rit1.dLat, rit1.dLon, 0.0, lstStartDates.get(i));
				if(dValue == -9999.0)
				{
					lstStartValues = null;
					break;
				}
				// The logistic transform maps any real value into (0,1). For example, 0 becomes
				// 0.5 and 2 becomes about 0.88.
				dValue = 1.0 / (1 + Math.exp(-dValue));
				lstStartValues.add(dValue);

				dValue = lstCDF.get(i).readValue(rit1.dLat, rit1.dLon, 0.0, lstEndDates.get(i));
				if(dValue == -9999.0)
				{
					// Only lstStartValues is set to null, because the check after the loop tests
					// only that list. One missing value in any file leaves the whole cell at
					// -9999.
					lstStartValues = null;
					break;
				}
				dValue = 1.0 / (1 + Math.exp(-dValue));	
				lstEndValues.add(dValue);
			}
			if(lstStartValues != null)
			{
				rgd1[rit1.iRow][rit1.iCol] = ExtendedMathVersion1.calculateBrayCurtis(lstEndValues, lstStartValues);
			}
		}
		
		return rgd1;
	}
}
