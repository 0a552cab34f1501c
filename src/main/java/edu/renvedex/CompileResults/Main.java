/*
 * Reads a results table into DiversitySurveyResultsSAREAR and writes two CSV files. The first has
 * one row per sampling region and radius, with the baseline values where the omitted species is
 * "null". The second has one row per omitted species and radius, averaging the
 * omission-minus-baseline changes over the regions where that species was omitted. Radii come from
 * rgdRadii, and both output paths are derived from sOutputPath.
 */
package edu.renvedex.CompileResults;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

public class Main {

	/**
	 * Compiles SAR results per sampling region and the mean SAR changes with omission of each species
	 */
	public static void main(String[] rgsArgs) {

		Arguments arg = new Arguments(rgsArgs);
		
		// Lookups unbox a Double from a map, so a missing region, variable, radius or species key
		// throws NullPointerException. The radius key uses the double's string form, so a radius
		// of 10 matches a file value of 10 or 10.0, since both become "10.0".
		DiversitySurveyResultsSAREAR res = new DiversitySurveyResultsSAREAR(new Data(arg.getValueString("sDataPath")));
		
		ArrayList<String> lstOut;
		
		//Write SAR
		lstOut = new ArrayList<String>();
		lstOut.add(	"SamplingRegionID" + "," +
					"SamplingPlotArea" + "," +
					"SARPrediction" + "," +
					"SARObserved" + "," +
					"SARSlopePrediction" + "," +
					"SARSlopeObserved");
		for(String sSamplingRegion : res.keySet()){
			for(int i = 0; i < arg.getValueDoubleArray("rgdRadii").length; i++){
				double dR = arg.getValueDoubleArray("rgdRadii")[i];
				StringBuilder sbl = new StringBuilder();
				// Sampling plot area is pi times r squared. A radius of 10 gives about 314.159.
				sbl.append(sSamplingRegion + "," + Math.PI * dR * dR);
				sbl.append(	"," + res.get(sSamplingRegion, "sar predicted", dR, "null") + "," +
							res.get(sSamplingRegion, "sar observed", dR, "null"));
				sbl.append(	"," + res.get(sSamplingRegion, "sar slope predicted", dR, "null") + "," +
			 				res.get(sSamplingRegion, "sar slope observed", dR, "null"));
				lstOut.add(sbl.toString());
			}
		}
		// replace swaps every ".csv" in the path, so out.csv becomes out.SAR.csv.
		FileIO.writeFile(lstOut, arg.getValueString("sOutputPath").replace(".csv", ".SAR.csv"));
		
		
		//Write SAR Change
		lstOut = new ArrayList<String>();
		lstOut.add("OmittedSpecies" + "," +
				"OmittedSpeciesRangeArea" + "," +
					"SamplingPlotArea" + "," +
					"NSamplingRegions" + "," +
					"SARChangePrediction" + "," +
					"SARChangeObserved" + "," + 
					"SARSlopeChangePrediction" + "," +
					"SARSlopeChangeObserved");
		
		// setAllSpecies holds every species omitted in any region at any radius, and never the
		// baseline "null".
		for(String sSpecies : res.setAllSpecies){
			
			for(int i = 0; i < arg.getValueDoubleArray("rgdRadii").length; i++){
				
				double dR = arg.getValueDoubleArray("rgdRadii")[i];
				
				HashMap<String, ArrayList<Double>> mapChanges = new HashMap<String, ArrayList<Double>>();
				mapChanges.put("SARChangePrediction", new ArrayList<Double>());
				mapChanges.put("SARChangeObserved", new ArrayList<Double>());
				mapChanges.put("SARSlopeChangePrediction", new ArrayList<Double>());
				mapChanges.put("SARSlopeChangeObserved", new ArrayList<Double>());
				// The first region that omits the species sets the range area, so later regions'
				// range areas are never read.
				double dArea = -9999;
				
				//Iterate sampling regions with omission of this species, and store results to appropriate arrays
				for(String sSamplingRegion : res.keySet()){
					// The region's species list covers every radius. If a region omits the species
					// at another radius but has no row at this one, getChange throws.
					if(res.getSpeciesList(sSamplingRegion).contains(sSpecies)){

						// getChange subtracts the baseline from the omission value. For example,
						// 12 with the species omitted against a baseline of 15 adds -3.
						mapChanges.get("SARChangePrediction").add(	res.getChange(sSamplingRegion, "sar predicted", dR, sSpecies));
						mapChanges.get("SARChangeObserved").add(	res.getChange(sSamplingRegion, "sar observed", dR, sSpecies));
						mapChanges.get("SARSlopeChangePrediction").add(	res.getChange(sSamplingRegion, "sar slope predicted", dR, sSpecies));
						mapChanges.get("SARSlopeChangeObserved").add(	res.getChange(sSamplingRegion, "sar slope observed", dR, sSpecies));
						if(dArea == -9999){
							dArea = res.get(sSamplingRegion, "omitted species range area", dR, sSpecies);
						}
						
					}
					
				}
				
				StringBuilder sbl = new StringBuilder();
				sbl.append(sSpecies);
				sbl.append("," + dArea);
				sbl.append("," + Math.PI * dR * dR);
				// All four lists grow together, so the size of one list gives the number of
				// contributing regions.
				sbl.append("," + mapChanges.get("SARChangePrediction").size());
				
				// The absolute value is taken after averaging. Changes of -3 and +1 give a mean of
				// -1, which is reported as 1, not 2.
				sbl.append("," + Math.abs(ExtendedMathVersion1.calculateMean(mapChanges.get("SARChangePrediction"))));
				sbl.append("," + Math.abs(ExtendedMathVersion1.calculateMean(mapChanges.get("SARChangeObserved"))));
				sbl.append("," + Math.abs(ExtendedMathVersion1.calculateMean(mapChanges.get("SARSlopeChangePrediction"))));
				sbl.append("," + Math.abs(ExtendedMathVersion1.calculateMean(mapChanges.get("SARSlopeChangeObserved"))));
				
				lstOut.add(sbl.toString());
				
			}
			
		}
		// With this replacement, out.csv becomes outSARChange.csv.
		FileIO.writeFile(lstOut, arg.getValueString("sOutputPath").replace(".csv", "SARChange.csv"));
		
		System.out.println("Done.");
		
	}
	
	
}
