/*
 * Splits the variance that two predictor groups explain in a response into a shared part and a
 * part unique to each group. Each group is a "+"-joined list of columns.
 */
package edu.renvedex.base;

import edu.renvedex.io.Data;

import java.util.HashMap;

public class CommonalityCoefficients {
	public HashMap<String, Double> mapR2;
	
	public CommonalityCoefficients(Data data, String sResponse, String[] rgsPredictors){
		FitLM_Apache fitter = new FitLM_Apache(data.rgsData);
		
		mapR2 = new HashMap<String, Double>();
		
		double[] rgdR2 = new double[3];
		
		String[] rgsP1 = rgsPredictors[0].split("\\+");
		String[] rgsP2 = rgsPredictors[1].split("\\+");
		
		String[] rgsBoth = ArrayOperations.combineArrays(rgsP1, rgsP2);
		
		// One fitter is refit three times, so each R² is read straight after its own fit.
		fitter.fitModel(sResponse, rgsBoth);
		rgdR2[2] = fitter.findRSquared();
		fitter.fitModel(sResponse, rgsP1);
		rgdR2[0] = fitter.findRSquared();
		fitter.fitModel(sResponse, rgsP2);
		rgdR2[1] = fitter.findRSquared();
		
		// With R² values of 0.4, 0.3 and 0.5 (both groups), the shared part is 0.2, the first
		// group's unique part 0.2 and the second's 0.1.
		mapR2.put(rgsPredictors[0] + ";" + rgsPredictors[1], rgdR2[0] + rgdR2[1] - rgdR2[2]);
		mapR2.put(rgsPredictors[0], rgdR2[0] - mapR2.get(rgsPredictors[0] + ";" + rgsPredictors[1]));
		mapR2.put(rgsPredictors[1], rgdR2[1] - mapR2.get(rgsPredictors[0] + ";" + rgsPredictors[1]));
	}
}
