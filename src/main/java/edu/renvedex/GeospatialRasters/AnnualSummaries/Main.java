/*
 * Builds four annual summary grids (mean, maximum, minimum and range) from the monthly raster
 * named by sRasterPath and writes them to sOutputPath as NetCDF. For each cell visited by the
 * raster iterator, twelve mid-month values from year 1900 are read. A cell gets statistics only if
 * none of the twelve is -9999; otherwise all four grids hold -9999 there.
 */
package edu.renvedex.GeospatialRasters.AnnualSummaries;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterIterator;

import java.util.ArrayList;

public class Main
{
	public static void main(String[] args)
	{
		//Read parameters
		Arguments arguments = new Arguments(args);
		
		//Open reader
		NetcdfIOVersion1 netCDFReader = new NetcdfIOVersion1(arguments.getValueString("sRasterPath"), "reading");

		//Define mid-month times
		Time[] times = new Time[12];
		
		for(int i=1; i<=12; i++)
		{
			// Month numbers are not zero-padded, so January gives "1900-1-15".
			times[i-1] = new Time("1900-" + i + "-15");
		}
		
		//Set up grids
		ArrayList<double[][]> alAnnualRasters = new ArrayList<double[][]>();
		ArrayList<String> sUnits = new ArrayList<String>();

		// Layer order 0 to 3 is mean, max, min, range, and must match the name order below and the
		// indexes used in the loop.
		for(int iLayer=0; iLayer<4; iLayer++)
		{
			// Every output layer reuses the input variable's units.
			sUnits.add(netCDFReader.getUnits());

			//Initialize grid
			alAnnualRasters.add(new double[360][720]);
		}

		//Create grid names
		ArrayList<String> sVarNames = new ArrayList<String>();

		sVarNames.add(netCDFReader.getVariableName() + "_AnnualMean");
		sVarNames.add(netCDFReader.getVariableName() + "_AnnualMax");
		sVarNames.add(netCDFReader.getVariableName() + "_AnnualMin");
		sVarNames.add(netCDFReader.getVariableName() + "_AnnualRange");

		//Assess annual statistics per cell
		RasterIterator rasterIterator = new RasterIterator();
		ArrayList<Double> dCellValues;
		double dValue;
		
		while(rasterIterator.hasNext())
		{
			// next() updates dLat, dLon, iRow and iCol, so it must come before any of them is
			// read.
			rasterIterator.next();
			
			//Load monthly values
			dCellValues = new ArrayList<Double>();
			
			for(int iMonth=0; iMonth<12; iMonth++)
			{
				dValue = netCDFReader.readValue(rasterIterator.dLat, rasterIterator.dLon, 0.0, times[iMonth]);
				
				// Dropping -9999 readings shrinks the list, so one missing month leaves 11 values
				// and fails the size check below.
				if(dValue != -9999.0) { dCellValues.add(dValue); }
			}
			
			//Calculate annual statistics only when all twelve months are present
			if(dCellValues.size() == 12)
			{
				alAnnualRasters.get(0)[rasterIterator.iRow][rasterIterator.iCol] = ExtendedMathVersion1.calculateMean(dCellValues);
				alAnnualRasters.get(1)[rasterIterator.iRow][rasterIterator.iCol] = ExtendedMathVersion1.calculateMaximum(dCellValues);
				alAnnualRasters.get(2)[rasterIterator.iRow][rasterIterator.iCol] = ExtendedMathVersion1.calculateMinimum(dCellValues);
				alAnnualRasters.get(3)[rasterIterator.iRow][rasterIterator.iCol] = ExtendedMathVersion1.calculateRange(dCellValues);
			}
			else
			{
				alAnnualRasters.get(0)[rasterIterator.iRow][rasterIterator.iCol] = -9999.0;
				alAnnualRasters.get(1)[rasterIterator.iRow][rasterIterator.iCol] = -9999.0;
				alAnnualRasters.get(2)[rasterIterator.iRow][rasterIterator.iCol] = -9999.0;
				alAnnualRasters.get(3)[rasterIterator.iRow][rasterIterator.iCol] = -9999.0;
			}
		}
		
		//Write as netCDF file
		NetcdfIOVersion1.writeNetCDF(alAnnualRasters, sVarNames, sUnits, arguments.getValueString("sOutputPath"));

		System.out.println("Done.");
	}
}
