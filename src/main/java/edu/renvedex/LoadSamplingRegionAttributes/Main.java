/*
 * Reads the sampling-region table named by sRegionsPath and builds a latitude–longitude box from
 * each row's four bound columns. It writes one CSV line per row with the region ID and the
 * interior parallel set area and perimeter from SphericalGeometry. All lines stay in memory and
 * are written to sOutputPath in a single call after the loop.
 */
package edu.renvedex.LoadSamplingRegionAttributes;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {

	/**
	 * This program calculates the interior parallel set area and perimeter of each sampling region.
	 *
	 */
	public static void main(String[] args) {
		Arguments arguments = new Arguments(args);
		Data datBounds      = new Data(arguments.getValueString("sRegionsPath"));
		SphericalGeometry sphericalGeometry = new SphericalGeometry();

		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("SamplingRegion,InteriorParallelSetArea,InteriorParallelSetPerim");
		// Starts at index 1, so the row at index 0 of the table never reaches the output.
		for (int i = 1; i < datBounds.iRows; i++) {
			GeographicPointBounds bounds = new GeographicPointBounds(
					datBounds.getDouble(i, "LatitudeMin"),
					datBounds.getDouble(i, "LatitudeMax"),
					datBounds.getDouble(i, "LongitudeMin"),
					datBounds.getDouble(i, "LongitudeMax"));

			lstOut.add(
					datBounds.getString(i, "SamplingRegionID") + ","
							+ sphericalGeometry.findAreaInteriorParallelSet(bounds, 50, 100) + ","
							+ sphericalGeometry.findPerimeterInteriorParallelSet(bounds, 50, 100)
					);
		}
		FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"));

		System.out.println("Done.");
	}
}
