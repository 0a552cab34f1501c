/*
 * Runs the whole analysis from command-line arguments. It reads a grid of sampling regions and
 * keeps those whose centres fall inside global bounds. It attaches per-species range measurements
 * from a shapefile to each region, then fills each region's relationship fields from grid columns.
 * The call order matters: occurrence loading indexes the regions built first, and relationship
 * loading counts the boundary entries that occurrence loading adds. Results go to three CSV files
 * whose names are derived from one output path.
 */
package edu.renvedex.LocalGlobalRelationships1;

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
	public static void main(String[] rgsArgs){
		//Retrieve command line arguments
		Arguments arg1 = new Arguments(rgsArgs);
		//Load IUCN Redlist status
		IUCNRedlistStatus red1 = new IUCNRedlistStatus(arg1.getValueString("sRedlistStatusPath"));
		//Load sampling regions
		Data datSamplingRegions = new Data(arg1.getValueString("sGridPath"));
		// Spans the full latitude and longitude range, so the centre filter in loadSamplingRegions
		// only drops cells whose centres lie outside these limits.
		GeographicPointBounds bds0 = new GeographicPointBounds(-90.0, +90.0, -180.0, +180.0);
		SamplingRegions srs1 = new SamplingRegions(new Continent(arg1.getValueString("sContinentsShapefilePath")));
		srs1.loadSamplingRegions(new Data(arg1.getValueString("sGridPath")), bds0, arg1.getValueString("sGeographicScope"));
		//Load range shapefile.
		ShapefileIOVersion1 shp1 = new ShapefileIOVersion1(arg1.getValueString("sShapefilePath"), arg1.getValueString("sIDHeader"));
		srs1.loadOccurrenceData(shp1, arg1.getValueDouble("dRadius"), arg1.getValueString("sAlgorithm"), red1);
		//Load local-global relationship data from the grid file.
		srs1.loadLocalGlobalRelationshipData(datSamplingRegions);
		//Output sampling region level gamma, observed boundary data, and predicted boundary data under various relationships
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("Input row,Continent,Gamma,Observed fraction of shapes intersecting box,Predicted fraction of shapes intersecting box (true probabilities),Predicted fraction of shapes intersecting box (estimated probabilities),Mean shape perimeter in box,Mean shape area in box,Total variance true,Total variance hat,Mean redlist status");
		for(int i = 0; i < srs1.size(); i++){
			StringBuilder sbl1 = new StringBuilder();
			sbl1.append(i+","+srs1.get(i).sLocation);
			// The Gamma column is the number of species records in the region, one lstLocalArea
			// entry per record.
			sbl1.append(","+srs1.get(i).lstLocalArea.size());
			if(srs1.get(i).lstLocalArea.size() > 0){
				sbl1.append(","+ExtendedMathVersion1.calculateMean(srs1.get(i).lstBoundary));
				sbl1.append(","+ExtendedMathVersion1.calculateMean(srs1.get(i).lstProbTrue));
				sbl1.append(","+ExtendedMathVersion1.calculateMean(srs1.get(i).lstProbHat));
				sbl1.append(","+ExtendedMathVersion1.calculateMean(srs1.get(i).lstLocalPerim));
				sbl1.append(","+ExtendedMathVersion1.calculateMean(srs1.get(i).lstLocalArea));
				// The mean of per-species p(1-p) divided by the count equals their sum over n
				// squared; for p values 0.2 and 0.5 this gives (0.16+0.25)/2/2 = 0.1025.
				sbl1.append(","+ExtendedMathVersion1.calculateMean(srs1.get(i).lstVarTrue)/srs1.get(i).lstVarTrue.size());
				sbl1.append(","+ExtendedMathVersion1.calculateMean(srs1.get(i).lstVarHat)/srs1.get(i).lstVarHat.size());
				sbl1.append(","+ExtendedMathVersion1.calculateMean(srs1.get(i).lstRedlistStatus));
			}
			else{
				// Eight zeros fill the eight columns after Gamma, so empty regions keep the
				// header's column count.
				sbl1.append(",0,0,0,0,0,0,0,0");
			}
			lstOut.add(sbl1.toString());
		}
		// The last "csv" in the file name is replaced, so "out.csv" becomes
		// "out.SamplingRegionCounts.csv".
		FileIO.writeFile(lstOut, FileIO.replaceCsvInFileName(arg1.getValueString("sOutputPath"), "SamplingRegionCounts.csv"));
		//Output predictions at each sampling area
		lstOut = new ArrayList<String>();
		StringBuilder sbl1 = new StringBuilder();
		sbl1.append("Row,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax");
		// Column headers come from region 0's supported IDs, which requires at least one region;
		// an empty list makes get(0) throw IndexOutOfBoundsException.
		for(int i = 0; i < srs1.get(0).rel1.lstSupportedRelationshipIDs.size(); i++){
			sbl1.append(","+srs1.get(0).rel1.lstSupportedRelationshipIDs.get(i)+".Predictor,"+srs1.get(0).rel1.lstSupportedRelationshipIDs.get(i)+".Observation,"+srs1.get(0).rel1.lstSupportedRelationshipIDs.get(i)+".Prediction");
		}
		lstOut.add(sbl1.toString());
		ArrayList<String> lstOut2 = new ArrayList<String>();
		sbl1 = new StringBuilder();
		sbl1.append("Row,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax");
		sbl1.append(",BetaS");
		sbl1.append(",LA_Ratio");
		sbl1.append(",MathcalABar_Reciprocal");
		sbl1.append(",BetaJ");
		sbl1.append(",BetaA");
		sbl1.append(",APrime");
		sbl1.append(",MathcalA_Reciprocal");
		sbl1.append(",BetaW");
		sbl1.append(",ABar_Reciprocal");
		sbl1.append(",BetaSAlpha");
		sbl1.append(",L");
		sbl1.append(",BetaSBetaW_Quotient");
		sbl1.append(",LBar");
		lstOut2.add(sbl1.toString());
		for(int i = 0; i < srs1.size(); i++){
			sbl1 = new StringBuilder();
			// The row label is the list index plus two, so region 0 is written as row 2.
			sbl1.append(i+2+","+srs1.get(i).bdsBounds.dLatitudeMin+","+srs1.get(i).bdsBounds.dLatitudeMax+","+srs1.get(i).bdsBounds.dLongitudeMin+","+ srs1.get(i).bdsBounds.dLongitudeMax);
			for(int j = 0; j < srs1.get(i).rel1.lstSupportedRelationshipIDs.size(); j++){
				// Each relationship is loaded in turn before toString, so each triple of columns
				// reflects the ID just loaded.
				srs1.get(i).rel1.loadRelationship(srs1.get(i).rel1.lstSupportedRelationshipIDs.get(j));
				sbl1.append(","+srs1.get(i).rel1.toString());
			}
			lstOut.add(sbl1.toString());
			sbl1 = new StringBuilder();
			sbl1.append(i+2+","+srs1.get(i).bdsBounds.dLatitudeMin+","+srs1.get(i).bdsBounds.dLatitudeMax+","+srs1.get(i).bdsBounds.dLongitudeMin+","+ srs1.get(i).bdsBounds.dLongitudeMax);
			// printVariables runs after the loop, so the relationship holds the last supported ID
			// when its variables are printed.
			sbl1.append(","+srs1.get(i).rel1.printVariables());
			lstOut2.add(sbl1.toString());
		}
		FileIO.writeFile(lstOut, FileIO.replaceCsvInFileName(arg1.getValueString("sOutputPath"), "Predictions.csv"));
		FileIO.writeFile(lstOut2, FileIO.replaceCsvInFileName(arg1.getValueString("sOutputPath"), "Mapping.csv"));
		System.out.println("Done.");
	}

}
