/*
 * Computes a per-cell summary of a masked raster over a trailing window of months and writes one
 * summary grid per requested end date into a new NetCDF file. The RastersSummary holds the mask,
 * the input reader and the result grid. Each pass of the loop refills that grid through
 * summarizeTimes, so the grid must be written before the next end date is processed. The writer
 * has to be initialized with the full list of end dates before any grid is written, and closed at
 * the end.
 */
package edu.renvedex.GeospatialRasters.SummarizeAcrossTime;

import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterMask;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class Main {

	public static void main(String[] rgsArgs) {
		
		//Get arguments
		Arguments arguments = new Arguments(rgsArgs);
		RastersSummary summary = 
				new RastersSummary(
						arguments.getValueString( "sSummaryType" ),
						new RasterMask( arguments.getValueString( "sRasterMaskPath" ) ),
						new NetcdfIOVersion1( arguments.getValueString( "sRasterPath" ), "reading" ));
		
		//Load list of times
		ArrayList<Time> lstTimes = new ArrayList<Time>();
		// This list is the output time axis, and entry i is the time stamp used for the grid
		// computed from end date i below.
		for ( int i = 0; i < arguments.getValueStringArray( "rgsEndDates" ).length; i++)
			lstTimes.add( new Time( arguments.getValueStringArray( "rgsEndDates" )[i] ) );
		
		//Set up output Netcdf
		NetcdfIOVersion1 cdfWriter = new NetcdfIOVersion1( arguments.getValueString( "sOutputPath" ), "writing" );
		// The output grid extent comes from the summary's mask. The variable name is the input
		// variable's name plus the given suffix, and it keeps the input's units.
		cdfWriter.initializeWriter(
				0.5, 
				summary.msk1, 
				"na", null, 
				"days since 1970-01-01", "gregorian", 
				lstTimes, 
				summary.cdf1.getVariableName()+"_"+arguments.getValueString( "sVariableSuffix" ), 
				summary.cdf1.getUnits() );
		
		//Calculate summary at each time
		for (int i = 0; i < arguments.getValueStringArray( "rgsEndDates" ).length; i++) {
			System.out.println( "Analyzing time "+( i + 1 )+" of "+(arguments.getValueStringArray( "rgsEndDates" ).length)+"..." );
			// With iTimePeriodMonths = 3 and end date E, the window is E, E minus one month and E
			// minus two months.
			summary.summarizeTimes( loadTimes( new Time( arguments.getValueStringArray( "rgsEndDates" )[i]), arguments.getValueInt( "iTimePeriodMonths" ) ) );
			cdfWriter.writeGrid( summary.rgdSummary, 0, lstTimes.get( i ) );
		}
		
		//Close netcdf
		cdfWriter.closeWriter();
		
		System.out.println( "Done." );
	}
	
	/**
	 * Returns the end time followed by the times one, two and further months before it,
	 * iDurationMonths entries in all. A duration of zero or less gives an empty list. Joda's
	 * minusMonths keeps the day of month where it exists and otherwise clamps to the month's last
	 * day.
	 */
	private static ArrayList<Time> loadTimes( Time timEnd, int iDurationMonths ) {
		ArrayList<Time> times = new ArrayList<Time>();
		DateTime dateTime;
		for (int i = 0; i < iDurationMonths; i++) {
			dateTime = timEnd.dtm1.minusMonths( i );
			times.add( new Time( dateTime) );
		}
		return times;
	}

}
