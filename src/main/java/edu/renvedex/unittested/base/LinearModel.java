package edu.renvedex.unittested.base;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.math3.stat.regression.OLSMultipleLinearRegression;

import com.google.common.collect.Table;

/**
 * Linear model with an intercept, fitted by ordinary least squares (commons-math3) on a table
 * whose rows are variables and whose columns are samples.
 */
public class LinearModel {

	private Table<String, String, Double> tbl1;
	
	/**"(Intercept)" and each predictor, with its estimate.**/
	private Map<String, Double> mapCoefficients;
	
	public LinearModel(Table<String, String, Double> tbl) {
		this.tbl1 = tbl;
	}
	
	/**
	 * Fits the response row on the predictor rows over the samples that hold a number in all of
	 * them.
	 */
	public void fitModel(String sResponse, Set<String> setPredictors) throws Exception {
		ArrayList<String> lstPredictors = new ArrayList<String>(setPredictors);
		ArrayList<double[]> lstX = new ArrayList<double[]>();
		ArrayList<Double> lstY = new ArrayList<Double>();
		for (String sSample : tbl1.row(sResponse).keySet()) {
			double[] rgdX = new double[lstPredictors.size()];
			boolean bMissing = Double.isNaN(tbl1.get(sResponse, sSample));
			for (int j = 0; j < rgdX.length; j++) {
				Double d = tbl1.get(lstPredictors.get(j), sSample);
				bMissing = bMissing || d == null || Double.isNaN(d);
				rgdX[j] = bMissing ? Double.NaN : d;
			}
			if (!bMissing) {
				lstX.add(rgdX);
				lstY.add(tbl1.get(sResponse, sSample));
			}
		}
		OLSMultipleLinearRegression ols1 = new OLSMultipleLinearRegression();
		ols1.newSampleData(lstY.stream().mapToDouble(Double::doubleValue).toArray(), lstX.toArray(new double[0][]));
		double[] rgdBeta = ols1.estimateRegressionParameters();
		mapCoefficients = new LinkedHashMap<String, Double>();
		mapCoefficients.put("(Intercept)", rgdBeta[0]);
		for (int j = 0; j < lstPredictors.size(); j++) {
			mapCoefficients.put(lstPredictors.get(j), rgdBeta[j + 1]);
		}
	}
	
	/**
	 * A new map each call, so callers may remove keys from it.
	 */
	public Map<String, Double> findCoefficientEstimates() {
		return new LinkedHashMap<String, Double>(mapCoefficients);
	}
	
	public double findPrediction(Map<String, Double> mapPredictorValues) {
		double dOut = mapCoefficients.get("(Intercept)");
		for (String s : mapCoefficients.keySet()) {
			if (!s.equals("(Intercept)")) {
				dOut += mapCoefficients.get(s) * mapPredictorValues.get(s);
			}
		}
		return dOut;
	}
}
