/*
 * Fits a linear model to a CSV data file, using the response and predictors named in its companion
 * .modl file. It writes the coefficients to a .coef file and writes a .pred file that pairs each
 * row's prediction with its observed value. If the model is intercept only, nothing is fitted and
 * each row's prediction is the mean of the response column. Responses ending in RESIDUAL are
 * turned back into full values by adding a geometry prediction column. Each companion file uses
 * the data path with ".data" replaced by its own extension.
 */
package edu.renvedex.PrintPredictions;

import edu.renvedex.base.FitLM_Apache;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

public class Main{

    public static void main(String[] rgsArgs){

	// Load data
	Arguments arguments = new Arguments(rgsArgs);
	String[][] rgsData = FileIO.readFile(arguments.getValueString("sDataPath"), ",");
	for (int j = 0; j < rgsData[0].length; j++){
	    // Strips "Raster" from every header name before the model is built, so all later name
	    // lookups use the stripped names.
	    rgsData[0][j] = rgsData[0][j].replace("Raster", "");
	}

	FitLM_Apache fitLM = new FitLM_Apache(rgsData);
	String sResponseVar = findResponseVar(arguments.getValueString("sDataPath").replace(".data", ".modl"));
	String[] rgsPredictors = findPredictors(arguments.getValueString("sDataPath").replace(".data", ".modl"));
	if (!rgsPredictors[0].equals("(Intercept Only)")){
	    fitLM.fitModel(sResponseVar, rgsPredictors);
	    fitLM.loadCoefficients();
	    FileIO.writeFile(fitLM.printFittedModel(), arguments.getValueString("sDataPath").replace(".data", ".coef"), 0, false);
	}else{
	    FileIO.writeFile("Intercept Only", arguments.getValueString("sDataPath").replace(".data", ".coef"), 0, false);
	}

	// Each output row keeps the first five data columns, so the data needs at least five. Column 5
	// holds "predicted,observed" joined by a comma, which becomes two fields when the rows are
	// written.
	String[][] rgsOut = new String[rgsData.length][6];
	for (int i = 0; i < rgsData.length; i++){
	    for (int j = 0; j < 5; j++){
		rgsOut[i][j] = rgsData[i][j];
	    }
	}
	rgsOut[0][5] = "PREDICTED_"+arguments.getValueString("sResponseAlias").toUpperCase()+","+"OBSERVED_"+arguments.getValueString("sResponseAlias").toUpperCase();

	double dPrediction;
	for (int i = 1; i < rgsData.length; i++){
	    if (!rgsPredictors[0].equals("(Intercept Only)")){
		// The model receives every column of the row as name:value pairs, not only the predictors.
		dPrediction = fitLM.findPrediction(loadPredictors(rgsData, i));
	    }else{
		dPrediction = findMeanObservedValue(rgsData, sResponseVar);
	    }
	    // For example, a geometry prediction of 0.4 plus a predicted residual of 0.05 gives 0.45.
	    if (sResponseVar.endsWith("RESIDUAL")){
		rgsOut[i][5] = Double.toString(findNonResidual(rgsData, i, dPrediction, sResponseVar));
	    }else{
		rgsOut[i][5] = Double.toString(dPrediction);
	    }
	    rgsOut[i][5] = rgsOut[i][5]+","+findObservedValue(rgsData, i, sResponseVar);
	}

	FileIO.writeFile(rgsOut, arguments.getValueString("sDataPath").replace(".data", ".pred"), ",", 0, false);
	arguments.printArguments(arguments.getValueString("sLogPath"), true, "PrintPredictions");
	System.out.println("Done.");
    }

    /**
     * Sums the response column over the data rows and divides by the row count minus the header
     * row; if two columns share the response name, both are summed.
     */
    private static double findMeanObservedValue(String[][] rgsData, String sResponseVar){
	double dSum = 0.0;
	for (int j = 0; j < rgsData[0].length; j++){
	    if (rgsData[0][j].equals(sResponseVar)){
		for (int i = 1; i < rgsData.length; i++){
		    dSum = dSum + Double.parseDouble(rgsData[i][j]);
		}
	    }
	}

	return dSum / ((double)rgsData.length - 1.0);
    }

    /**
     * The response name is matched case-insensitively; -9999.0 is returned when it names neither
     * index or the observed-mean column is absent.
     */
    private static double findObservedValue(String[][] rgsData, int iRow, String sResponseVar){
	if (sResponseVar.toLowerCase().contains("sorenson")){
	    for (int j = 0; j < rgsData[0].length; j++){
    		if (rgsData[0][j].contains("SORENSON_OBSERVED_MEAN")){
    		    return Double.parseDouble(rgsData[iRow][j]);
    		}
    	    }
	}else if(sResponseVar.toLowerCase().contains("jaccard")){
    	    for (int j = 0; j < rgsData[0].length; j++){
    		if (rgsData[0][j].contains("JACCARD_OBSERVED_MEAN")){
    		    return Double.parseDouble(rgsData[iRow][j]);
    		}
    	    }
	}
	return -9999.0;
    }

    /**
     * Unlike findObservedValue, this match is case-sensitive. If no geometry column matches, iCol
     * stays -9999 and the array access throws.
     */
    private static double findNonResidual(String[][] rgsData, int iRow, double dValue, String sResponseVar){
	int iCol = -9999;
	for (int j = 0; j < rgsData[0].length; j++){
	    if (sResponseVar.contains("SORENSON")){
		if (rgsData[0][j].equals("LSORENSON_PREDICTION_GEOMETRY")){
		    iCol = j;
		    break;
		}
	    }
	    if (sResponseVar.contains("JACCARD")){
		if (rgsData[0][j].equals("LJACCARD_PREDICTION_GEOMETRY")){
		    iCol = j;
		    break;
		}
	    }
	}
	return Double.parseDouble(rgsData[iRow][iCol]) + dValue;
    }

    /**
     * For headers A,B and row values 1.2,3 this produces "A:1.2,B:3".
     */
    private static String loadPredictors(String[][] rgsData, int iRow){
	StringBuilder sbPredictors = new StringBuilder();
	sbPredictors.append(rgsData[0][0]+":"+rgsData[iRow][0]);
	for (int j = 1; j < rgsData[0].length; j++){
	    sbPredictors.append(","+rgsData[0][j]+":"+rgsData[iRow][j]);
	}

	return sbPredictors.toString();
    }

    /**
     * The response name is the fourth header cell of the model file with its "MODEL_" prefix
     * removed.
     */
    private static String findResponseVar(String sModelPath){
	String[][] rgsModel = FileIO.readFile(sModelPath, ",");
	return rgsModel[0][3].replace("MODEL_", "");
    }

    /**
     * Predictors come from the fourth cell of the first non-header row that starts with "-->",
     * split on semicolons; if no such row exists it returns null, and the caller's index on the
     * result then throws.
     */
    private static String[] findPredictors(String sModelPath){
	String[][] rgsModel = FileIO.readFile(sModelPath, ",");
	for (int i = 1; i < rgsModel.length; i++){
	    if (rgsModel[i][3].startsWith("-->")){
		return rgsModel[i][3].replace("--> ", "").split(";");
	    }
	}
	return null;
    }

}
