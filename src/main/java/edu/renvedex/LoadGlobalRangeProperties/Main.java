/*
 * Does the same as the GlobalRangeProperties loader, but builds a
 * GlobalRangeProperties_SARPrediction. It passes that class the polygon shapefile keyed by the ID
 * field, the continents shapefile and two fixed constants, then writes its result to the output
 * path.
 */
package edu.renvedex.LoadGlobalRangeProperties;

import edu.renvedex.AnalyzeDiversitySurvey.GlobalRangeProperties_SARPrediction;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.ShapefileIOVersion1;
import edu.renvedex.rasters.Continent;

// LoadGlobalRangeProperties.Main -sShapefilePath "/Documents/Shapefiles/Mammals" -sContinentsShapefilePath "/Projects/SpeciesArea/Continents.shp" -sIDHeader "id_no" -sOutputPath "/Projects/SpeciesArea/Mammals-Clean-Data.csv"
// LoadGlobalRangeProperties.Main -sShapefilePath "/Documents/Shapefiles/NewBirds_BothOceanboundaries" -sContinentsShapefilePath "/Projects/SpeciesArea/Continents.shp" -sIDHeader "id_no" -sOutputPath "/Projects/SpeciesArea/NewBirds_BothOceanboundaries-Clean-Data-Bird.csv"
public class Main
{
	public static void main(String[] rgsArgs)
	{
		Arguments arg = new Arguments(rgsArgs);
		// The two trailing constants differ from those passed in LoadGlobalRangeAttributes0 and
		// are forwarded unchanged.
		GlobalRangeProperties_SARPrediction grp = new GlobalRangeProperties_SARPrediction(new ShapefileIOVersion1(arg.getValueString("sShapefilePath"), arg.getValueString("sIDHeader")), new Continent(arg.getValueString("sContinentsShapefilePath")), 22938.27585371274, 536.8900032894637);
		grp.print(arg.getValueString("sOutputPath"));
		
		// Printed once print has returned, so it marks that the output file was written.
		System.out.println("Done.");
	}
}
