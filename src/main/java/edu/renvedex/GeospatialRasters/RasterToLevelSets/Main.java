/*
 * Traces a level set of a raster for each requested level and writes them all as outline rows in
 * one CSV, then logs the arguments. With a nonzero simplify distance, the rows from findLevelSet
 * become a Polygon. That Polygon is tested against the point (-89.0, 0.0), simplified, and
 * stripped of edges whose latitude goes below -89. If the test point was inside, two edges at
 * -89.75 are added. With a distance of zero, the raw rows are written prefixed with the level.
 */
package edu.renvedex.GeospatialRasters.RasterToLevelSets;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.PolygonEdge;
import edu.renvedex.base.SimplifyPolygon;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterOperations;

import java.util.ArrayList;

public class Main {

	public static void main(String[] args) {

		String[][] rgsPolygon;
		Arguments arguments = new Arguments(args);
		NetcdfIOVersion1 cdfReader = new NetcdfIOVersion1(arguments.getValueString("sRasterPath"), "reading");
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("LEVEL,POLYGON_ID,LONGITUDE,LATITUDE");
		
		for (int iLevel = 0; iLevel < arguments.getValueDoubleArray("rgdLevels").length; iLevel++) {
			
			System.out.println("Analyzing level " + (iLevel + 1) + " of " + arguments.getValueDoubleArray("rgdLevels").length + "...");
			
			ArrayList<String> lstPolygon = RasterOperations.findLevelSet(cdfReader, arguments.getValueDoubleArray("rgdLevels")[iLevel]);
			
			// A simplify distance of 0.0 skips simplification and lists the raw level set
			// instead.
			if (arguments.getValueDouble("dSimplifyDistance") != 0.0) {
				Polygon polygon = new Polygon(ArrayOperations.convertArrayListToMatrix(lstPolygon, 3), 1234, false);
				SphericalGeometry sphere = new SphericalGeometry();
				// The point test runs before simplification and edge removal, since both change
				// the polygon the test would see.
				int iPointInPolygon = sphere.isPointPolygon(-89.0, 0.0, polygon, "even-odd");
				boolean bSouthPole;
				if (iPointInPolygon == 1) {
					bSouthPole = true;
				}
				else {
					bSouthPole = false;
				}
				polygon = SimplifyPolygon.simplifyPolygon(polygon, arguments.getValueDouble("dSimplifyDistance"), false);
				
				// Remove edges near the south pole
				for (int i = polygon.lstEdges.size() - 1; i >= 0; i--) {
					if (polygon.lstEdges.get(i).dLatStart < -89.0 || polygon.lstEdges.get(i).dLatEnd < -89) {
						polygon.lstEdges.remove(i);
					}
				}
				
				if (bSouthPole) {
					// These two edges split the span from -181.0 to 181.0 at 0.0 and take the
					// place of the removed polar edges.
					polygon.lstEdges.add(new PolygonEdge(-89.75, -89.75, -181.0, 0.0));
					polygon.lstEdges.add(new PolygonEdge(-89.75, -89.75, 0.0, 181.0));
				}
				// The level is passed as text so each printed row carries it, and each row's
				// fields are joined into one output line.
				rgsPolygon = polygon.formatForPrinting(Double.toString(arguments.getValueDoubleArray("rgdLevels")[iLevel]));
				for (int i = 0; i < rgsPolygon.length; i++) {
					lstOut.add(ArrayOperations.join(rgsPolygon[i]));
				}
			}
			else {
				// Raw rows are written as the level, a comma and the row, so level 2.5 gives lines
				// starting with "2.5,".
				for (String s : lstPolygon) lstOut.add(arguments.getValueDoubleArray("rgdLevels")[iLevel] + "," + s);
			}
		}
		
		FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"), 0, false);
		cdfReader.closeReader();
		// Arguments are logged only after the output file is written, under the name
		// "RasterToLevelSet".
		arguments.printArguments(arguments.getValueString("sLogPath"), false, "RasterToLevelSet");
		System.out.println("Done.");
	}

}
