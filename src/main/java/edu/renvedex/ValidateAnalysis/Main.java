/*
 * Reads a plot-distance table and an occurrence table named by the arguments, then prints one CSV
 * line per plot radius and sampling region. Each line holds the mean richness per kept plot. Plots
 * of the region that pass the boundary-distance test start at zero. Rows recorded under plot ID
 * "all" for the region are added to every plot. Both tables are read from index 1, so row 0 is
 * never used.
 */
package edu.renvedex.ValidateAnalysis;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.HashMap_ExtendedVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;

import java.util.ArrayList;

public class Main {


	/**
	 * Method: main()
	 */
	public static void main(String[] rgsArgs) {
		//Initialize variable(s)
		Arguments arg1 = new Arguments(rgsArgs);
		Data datOccur = new Data(arg1.getValueString("sOccurrencesPath"));
		Data datPlot = new Data(arg1.getValueString("sPlotDistancesPath"));
		Double[] rgdPlotRadii = arg1.getValueDoubleArray("rgdPlotRadii");
		String[] rgsSamplingRegions = arg1.getValueStringArray("rgsSamplingRegions");
		//Initialize variable(s)
		System.out.println("SamplingRegion,SamplingPlotRadius,Richness");
		for (int i = 0; i < rgdPlotRadii.length; i++) {
			//Update variable(s)
			double dR = rgdPlotRadii[i];
			for (int j = 0; j < rgsSamplingRegions.length; j++) {
				//Update variable(s)
				String sRegion = rgsSamplingRegions[j];
				HashMap_ExtendedVersion1<String> mapRichness = new HashMap_ExtendedVersion1<String>();
				//Update variable(s)
				for (int k = 1; k < datPlot.iRows; k++) {
					// A plot is kept when its boundary distance plus 49.999999999 exceeds dR. With
					// dR 100, distance 60 gives 109.999999999 and is kept, while distance 50 gives
					// 99.999999999 and is dropped.
					if (datPlot.getString(k, "SamplingRegionID").equals(sRegion) && datPlot.getDouble(k, "DistanceToRegionBoundary") + 49.999999999 > dR) {
						mapRichness.put(datPlot.getString(k, "SamplingPlotID"), 0.0d);
					}
				}
				double dAll = 0.0d;
				for (int k = 1; k < datOccur.iRows; k++) {
					if (datOccur.getString(k, "SamplingRegionID").equals(sRegion)) {
						if (mapRichness.containsKey(datOccur.getString(k, "SamplingPlotID"))) {
							if (datOccur.getDouble(k, "MinDistanceToRange") < dR) {
								mapRichness.putSum(datOccur.getString(k, "SamplingPlotID"), 1.0d);
							}
						} else if (datOccur.getString(k, "SamplingPlotID").equals("all")) {
							dAll += 1.0d;
						}
					}
				}
				ArrayList<Double> lst1 = new ArrayList<Double>();
				for (String s : mapRichness.keySet()) {
					// Each kept plot's own count plus the shared "all" count. A region with no
					// kept plots leaves the list empty before the mean.
					lst1.add(mapRichness.get(s) + dAll);
				}
				System.out.println(sRegion + "," + dR + "," + ExtendedMathVersion1.calculateMean(lst1));
			}
		}
		System.out.println("Done.");
	}
}
