/*
 * Reads sampling-region latitude and longitude bounds from a table and passes them, with a
 * shapefile and two fixed region constants, to GlobalRangeProperties_WithinRegions. It then prints
 * the results to sOutputPath.
 */
package edu.renvedex.LoadGlobalRangeAttributes;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.ShapefileIOVersion1;
import edu.renvedex.ranges.GlobalRangeProperties;
import edu.renvedex.rasters.Continent;

import java.util.ArrayList;

public class Main {

	public static void main(String[] args) {
		
		Arguments arguments = new Arguments(args);
		
		Data samplingRegions = new Data(arguments.getValueString("sSamplingRegionsPath"));
		ArrayList<GeographicPointBounds> lstRegions = new ArrayList<GeographicPointBounds>();
		
		// Rows are read from index 1 up to iRows - 1.
		for (int i = 1; i < samplingRegions.iRows; i++) {
			// The bounds are given in the order latitude min, latitude max, longitude min,
			// longitude max.
			lstRegions.add(new GeographicPointBounds(
					samplingRegions.getDouble(i, "LatitudeMin"), 
					samplingRegions.getDouble(i, "LatitudeMax"), 
					samplingRegions.getDouble(i, "LongitudeMin"), 
					samplingRegions.getDouble(i, "LongitudeMax")));
		}
		
		GlobalRangeProperties rangeProperties = new GlobalRangeProperties_WithinRegions(
				new ShapefileIOVersion1(
						arguments.getValueString("sShapefilePath"), 
						arguments.getValueString("sIDHeader")), 
				new Continent(arguments.getValueString("sContinentsShapefilePath")), 
				22337.5276297237, 
				609.41495212892,
				lstRegions);
		rangeProperties.print(arguments.getValueString("sOutputPath"));
		System.out.println("Done.");

	}

}
