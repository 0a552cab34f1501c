/*
 * Builds a table comparing how well two chosen predictors explain each taxon's responses. For each
 * regression file, it keeps the R^2 of the rows fitted with the requested predictor set, keyed by
 * taxon, response and predictor. It then reads the matching environmental-partition file and keeps
 * the rows whose response is one of the two predictors. extractAssociations joins both maps per
 * taxon and response into comma-separated lines, which are written with no header.
 */
package edu.renvedex.PostprocessRegressionOutput;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class Main{

    public static void main(String[] rgsArgs){
	Arguments arguments = new Arguments(rgsArgs);
	HashMap<String, Double> mapModel = new HashMap<String, Double>();
	HashMap<String, Double> mapEnvironment = new HashMap<String, Double>();
	for (int i = 0; i < arguments.getValueStringArray("rgsRegressionPaths").length; i++){
	    String sPath = arguments.getValueStringArray("rgsRegressionPaths")[i];
	    String sTaxon = FileIO.getFileName(sPath);
	    // The taxon is the file-name text before the first dot, so files sharing that prefix write
	    // into the same keys and later files overwrite earlier ones.
	    sTaxon = sTaxon.split("\\.")[0];

	    Data dataFile = new Data(sPath);
	    for (int j = 1; j < dataFile.iRows; j++){
		if (dataFile.getString(j, "Predictors").equals(arguments.getValueString("sPredictors"))){
		    mapModel.put(sTaxon+","+dataFile.getString(j, "Response")+","+dataFile.getString(j, "Predictor"), dataFile.getDouble(j, "R^2"));
		}
	    }

	    // The environmental results must sit at the same path with "diversitypartition" replaced
	    // by "environmentalpartition"; a path without that text rereads the same file.
	    dataFile= new Data(sPath.replace("diversitypartition", "environmentalpartition"));
	    for (int j = 1; j < dataFile.iRows; j++){
		if (dataFile.getString(j, "Response").equals(arguments.getValueString("sResponse1")) || dataFile.getString(j, "Response").equals(arguments.getValueString("sResponse2"))){
		    // Here the response column holds one of the two predictor names, so
		    // extractAssociations looks these keys up with response and predictor swapped.
		    mapEnvironment.put(sTaxon+","+dataFile.getString(j, "Response")+","+dataFile.getString(j, "Predictor"), dataFile.getDouble(j, "R^2"));
		}
	    }
	}

	ArrayList<String> lstOut = extractAssociations(mapModel, arguments.getValueString("sResponse1"), arguments.getValueString("sResponse2"), mapEnvironment);
	FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"), 0, false);
	System.out.println("Done.");
    }

    private static ArrayList<String> extractAssociations(HashMap<String, Double> mapModel, 
							 String sPredictor1, 
							 String sPredictor2,
							 HashMap<String, Double> mapEnvironment){

	HashSet<String> setKeys  = new HashSet<String>();
	// Collapses the keys to distinct taxon/response pairs; the set's iteration order decides the
	// output row order.
	for (String s : mapModel.keySet()){
	    String sTaxon = s.split(",")[0];
	    String sResponse = s.split(",")[1];
	    setKeys.add(sTaxon+","+sResponse);
	}

	ArrayList<String> lstRelative = new ArrayList<String>();
	for (String s : setKeys){
	    String sTaxon = s.split(",")[0];
	    String sResponse = s.split(",")[1];
	    // Each pair needs entries for both predictors in both maps, because a missing key yields
	    // null and unboxing it into a double throws NullPointerException.
	    double dPredictor1R2 = mapModel.get(sTaxon+","+sResponse+","+sPredictor1);
	    double dPredictor2R2 = mapModel.get(sTaxon+","+sResponse+","+sPredictor2);
	    double dEnvironment1R2 = mapEnvironment.get(sTaxon+","+sPredictor1+","+sResponse);
	    double dEnvironment2R2 = mapEnvironment.get(sTaxon+","+sPredictor2+","+sResponse);
	    // Fields are the taxon, the response, the ratio of the two R^2 values (0.6 and 0.3 give
	    // 2.0), both R^2 values, then the two environmental R^2 values.
	    lstRelative.add(sTaxon+","+
			    sResponse+","+
			    (dPredictor1R2 / dPredictor2R2) +","+
			    dPredictor1R2+","+
			    dPredictor2R2+","+
			    dEnvironment1R2+","+
			    dEnvironment2R2);
	}

	return lstRelative;
    }
}
