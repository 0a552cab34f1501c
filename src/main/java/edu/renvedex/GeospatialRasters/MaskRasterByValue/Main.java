/*
 * Makes a copy of a raster with cells blanked wherever a second raster holds a given value. Output
 * is written only when the raster has both vertical and time values, and the writer copies the
 * raster's bounds, resolution, levels and time axis. For each level and time pair, a CdfIterator
 * walks the source raster and the mask raster is sampled at the same latitude, longitude, level
 * and time. A cell gets -9999.0 on a match and the source value otherwise. Both readers are closed
 * whether or not anything was written.
 */
package edu.renvedex.GeospatialRasters.MaskRasterByValue;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.CdfIterator;

/*
 * This program sets to null every grid cell of a raster where the masking raster
 * has the given mask value.
 */

public class Main {

	public static void main(String[] args) {
		
		Arguments arguments = new Arguments(args);
		double dMaskValue = arguments.getValueDouble("dMaskValue");
		
		NetcdfIOVersion1 cdfRaster = new NetcdfIOVersion1(arguments.getValueString("sRasterPath"), "reading");
		NetcdfIOVersion1 cdfMask = new NetcdfIOVersion1(arguments.getValueString("sMaskingRasterPath"), "reading");
		
		// If either dimension is empty, no output file is created at all.
		if (cdfRaster.getDimensionValues("vert").size() != 0 && cdfRaster.getDimensionValues("time").size() != 0) {
			
			NetcdfIOVersion1 cdfWriter = new NetcdfIOVersion1(arguments.getValueString("sOutputPath"), "writing");
			cdfWriter.initializeWriter(cdfRaster.dResolution, cdfRaster.getBounds(), "meters", ArrayOperations.convertStringToDouble(cdfRaster.getDimensionValues("vert")), cdfRaster.getTimeUnits(), "gregorian", cdfRaster.getTimeValues(), cdfRaster.getVariableName(), cdfRaster.getUnits());
	
			for (int i = 0; i < cdfRaster.getDimensionValues("vert").size(); i++) {
				for (int j = 0; j < cdfRaster.getDimensionValues("time").size(); j++) {
					
					double dVert = Double.parseDouble(cdfRaster.getDimensionValues("vert").get(i));
					Time time = new Time(cdfRaster.getDimensionValues("time").get(j));
					CdfIterator cdfIterator = new CdfIterator(dVert, time, cdfRaster);
					// The grid is sized from the iterator's latitude and longitude arrays, which
					// the iRow and iCol it reports index into.
					double[][] gridOut = new double[cdfIterator.rgdLatitude.length][cdfIterator.rgdLongitude.length];
					
					while (cdfIterator.hasNext()) {
						
						cdfIterator.next();
						cdfIterator.updateProgress();
						
						// The match is exact floating-point equality, so a mask value of 1.0
						// matches only cells read back as exactly 1.0.
						if (cdfMask.readValue(cdfIterator.dLat, cdfIterator.dLon, dVert, time) == dMaskValue) {
							gridOut[cdfIterator.iRow][cdfIterator.iCol] = -9999.0;
						}
						else {
							gridOut[cdfIterator.iRow][cdfIterator.iCol] = cdfIterator.dValue;
						}
					}
					
					cdfWriter.writeGrid(gridOut, dVert, time);
				}
			}
			
			cdfWriter.closeWriter();
		}
		
		cdfMask.closeReader();
		cdfRaster.closeReader();
		
		System.out.println("Done.");
	}

}
