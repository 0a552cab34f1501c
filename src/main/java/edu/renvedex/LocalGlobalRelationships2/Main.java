/*
 * Runs the analysis from command-line arguments and writes three CSV files beside the output path.
 * It builds sampling regions from a grid table, attaches species range data from a shapefile, then
 * computes each region's local-global relationship values. The first file holds per-region means
 * over species records. The second holds, for every supported relationship ID, the text rel1 gives
 * after loading that ID. The third holds each region's covariates from printVariables. The three
 * load calls must run in the shown order, since each one reads regions or lists filled by the call
 * before it.
 */
package edu.renvedex.LocalGlobalRelationships2;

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

	public static void main(String[] args) {
		//Reads data
		Arguments arguments = new Arguments(args);

		IUCNRedlistStatus redlistStatus = new IUCNRedlistStatus(arguments.getValueString("sRedlistStatusPath"));
		Data datSamplingRegions = new Data(arguments.getValueString("sGridPath"));
		// Spans every latitude and longitude in (min lat, max lat, min lon, max lon) order, so the
		// center check in loadSamplingRegions keeps any region whose center lies on the globe.
		GeographicPointBounds globalBounds = new GeographicPointBounds(-90, 90, -180, 180);
		SamplingRegions samplingRegions = new SamplingRegions(new Continent(arguments.getValueString("sContinentsShapefilePath")));
		samplingRegions.loadSamplingRegions(datSamplingRegions, globalBounds, arguments.getValueString("sGeographicScope"));
		ShapefileIOVersion1 shapefile = new ShapefileIOVersion1(arguments.getValueString("sShapefilePath"), arguments.getValueString("sIDHeader"));
		// Needs the regions from the previous call, because species records are added to regions
		// by list position; the relationship step after it reads the lists this call fills.
		samplingRegions.loadOccurrenceData(shapefile, arguments.getValueDouble("dRadius"), arguments.getValueString("sAlgorithm"), redlistStatus);
		samplingRegions.loadLocalGlobalRelationshipData(datSamplingRegions);

		//Prints out data associated with the table on which the the analysis was based
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("Input row,Continent,Gamma,Observed fraction of shapes intersecting box,Predicted fraction of shapes intersecting box (true probabilities),Predicted fraction of shapes intersecting box (estimated probabilities),Mean shape perimeter in box,Mean shape area in box,Total variance true,Total variance hat,Mean redlist status");
		for (int i = 0; i < samplingRegions.size(); i++) {
			StringBuilder sb = new StringBuilder();
			sb.append(String.valueOf(i)).append(",").append(samplingRegions.get(i).sLocation);
			// The Gamma column is the number of species records in the region, the length of its
			// per-species lists.
			sb.append(",").append(samplingRegions.get(i).lstLocalArea.size());
			if (samplingRegions.get(i).lstLocalArea.size() > 0) {
				sb.append(",").append(ExtendedMathVersion1.calculateMean(samplingRegions.get(i).lstBoundary));	//observed fraction
				sb.append(",").append(ExtendedMathVersion1.calculateMean(samplingRegions.get(i).lstProbTrue));//predicted fraction (true probabilities)
				sb.append(",").append(ExtendedMathVersion1.calculateMean(samplingRegions.get(i).lstProbHat));//predicted fraction (estimated probabilities)
				sb.append(",").append(ExtendedMathVersion1.calculateMean(samplingRegions.get(i).lstLocalPerim));
				sb.append(",").append(ExtendedMathVersion1.calculateMean(samplingRegions.get(i).lstLocalArea));
				// The mean of the p(1-p) values divided by their count is their sum over n
				// squared, the variance of the mean of n independent 0/1 outcomes; variances 0.25
				// and 0.21 give 0.23/2 = 0.115 = 0.46/4.
				sb.append(",").append(ExtendedMathVersion1.calculateMean(samplingRegions.get(i).lstVarTrue)/samplingRegions.get(i).lstVarTrue.size());
				sb.append(",").append(ExtendedMathVersion1.calculateMean(samplingRegions.get(i).lstVarHat)/samplingRegions.get(i).lstVarHat.size());
				sb.append(",").append(ExtendedMathVersion1.calculateMean(samplingRegions.get(i).lstRedlistStatus));	//Mean redlist status
			} else {
				// Eight zeros fill the eight value columns, so rows for regions without records
				// still line up with the header.
				sb.append(",").append("0,0,0,0,0,0,0,0");
			}
			lstOut.add(sb.toString());
		}
		// The last "csv" in the file name is replaced, so "out.csv" becomes
		// "out.SamplingRegionCounts.csv".
		FileIO.writeFile(lstOut, FileIO.replaceCsvInFileName(arguments.getValueString("sOutputPath"), "SamplingRegionCounts.csv"));

		//Prints out columns names for data associated with the predicted observation for each associated univariate relationship
		lstOut = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		sb.append("Row,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax");
		// Column names come from region 0, so this needs at least one region, and rows line up
		// only if every region lists the same IDs in the same order; each ID gets three columns.
		for (int i = 0; i < samplingRegions.get(0).rel1.lstSupportedRelationshipIDs.size(); i++) {
			sb.append(",").append(samplingRegions.get(0).rel1.lstSupportedRelationshipIDs.get(i)).append(".Predictor,").
					append(samplingRegions.get(0).rel1.lstSupportedRelationshipIDs.get(i)).append(".Observation,").
					append(samplingRegions.get(0).rel1.lstSupportedRelationshipIDs.get(i)).append(".Prediction");
		}
		lstOut.add(sb.toString());

		ArrayList<String> lstOut2 = new ArrayList<String>();
		sb = new StringBuilder();
		sb.append("Row,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax");
		sb.append(",BetaS");
		sb.append(",LA_Ratio");
		sb.append(",MathcalABar_Reciprocal");
		sb.append(",BetaJ");
		sb.append(",BetaA");
		sb.append(",APrime");
		sb.append(",MathcalA_Reciprocal");
		sb.append(",BetaW");
		sb.append(",ABar_Reciprocal");
		sb.append(",BetaSAlpha");
		sb.append(",L");
		sb.append(",BetaSBetaW_Quotient");
		sb.append(",LBar");
		lstOut2.add(sb.toString());

		for (int i = 0; i < samplingRegions.size(); i++) {
			//Prints out a predicted value of each response given a value for each covariate, based on each relationship between each response and a single covariate
			sb = new StringBuilder();
			sb.append(String.valueOf(i + 2)).append(",").append(samplingRegions.get(i).bdsBounds.dLatitudeMin).append(",")
					.append(samplingRegions.get(i).bdsBounds.dLatitudeMax).append(",").append(samplingRegions.get(i).bdsBounds.dLongitudeMin)
					.append(",").append(samplingRegions.get(i).bdsBounds.dLongitudeMax);
			for (int j = 0; j < samplingRegions.get(i).rel1.lstSupportedRelationshipIDs.size(); j++) {
				// rel1 is reloaded for each ID before its text is appended, so the appended text
				// is what rel1 reports for that ID; the header reserves three columns for it.
				samplingRegions.get(i).rel1.loadRelationship(samplingRegions.get(i).rel1.lstSupportedRelationshipIDs.get(j));
				sb.append(",").append(samplingRegions.get(i).rel1.toString());
			}
			lstOut.add(sb.toString());

			//Prints out the value of each of the possible covariates
			sb = new StringBuilder();
			sb.append(String.valueOf(i + 2)).append(",").append(samplingRegions.get(i).bdsBounds.dLatitudeMin).append(",")
					.append(samplingRegions.get(i).bdsBounds.dLatitudeMax).append(",").append(samplingRegions.get(i).bdsBounds.dLongitudeMin)
					.append(",").append(samplingRegions.get(i).bdsBounds.dLongitudeMax);
			// The header above names thirteen columns, BetaS through LBar, which this text is
			// expected to fill in that order.
			sb.append(",").append(samplingRegions.get(i).rel1.printVariables());
			lstOut2.add(sb.toString());
		}

		FileIO.writeFile(lstOut, FileIO.replaceCsvInFileName(arguments.getValueString("sOutputPath"), "Predictions.csv"));
		FileIO.writeFile(lstOut2, FileIO.replaceCsvInFileName(arguments.getValueString("sOutputPath"), "Mapping.csv"));

		System.out.println("Done.");
	}

}
