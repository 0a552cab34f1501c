/*
 * For each shapefile polygon, computes a Monte Carlo area sampled over the polygon's own bounds,
 * its perimeter and its number of disjoint regions. It buffers one row per polygon and writes the
 * whole table once at the end.
 */
package edu.renvedex.GeospatialShapes.ShapeAttributes;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.ShapefileIOVersion1;

import java.util.ArrayList;

public class Main {

	public static void main(String[] rgsArgs) 
	{
		//	0. Initialize
		Arguments arguments = new Arguments(rgsArgs);

		//	1. Main loop
		//============================//
		ShapefileIOVersion1 shapefile = new ShapefileIOVersion1(arguments.getValueString("sShapefilePath"), arguments.getValueString("sIDHeader"));
		ArrayList<String> lstOut = new ArrayList<String>(10000);
		lstOut.add("ID,Area,Perimeter,Disjoint_Regions");
		while(shapefile.hasNext())
		{
			//	A. Get next polygon
			shapefile.next();

			//	B. Get attributes
			double dArea = shapefile.ply1.findAreaMonteCarlo(shapefile.ply1.getBounds(), arguments.getValueString("sPolygonAlgorithm"), arguments.getValueInt("iIterations"));
			double dPerimeter = shapefile.ply1.findPerimeter(null);
			// The cast to int drops any fractional part of the returned count.
			int iDisjointRegions = (int)shapefile.ply1.findNumberOfDisjointRegions(null);

			//	C. Update
			lstOut.add(shapefile.sShapeID + "," + dArea + "," + dPerimeter + "," + iDisjointRegions);
		}

		//	2. Output
		//============================//
		FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"), 0, false);
		System.out.println("Done.");
	}
}
