package edu.renvedex.AnalyzeRRegressionOutput;

import edu.renvedex.base.RegressionOutput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Splits a model's predictors into environmental, niche breadth and range geometry groups by their
 * long names.
 */
public class RegressionOutput_Turnover extends RegressionOutput{
	public String sNicheBreadthPredictors;
	public String sEnvironmentalPredictors;
	public String sRangePredictors;
	public String sNonRangePredictors;

	
	public RegressionOutput_Turnover(){
		
	}
	
	/**Used to separate environmentals from niche breadth variables for range turnover analysis
	 * @param sRegressionOutput
	 * @param lstEnvironmentalVars
	 * @param lstNicheVars
	 * @param mapLongNames
	 */
	public RegressionOutput_Turnover(String sRegressionOutput, ArrayList<String> lstEnvironmentalVars, ArrayList<String> lstNicheVars, HashMap<String,String> mapLongNames){
		super(sRegressionOutput, mapLongNames);
		//check predictor lists
		this.sEnvironmentalPredictors = getSortedPredictors(lstEnvironmentalVars);
		this.sNicheBreadthPredictors = getSortedPredictors(lstNicheVars);
		if (sEnvironmentalPredictors==null){
			if (sNicheBreadthPredictors==null){
				sNonRangePredictors=null; //no environmentals or niche breadth predictors in model
			} else {
				sNonRangePredictors = this.sNicheBreadthPredictors;
			}
		} else {
			if (sNicheBreadthPredictors==null){
				sNonRangePredictors = this.sEnvironmentalPredictors;
			} else {
				// Each part is sorted on its own, so this gives environmental aliases followed by
				// niche aliases, not one sorted list.
				sNonRangePredictors = this.sEnvironmentalPredictors+","+sNicheBreadthPredictors;
			}
		}

		//check for range predictors
		this.sRangePredictors = getRangeGeometryPredictors();
	}

	/**Checks for range geometry predictors in model.
	 * @return String object that contains either pamodel, pa, or null
	 */
	private String getRangeGeometryPredictors() {
		// A model holding the perimeter/area ratio is pa whatever the alias order; one holding only
		// the geometry is pamodel. Every predictor needs a long name, or endsWith throws.
		String sOut = null; //null if the model contains no range geometry predictors
		for (int i=0; i<this.rgsPredictors.length; i++){
			String sLongName = mapLongNames.get(this.rgsPredictors[i]);
			if (sLongName.endsWith("GEOMETRY")){
				sOut = "pamodel";
			} else if (sLongName.endsWith("PERIMETER_AREA_RATIO")){
				return "pa";
			}
		}
		return sOut;
	}
	/**Takes an input list of long names and returns the model's predictors with those long names, sorted and comma-separated.
	 * @param lstVars
	 * @return the joined predictors, or null if none are in the model
	 */
	private String getSortedPredictors(ArrayList<String> lstVars){
		// Predictors {c,a,b} with only a and c in lstVars give "a,c". bFail stays true until the
		// first match, so no comma comes first.
		Arrays.sort(this.rgsPredictors);
		StringBuilder out = new StringBuilder();
		boolean bFail = true;
		for (int i=0; i<this.rgsPredictors.length; i++){
			String sLongName = mapLongNames.get(this.rgsPredictors[i]);
			if (lstVars.contains(sLongName)){
				if (bFail){
					bFail = false;
				} else {
					out.append(",");
				}
				out.append(this.rgsPredictors[i]);
			}
		}
		if (bFail) return null;
		return out.toString();
	}

}
