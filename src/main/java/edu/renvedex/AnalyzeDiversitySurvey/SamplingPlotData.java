package edu.renvedex.AnalyzeDiversitySurvey;

import edu.renvedex.io.Data;

import java.util.HashMap;
import java.util.TreeSet;

/**
 * The sampling plots of each sampling region and their distances to the region's boundary, from
 * the SamplingRegionID,SamplingPlotID,DistanceToRegionBoundary table that SurveyDiversity writes.
 */
public class SamplingPlotData {

	/**Every sampling region ID, in sorted order.**/
	public TreeSet<String> setAllSamplingRegions;
	/**Region ID to plot ID to the plot's distance to the region boundary.**/
	private HashMap<String, HashMap<String, Double>> mapDistance;

	public SamplingPlotData(Data dat1) {
		setAllSamplingRegions = new TreeSet<String>();
		mapDistance = new HashMap<String, HashMap<String, Double>>();
		for (int i = 1; i < dat1.iRows; i++) {
			String sRegion = dat1.getString(i, "SamplingRegionID");
			if (setAllSamplingRegions.add(sRegion)) mapDistance.put(sRegion, new HashMap<String, Double>());
			mapDistance.get(sRegion).put(dat1.getString(i, "SamplingPlotID"), dat1.getDouble(i, "DistanceToRegionBoundary"));
		}
	}

	/**Plot ID to distance to the boundary, for the region's plots.**/
	public HashMap<String, Double> getPlots(String sSamplingRegionID) {
		return mapDistance.get(sSamplingRegionID);
	}
}
