/*
 * Builds a square matrix of pairwise distances between monthly records and then rescales it. Rows
 * are keyed by the time in column 0. Both row and column step one month at a time from the
 * earliest to the latest time. Each cell holds either a predictor-set Hamming distance or a signed
 * value difference.
 */
package edu.renvedex.HistoricalPrediction.CheckPredictorShifts;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.Time;

import java.util.ArrayList;
import java.util.HashMap;

public class DistanceMatrix {
	public double[][] rgdDistanceMatrix;
	
	public DistanceMatrix(String[][] rgsData, String sMetric, int iDataCol, double dRangeDistance, String sScaling) {
		Time timStart = null;
		Time timEnd = null;
		
		double dMinDistance = 1e18;
		double dMaxDistance = -1e18;
		
		timStart = new Time(rgsData[1][0]);
		timEnd = new Time(rgsData[1][0]);
		
		HashMap<String, String[]> mapData = new HashMap<String, String[]>();
		
		for (int i = 1; i < rgsData.length; i++) {
			Time timCurrent = new Time(rgsData[i][0]);
			
			if (timCurrent.dtm1.isAfter(timEnd.dtm1)) {
				timEnd = timCurrent;
			}
			if (timCurrent.dtm1.isBefore(timStart.dtm1)) {
				timStart = timCurrent;
			}
			
			mapData.put(timCurrent.toString(), rgsData[i]);
		}
		
		// The size assumes exactly one row per month between the earliest and latest times, since
		// the monthly walk below indexes the matrix that way.
		this.rgdDistanceMatrix = new double[rgsData.length - 1][rgsData.length - 1];
		Time timCurrent = new Time(timStart.toString());
		
		int iRow = 0;
		while (!timCurrent.dtm1.isAfter(timEnd.dtm1)) {
			int iCol = 0;
			Time timCurrent2 = new Time(timStart.toString());
			
			while (!timCurrent2.dtm1.isAfter(timEnd.dtm1)) {
				if (sMetric.equals("hamming")) {
					rgdDistanceMatrix[iRow][iCol] = this.findHammingDistance(mapData.get(timCurrent.toString())[iDataCol].split(";"), mapData.get(timCurrent2.toString())[iDataCol].split(";"));
				}
				else if (sMetric.equals("difference")) {
					rgdDistanceMatrix[iRow][iCol] = this.findDifference(timCurrent, Double.parseDouble(mapData.get(timCurrent.toString())[iDataCol]), timCurrent2, Double.parseDouble(mapData.get(timCurrent2.toString())[iDataCol]));
				}
				
				if (rgdDistanceMatrix[iRow][iCol] < dMinDistance) {
					dMinDistance = rgdDistanceMatrix[iRow][iCol];
				}
				if (rgdDistanceMatrix[iRow][iCol] > dMaxDistance) {
					dMaxDistance = rgdDistanceMatrix[iRow][iCol];
				}
				
				iCol++;
				timCurrent2.dtm1 = timCurrent2.dtm1.plusMonths(1);
			}
			
			iRow++;
			timCurrent.dtm1 = timCurrent.dtm1.plusMonths(1);
		}
		
		// -9999 means use the observed range; any other value acts as a minimum and is widened
		// when the observed range is larger. Example: Hamming values from 0 to 3 with a given
		// range of 1 use 3, so 2 maps to 0.67.
		if (dRangeDistance == (-9999d)) {
			dRangeDistance = dMaxDistance - dMinDistance;
		}
		else if ((dMaxDistance - dMinDistance) > dRangeDistance) {
			dRangeDistance = dMaxDistance - dMinDistance;
		}
		
		for (int i = 0; i < rgdDistanceMatrix.length; i++) {
			for (int j = 0; j < rgdDistanceMatrix[0].length; j++) {
				if (sScaling.equals("zeroone")) {
					rgdDistanceMatrix[i][j] = (dRangeDistance == 0) ? 0 : (rgdDistanceMatrix[i][j] - dMinDistance) / dRangeDistance;
				}
				else if (sScaling.equals("centeronzero") && (dMinDistance != 0 || dMaxDistance != 0)) {
					if (Math.abs(dMinDistance) > dMaxDistance) {
						rgdDistanceMatrix[i][j] = rgdDistanceMatrix[i][j] / Math.abs(dMinDistance);
					}
					else {
						rgdDistanceMatrix[i][j] = rgdDistanceMatrix[i][j] / Math.abs(dMaxDistance);
					}
				}
			}
		}
		
	}
	
	/**
	 * Counts predictors found in only one list: {a,b,c} and {b,d} share one, giving 3 + 2 - 2 = 3.
	 */
	private double findHammingDistance(String[] rgsPredictorList1, String[] rgsPredictorList2) {
		int iShared = 0;
		
		ArrayList<String> lst1 = ArrayOperations.convertArrayToArrayList(rgsPredictorList1);
		
		for (int i = 0; i < rgsPredictorList2.length; i++) {
			if (lst1.contains(rgsPredictorList2[i])) {
				iShared++;
			}
		}
		
		return rgsPredictorList1.length + rgsPredictorList2.length - (2 * iShared);
	}
	
	/**
	 * Always returns the later value minus the earlier one, so the matrix is symmetric with a zero
	 * diagonal.
	 */
	private double findDifference(Time tim1, double dValue1, Time tim2, double dValue2) {
		if (tim1.dtm1.isBefore(tim2.dtm1)) {
			return dValue2 - dValue1;
		}
		else {
			return dValue1 - dValue2;
		}
	}
}
