/*
 * Builds a test raster of 360 rows by 720 columns and writes it to the NetCDF path given by
 * sOutputPath. A cell holds 1.0 when the SphericalGeometry.findDistance from its iterator latitude
 * and longitude to latitude 0, longitude 0 is below 500.0; every other cell holds -9999.0.
 */
package edu.renvedex.GeospatialRasters.CreateTestRaster;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterIterator;

public class Main {
public static void main(String[] rgsArgs) {
	Arguments arguments = new Arguments(rgsArgs);

	double[][] rgdGrid = createCircle(500.0);
	
	NetcdfIOVersion1.writeNetCDF(rgdGrid, "TestShape", "NA", arguments.getValueString("sOutputPath"));
	
	System.out.println("Done.");
}


private static double[][] createCircle(Double dRadius) {
	
	// Every cell starts at -9999.0, so the loop only has to overwrite the cells inside the radius.
	double[][] grid = ArrayOperations.createNewFilledArray(360, 720, -9999.0);
		
	SphericalGeometry sphere = new SphericalGeometry();
	
	RasterIterator iterator = new RasterIterator(0.0, null, null);
	while(iterator.hasNext()) {
		iterator.next();
		
		double dDistance = sphere.findDistance(iterator.dLat, iterator.dLon, 0.0, 0.0);
		// The comparison is strict, so a cell exactly at the radius keeps -9999.0.
		if(dDistance < dRadius)
			grid[iterator.iRow][iterator.iCol] = 1.0;
	}
	
	return grid;
}

}
