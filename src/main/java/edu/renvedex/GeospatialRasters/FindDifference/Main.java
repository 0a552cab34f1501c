/*
 * Computes, cell by cell, raster 2 at a later time minus raster 1 at an earlier time. Each
 * difference grid goes to a new NetCDF file that copies raster 1's resolution, bounds, vertical
 * levels, time units, variable name and units. main handles several date triples read from
 * argument arrays, while main0 handles one triple given as single time arguments. In both, the
 * writer is initialized before any writeGrid call and closed after the last one.
 */
package edu.renvedex.GeospatialRasters.FindDifference;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.CdfIterator;

import java.util.ArrayList;

public class Main {
public static void main(String[] rgsArgs) {
	Arguments arguments = new Arguments(rgsArgs);
	
	NetcdfIOVersion1 reader1 = new NetcdfIOVersion1(arguments.getValueString("sRaster1Path"), "reading");
	NetcdfIOVersion1 reader2 = new NetcdfIOVersion1(arguments.getValueString("sRaster2Path"), "reading");
	
	ArrayList<Time> lstStartTimes = new ArrayList<Time>();
	ArrayList<Time> lstEndTimes = new ArrayList<Time>();
	ArrayList<Time> lstOutputTimes = new ArrayList<Time>();
	// The three arrays are parallel: entry i of rgsStartDates and rgsEndDates pairs with output
	// date i. Each therefore needs at least as many entries as rgsOutputDates, or the indexing
	// throws.
	for(int i = 0; i < arguments.getValueStringArray("rgsOutputDates").length; i++) {
		lstOutputTimes.add(new Time(arguments.getValueStringArray("rgsOutputDates")[i]));
		lstStartTimes.add(new Time(arguments.getValueStringArray("rgsStartDates")[i]));
		lstEndTimes.add(new Time(arguments.getValueStringArray("rgsEndDates")[i]));
	}
	
	NetcdfIOVersion1 cdfWriter = new NetcdfIOVersion1(arguments.getValueString("sOutputPath"), "writing");
	// The writer's list of times is fixed here, so every time later passed to writeGrid is taken
	// from lstOutputTimes.
	cdfWriter.initializeWriter(reader1.dResolution, reader1.getBounds(), "meters", ArrayOperations.convertStringToDouble(reader1.getDimensionValues("vert")),
			reader1.getTimeUnits(), "gregorian", lstOutputTimes, reader1.getVariableName(), reader1.getUnits());
	

	for(int i = 0; i < lstOutputTimes.size(); i++) {
	
	// Walks raster 1 at vertical level 0.0 and the start date; the output grid size comes from the
	// iterator's latitude and longitude arrays.
	CdfIterator iterator = new CdfIterator(0.0, lstStartTimes.get(i), reader1);
	
	double[][] rgdOut = new double[iterator.rgdLatitude.length][iterator.rgdLongitude.length];
	
	while(iterator.hasNext()) {
		iterator.next();
		iterator.updateProgress();
		
		// A null in either raster yields -9999.0. Otherwise, for example, 3.0 at the start and 5.5
		// at the end give 2.5.
		if(iterator.dValue != reader1.dNullValue) {
			// Raster 2 is read at the latitude and longitude of the current raster 1 cell, at
			// level 0.0 and the paired end date.
			double dValue2 = reader2.readValue(iterator.dLat, iterator.dLon, 0.0, lstEndTimes.get(i));
			
			if(dValue2 != reader2.dNullValue)
				rgdOut[iterator.iRow][iterator.iCol] = dValue2 - iterator.dValue;
			else
				rgdOut[iterator.iRow][iterator.iCol] = -9999.0;
		}
		else
			rgdOut[iterator.iRow][iterator.iCol] = -9999.0;
	}
	// Writes one grid per output date, at vertical level 0.0.
	cdfWriter.writeGrid(rgdOut, 0.0, lstOutputTimes.get(i));
	}
	cdfWriter.closeWriter();
	

	reader1.closeReader();
	reader2.closeReader();
	
	System.out.println("Done.");
}



/**
 * Single-date variant of main: tim1 and tim2 take the place of the start and end date lists, and
 * timOutput is both the writer's only time and the time of the written grid.
 */
public static void main0(String[] rgsArgs) {
	Arguments arguments = new Arguments(rgsArgs);
	
	NetcdfIOVersion1 reader1 = new NetcdfIOVersion1(arguments.getValueString("sRaster1Path"), "reading");
	NetcdfIOVersion1 reader2 = new NetcdfIOVersion1(arguments.getValueString("sRaster2Path"), "reading");
	
	ArrayList<Time> lstOutputTimes = new ArrayList<Time>();
	lstOutputTimes.add(arguments.getValueTime("timOutput"));
	
	NetcdfIOVersion1 cdfWriter = new NetcdfIOVersion1(arguments.getValueString("sOutputPath"), "writing");
	cdfWriter.initializeWriter(reader1.dResolution, reader1.getBounds(), "meters", ArrayOperations.convertStringToDouble(reader1.getDimensionValues("vert")),
			reader1.getTimeUnits(), "gregorian", lstOutputTimes, reader1.getVariableName(), reader1.getUnits());
	
	Time startTime = arguments.getValueTime("tim1");
	Time endTime = arguments.getValueTime("tim2");
	
	CdfIterator iterator = new CdfIterator(0.0, startTime, reader1);
	
	double[][] rgdOut = new double[iterator.rgdLatitude.length][iterator.rgdLongitude.length];
	
	while(iterator.hasNext()) {
		iterator.next();
		iterator.updateProgress();
		
		if(iterator.dValue != reader1.dNullValue) {
			double dValue2 = reader2.readValue(iterator.dLat, iterator.dLon, 0.0, endTime);
			
			if(dValue2 != reader2.dNullValue)
				rgdOut[iterator.iRow][iterator.iCol] = dValue2 - iterator.dValue;
			else
				rgdOut[iterator.iRow][iterator.iCol] = -9999.0;
		}
		else
			rgdOut[iterator.iRow][iterator.iCol] = -9999.0;
	}
	cdfWriter.writeGrid(rgdOut, 0.0, arguments.getValueTime("timOutput"));
	cdfWriter.closeWriter();
	

	reader1.closeReader();
	reader2.closeReader();
	
	System.out.println("Done.");
}

}
