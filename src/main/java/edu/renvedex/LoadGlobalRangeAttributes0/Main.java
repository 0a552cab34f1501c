/*
 * Reads a polygon shapefile keyed by the given ID field and a continents shapefile, hands both
 * with two fixed numeric constants to GlobalRangeProperties, and writes its result to the output
 * path.
 */
package edu.renvedex.LoadGlobalRangeAttributes0;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.ShapefileIOVersion1;
import edu.renvedex.ranges.GlobalRangeProperties;
import edu.renvedex.rasters.Continent;

// LoadGlobalRangeAttributes0.Main -sShapefilePath "/Documents/Shapefiles/NewBirds_BothOceanboundaries" -sContinentsShapefilePath "/Projects/SpeciesArea/Continents.shp" -sIDHeader "id_no" -sOutputPath "/Projects/SpeciesArea/NewBirds_BothOceanboundaries-Clean-Data-Bird.csv"
public class Main
{
	public static void main(String[] rgsArgs)
	{
		// Values are looked up by key name, so each key used below must be given on the command
		// line under that exact name.
		Arguments arg = new Arguments(rgsArgs);
		GlobalRangeProperties grp = new GlobalRangeProperties(new ShapefileIOVersion1(arg.getValueString("sShapefilePath"), arg.getValueString("sIDHeader")), new Continent(arg.getValueString("sContinentsShapefilePath")), 22337.5276297237, 609.41495212892);
		// print runs only after the constructor has been given both shapefiles and the constants.
		grp.print(arg.getValueString("sOutputPath"));
		
		System.out.println("Done.");
	}
}
