/*
 * Estimates by Monte Carlo the mean overlap area between random circular ranges and random
 * sampling plots on the sphere, then prints each range radius with that mean. It places 100 ranges
 * and 10000 plots of radius 150 at random points. For each range it draws 1000 points around the
 * range center and counts, per plot, the points lying inside both the range and the plot. Each
 * count is scaled to an area by the widened cap's area. A range's mean uses only plots with a
 * positive overlap.
 */
package edu.renvedex.ValidateAnalysis0;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.SphericalGeometry;

import java.util.ArrayList;
import java.util.HashMap;

public class Main {

	/**
	 * Method: main()
	 */
	public static void main(String[] rgsArgs) {
		//Initialize variable(s)
		SphericalGeometry sph1 = new SphericalGeometry();
		HashMap<Integer, Range> mapRanges = new HashMap<Integer, Range>();
		HashMap<Integer, SamplingPlot> mapPlots = new HashMap<Integer, SamplingPlot>();
		int iRanges = 100;
		int iPlots = 10000;
		//Update variable(s)
		for (int i = 0; i < iRanges; i++) {
			mapRanges.put(i, new Range());
			double[] rgd1 = sph1.findRandomPoint();
			mapRanges.get(i).dLatCenter = rgd1[0];
			mapRanges.get(i).dLonCenter = rgd1[1];
			// Math.random() lies in [0, 1), so range radii span from 50 up to, but not including,
			// 2500.
			mapRanges.get(i).dRadius = 50.0d + 2450.0d * Math.random();
		}
		for (int i = 0; i < iPlots; i++) {
			mapPlots.put(i, new SamplingPlot());
			double[] rgd1 = sph1.findRandomPoint();
			mapPlots.get(i).dLatCenter = rgd1[0];
			mapPlots.get(i).dLonCenter = rgd1[1];
			mapPlots.get(i).dRadius = 150.0d;
		}
		double[][] rgdIntersect = new double[iRanges][iPlots];
		//Update variable(s)
		for (int i = 0; i < iRanges; i++) {
			for (int k = 0; k < 1000; k++) {
				double[] rgd1 = sph1.findRandomPoint(mapRanges.get(i).dLatCenter, mapRanges.get(i).dLonCenter, mapRanges.get(i).dRadius + mapPlots.get(i).dRadius);
				if (sph1.findDistance(mapRanges.get(i).dLatCenter, mapRanges.get(i).dLonCenter, rgd1[0], rgd1[1]) >= mapRanges.get(i).dRadius) {
					// Rejected points still count toward the 1000 in the divisor, so the estimate
					// measures only the overlap that lies within the range itself.
					continue;
				}
				//Update variable(s)
				for (int j = 0; j < iPlots; j++) {
					if (sph1.findDistance(mapPlots.get(j).dLatCenter, mapPlots.get(j).dLonCenter, rgd1[0], rgd1[1]) < mapPlots.get(j).dRadius) {
						rgdIntersect[i][j] = rgdIntersect[i][j] + 1.0d;
					}
				}
			}
		}
		//Update variable(s)
		for (int i = 0; i < iRanges; i++) {
			for (int j = 0; j < iPlots; j++) {
				// Hits among the 1000 points drawn uniformly in the widened cap, times its area.
				rgdIntersect[i][j] = rgdIntersect[i][j] / 1000.0d * sph1.findCapArea(mapRanges.get(i).dRadius + 150.0d);
			}
		}
		double[] rgdMeanArea = new double[iRanges];
		//Update variable(s)
		for (int i = 0; i < iRanges; i++) {
			ArrayList<Double> lst1 = new ArrayList<Double>();
			for (int j = 0; j < iPlots; j++) {
				if (rgdIntersect[i][j] > 0.0d) {
					lst1.add(rgdIntersect[i][j]);
				}
			}
			rgdMeanArea[i] = ExtendedMathVersion1.calculateMean(lst1);
		}
		for (int i = 0; i < iRanges; i++) System.out.println(mapRanges.get(i).dRadius + "," + rgdMeanArea[i]);
		System.out.println("Done.");
	}
}
