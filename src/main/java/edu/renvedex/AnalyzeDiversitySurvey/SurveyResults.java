package edu.renvedex.AnalyzeDiversitySurvey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Observed species-area (SAR) and endemics-area (EAR) curves of one sampling region at a time. A
 * species lies in a plot of radius r when its range comes nearer than r to the plot's centre, and
 * is endemic to it when its whole range (clipped to the region) does. As in ValidateAnalysis, only
 * plots that fit in the region count (their distance to the inscribed cap's edge, 50 inside the
 * region's, plus 50 above r), and each value is the mean over those plots. Slopes are taken
 * against plot area pi r^2, between the neighbouring radii of the list.
 */
public class SurveyResults {

	/**Names of the species observed in the current region, with "null" (none omitted).**/
	public HashSet<String> setObsSpecies;
	private SamplingPlotData spd;
	private OccurrenceData ocd;
	private SpeciesName spc;
	/**"omitted species,radius" to {SAR, SAR slope, EAR, EAR slope}.**/
	private HashMap<String, double[]> mapResults;

	public SurveyResults(SamplingPlotData spd, OccurrenceData ocd, SpeciesName spc) {
		this.spd = spd;
		this.ocd = ocd;
		this.spc = spc;
	}

	/**
	 * Computes the curves of the region at every radius, with no species omitted ("null") and, when
	 * bOmitSpecies is true, with each observed species omitted in turn.
	 */
	public void loadResults(String sSamplingRegionID, ArrayList<Double> lstRadii, boolean bOmitSpecies) {
		HashMap<String, Double> mapPlots = spd.getPlots(sSamplingRegionID);
		HashMap<String, HashMap<String, double[]>> mapSpecies = ocd.get(sSamplingRegionID);
		setObsSpecies = new HashSet<String>();
		setObsSpecies.add("null");
		for (String s : mapSpecies.keySet()) setObsSpecies.add(spc.get(s));
		mapResults = new HashMap<String, double[]>();
		int n = lstRadii.size();
		for (String sOmit : setObsSpecies) {
			if (!bOmitSpecies && !sOmit.equals("null")) continue;
			double[] rgdSAR = new double[n];
			double[] rgdEAR = new double[n];
			for (int k = 0; k < n; k++) {
				double dR = lstRadii.get(k);
				double dPlots = 0;
				for (String sPlot : mapPlots.keySet()) {
					if (mapPlots.get(sPlot) + 50 <= dR) continue;
					dPlots++;
					for (String s : mapSpecies.keySet()) {
						// An "all" row covers every plot of the region.
						double[] rgd = mapSpecies.get(s).containsKey("all") ? mapSpecies.get(s).get("all") : mapSpecies.get(s).get(sPlot);
						if (rgd == null || sOmit.equals(spc.get(s))) continue;
						if (rgd[0] < dR) rgdSAR[k]++;
						if (rgd[1] < dR) rgdEAR[k]++;
					}
				}
				rgdSAR[k] /= dPlots;
				rgdEAR[k] /= dPlots;
			}
			for (int k = 0; k < n; k++) {
				int iLo = Math.max(k - 1, 0), iHi = Math.min(k + 1, n - 1);
				double dArea = Math.PI * (lstRadii.get(iHi) * lstRadii.get(iHi) - lstRadii.get(iLo) * lstRadii.get(iLo));
				mapResults.put(sOmit + "," + lstRadii.get(k), new double[] {rgdSAR[k], (rgdSAR[iHi] - rgdSAR[iLo]) / dArea,
						rgdEAR[k], (rgdEAR[iHi] - rgdEAR[iLo]) / dArea});
			}
		}
	}

	public double getSAR(String sSpecies, double dRadius) {
		return mapResults.get(sSpecies + "," + dRadius)[0];
	}

	public double getSARSlope(String sSpecies, double dRadius) {
		return mapResults.get(sSpecies + "," + dRadius)[1];
	}

	public double getEAR(String sSpecies, double dRadius) {
		return mapResults.get(sSpecies + "," + dRadius)[2];
	}

	public double getEARSlope(String sSpecies, double dRadius) {
		return mapResults.get(sSpecies + "," + dRadius)[3];
	}
}
