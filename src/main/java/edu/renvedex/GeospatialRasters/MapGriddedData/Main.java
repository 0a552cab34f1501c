/*
 * Builds a gridded NetCDF raster from a table of rectangles. Each data row gives a
 * longitude/latitude box and a value. Every cell the iterator visits takes the value of the first
 * box that contains its longitude and latitude, or -9999.0 when no box does. The filled grid is
 * then written with the requested variable name and units.
 */
package edu.renvedex.GeospatialRasters.MapGriddedData;

import edu.renvedex.base.Rectangle;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterIterator;

import java.util.ArrayList;

public class Main {

	public static void main(String[] args) {

		Arguments arguments = new Arguments(args);
		Data data = new Data(arguments.getValueString("sDataPath"));
		ArrayList<Rectangle> lstRectangles = new ArrayList<Rectangle>();
		ArrayList<Double> lstValues = new ArrayList<Double>();
		// Rows are read starting from index 1, so row 0 of the data never becomes a rectangle.
		for (int i = 1; i < data.iRows; i++) {
			lstRectangles.add(new Rectangle(data.getDouble(i, "LongitudeMin"), data.getDouble(i, "LongitudeMax"), data.getDouble(i, "LatitudeMin"), data.getDouble(i, "LatitudeMax")));
			lstValues.add(data.getDouble(i, arguments.getValueString("sValueHeader")));
		}
		
		double[][] grid = new double[360][720];
		RasterIterator iterator = new RasterIterator(0.0, null, null);
		while (iterator.hasNext()) {
			iterator.next();
			double dValue = -9999.0;
			// Boxes are checked in data order and the loop stops at the first hit, so where boxes
			// overlap the earlier row wins.
			for (int i = 0; i < lstValues.size(); i++) {
				if (lstRectangles.get(i).containsPoint(iterator.dLon, iterator.dLat)) {
					dValue = lstValues.get(i);
					break;
				}
			}
			grid[iterator.iRow][iterator.iCol] = dValue;
		}
		NetcdfIOVersion1.writeNetCDF(grid, arguments.getValueString("sVariableName"), arguments.getValueString("sVariableUnits"), arguments.getValueString("sOutputPath"));
		
		System.out.println("Done.");
	}

}
