/*
 * Reads an R regression output file, maps each predictor alias to its long name, and turns every
 * ">model" line into a RegressionOutput_Turnover that receives the first following R-squared
 * value. One CommonalityCoefficients object is stored per model with non-null non-range
 * predictors, keyed "predictors;model", so a later model with the same key replaces the earlier
 * one. Each stored object is then offered every parsed regression before its coefficients are
 * computed. Ranked rows per range geometry are written comma-separated: linear rows create the
 * file, mars rows are appended.
 */
package edu.renvedex.AnalyzeRRegressionOutput;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.CombinatoricAlgorithms;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

//includes range geometry: pamodel, pa

public class Main0 {

	/**Loads regression output, computes commonality coefficients and writes ranked results
	 * for the linear and mars models.
	 * @param args
	 * */
	public static void main0(String[] args) {
		Arguments arguments = new Arguments(args);
		
		//load regression output
		String[][] rgsROutput = FileIO.readFile(arguments.getValueString("sROutputPath"),"fjkhas90ruwioerjio2");
		// Returns null when the file has no ">LIST OF ALIASES" line; the map is shared by every
		// regression built below.
		HashMap<String,String> mapLongNames = loadLongNamesMap(rgsROutput);
		
		//load regression output into data structures
		ArrayList<RegressionOutput_Turnover> regressions = new ArrayList<RegressionOutput_Turnover>();
		HashMap<String,CommonalityCoefficients> mapCommCoeff = new HashMap<String,CommonalityCoefficients>();
		for (int i=0; i<rgsROutput.length; i++){
			if (rgsROutput[i][0].startsWith(">model")){
				regressions.add(new RegressionOutput_Turnover(rgsROutput[i][0].replace(">", ""), arguments.getValueArrayList("lstEnvironmentalPredictors"), arguments.getValueArrayList("lstNicheBreadthPredictors"), mapLongNames));
				if (!mapCommCoeff.containsKey(regressions.get(regressions.size()-1).sNonRangePredictors) && regressions.get(regressions.size()-1).sNonRangePredictors!=null){
					mapCommCoeff.put(regressions.get(regressions.size()-1).sNonRangePredictors+";"+regressions.get(regressions.size()-1).sModel, new CommonalityCoefficients(regressions.get(regressions.size()-1)));
				}
			}
			// An R-squared line belongs to the most recently added model, and it is stored only
			// while dR2 still holds -9999, so later R-squared lines for the same model leave it
			// unchanged.
			if (rgsROutput[i][0].startsWith("R-squared: ")) {
				if (regressions.get(regressions.size()-1).dR2==-9999){
					regressions.get(regressions.size()-1).dR2 = Double.parseDouble(rgsROutput[i][0].split(":")[1]);
				}
			}
		}
		
		// Coefficients can only be computed after all regressions exist, because each object picks
		// its needed sub-models from the full list in checkAndLoadRegression.
		for (String s:mapCommCoeff.keySet()){
			for (int i=0; i<regressions.size(); i++){
				mapCommCoeff.get(s).checkAndLoadRegression(regressions.get(i));
			}
			mapCommCoeff.get(s).loadCommonalityCoefficients();
		}

		// Linear writes the header and replaces the file, and mars is appended after it, so this
		// order must stay. Both go to the input path with .outr replaced by .cmcf, or with .cmcf
		// appended if it has no .outr.
		String sOutputPath = arguments.getValueString("sROutputPath").replace(".outr", ".cmcf");
		if (sOutputPath.equals(arguments.getValueString("sROutputPath"))){
			sOutputPath = sOutputPath + ".cmcf";
		}
		printResults(mapCommCoeff, "linear", sOutputPath, false, arguments.getValueArrayList("lstEnvironmentalPredictors").size());
		printResults(mapCommCoeff, "mars", sOutputPath, true, arguments.getValueArrayList("lstEnvironmentalPredictors").size());
				
	
		System.out.println("Done.");
	}
	
	private static void printResults(HashMap<String, CommonalityCoefficients> mapCommCoeff, String sModel, String sOutputPath, boolean bAppend, int iTotalPredictors) {
		ArrayList<String> lstOut = new ArrayList<String>();
		// The header is written only by the call that replaces the file, so the appended mars
		// block carries none.
		if (!bAppend) lstOut.add("ENVIRONMENTAL_PREDICTORS_ALIAS,MODEL,ENVIRONMENTAL_PREDICTORS_LONG,RANGE_SHAPE_PREDICTOR,R^2");
		
		String[] rangeGeometries = new String[]{"pa_model","pa_nonmodel","other_range"};
		for (int i=0; i<rangeGeometries.length; i++){
			//output single environmental predictor results
			ArrayList<String> lst = rankEnvPredictors(mapCommCoeff, sModel, rangeGeometries[i], 1);
			lst = ArrayOperations.sort(lst);
			for (int j=0; j<lst.size(); j++) lstOut.add(lst.get(j));
		
			lst = rankEnvPredictors(mapCommCoeff, sModel, rangeGeometries[i], iTotalPredictors);
			lstOut.add(lst.get(0));
			lstOut.add(getNoEnvironmentResults(mapCommCoeff, sModel, rangeGeometries[i], iTotalPredictors));
		}
		

		
		FileIO.writeFile(lstOut, sOutputPath,  0, bAppend);
	}
	private static ArrayList<String> rankEnvPredictors(HashMap<String, CommonalityCoefficients> mapCommCoeff, String sModel, String sRangeGeometry, int iVars) {
		// Keyed by coefficient value, so two predictor sets with an equal coefficient leave only
		// the last one put.
		HashMap<Double,String> map = new HashMap<Double,String>();
		for (String s:mapCommCoeff.keySet()){
			if (mapCommCoeff.get(s).iEnvironmentalPredictors==iVars && s.endsWith(";"+sModel)) map.put(mapCommCoeff.get(s).mapCoeff.get("env+"+sRangeGeometry), s+";"+mapCommCoeff.get(s).getEnvironmentalPredictorsLong()+";"+sRangeGeometry);
		}
		double[] rg = new double[map.size()];
		int iIndex=0; for (Double d:map.keySet()){ rg[iIndex] = d; iIndex++;}
		// Ascending sort, so the returned rows run from the smallest "env+" coefficient to the
		// largest, and rank 0 is the smallest.
		Arrays.sort(rg);
		
		ArrayList<String> lstOut = new ArrayList<String>();
		for (int i=0; i<rg.length; i++){
			String sOut = map.get(rg[i])+";"+rg[i];
			//swap ';' and ',' separators
			sOut = sOut.replace(";","~");
			sOut = sOut.replace(",",";");
			sOut = sOut.replace("~",",");
			lstOut.add(sOut);
		}
		return lstOut;
	}
	private static String getNoEnvironmentResults(HashMap<String, CommonalityCoefficients> mapCommCoeff, String sModel, String sRangeGeometry, int iTotalPredictors) {
		String sOut=null;
		for (String s:mapCommCoeff.keySet()){
			if (mapCommCoeff.get(s).iEnvironmentalPredictors==iTotalPredictors && s.endsWith(";"+sModel)) {
				// Uses the first full-model entry found for this model type and reports its
				// "non_env+" share with "--" in the predictor columns.
				sOut = "--;"+sModel+";--;"+sRangeGeometry+";"+mapCommCoeff.get(s).mapCoeff.get("non_env+"+sRangeGeometry);
				break;
			}
		}
		sOut = sOut.replace(";","~");
		sOut = sOut.replace(",",";");
		sOut = sOut.replace("~",",");
		return sOut;
	}
	
	private static ArrayList<String> findAllSubsets(HashMap<String, CommonalityCoefficients> mapCommCoeff, String sModel, String sRangeGeometry, String[] rgsEnvPredictors){
		ArrayList<String> lst = new ArrayList<String>();
		for (int i=0; i<rgsEnvPredictors.length; i++) lst.add(rgsEnvPredictors[i]);
		
		ArrayList<String> lstOut = new ArrayList<String>();
		// Sizes run from 1 to one less than the predictor count, so the full set is excluded; each
		// subset's aliases are sorted before joining so the key matches the sorted predictor
		// string.
		for (int i=1; i<rgsEnvPredictors.length; i++){
			CombinatoricAlgorithms c = new CombinatoricAlgorithms();
			HashSet<HashSet<String>> ls = c.findAllSubsets(lst, i);
			for (HashSet<String> l:ls){
				String[] rgs = new String[l.size()];
				int iIndex=0;
				for (String s:l){
					rgs[iIndex] = s;
					iIndex++;
				}
				Arrays.sort(rgs);
				String sKey = ArrayOperations.join(rgs);
				sKey += ";"+sModel;
				String sOut = sKey+";"+mapCommCoeff.get(sKey).getEnvironmentalPredictorsLong()+";"+sRangeGeometry+";"+mapCommCoeff.get(sKey).mapCoeff.get("env+"+sRangeGeometry);
				sOut = sOut.replace(";","~");
				sOut = sOut.replace(",",";");
				sOut = sOut.replace("~",",");
				lstOut.add(sOut);
			}
		}
		return lstOut;
	}
	private static HashMap<String,String> loadLongNamesMap(String[][] rgsROutput) {
		HashMap<String,String> mapOut = new HashMap<String,String>();
		for (int i=0; i<rgsROutput.length; i++){
			if (rgsROutput[i][0].equals(">LIST OF ALIASES")){
				// Starts two lines past the header, skipping the line right after it, and treats
				// every remaining line as "alias,long name", splitting on the comma.
				for (int k=i+2; k<rgsROutput.length; k++){
					String[] rgs = rgsROutput[k][0].split(",");
					mapOut.put(rgs[0], rgs[1]);
				}
				return mapOut;
			}
		}
		return null; //if got to this point then didn't find the alias header in output
	}
}
