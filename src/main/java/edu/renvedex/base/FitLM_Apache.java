package edu.renvedex.base;

import java.util.ArrayList;

import org.apache.commons.math3.stat.regression.OLSMultipleLinearRegression;

/**
 * Linear model with an intercept, fitted by ordinary least squares (commons-math3) on a table
 * whose row 0 is the header. Columns are found by header, ignoring case.
 */
public class FitLM_Apache {

	private String[][] rgsData;
	
	private String[] rgsPredictors;
	
	private OLSMultipleLinearRegression ols1;
	
	/**Intercept, then one coefficient per predictor; set by loadCoefficients.**/
	private double[] rgdCoefficients;
	
	public FitLM_Apache(String[][] rgsData) {
		this.rgsData = rgsData;
	}
	
	/**
	 * Fits the response on the predictors over the data rows in which none of them is missing
	 * (-9999 or not a number).
	 */
	public void fitModel(String sResponse, String[] rgsPredictors) {
		double[][] rgdPredictors = findPredictors(rgsData, rgsPredictors, sResponse);
		int iResponse = ArrayOperations.findColumnWithHeaderIgnoreCase(rgsData, sResponse);
		ArrayList<double[]> lstX = new ArrayList<double[]>();
		ArrayList<Double> lstY = new ArrayList<Double>();
		for (int i = 1; i < rgsData.length; i++) {
			double dY = parse(rgsData[i][iResponse]);
			boolean bMissing = Double.isNaN(dY);
			for (double d : rgdPredictors[i - 1]) {
				bMissing = bMissing || Double.isNaN(d);
			}
			if (!bMissing) {
				lstX.add(rgdPredictors[i - 1]);
				lstY.add(dY);
			}
		}
		this.rgsPredictors = rgsPredictors;
		ols1 = new OLSMultipleLinearRegression();
		ols1.newSampleData(lstY.stream().mapToDouble(Double::doubleValue).toArray(), lstX.toArray(new double[0][]));
	}
	
	public double findRSquared() {
		return ols1.calculateRSquared();
	}
	
	public void loadCoefficients() {
		rgdCoefficients = ols1.estimateRegressionParameters();
	}
	
	/**
	 * A header line, then "term,estimate" for the intercept and each predictor.
	 */
	public ArrayList<String> printFittedModel() {
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("TERM,ESTIMATE");
		lstOut.add("(Intercept)," + rgdCoefficients[0]);
		for (int j = 0; j < rgsPredictors.length; j++) {
			lstOut.add(rgsPredictors[j] + "," + rgdCoefficients[j + 1]);
		}
		return lstOut;
	}
	
	/**
	 * Prediction for "name:value" pairs joined by commas; pairs that are not predictors are
	 * skipped.
	 */
	public double findPrediction(String sNameValuePairs) {
		double rgdValues[] = new double[rgsPredictors.length];
		for (String s : sNameValuePairs.split(",")) {
			for (int j = 0; j < rgsPredictors.length; j++) {
				if (s.substring(0, s.indexOf(':')).equalsIgnoreCase(rgsPredictors[j])) {
					rgdValues[j] = parse(s.substring(s.indexOf(':') + 1));
				}
			}
		}
		return findPrediction(new double[][] {rgdValues})[0];
	}
	
	/**
	 * The predictors' values, one row per data row (header excluded), columns in rgsPredictors
	 * order; a missing value is NaN. The response is not read.
	 */
	public double[][] findPredictors(String[][] rgsData, String[] rgsPredictors, String sResponse) {
		double[][] rgdOut = new double[rgsData.length - 1][rgsPredictors.length];
		for (int j = 0; j < rgsPredictors.length; j++) {
			int iCol = ArrayOperations.findColumnWithHeaderIgnoreCase(rgsData, rgsPredictors[j]);
			for (int i = 1; i < rgsData.length; i++) {
				rgdOut[i - 1][j] = parse(rgsData[i][iCol]);
			}
		}
		return rgdOut;
	}
	
	public double[] findPrediction(double[][] rgdPredictors) {
		double[] rgdOut = new double[rgdPredictors.length];
		for (int i = 0; i < rgdPredictors.length; i++) {
			rgdOut[i] = rgdCoefficients[0];
			for (int j = 0; j < rgdPredictors[i].length; j++) {
				rgdOut[i] += rgdCoefficients[j + 1] * rgdPredictors[i][j];
			}
		}
		return rgdOut;
	}
	
	private static double parse(String s) {
		try {
			double d = Double.parseDouble(s);
			return d == -9999 ? Double.NaN : d;
		} catch (Exception e) {
			return Double.NaN;
		}
	}
}
