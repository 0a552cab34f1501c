package edu.renvedex.AnalyzeDiversitySurveyNoOmission;

import edu.renvedex.AnalyzeDiversitySurvey.GlobalRangeProperties_SARPrediction;
import edu.renvedex.AnalyzeDiversitySurvey.OccurrenceData;
import edu.renvedex.AnalyzeDiversitySurvey.SamplingPlotData;
import edu.renvedex.AnalyzeDiversitySurvey.SpeciesName;
import edu.renvedex.AnalyzeDiversitySurvey.SurveyResults;
import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {

	@SuppressWarnings("resource")
	public static void main(String[] rgsArgs) {

		//load arguments
		Arguments arg1 = new Arguments(rgsArgs);

		//load survey analyzer datasets
		OccurrenceData ocd1 = new OccurrenceData(new Data(arg1.getValueString("sOccurrencesPath")));
		SamplingPlotData spd1 = new SamplingPlotData(new Data(arg1.getValueString("sPlotDistancesPath")));
		SpeciesName spc1 = new SpeciesName(new Data(arg1.getValueString("sSpeciesNamesPath")));

		//load global range size dataset
		GlobalRangeProperties_SARPrediction grn1 = new GlobalRangeProperties_SARPrediction(new Data(arg1.getValueString("sGlobalRangeDataPath")));

		//load survey results instance
		SurveyResults svr1 = new SurveyResults(spd1, ocd1, spc1);
		
		//load output list
		ArrayList<String> lstOut = new ArrayList<String>(1);
		// The header is written without append, so it replaces any earlier file at sOutputPath.
		// Each region's rows are appended after it.
		FileIO.writeFile("Sampling Region ID,Sampling Plot Radius,Variable,Value", arg1.getValueString("sOutputPath"), 0, false);
		
		//create radius values list
		ArrayList<Double> lstR = new ArrayList<Double>();
		// The small tolerance keeps dRadiusMax in the list despite floating-point drift in the
		// step. Radii advance by 1, so a min of 5 and a max of 8 give 5, 6, 7, 8.
		for (double dR = arg1.getValueDouble("dRadiusMin"); dR <= arg1.getValueDouble("dRadiusMax")+0.000001; dR += 1) { lstR.add(dR); }
		
		//loop through all sampling regions for processing
		for (String sRegion : spd1.setAllSamplingRegions) {
			// A fresh list per region means each append at the end of the loop writes only that
			// region's rows.
			lstOut = new ArrayList<String>(10000);
			System.out.println("Analyzing sampling region " + sRegion + "...");
			svr1.loadResults(sRegion, lstR, false);
			//loop for each spatial scale for plots
			for (Double d : lstR) { //loop for each radius value
				double dR = d;
				// Rounding before the modulo lets a drifted value like 30.0000001 count as 30. A
				// radius of 25 is skipped and 30 is kept.
				if (ExtendedMathVersion1.round(dR, 0) % 10 != 0) { continue; } //ignore spatial scales not a multiple of 10
				//loop through all species
				for (String sSpecies : svr1.setObsSpecies) {
					//load prediction values
					grn1.loadSARPredictions(svr1.setObsSpecies, dR, arg1.getValueDouble("dSamplingRegionRadius"), sSpecies);
					//export observed values for the null entry
					if (sSpecies.equals("null")) {
						// Only the "null" entry gets curve rows; every other species gets range
						// area and perimeter rows.
						lstOut.add(sRegion + "," + dR +",sar observed," + svr1.getSAR(sSpecies, dR)); 
						lstOut.add(sRegion + "," + dR +",sar slope observed," + svr1.getSARSlope(sSpecies, dR));  
						lstOut.add(sRegion + "," + dR +",ear observed," + svr1.getEAR(sSpecies, dR));  
						lstOut.add(sRegion + "," + dR +",ear slope observed," + svr1.getEARSlope(sSpecies, dR));
						//export predicted values
						lstOut.add(sRegion + "," + dR +",sar predicted," + grn1.dSARPred); 
						lstOut.add(sRegion + "," + dR +",sar slope predicted," + grn1.dSARSlopePred);  
						// EAR predictions are written as the literal NA; no EAR value is read from
						// grn1.
						lstOut.add(sRegion + "," + dR +",ear predicted,NA");
						lstOut.add(sRegion + "," + dR +",ear slope predicted,NA");
					} else {
						lstOut.add(sRegion + "," + dR +"," + sSpecies + ": range area," + grn1.dAreaOmitted); 
						lstOut.add(sRegion + "," + dR +"," + sSpecies + ": range perimeter," + grn1.dPerimOmitted);  						
					}
				}
			}
			FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath"), 0, true);
		}
		//write completion status file
		FileIO.writeCompletionFile(arg1.getValueString("sOutputPath").replace(".csv", ""));
		System.out.println("Done.");
	}

}
