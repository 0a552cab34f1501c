/*
 * Rasterizes each county polygon from a shapefile onto a global 0.5-degree grid and writes one CSV
 * row per cell the county overlaps. For each shape it reads the ID, pads the polygon's bounding
 * box with roundBounds, walks cell centers across that box and estimates the polygon area inside
 * each cell by Monte Carlo sampling. Cells with positive area are kept with the cell's full
 * spherical area, and all rows go out in one write after the last shape.
 */
package edu.renvedex.AmericanGut.ShapeToRaster;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.GeospatialShape;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {

	public static void main(String[] rgsArgs){
		
		Arguments arguments = new Arguments(rgsArgs);
		
		// Load county boundaries
		ArrayList<String> lstOut = new ArrayList<String>(1000000);
		lstOut.add("RECORD_ID,CELL_CENTER_LATITUDE,CELL_CENTER_LONGITUDE,CELL_SIZE,COUNTY,CELL_AREA_IN_COUNTY,CELL_TOTAL_AREA");
		GeospatialShape shapes = new GeospatialShape(arguments.getValueString("sCountyShapefilePath"));
		ArrayList<String[]> lstPolygonString = shapes.getNextShape();
		SphericalGeometry sphere = new SphericalGeometry();
		int iCounter = 0;
		
		// getNextShape returns null after the last shape, which ends the loop; the ID is read
		// after each advance so it belongs to the current polygon.
		while(lstPolygonString != null){
			
			String sCounty = shapes.getCurrentShapeID();
			System.out.println("Analyzing " + sCounty + "...");
			Polygon polygon = new Polygon(lstPolygonString, 1234, false);
			double[] rgdBounds = roundBounds(polygon.getBounds());
			// Centers start a quarter degree below the padded bounds and end a quarter above, e.g.
			// padded latitudes 29 to 33 give centers 28.75, 29.25, ... 33.25.
			for(double dLat = rgdBounds[2] - (0.5 / 2); dLat <= (rgdBounds[3] + (0.5 / 2)); dLat += 0.5){
				
				// Rounding to two decimals stops repeated 0.5 additions from drifting, so centers
				// stay on x.25 and x.75.
				dLat = ExtendedMathVersion1.round(dLat, 2);
				for(double dLon = rgdBounds[0] - (0.5 / 2); dLon <= (rgdBounds[1] + (0.5 / 2)); dLon += 0.5){
					
					dLon = ExtendedMathVersion1.round(dLon, 2);
					GeographicPointBounds box = new GeographicPointBounds(dLat - (0.5 / 2), dLat + (0.5 / 2), dLon - (0.5 / 2), dLon + (0.5 / 2));
					double dArea = polygon.findAreaMonteCarlo(box.rgdArray, "even-odd", 10000);
					if(dArea > 0){
						
						// Only kept rows advance the counter, so RECORD_ID runs 1, 2, 3 without
						// gaps across all counties.
						iCounter++;
						lstOut.add(iCounter + "," + dLat + "," + dLon + ",0.5," + sCounty + "," + dArea + "," + sphere.findAreaCell(dLat, dLon, 0.5, 0.5));
					}
				}		
			}
			lstPolygonString = shapes.getNextShape();
		}

		FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"), 0, false);
		System.out.println("Done.");
	}
		
	/**
	 * Pads by one degree and snaps outward to whole degrees, clamping indices 0 and 1 to ±180 and
	 * 2 and 3 to ±90, so the array is read as longitude min/max then latitude min/max; latitudes
	 * 30.3 to 31.7 become 29 to 33.
	 */
	private static double[] roundBounds(double[] rgdBounds){
		
		double[] rgdOut = new double[4];
		rgdOut[0] = Math.max(Math.floor(rgdBounds[0] - 1), -180.0);
		rgdOut[1] = Math.min(Math.ceil(rgdBounds[1] + 1), 180.0);
		rgdOut[2] = Math.max(Math.floor(rgdBounds[2] - 1), -90.0);
		rgdOut[3] = Math.min(Math.ceil(rgdBounds[3] + 1), 90.0);
		return(rgdOut);
	}
}
