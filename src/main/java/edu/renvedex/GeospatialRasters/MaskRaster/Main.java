/*
 * Copies one raster into a new NetCDF file cropped to a mask's bounds. The writer takes the
 * reader's resolution, time axis, variable name and units, with a single elevation of 0.0. For
 * each time value the masked iterator is rewound, and every cell it visits is sampled from the
 * reader into a grid sized to the mask's row and column span. That grid is written for the time
 * value, and cells the iterator skips stay at -9999.0.
 */
package edu.renvedex.GeospatialRasters.MaskRaster;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterIterator;
import edu.renvedex.rasters.RasterMask;

import java.util.ArrayList;

public class Main {

	public static void main(String[] args) {
		
		Arguments arguments = new Arguments(args);

		RasterMask mask = new RasterMask(arguments.getValueString("sMaskPath"));
		NetcdfIOVersion1 cdfReader = new NetcdfIOVersion1(arguments.getValueString("sRasterPath"), "reading");
		
		ArrayList<Double> lstElevations = new ArrayList<Double>();
		lstElevations.add(0.0);
		NetcdfIOVersion1 cdfWriter = new NetcdfIOVersion1(arguments.getValueString("sOutputPath"), "writing");
		cdfWriter.initializeWriter(cdfReader.dResolution, mask, "meters", lstElevations, cdfReader.getTimeUnits(), "gregorian", cdfReader.getTimeValues(), cdfReader.getVariableName(), cdfReader.getUnits());
		
		RasterIterator iterator = new RasterIterator(0.0, null, null);
		mask.maskRasterIterator(iterator);
		
		for (int i = 0; i < cdfReader.getTimeValues().size(); i++) {
			
			// Each pass runs the iterator until hasNext is false, so it must be rewound before the
			// next time value.
			iterator.reset();
			// The mask's row and column minimums are subtracted so its first cell lands at [0][0].
			// For example, a mask spanning rows 100 to 149 gives 50 rows, and iterator row 100
			// fills grid row 0.
			double[][] grid = ArrayOperations.createNewFilledArray(mask.iRowMax - mask.iRowMin + 1, mask.iColMax - mask.iColMin + 1, -9999.0);
			while (iterator.hasNext()) {	
				iterator.next();
				grid[iterator.iRow-mask.iRowMin][iterator.iCol-mask.iColMin] = cdfReader.readValue(iterator.dLat, iterator.dLon, 0.0, cdfReader.getTimeValues().get(i));
			}
			
			cdfWriter.writeGrid(grid, 0.0, cdfReader.getTimeValues().get(i));
			
		}
		
		cdfReader.closeReader();
		cdfWriter.closeWriter();
		
		System.out.println("Done.");
	}

}
