/*
 * Loads sampling regions from the grid table, continent shapes and a whole-globe bound, then
 * attaches occurrence data from a shapefile and the relationship variables. It writes three CSVs
 * whose names derive from sOutputPath. The first gives per-region counts and means, the second the
 * predictor, observation and prediction for every supported relationship ID, and the third the raw
 * variables behind them. The loading calls run in the order shown, and all output is built in
 * memory before each write.
 */
package edu.renvedex.LocalGlobalRelationships;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.IUCNRedlistStatus;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.ShapefileIOVersion1;
import edu.renvedex.rasters.Continent;

import java.util.ArrayList;

public class Main {

	/**
	 * This program tests the supported local-global relationships. 
	 */
	public static void main(String[] args) {
		Arguments arguments = new Arguments(args);

		IUCNRedlistStatus redlistStatus = new IUCNRedlistStatus(arguments.getValueString("sRedlistStatusPath"));
		// The grid table is read here and again for loadSamplingRegions; this copy feeds only
		// loadLocalGlobalRelationshipData.
		Data datSamplingRegions         = new Data(arguments.getValueString("sGridPath"));
		GeographicPointBounds globalBounds  = new GeographicPointBounds(-90.0, 90.0, -180.0, 180.0);

		// Load the sampling region data.
		SamplingRegions regions = new SamplingRegions();
		regions.loadSamplingRegions(
				new Data(arguments.getValueString("sGridPath")), 
				new Continent(arguments.getValueString("sContinentsShapefilePath")), 
				globalBounds,
				arguments.getValueString("sGeographicScope")); //! Load the grid.
		ShapefileIOVersion1 shapefile = new ShapefileIOVersion1(arguments.getValueString("sShapefilePath"), arguments.getValueString("sIDHeader")); //! Load the shapefile.
		// dRadius and sAlgorithm pass unchanged to the occurrence loader, along with the redlist
		// table read above.
		regions.loadOccurrenceData(shapefile, arguments.getValueDouble("dRadius"), arguments.getValueString("sAlgorithm"), redlistStatus); // Load occurrence data.
		regions.loadLocalGlobalRelationshipData(datSamplingRegions); // Load the relationship variables.

		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add(
				"Input row,"
						+ "Continent,"
						+ "Gamma,"
						+ "Observed fraction of shapes intersecting box,"
						+ "Predicted fraction of shapes intersecting box (true probabilities),"
						+ "Predicted fraction of shapes intersecting box (estimated probabilities),"
						+ "Mean shape perimeter in box,"
						+ "Mean shape area in box,"
						+ "Total variance true,"
						+ "Total variance hat,"
						+ "Mean redlist status"
				);

		for (int i=0; i<regions.size(); i++) { // loop through predictions and output
			StringBuilder line = new StringBuilder();
			// The third column, headed Gamma, is the number of local-area entries in the region.
			line.append(i + "," + regions.get(i).sContinent) ; 
			line.append("," + regions.get(i).lstLocalArea.size());
			// An empty region writes eight zeros, one per remaining header column, instead of
			// taking means of empty lists.
			if (regions.get(i).lstLocalArea.size() > 0) {
				line.append("," + ExtendedMathVersion1.calculateMean(regions.get(i).lstBoundary));
				line.append("," + ExtendedMathVersion1.calculateMean(regions.get(i).lstProbTrue));
				line.append("," + ExtendedMathVersion1.calculateMean(regions.get(i).lstProbHat));
				line.append("," + ExtendedMathVersion1.calculateMean(regions.get(i).lstLocalPerim));
				line.append("," + ExtendedMathVersion1.calculateMean(regions.get(i).lstLocalArea));
				// The mean is divided by the list size again: variances 2 and 4 give mean 3, then
				// 3 / 2 = 1.5.
				line.append("," + ExtendedMathVersion1.calculateMean(regions.get(i).lstVarTrue) / regions.get(i).lstVarTrue.size());
				line.append("," + ExtendedMathVersion1.calculateMean(regions.get(i).lstVarHat) / regions.get(i).lstVarHat.size());
				line.append("," + ExtendedMathVersion1.calculateMean(regions.get(i).lstRedlistStatus));
			} else  {
				line.append(",0,0,0,0,0,0,0,0");
			}
			lstOut.add(line.toString());
		}

		// The last "csv" in the file name is swapped, so "out.csv" becomes
		// "out.SamplingRegionCounts.csv".
		FileIO.writeFile(lstOut, FileIO.replaceCsvInFileName(arguments.getValueString("sOutputPath"), "SamplingRegionCounts.csv") );

		// Now map the predictions.
		lstOut = new ArrayList<String>();
		StringBuilder builder = new StringBuilder();
		builder.append("Row,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax");
		// Column names come from the first region's supported-ID list, so at least one region must
		// exist. Each ID adds a Predictor, Observation and Prediction column.
		for (int i=0; i<regions.get(0).rel1.lstSupportedRelationshipIDs.size(); i++) {
			builder.append("," + regions.get(0).rel1.lstSupportedRelationshipIDs.get(i) + ".Predictor," + regions.get(0).rel1.lstSupportedRelationshipIDs.get(i)+ ".Observation," + regions.get(0).rel1.lstSupportedRelationshipIDs.get(i)+ ".Prediction");
		}
		lstOut.add(builder.toString());

		ArrayList<String> lstOut2 = new ArrayList<String>();
		builder = new StringBuilder();
		builder.append("Row,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax");
		builder.append(",BetaS");
		builder.append(",LA_Ratio");
		builder.append(",MathcalABar_Reciprocal");
		builder.append(",BetaJ");
		builder.append(",BetaA");
		builder.append(",APrime");
		builder.append(",MathcalA_Reciprocal");
		builder.append(",BetaW");
		builder.append(",ABar_Reciprocal");
		builder.append(",BetaSAlpha");
		builder.append(",L");
		builder.append(",BetaSBetaW_Quotient");
		builder.append(",LBar");
		
		lstOut2.add(builder.toString());

		for (int i=0; i<regions.size(); i++) { // loop through predictions and output
			builder = new StringBuilder();
			// The row label is the region index plus 2, so region 0 is written as row 2.
			builder.append((i+2) + "," + regions.get(i).bdsBounds.dLatitudeMin + "," + regions.get(i).bdsBounds.dLatitudeMax +  "," + regions.get(i).bdsBounds.dLongitudeMin + "," +  regions.get(i).bdsBounds.dLongitudeMax);
			for (int j=0; j<regions.get(i).rel1.lstSupportedRelationshipIDs.size(); j++) {
				// Each loadRelationship call overwrites the stored triple, so toString must follow
				// it directly to capture that ID's values.
				regions.get(i).rel1.loadRelationship(regions.get(i).rel1.lstSupportedRelationshipIDs.get(j));
				builder.append("," + regions.get(i).rel1.toString());
			}
			lstOut.add(builder.toString());

			builder = new StringBuilder();
			builder.append((i+2) + "," + regions.get(i).bdsBounds.dLatitudeMin + "," + regions.get(i).bdsBounds.dLatitudeMax +  "," + regions.get(i).bdsBounds.dLongitudeMin + "," +  regions.get(i).bdsBounds.dLongitudeMax);
			// printVariables uses only the region's fields, so it gives the same line whichever ID
			// was loaded last. Its 13 values follow the header order above.
			builder.append("," + regions.get(i).rel1.printVariables());
			lstOut2.add(builder.toString());
		}

		// Both files are written only after the loop, so neither appears if any region fails
		// during the loop.
		FileIO.writeFile(lstOut, FileIO.replaceCsvInFileName(arguments.getValueString("sOutputPath"), "Predictions.csv") );
		FileIO.writeFile(lstOut2, FileIO.replaceCsvInFileName(arguments.getValueString("sOutputPath"), "Mapping.csv") );

		System.out.println("Done.");
	}

}
