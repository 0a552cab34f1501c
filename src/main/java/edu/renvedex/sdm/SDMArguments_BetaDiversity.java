package edu.renvedex.sdm;

import java.util.ArrayList;

/**
 * Arguments for beta diversity models; see parent class
 */
public class SDMArguments_BetaDiversity extends SDMArguments {

	/**Name of the function that turns each predictor's start and end values into one (see Polynomial).**/
	public ArrayList<String> lstPredictorFunctions;

	/**
	 * Interpret predictor string "name:function,...", setting rgsPredictors to the names,
	 * lstPredictorFiles to name.nc and lstPredictorFunctions to the functions.
	 */
	protected void loadPredictorList(String sPredictors) {
		lstPredictorFiles = new ArrayList<String>(rgsPredictors.length);
		lstPredictorFunctions = new ArrayList<String>(rgsPredictors.length);
		for (int i = 0; i < rgsPredictors.length; i++) {
			String[] rgs1 = rgsPredictors[i].split(":");
			rgsPredictors[i] = rgs1[0];
			lstPredictorFiles.add(rgs1[0] + ".nc");
			lstPredictorFunctions.add(rgs1[1]);
		}
	}
}
