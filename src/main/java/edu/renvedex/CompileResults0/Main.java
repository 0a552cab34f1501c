/*
 * Reads survey results from sDataPath, then writes a CSV to sOutputPath with one line per sampling
 * region and radius in rgdRadii. In main, each line holds the observed, predicted and
 * slope-predicted SAR values. main0 writes the same layout, with SARPrediction computed through
 * getSARPrediction and a gamma column that repeats the region's radius-free value.
 */
package edu.renvedex.CompileResults0;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {
	
	// take the survey results and write SARObserved, SARPrediction and SARSlopePrediction per sampling region and radius
	public static void main(String[] rgsArgs) {
		Arguments arg1 = new Arguments(rgsArgs);
		DiversitySurveyResultsSAREAR res1 = new DiversitySurveyResultsSAREAR(new Data(arg1.getValueString("sDataPath")));
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("SamplingRegionID,SamplingPlotRadius,SARObserved,SARPrediction,SARSlopePrediction");
		// Regions come out in HashMap iteration order, not input order.
		for (String s : res1.keySet()) {
			for (int i = 0; i < arg1.getValueDoubleArray("rgdRadii").length; i++) {
				double dR = arg1.getValueDoubleArray("rgdRadii")[i];
				// Each lookup throws if the region has no value for that variable at this radius.
				lstOut.add(s + "," + dR + "," + res1.get(s, "sar observed", dR) + "," + res1.get(s, "sar predicted", dR) + "," + res1.get(s, "sar slope predicted", dR));
			}
		}
		FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath"));
		System.out.println("Done.");
	}
	
	public static void main0(String[] rgsArgs) {
		Arguments arg1 = new Arguments(rgsArgs);
		DiversitySurveyResultsSAREAR res1 = new DiversitySurveyResultsSAREAR(new Data(arg1.getValueString("sDataPath")));
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("SamplingRegionID,SamplingPlotRadius,SARObserved,SARPrediction,Gamma");
		for (String s : res1.keySet()) {
			for (int i = 0; i < arg1.getValueDoubleArray("rgdRadii").length; i++) {
				double dR = arg1.getValueDoubleArray("rgdRadii")[i];
				lstOut.add(s + "," + dR + "," + res1.get(s, "sar", dR) + "," + res1.getSARPrediction(s, dR) + "," + res1.get(s, "gamma diversity"));
			}
		}
		FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath"));
		System.out.println("Done.");
	}
}
