package edu.renvedex.AnalyzeRRegressionOutput;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

public class Main {

	public static void main(String[] rgsArgs) {
		//load arguments
		Arguments arg1 = new Arguments(rgsArgs);
		//load R output file
		String[][] rgsROutput = FileIO.readFile(arg1.getValueString("sROutputPath"), "fjkhas90ruwioerjio2");
		//get long names
		HashMap<String, String> mapLongNames = loadLongNamesMap(rgsROutput);
		//loop through regression output, storing the relevant information
		ArrayList<RegressionOutput_Turnover> lst1 = new ArrayList<RegressionOutput_Turnover>();
		HashMap<String,CommonalityCoefficients> mapCommCoeff = new HashMap<String,CommonalityCoefficients>();
		for (int i=0; i<rgsROutput.length; i++) {
			// Each ">model" row starts a new regression, and the following "R-squared: " row
			// supplies its R2.
			if (rgsROutput[i][0].startsWith(">model")) {
				lst1.add(new RegressionOutput_Turnover(rgsROutput[i][0].replace(">", ""), arg1.getValueArrayList("lstEnvironmentalPredictors"), arg1.getValueArrayList("lstNicheBreadthPredictors"), mapLongNames));
				//we only need to save the non-range-shape information once
				if (!mapCommCoeff.containsKey(lst1.get(lst1.size()-1).sNonRangePredictors) &&  lst1.get(lst1.size()-1).sNonRangePredictors != null) {
					// The key joins the non-range predictors and the model with ";", as in
					// "a,b;linear", so lookups can match on the ";model" suffix.
					mapCommCoeff.put(lst1.get(lst1.size()-1).sNonRangePredictors + ";" + lst1.get(lst1.size()-1).sModel, new CommonalityCoefficients(lst1.get(lst1.size()-1)));
				}
			}
			// -9999.0 marks an R2 not yet set, so only the first "R-squared: " row after a model
			// header is kept.
			if (rgsROutput[i][0].startsWith("R-squared: ") && lst1.get(lst1.size()-1).dR2 == -9999.0) {
				// This takes the text after the first colon, so "R-squared: 0.42" gives 0.42;
				// parseDouble trims the surrounding spaces.
				lst1.get(lst1.size()-1).dR2 = Double.parseDouble(rgsROutput[i][0].split(":")[1]);
			}
		}
		//store the R-squared values for all regression analyses
		for (String s : mapCommCoeff.keySet()) {
			for (int i=0; i<lst1.size(); i++) {
				// Every regression is offered to every key, and the ones that don't match are
				// skipped through the ignored false return.
				mapCommCoeff.get(s).checkAndLoadRegression(lst1.get(i));
			}
			//save the commonality coefficients
			mapCommCoeff.get(s).loadCommonalityCoefficients();
		}
		//print the results
		String sOutputPath = arg1.getValueString("sROutputPath").replace(".outr", ".cmcf");
		if (sOutputPath.equals(arg1.getValueString("sROutputPath"))) {
			sOutputPath = sOutputPath + ".cmcf";
		}
		printResults(mapCommCoeff, "linear", sOutputPath, false, arg1.getValueArrayList("lstEnvironmentalPredictors"), arg1.getValueArrayList("lstNicheBreadthPredictors"));
		printResults(mapCommCoeff, "mars", sOutputPath, true, arg1.getValueArrayList("lstEnvironmentalPredictors"), arg1.getValueArrayList("lstNicheBreadthPredictors"));
		System.out.println("Done.");
	}
	
	/**
	 * Prints the results for the specified model
	 * @param mapCommCoeff
	 * @param sModel
	 * @param sOutputPath
	 * @param lstEnvironmentalPredictors 
	 * @param lstNichePredictors 
	 */
	private static void printResults(HashMap<String, CommonalityCoefficients> mapCommCoeff, String sModel, String sOutputPath, boolean bAppend, ArrayList<String> lstEnvironmentalPredictors, ArrayList<String> lstNichePredictors) {
		//create output list
		ArrayList<String> lstOut = new ArrayList<String>();
		//print header
		if (!bAppend) {
			lstOut.add("ENVIRONMENTAL_PREDICTORS_ALIAS,MODEL,ENVIRONMENTAL_PREDICTORS_LONG,NICHE_BREADTH_PREDICTORS_LONG,RANGE_SHAPE_PREDICTOR,R^2");
		}
		//range geometry names
		String[] rgs1 = new String[]{"pa_model","pa_nonmodel","other_range"};
		//print results for each breakdown of model and index for the specified geometry
		for (int i=0; i<rgs1.length; i++) {
			// For each geometry the rows run in this order: all environmental, all niche, both,
			// each single environmental, each single niche, then the non-environment row. get(0)
			// keeps only the first match and needs at least one.
			lstOut.add(getResults(mapCommCoeff, sModel, lstEnvironmentalPredictors.size(), 0, rgs1[i]).get(0));
			lstOut.add(getResults(mapCommCoeff, sModel, 0, lstNichePredictors.size(), rgs1[i]).get(0));
			lstOut.add(getResults(mapCommCoeff, sModel, lstEnvironmentalPredictors.size(), lstNichePredictors.size(), rgs1[i]).get(0));
			ArrayList<String> lst2 = getResults(mapCommCoeff, sModel, 1, 0, rgs1[i]);
			for (int j=0; j<lst2.size(); j++) { lstOut.add(lst2.get(j)); }
			lst2 = getResults(mapCommCoeff, sModel, 0, 1, rgs1[i]);
			for (int j=0; j<lst2.size(); j++) { lstOut.add(lst2.get(j)); }
			lstOut.add(getNoEnvironmentResults(mapCommCoeff, sModel, rgs1[i], lstEnvironmentalPredictors.size() + lstNichePredictors.size()));
		}
		//write results to file
		FileIO.writeFile(lstOut, sOutputPath, 0, bAppend);
	}
	
	/**
	 * Returns the results for the specified number of environmental and breadth predictors pairings for the specified geometry and model
	 * @param mapCommCoeff
	 * @param sModel
	 * @param iEnvironmentalPredictors
	 * @param iNicheBreadthPredictors
	 * @param sRangeGeometry
	 * @return
	 */
	private static ArrayList<String> getResults(HashMap<String, CommonalityCoefficients> mapCommCoeff, String sModel, int iEnvironmentalPredictors, int iNicheBreadthPredictors, String sRangeGeometry) {
		//create output string list
		ArrayList<String> lst1 = new ArrayList<String>();
		//find all results for the specified number of environmental and breadth predictors pairing for the specified model
		for (String s : mapCommCoeff.keySet()) {
			//verify model
			if (s.endsWith(";" + sModel)) {
				//verify number of environmental and breadth predictors
				if (mapCommCoeff.get(s).iEnvironmentalPredictors == iEnvironmentalPredictors && mapCommCoeff.get(s).iNicheBreadthPredictors==iNicheBreadthPredictors) {
					//create output string
					String sOut = s + ";" + mapCommCoeff.get(s).getEnvironmentalPredictorsLong() + ";" + mapCommCoeff.get(s).getNicheBreadthPredictorsLong() + ";" + sRangeGeometry + ";" + mapCommCoeff.get(s).mapCoeff.get("env+" + sRangeGeometry);
					//switch commas and semicolons in sOut
					sOut = sOut.replace(";", "~");
					// Swapping through "~" turns the ";" field separators into commas and the
					// commas inside lists into ";". For example, "a,b;linear" becomes
					// "a;b,linear". Any "~" already in the data would also end up a comma.
					sOut = sOut.replace(",", ";");
					sOut = sOut.replace("~", ",");
					//add output string to list
					lst1.add(sOut);
				}
			}
		}
		//return output list
		return lst1;
	}
	
	/**
	 * Returns the total range index for the specified model and geometry for only the specified number of non-environmental variables
	 * @param mapCommCoeff
	 * @param sModel
	 * @param sRangeGeometry
	 * @param iTotalPredictors 
	 * @return
	 */
	private static String getNoEnvironmentResults(HashMap<String, CommonalityCoefficients> mapCommCoeff, String sModel, String sRangeGeometry, int iTotalPredictors) {
		String sOut = null;
		//find result with proper number of non-environment predictors and matching model
		for (String s : mapCommCoeff.keySet()) {
			// The first key in HashMap order with this model and total predictor count supplies
			// the non_env coefficient.
			if (mapCommCoeff.get(s).iEnvironmentalPredictors + mapCommCoeff.get(s).iNicheBreadthPredictors == iTotalPredictors) {
				if (s.endsWith(";" + sModel)) {
					sOut = "--;" + sModel + ";--;--;" + sRangeGeometry + ";" + mapCommCoeff.get(s).mapCoeff.get("non_env+" + sRangeGeometry);
					break;
				}
			}
		}
		//switch commas and semicolons in sOut
		sOut = sOut.replace(";", "~");
		sOut = sOut.replace(",", ";");
		sOut = sOut.replace("~", ",");
		//return output string
		return sOut;
	}
	
	/**
	 * Loads the map between alias and long names; returns null if there is no list of aliases
	 * @param rgsROutput
	 * @return
	 */
	private static HashMap<String, String> loadLongNamesMap(String[][] rgsROutput) {
		//create map
		HashMap<String, String> mapOut = new HashMap<String, String>();
		//find list of aliases tag
		for (int i=0; i<rgsROutput.length; i++) {
			// Alias rows start two rows after the tag and run to the end of the data. Each row is
			// split as alias, then long name.
			if (rgsROutput[i][0].equals(">LIST OF ALIASES")) {
				//loop through remaining entries
				for (int k=i+2; k<rgsROutput.length; k++) {
					String[] rgs1 = rgsROutput[k][0].split(",");
					mapOut.put(rgs1[0],rgs1[1]);
				}
				//return map
				return mapOut;
			}
		}
		// Null is returned when no alias tag is present.
		return null;
	}

}
