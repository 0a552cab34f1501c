package edu.renvedex.AnalyzeDiversitySurvey;

import edu.renvedex.io.Data;

import java.util.HashMap;

/**
 * The occurrences of each species in each sampling region, from the
 * SpeciesID,SamplingRegionID,SamplingPlotID,MinDistanceToRange,MaxDistanceToRange table that
 * SurveyDiversity writes. A plot ID "all" stands for every plot of the region.
 */
public class OccurrenceData {

	/**Region ID to species ID to plot ID to {min distance, max distance}; a max of NaN is kept.**/
	private HashMap<String, HashMap<String, HashMap<String, double[]>>> mapOccurrences;

	public OccurrenceData(Data dat1) {
		mapOccurrences = new HashMap<String, HashMap<String, HashMap<String, double[]>>>();
		for (int i = 1; i < dat1.iRows; i++) {
			String sRegion = dat1.getString(i, "SamplingRegionID");
			String sSpecies = dat1.getString(i, "SpeciesID");
			mapOccurrences.putIfAbsent(sRegion, new HashMap<String, HashMap<String, double[]>>());
			mapOccurrences.get(sRegion).putIfAbsent(sSpecies, new HashMap<String, double[]>());
			mapOccurrences.get(sRegion).get(sSpecies).put(dat1.getString(i, "SamplingPlotID"), new double[] {
					dat1.getDouble(i, "MinDistanceToRange"), dat1.getDouble(i, "MaxDistanceToRange")});
		}
	}

	/**Species ID to its plots in the region (empty for a region with none).**/
	public HashMap<String, HashMap<String, double[]>> get(String sSamplingRegionID) {
		return mapOccurrences.containsKey(sSamplingRegionID) ? mapOccurrences.get(sSamplingRegionID) : new HashMap<String, HashMap<String, double[]>>();
	}
}
