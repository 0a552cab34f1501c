package edu.renvedex.CompileRasters;

import edu.renvedex.base.Time;
import edu.renvedex.base.Time_DayOfYear;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.io.NetcdfIO_WOA;
import edu.renvedex.rasters.RasterIterator;

import java.util.ArrayList;

public class OceanFloorRaster {

	/**
	 * Compiles raster of ocean floor conditions from the WOA climatologies.
	 * 
	 * Reads the WOA conditions (e.g. temperature) at the depth given by the depth raster for each grid cell, and writes
	 * the values and their extrapolation distances as separate rasters.
	 * 
	 * @param sConditionsRasterPath
	 * @param sConditionsVar the name of the variable to extract (e.g. "t_an")
	 * @param sDepthRasterPath
	 * @param sOutputDir directory to save output raster
	 */
	public static void compileOceanFloorRaster(String sConditionsRasterPath, String sConditionsVar, String sUnits, String sDepthRasterPath, String sOutputDir, String sVarLongName){
		
		//Open data set
		NetcdfIO_WOA cdfData = new NetcdfIO_WOA(sConditionsRasterPath, "reading", sConditionsVar);
		NetcdfIOVersion1 cdfDepth = new NetcdfIOVersion1(sDepthRasterPath, "reading");
		
		//Set up time steps (seasonal or annual)
		ArrayList<Time> lstTimes = new ArrayList<Time>();
		// The time steps depend only on whether the path text contains "season". That gives four
		// time steps, otherwise a single one at day 1.
		if(sConditionsRasterPath.contains("season")){
			lstTimes.add(new Time_DayOfYear(46));
			lstTimes.add(new Time_DayOfYear(136));
			lstTimes.add(new Time_DayOfYear(228));
			lstTimes.add(new Time_DayOfYear(320));
		}else{
			lstTimes.add(new Time_DayOfYear(1));
		}
		ArrayList<Double> lstElevations = new ArrayList<Double>();
		// There is one elevation level, -9999.0, so each output is a single 2-D layer per time
		// step.
		lstElevations.add(-9999.0);	
		
		//Initialize writer for the calculated data
		NetcdfIOVersion1 cdfWriterData = new NetcdfIOVersion1(sOutputDir + "/" + sVarLongName + ".nc", "writing");
		// Both writers share the same resolution, elevations and times, so their grids line up
		// cell for cell.
		cdfWriterData.initializeWriter(0.5, "meters", lstElevations, "days", "gregorian", lstTimes, sVarLongName, sUnits);
		//Initialize writer for the extrapolation distance
		NetcdfIOVersion1 cdfWriterExtrapolation = new NetcdfIOVersion1(sOutputDir + "/" + sVarLongName + ".extrapolation.nc", "writing");
		cdfWriterExtrapolation.initializeWriter(0.5, "meters", lstElevations, "days", "gregorian", lstTimes, "Extrapolation_Distance_" + sVarLongName, "Meters");
		
		
		//Populate write grids
		for(int i = 0; i < lstTimes.size(); i++){
			
			// The grids are reallocated for every time step, so no values carry over between
			// steps.
			double[][] rgdData = new double[360][720];
			double[][] rgdExtrapolation = new double[360][720];;
			
			// Iterate all grid cells for this time
			RasterIterator rit = new RasterIterator(0.0, null, null);
			while (rit.hasNext()) {
				
				rit.next();
				rit.updateProgress();
				
				//Get the depth for this grid cell
				double dDepth = cdfDepth.readValue(rit.dLat, rit.dLon, 0.0, null);
				
				// A depth of -9999 or 0 has no depth to sample at, so both outputs get the -9999
				// fill value.
				if(dDepth == -9999 || dDepth == 0){
					rgdData[rit.iRow][rit.iCol] = -9999.0;
					rgdExtrapolation[rit.iRow][rit.iCol] = -9999.0;
				}else{
				
					double dLon = rit.dLon;
					// The conditions file is read with longitudes in 0..360, e.g. -179.75 becomes
					// 180.25. The depth raster is read with the iterator's own longitude.
					if(dLon < 0){
						dLon = 360 + dLon;
					}
	
					//Populate the value for this grid cell, using the depth value
					double dValue = cdfData.readValue(rit.dLat, dLon, dDepth, lstTimes.get(i));
					// This exact value returned by the reader is treated as no data and written as
					// -9999.
					if(dValue == 9.969209968386869E36){
						rgdData[rit.iRow][rit.iCol] = -9999.0;
						rgdExtrapolation[rit.iRow][rit.iCol] = -9999.0;
					}else{
						rgdData[rit.iRow][rit.iCol] = dValue;
						// dExtrapolationDistance is read right after readValue, so it must belong
						// to this same call.
						rgdExtrapolation[rit.iRow][rit.iCol] = cdfData.dExtrapolationDistance;						
					}	
					
					
				}
			}
	
			//Write grid to outputs
			cdfWriterData.writeGrid(rgdData, -9999.0, lstTimes.get(i));
			cdfWriterExtrapolation.writeGrid(rgdExtrapolation, -9999.0, lstTimes.get(i));
			
		}
		
		//Close readers and writers
		cdfData.closeReader();
		// The writers are closed only after every time step has been written.
		cdfDepth.closeReader();
		cdfWriterData.closeWriter();
		cdfWriterExtrapolation.closeWriter();
		
	}
	
	
}
