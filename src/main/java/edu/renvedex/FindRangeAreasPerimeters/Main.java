/*
 * For every shape in a shapefile, writes its ID, an area estimate using the even-odd rule and a
 * perimeter, both computed within the latitude/longitude bounds from the arguments. Rows follow a
 * header line in a CSV written once all shapes are read.
 */
package edu.renvedex.FindRangeAreasPerimeters;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.ShapefileIOVersion1;

import java.util.ArrayList;

/**
 * Finds the area and the perimeter of the species range maps.
 *
 */
public class Main
{
	public static void main(String[] rgsArgs)
	//Body of main() method.
	{
		//Declarations.
		Arguments arg1;
		GeographicPointBounds bds1;
		ShapefileIOVersion1 shp1;
		ArrayList<String> lstOut;

		//Define parser.
		arg1 = new Arguments(rgsArgs);
		bds1 = new GeographicPointBounds(arg1.getValueDouble("dLatMin"),arg1.getValueDouble("dLatMax"),
		                                 arg1.getValueDouble("dLonMin"),arg1.getValueDouble("dLonMax"));

		//Cycle through shapefile.
		lstOut = new ArrayList<String>();
		lstOut.add("Taxon,Range Area,Range Perimeter");
		shp1 = new ShapefileIOVersion1(arg1.getValueString("sShapefilePath"),"ID");
		while (shp1.hasNext())
		{
			// Advances to the next shape. sShapeID and ply1 hold the current shape only after this
			// call.
			shp1.next();
			lstOut.add(shp1.sShapeID + "," + shp1.ply1.findAreaMonteCarlo(bds1.rgdArray,"even-odd") +
			           "," + shp1.ply1.findPerimeter(bds1.rgdArray));
		}

		//Output results.
		FileIO.writeFile(lstOut,arg1.getValueString("sOutputPath"));

		System.out.println("Done.");
	}
}
