/*
 * Reads one grid from a NetCDF raster at the requested time, transforms its cells in place with a
 * named function, and writes the result to a new NetCDF file. The new file copies the input's
 * resolution, bounds, variable name and units, and the reader stays open until the writer is
 * closed.
 */
package edu.renvedex.GeospatialRasters.ApplyFunction;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.NetcdfIOVersion1;

public class Main {
	public static void main(String[] rgsArgs) {
		Arguments arg1 = new Arguments(rgsArgs);
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(arg1.getValueString("sRasterPath"), "reading");
		cdf1.initializeReader(arg1.getValueString("sVar"));

		double[][] rgd1 = cdf1.readGrid(0, arg1.getValueTime("tim1"));
		applyFunction(rgd1, arg1.getValueString("sFunction"));
		
		NetcdfIOVersion1 cdf2 = new NetcdfIOVersion1(arg1.getValueString("sOutputPath"), "writing");
		cdf2.initializeWriter(cdf1.dResolution, cdf1.getBounds(), null, null, null, null, null, cdf1.getVariableName(), cdf1.getUnits());
		cdf2.writeGrid(rgd1, 0, null);
		cdf2.closeWriter();
		cdf1.closeReader();
		System.out.println("Done.");
	}
	private static void applyFunction(double[][] rgdGrid, String sFunction) {
		for (int i=0; i<rgdGrid.length; i++) {
			for (int j=0; j<rgdGrid[0].length; j++) {
				double d1;
				// Cells holding -9999 are treated as missing and pass through unchanged, and a
				// function name that matches none of the branches leaves every cell unchanged.
				if (rgdGrid[i][j] != -9999) {
					if (sFunction.equals("sqrt")) {
						if (rgdGrid[i][j] < 0) {
							rgdGrid[i][j] = -9999;
						} else {
							rgdGrid[i][j] = Math.sqrt(rgdGrid[i][j]);
						}
					} else if (sFunction.startsWith("divideby")) {
						// For "divideby:" and "step:" the parameter follows the colon, so
						// "divideby:2" turns 10 into 5, while "step:3" turns 3 into 1 and any
						// other value into 0.
						d1 = Double.parseDouble(sFunction.split("\\:")[1]);
						rgdGrid[i][j] = rgdGrid[i][j] / d1;
					} else if (sFunction.startsWith("step")) {
						d1 = Double.parseDouble(sFunction.split("\\:")[1]);
						if (rgdGrid[i][j] == d1) {
							rgdGrid[i][j] = 1;
						} else {
							rgdGrid[i][j] = 0;
						}
					}
				}
			}
		}
	}
}
