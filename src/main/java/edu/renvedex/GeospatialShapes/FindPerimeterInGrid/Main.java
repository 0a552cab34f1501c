/*
 * Reads latitude and longitude bounding boxes keyed by sample ID, then measures the perimeter of
 * each shapefile polygon inside each box. It writes one CSV row for each sample and polygon pair
 * that has a positive perimeter. The whole bounds map is built before the shapefile loop, so every
 * polygon is tested against every box.
 */
package edu.renvedex.GeospatialShapes.FindPerimeterInGrid;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.ShapefileIOVersion1;

import java.util.ArrayList;
import java.util.HashMap;

public class Main {

	public static void main(String[] rgsArgs) 
	{
		//	0. Initialize
		Arguments arguments = new Arguments(rgsArgs);

		//	1. Load bounds data
		//============================//
		Data data = new Data(arguments.getValueString("sBoundsDataPath"));
		HashMap<String,GeographicPointBounds> mapBounds = new HashMap<String,GeographicPointBounds>();
		// Row 0 is skipped. A repeated SampleID replaces the earlier bounds, because HashMap.put
		// overwrites the entry.
		for(int i = 1; i < data.iRows; i++)
			mapBounds.put(
				data.getString(i, "SampleID"),
				new GeographicPointBounds(
					data.getDouble(i, "LatitudeMin"), 
					data.getDouble(i, "LatitudeMax"), 
					data.getDouble(i, "LongitudeMin"), 
					data.getDouble(i, "LongitudeMax"))
			);

		//	2. Calculate intersection and perimeter
		//============================//
		ShapefileIOVersion1 shapefile = new ShapefileIOVersion1(arguments.getValueString("sShapefilePath"), arguments.getValueString("sIDCol"), arguments.getValueDouble("dSimplificationDistance"));
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("SampleID,PolygonID,Perimeter");
		while(shapefile.hasNext())
		{
			shapefile.next();
			for(String s : mapBounds.keySet())
			{
				double dPerim = shapefile.ply1.findPerimeter(mapBounds.get(s).rgdArray);
				// A result of zero or below adds no row, so a polygon that touches no box leaves
				// nothing in the output.
				if(dPerim > 0) lstOut.add(s + "," + shapefile.sShapeID + "," + dPerim);
			}
		}

		//	3. Output
		//============================//
		FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"));
		System.out.println("Done.");

	}

}
