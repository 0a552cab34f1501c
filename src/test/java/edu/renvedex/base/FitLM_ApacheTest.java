package edu.renvedex.base;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class FitLM_ApacheTest {

	@Test
	public void fitModel_LeastSquaresLine_SkipsMissingRows() {
		// Hand fit of y on x over the first four rows: slope 9.5/5 = 1.9, intercept 3.75 - 1.9*1.5 = 0.9,
		// R2 = 9.5^2/(5*18.75). The rows holding NA and -9999 are left out.
		String[][] rgsData = {{"ID", "Y", "x"}, {"a", "1", "0"}, {"b", "3", "1"}, {"c", "4", "2"}, {"d", "7", "3"}, {"e", "NA", "9"}, {"f", "100", "-9999"}};
		FitLM_Apache flm1 = new FitLM_Apache(rgsData);
		flm1.fitModel("y", new String[] {"X"});
		flm1.loadCoefficients();
		assertEquals(9.5 * 9.5 / (5 * 18.75), flm1.findRSquared(), 1e-9);
		List<String> lst1 = flm1.printFittedModel();
		assertEquals("TERM,ESTIMATE", lst1.get(0));
		assertEquals(0.9, Double.parseDouble(lst1.get(1).split(",")[1]), 1e-9);
		assertEquals("X", lst1.get(2).split(",")[0]);
		assertEquals(1.9, Double.parseDouble(lst1.get(2).split(",")[1]), 1e-9);
		assertEquals(4.7, flm1.findPrediction("ID:z,y:text,x:2"), 1e-9);
		assertTrue(Double.isNaN(flm1.findPrediction("x:-9999")));
		double[][] rgdX = flm1.findPredictors(rgsData, new String[] {"x"}, "y");
		assertEquals(6, rgdX.length);
		assertTrue(Double.isNaN(rgdX[5][0]));
		assertEquals(6.6, flm1.findPrediction(rgdX)[3], 1e-9);
	}
}
