package edu.renvedex.base;

import java.util.HashMap;

/**
 * One regression read from R output: its model, response and predictors (aliases), and its R2.
 */
public class RegressionOutput {

	/**Model type, such as linear or mars**/
	public String sModel;

	/**Response alias**/
	public String sResponse;

	/**Predictor aliases**/
	public String[] rgsPredictors;

	/**Alias to long name; may be null**/
	public HashMap<String,String> mapLongNames;

	/**R2; -9999.0 until set**/
	public double dR2 = -9999.0;

	public RegressionOutput() {
	}

	/**
	 * @param sRegressionOutput Header without the leading '>', as in
	 *   "model:linear;response:v5;predictors:v1,v2".
	 * @param mapLongNames Alias to long name.
	 */
	public RegressionOutput(String sRegressionOutput, HashMap<String,String> mapLongNames) {
		this.mapLongNames = mapLongNames;
		for (String s : sRegressionOutput.split(";")) {
			String sValue = s.substring(s.indexOf(':') + 1);
			if (s.startsWith("model:")) {
				sModel = sValue;
			} else if (s.startsWith("response:")) {
				sResponse = sValue;
			} else if (s.startsWith("predictors:")) {
				rgsPredictors = sValue.split(",");
			}
		}
	}
}
