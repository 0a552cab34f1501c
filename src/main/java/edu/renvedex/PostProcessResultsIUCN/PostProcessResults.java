/*
 * Turns per-taxon range result CSVs into one table that sets observed turnover measures beside
 * predicted curves from perimeter and perimeter/area scaling. importData filters rows by location,
 * adds observed columns to the row lists, and widens running min/max ranges for total perimeter
 * and the perimeter/area ratio. clearData resets the lists but keeps the ranges, so a caller can
 * scan every input first and then reimport a subset against those shared ranges. outputResults
 * samples the predicted symmetric difference, 1-Jaccard and 1-Sorenson across the ranges, then
 * joins the four lists row by row into one-column CSV lines.
 */
package edu.renvedex.PostProcessResultsIUCN;

import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

public class PostProcessResults {

	/**
	 * Index 0 holds the minimum and index 1 the maximum. They start at opposite extremes so the
	 * first value seen replaces both.
	 */
	private double[] rgdPerimRange = new double[2];
	private double[] rgdPerimAreaRange = new double[2];
	/**
	 * lstOut1 and lstOut4 gain one line per imported record. lstOut2 and lstOut3 hold predicted
	 * curve points. Index 0 of each list is its header, so the lists line up when they are joined.
	 */
	private ArrayList<String> lstOut1;
	private ArrayList<String> lstOut2;
	private ArrayList<String> lstOut3;
	private ArrayList<String> lstOut4;

	////////////////////////////////////////////////////////////////////////////////
	public PostProcessResults() {
	////////////////////////////////////////////////////////////////////////////////

		rgdPerimRange[0] = 99999999999999.0;
		rgdPerimRange[1] = -99999999999999.0;
		rgdPerimAreaRange[0] = 99999999999999.0;
		rgdPerimAreaRange[1] = -99999999999999.0;

		// Builds the four header rows. The ranges are set only in the constructor.
		clearData();
	}

	////////////////////////////////////////////////////////////////////////////////
	public void clearData() {
	////////////////////////////////////////////////////////////////////////////////

		lstOut1 = new ArrayList<String>();
		lstOut2 = new ArrayList<String>();
		lstOut3 = new ArrayList<String>();
		lstOut4 = new ArrayList<String>();
		lstOut1.add(
			"RECORD_ID," +
			"TAXON," +

			"RANGE_PERIMETER_TOTAL," +
			"RANGE_AREA_TOTAL," +
			"PERIMETER_AREA_RATIO," +

			"SYMMETRIC_DIFFERENCE_OBSERVED_MEAN," +
			"1-JACCARD_OBSERVED_MEAN," +
			"1-SORENSON_OBSERVED_MEAN");
		lstOut2.add(
			"RANGE_PERIMETER_TOTAL_PRED," +
			"SYMMETRIC_DIFFERENCE_PREDICTED");
		lstOut3.add(
			"PERIMETER_AREA_RATIO_PRED," +
			"1-JACCARD_PREDICTED," +
			"1-SORENSON_PREDICTED");
		// Header order matches the values importData appends to lstOut4: three means, then
		// predicted and observed alpha diversity.
		lstOut4.add(
			"RANGE_PERIMETER_MEAN," +
			"RANGE_AREA_MEAN," +
			"PERIMETER_AREA_RATIO_MEAN," +
			"ALPHA_DIVERSITY_PREDICTED," +
			"ALPHA_DIVERSITY_OBSERVED");
	}

	////////////////////////////////////////////////////////////////////////////////
	public void importData(String sPath, String sLocation) {
	////////////////////////////////////////////////////////////////////////////////

		double dPerimArea = -9999.0, dValue1, dValue2;
		double dDistance = 100, dMaintainedArea = 0;

		String[][] rgs1 = FileIO.readFile(sPath, ",");
		HashMap<String,Integer> mapColumn = new HashMap<String,Integer>();
		for (int j = 0 ; j < rgs1[0].length ; j++) {
			mapColumn.put(rgs1[0][j], j);
		}

		if (rgs1.length > 1) {
			dMaintainedArea = Double.parseDouble(rgs1[1][mapColumn.get("SAMPLING_AREA")]);
		}

		for (int i = 1 ; i < rgs1.length ; i++) {

			// "All" keeps every row. "NotLand" drops any location ending in "Land". "Land" keeps
			// only such locations, except "NA-Land". So "Africa-Land" counts as Land, and
			// "NA-Land" appears only under "All".
			if (!sLocation.equals("All") &&
					(sLocation.equals("NotLand") && rgs1[i][mapColumn.get("CONTINENT-LOCATION")].endsWith("Land") ||
					sLocation.equals("Land") &&
						(!rgs1[i][mapColumn.get("CONTINENT-LOCATION")].endsWith(sLocation) ||
						rgs1[i][mapColumn.get("CONTINENT-LOCATION")].equals("NA-Land")))) {
				continue;
			}

			StringBuilder sbLine = new StringBuilder();
			// RECORD_ID is the row index within the file, and TAXON is the file name up to its
			// first underscore, so "Abc_1" gives "Abc".
			sbLine.append(i + "," + FileIO.getFileName(sPath).split("_")[0] + "," +
				rgs1[i][mapColumn.get("RANGE_PERIMETER_TOTAL")] + "," +
				rgs1[i][mapColumn.get("RANGE_AREA_TOTAL")] + ",");

			dValue1 = Double.parseDouble(rgs1[i][mapColumn.get("RANGE_PERIMETER_TOTAL")]);
			// Only positive perimeters can lower the minimum, so zero-perimeter rows never pull
			// the lower bound to 0.
			if (dValue1 < rgdPerimRange[0] && dValue1 > 0) {
				rgdPerimRange[0] = dValue1;
			}
			if (dValue1 > rgdPerimRange[1]) {
				rgdPerimRange[1] = dValue1;
			}
			dValue2 = Double.parseDouble(rgs1[i][mapColumn.get("RANGE_PERIMETER_TOTAL")]);
			dValue1 = Double.parseDouble(rgs1[i][mapColumn.get("RANGE_AREA_TOTAL")]);
			// A zero area gives "--" and the -9999.0 marker, which keeps this row out of the ratio
			// range. The marker is reset on every row so no earlier ratio carries over.
			if (dValue1 == 0) {
				sbLine.append("--,");
				dPerimArea = -9999.0;
			} else {
				dPerimArea = dValue2 / dValue1;
				sbLine.append(dPerimArea + ",");
			}
			sbLine.append(
				rgs1[i][mapColumn.get("SYMMETRIC_DIFFERENCE_OBSERVED_MEAN")] + ",");
			dValue1 = Double.parseDouble(rgs1[i][mapColumn.get("UNION_OBSERVED_STDEV")]);
			dValue2 = Double.parseDouble(rgs1[i][mapColumn.get("SYMMETRIC_DIFFERENCE_OBSERVED_MEAN")]) +
					Double.parseDouble(rgs1[i][mapColumn.get("INTERSECTION_OBSERVED_MEAN")]);
			sbLine.append((1 - Double.parseDouble(rgs1[i][mapColumn.get("JACCARD_OBSERVED_MEAN")])) + ",");
			if (dPerimArea != -9999.0) {
				// Like the perimeter minimum, only positive ratios can lower the ratio minimum.
				if (dPerimArea < rgdPerimAreaRange[0] && dPerimArea > 0) {
					rgdPerimAreaRange[0] = dPerimArea;
				}
				if (dPerimArea > rgdPerimAreaRange[1]) {
					rgdPerimAreaRange[1] = dPerimArea;
				}
			}
			sbLine.append(1 - Double.parseDouble(rgs1[i][mapColumn.get("SORENSON_OBSERVED_MEAN")]));
			if (dPerimArea != -9999.0) {
				if (dPerimArea < rgdPerimAreaRange[0] && dPerimArea > 0) {
					rgdPerimAreaRange[0] = dPerimArea;
				}
				if (dPerimArea > rgdPerimAreaRange[1]) {
					rgdPerimAreaRange[1] = dPerimArea;
				}
			}

			lstOut1.add(sbLine.toString());

			sbLine = new StringBuilder();
			sbLine.append(
				rgs1[i][mapColumn.get("RANGE_PERIMETER_MEAN")] + "," +
				rgs1[i][mapColumn.get("RANGE_AREA_MEAN")] + "," +
				rgs1[i][mapColumn.get("RANGE_PERIMETER_AREA_RATIO")]);

			// Predicted alpha = perimeter mean × 100 × gamma / ((1 − Sorenson) × sampling area ×
			// π). For example, a mean of 10, gamma 5, Sorenson 0.5 and an area of 100 give 5000 /
			// 157.08 ≈ 31.83.
			dValue1 = Double.parseDouble(rgs1[i][mapColumn.get("RANGE_PERIMETER_MEAN")]) * dDistance *
				Double.parseDouble(rgs1[i][mapColumn.get("GAMMA_DIVERSITY")]);
			dValue2 = (1 - Double.parseDouble(rgs1[i][mapColumn.get("SORENSON_OBSERVED_MEAN")])) *
				Double.parseDouble(rgs1[i][mapColumn.get("SAMPLING_AREA")]) * Math.PI;
			// A Sorenson of 1 or a zero sampling area writes "--" in place of dividing by zero.
			if (dValue2 == 0) {
				sbLine.append(",--");
			} else {
				sbLine.append("," + (dValue1 / dValue2));
			}

			sbLine.append("," +
				rgs1[i][mapColumn.get("ALPHA_DIVERSITY")]);
			lstOut4.add(sbLine.toString());
		}
	}

	////////////////////////////////////////////////////////////////////////////////
	public String[][] outputResults() {
	////////////////////////////////////////////////////////////////////////////////

		double dSamplingArea = 250000.0;
		double dInterval, d, j;
		double dDistance = 100;
		int m;

		m = 0;
		// The range is cut into 1000 steps. The bound adds one step, so the maximum is sampled
		// too, giving roughly 1001 points.
		dInterval = (rgdPerimRange[1] - rgdPerimRange[0]) / 1000;
		for (d = rgdPerimRange[0] ; d < rgdPerimRange[1] + dInterval ; d += dInterval) {
			m++;
			lstOut2.add(d + "," +
				getPredictedDifference(d, dDistance, dSamplingArea));
		}

		m = 0;
		dInterval = (rgdPerimAreaRange[1] - rgdPerimAreaRange[0]) / 1000;
		for (j = rgdPerimAreaRange[0] ; j < rgdPerimAreaRange[1] + dInterval ; j += dInterval) {
			m++;
			lstOut3.add(j + "," +
				getPredictedJaccard(j, dDistance) + "," +
				(1 - getPredictedSorenson(j, dDistance)));
		}

		// One output row per lstOut1 line. Curve columns are appended only while the curve lists
		// have entries, so longer curves are cut off and shorter ones leave later rows without
		// those columns.
		String[][] rgsOut = new String[lstOut1.size()][1];
		for (int i = 0 ; i < lstOut1.size() ; i++) {
			rgsOut[i][0] = lstOut1.get(i);
			if (i < lstOut2.size()) {
				rgsOut[i][0] += "," + lstOut2.get(i);
			}
			if (i < lstOut3.size()) {
				rgsOut[i][0] += "," + lstOut3.get(i);
			}
			// lstOut4 always has as many lines as lstOut1. Here a -9999.0 copied from the input is
			// shown as "--".
			rgsOut[i][0] += "," +
			lstOut4.get(i).replace("-9999.0", "--");
		}
		return rgsOut;
	}

	////////////////////////////////////////////////////////////////////////////////
	private static double getPredictedDifference(double dTotalPerimeter, double dDistance, double dSamplingArea) {
	////////////////////////////////////////////////////////////////////////////////

		return (2.0 * dTotalPerimeter * dDistance) / (dSamplingArea * Math.PI);
	}

	////////////////////////////////////////////////////////////////////////////////
	private static double getPredictedJaccard(double dPerimeterAreaRatio, double dDistance) {
	////////////////////////////////////////////////////////////////////////////////

		double d = (Math.PI - (dPerimeterAreaRatio * dDistance)) /
			(Math.PI + (dPerimeterAreaRatio * dDistance));

		// 1 − d equals 2rD/(π + rD), clamped to [0, 1]. With rD = 1, d ≈ 0.5171 and the result is
		// ≈ 0.4829.
		if (1 - d < 0) {
			return 0;
		} else if (1 - d > 1) {
			return 1;
		} else {
			return 1 - d;
		}
	}

	////////////////////////////////////////////////////////////////////////////////
	private static double getPredictedSorenson(double dPerimeterAreaRatio, double dDistance) {
	////////////////////////////////////////////////////////////////////////////////

		double d =
			1 - ((dDistance * dPerimeterAreaRatio) / Math.PI);
		// With rD = 1 the result is 1 − 1/π ≈ 0.6817, which outputResults writes as 0.3183. Once
		// rD exceeds π, the result clamps to 0 and the column shows 1.
		if (d < 0) {
			return 0;
		} else if (d > 1) {
			return 1;
		} else {
			return d;
		}
	}

}
