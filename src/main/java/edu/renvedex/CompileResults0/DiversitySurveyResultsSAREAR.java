/*
 * Groups survey rows by sampling region, storing each value under a key of variable name and plot
 * radius joined by a comma. Lookups must pass the radius as a double, so it formats the same way
 * the stored one did. The one-argument get reads entries stored with a NaN radius.
 */
package edu.renvedex.CompileResults0;

import edu.renvedex.io.Data;

import java.util.HashMap;
import java.util.Set;

public class DiversitySurveyResultsSAREAR {
	private HashMap<String, DiversitySurveyResultSAREAR> mapResults;
	private HashMap<String, SARPrediction> mapSARPrediction;
	
	public DiversitySurveyResultsSAREAR(Data datResults) {
		this.mapResults = new HashMap<String, DiversitySurveyResultSAREAR>();
		for (int i = 1; i < datResults.iRows; i++) {
			if (!this.mapResults.containsKey(datResults.getString(i, "Sampling Region ID")))
				this.mapResults.put(datResults.getString(i, "Sampling Region ID"), new DiversitySurveyResultSAREAR());
			// A repeated variable and radius for the same region overwrites the earlier value.
			this.mapResults.get(datResults.getString(i, "Sampling Region ID")).put(datResults.getString(i, "Variable"), datResults.getDouble(i, "Sampling Plot Radius"), datResults.getDouble(i, "Value"));
		}
		this.mapSARPrediction = new HashMap<String, SARPrediction>();
		for (String sSamplingRegionID : this.mapResults.keySet()) {}
	}
	
	public Set<String> keySet() {
		return this.mapResults.keySet();
	}
	
	public double get(String sSamplingRegion, String sVariable, double dSamplingPlotRadius) {
		return this.mapResults.get(sSamplingRegion).get(sVariable, dSamplingPlotRadius);
	}
	
	public double get(String sSamplingRegion, String sVariable) {
		return this.mapResults.get(sSamplingRegion).get(sVariable);
	}
	
	public double getSARPrediction(String sSamplingRegionID, double dRadiusSamplingPlot) {
		return this.mapSARPrediction.get(sSamplingRegionID).calculatePrediction(dRadiusSamplingPlot);
	}
	
	public class DiversitySurveyResultSAREAR {
		private HashMap<String, Double> mapResults;
		
		public DiversitySurveyResultSAREAR() {
			this.mapResults = new HashMap<String, Double>();
		}
		
		public void put(String sVariable, double dSamplingPlotRadius, double dValue) {
			// Example: variable "sar observed" at radius 5.0 is stored under "sar observed,5.0".
			this.mapResults.put(sVariable + "," + dSamplingPlotRadius, dValue);
		}
		
		public double get(String sVariable) {
			return this.mapResults.get(sVariable + ",NaN");
		}
		
		public double get(String sVariable, double dRadius) {
			// A missing key returns null, and unboxing it to double throws NullPointerException.
			return this.mapResults.get(sVariable + "," + dRadius);
		}
	}
}
