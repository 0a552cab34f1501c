package edu.renvedex.AnalyzeRRegressionOutput;

import java.util.HashMap;

/**
 * Collects the R2 values of regressions sharing one response, model and non-range predictor set,
 * and splits them into commonality coefficients.
 */
public class CommonalityCoefficients {
	//field
	public HashMap<String,String> mapLongNames;
	
	//fields
	public int iEnvironmentalPredictors;
	public int iNicheBreadthPredictors;
	public int iNonRangePredictors;
	public String sResponse;
	public String sModel;
	public String sEnvironmentalPredictors;
	public String sNicheBreadthPredictors;
	public String sNonRangePredictors;
	public HashMap<String,Double> mapR2;
	public HashMap<String,Double> mapCoeff;
	
	/**
	 * Constructor
	 * @param reg1
	 */
	public CommonalityCoefficients (RegressionOutput_Turnover reg1) {
		mapLongNames = reg1.mapLongNames;
		sModel = reg1.sModel;
		sResponse = reg1.sResponse;
		//set environmental predictor info
		sEnvironmentalPredictors = reg1.sEnvironmentalPredictors;
		if (sEnvironmentalPredictors == null) {
			iEnvironmentalPredictors = 0;
		} else {
			// The count is the number of comma-separated names, so "a,b,c" gives 3.
			iEnvironmentalPredictors = sEnvironmentalPredictors.split(",").length;
		}
		//set niche breadth info
		sNicheBreadthPredictors = reg1.sNicheBreadthPredictors;
		if (sNicheBreadthPredictors == null) {
			iNicheBreadthPredictors = 0;
		} else {
			iNicheBreadthPredictors = sNicheBreadthPredictors.split(",").length;
		}
		//set non-range-shape predictor info
		sNonRangePredictors = reg1.sNonRangePredictors;
		iNonRangePredictors = reg1.sNonRangePredictors.split(",").length;
		//create R2 map
		mapR2 = new HashMap<String,Double>();
	}
	
	/**
	 * Returns environmental predictors long names list
	 * @return
	 */
	public String getEnvironmentalPredictorsLong() {
		if (sEnvironmentalPredictors == null) {
			return "--";
		} else {
			StringBuilder sbl1 = new StringBuilder();
			String[] rgs1 = sEnvironmentalPredictors.split(",");
			for (int i=0; i<rgs1.length; i++) {
				if (i>0) { sbl1.append(","); }
				// An alias missing from mapLongNames is appended as the text "null".
				sbl1.append(mapLongNames.get(rgs1[i]));
			}
			return sbl1.toString();
		}
	}
	
	/**
	 * Returns niche breadth predictors long names list
	 * @return
	 */
	public String getNicheBreadthPredictorsLong() {
		if (sNicheBreadthPredictors == null) {
			return "--";
		} else {
			StringBuilder sbl1 = new StringBuilder();
			String[] rgs1 = sNicheBreadthPredictors.split(",");
			for (int i=0; i<rgs1.length; i++) {
				if (i>0) { sbl1.append(","); }
				sbl1.append(mapLongNames.get(rgs1[i]));
			}
			return sbl1.toString();
		}
	}
	
	/**
	 * Loads the map of coefficients and store it internally
	 * Must make sure that all R2 values have been previously loaded
	 */
	public void loadCommonalityCoefficients() {
		// Requires R2 keys "env", "pa", "pamodel", "env+pa" and "env+pamodel". If one is absent,
		// unboxing throws NullPointerException.
		mapCoeff = new HashMap<String,Double>();
		double dTotal = 0;
		//calculate non_env+pa_model
		double dValue = mapR2.get("env+pamodel") - mapR2.get("env");
		mapCoeff.put("non_env+pa_model", dValue);
		dTotal += dValue;
		//calculate env+pa_nonmodel
		dValue = mapR2.get("pa") - mapR2.get("pamodel") - mapR2.get("env+pa") + mapR2.get("env+pamodel");
		mapCoeff.put("env+pa_nonmodel", dValue);
		dTotal += dValue;
		//calculate non_env+pa_nonmodel
		dValue = mapR2.get("env+pa") - mapR2.get("env+pamodel");
		mapCoeff.put("non_env+pa_nonmodel", dValue);
		dTotal += dValue;
		//calculate env+other_range
		dValue = mapR2.get("env+pa") - mapR2.get("pa");
		mapCoeff.put("env+other_range", dValue);
		dTotal += dValue;
		//calculate non_env+other_range
		dValue = 1 - mapR2.get("env+pa");
		mapCoeff.put("non_env+other_range", dValue);
		dTotal += dValue;
		//calculate env+pa_model
		mapCoeff.put("env+pa_model", (1 - dTotal));
	}
	
	/**
	 * Checks target regression creates a valid comparison with this instance and loads its R2
	 * @return
	 */
	public boolean checkAndLoadRegression(RegressionOutput_Turnover reg1) {
		//check for response match
		if (!reg1.sResponse.equals(sResponse)) { return false; }
		//check for model match
		if (!reg1.sModel.equals(sModel)) { return false; }
		//check for non-range predictors match
		if (reg1.sNonRangePredictors != null && !reg1.sNonRangePredictors.equals(sNonRangePredictors)) { return false; }
		//store R2 for target model
		if (reg1.sNonRangePredictors == null) { //target contains range shape effect only
			// The key is the range predictor name itself, such as "pa" or "pamodel". With both
			// sets present, the key becomes "env+" plus that name, such as "env+pa".
			mapR2.put(reg1.sRangePredictors, reg1.dR2);
		} else if (reg1.sRangePredictors == null) { //target contains environment effect only
			mapR2.put("env", reg1.dR2);
		} else { //target contains both environment and range shape effects
			mapR2.put("env+" + reg1.sRangePredictors, reg1.dR2);
		}
		//if here, check passed, so return true
		return true;
	}
}
