package edu.renvedex.base;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import edu.renvedex.AnalyzeRRegressionOutput.RegressionOutput_Turnover;

public class RegressionOutputTest {

	@Test
	public void header_GivesModelResponseAndPredictorGroups() {
		HashMap<String,String> map1 = new HashMap<String,String>(java.util.Map.of("v1", "TEMP", "v2", "BREADTH", "v3", "RAIN", "v6", "LSORENSON_PREDICTION_GEOMETRY"));
		RegressionOutput_Turnover reg1 = new RegressionOutput_Turnover("model:mars;response:v5;predictors:v6,v3,v2,v1",
				new ArrayList<String>(List.of("TEMP", "RAIN")), new ArrayList<String>(List.of("BREADTH")), map1);
		assertEquals("mars", reg1.sModel);
		assertEquals("v5", reg1.sResponse);
		assertEquals(-9999.0, reg1.dR2, 0);
		assertEquals("v1,v3", reg1.sEnvironmentalPredictors);
		assertEquals("v1,v3,v2", reg1.sNonRangePredictors);
		assertEquals("pamodel", reg1.sRangePredictors);
	}
}
