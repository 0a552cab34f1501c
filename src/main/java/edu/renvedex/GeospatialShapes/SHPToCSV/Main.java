/*
 * Writes one CSV row for each vertex of each shapefile polygon, prefixed by the shape ID. The
 * header is written with append false, which truncates the output, and each later batch is
 * appended.
 */
package edu.renvedex.GeospatialShapes.SHPToCSV;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.ShapefileIOVersion1;

import java.util.ArrayList;

public class Main {

	public static void main(String[] rgsArgs) 
	{
		//	1. Main loop
		//============================//
		Arguments arguments = new Arguments(rgsArgs);
		ShapefileIOVersion1 shapefile = new ShapefileIOVersion1(arguments.getValueString("sShapefilePath"), arguments.getValueString("sIDCol"));
		FileIO.writeFile("Shape,Polygon,Latitude,Longitude", arguments.getValueString("sOutputPath"), 0, false);
		ArrayList<String> lstOut = new ArrayList<String>(25000);
		while(shapefile.hasNext())
		{
			//	A. Get next polygon
			shapefile.next();

			//	B. Get vertices
			ArrayList<double[]> lstPolygon = shapefile.ply1.convertToVertexList();
			
			//	C. Output
			for(int i = 0; i < lstPolygon.size(); i++) lstOut.add(shapefile.sShapeID + "," + lstPolygon.get(i)[0] + "," + lstPolygon.get(i)[1] + "," + lstPolygon.get(i)[2]);
			// Flushes once more than 20000 rows are buffered, or after the last polygon so the
			// final partial batch is kept. The list is then replaced so no row is written twice.
			if(lstOut.size() > 20000 || !shapefile.hasNext())
			{
				FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"), 0, true);
				lstOut = new ArrayList<String>(25000);
			}
		}
		System.out.println("Done.");
	}
}
