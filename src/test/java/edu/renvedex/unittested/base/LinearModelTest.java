/*
 * Fits y on x with LinearModel from a variable-by-sample table, then checks the least-squares
 * coefficients and a prediction.
 */
package edu.renvedex.unittested.base;

import static org.junit.Assert.*;

import java.util.Map;
import java.util.Set;

import org.junit.Test;

import com.google.common.collect.HashBasedTable;

public class LinearModelTest {

	@Test
	public void fitModel_LeastSquaresOverSharedSamples() throws Exception {
		// Rows are variables, columns samples; sample e lacks x and is left out: y = 0.9 + 1.9 x.
		HashBasedTable<String, String, Double> tbl1 = HashBasedTable.create();
		// Each pair is (y, x). With mean x = 1.5 and mean y = 3.75, Sxy = 9.5 and Sxx = 5, so the
		// slope is 1.9 and the intercept is 3.75 - 1.9 * 1.5 = 0.9.
		double[][] rgdYX = {{1, 0}, {3, 1}, {4, 2}, {7, 3}};
		for (int i = 0; i < rgdYX.length; i++) {
			tbl1.put("y", "s" + i, rgdYX[i][0]);
			tbl1.put("x", "s" + i, rgdYX[i][1]);
		}
		// Sample e has y but no x.
		tbl1.put("y", "e", 100.0);
		LinearModel lmd1 = new LinearModel(tbl1);
		lmd1.fitModel("y", Set.of("x"));
		Map<String, Double> map1 = lmd1.findCoefficientEstimates();
		assertEquals(0.9, map1.get("(Intercept)"), 1e-9);
		assertEquals(1.9, map1.get("x"), 1e-9);
		// Even with the intercept removed from the returned map, the prediction is 0.9 + 1.9 * 2 =
		// 4.7.
		map1.remove("(Intercept)");
		assertEquals(4.7, lmd1.findPrediction(Map.of("x", 2.0)), 1e-9);
	}
}
