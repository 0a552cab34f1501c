/*
 * Fits a linear model of the response on the given predictors using the training table, then
 * predicts the response for every row of the prediction table. For each prediction row it prints a
 * line with the taxon, the prediction date and the training date from the arguments, the sample
 * ID, that sample's climate-change value and the squared difference between the observed and
 * predicted response. The climate-change value is looked up by sample ID from a third table.
 */
package edu.renvedex.HistoricalPrediction.GetResiduals;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.FitLM_Apache;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.HashMap;

/***
 * Fits a linear model on training data and prints the squared residuals of its predictions for each sample.
 *
 */
public class Main 
{
	public static void main(String[] rgsArgs)
	{
		int iClimateChange = -9999;
		Arguments arg1 = new Arguments(rgsArgs);
		String[][] rgsTrainingData = FileIO.readFile(arg1.getValueString("sTrainingDataPath"), ",");
		for(int j = 0; j < rgsTrainingData[0].length; j++)
		{
			// Removes "Raster" from the header names, so "RasterTemp" becomes "Temp" and the
			// headers match the names in sPredictors.
			rgsTrainingData[0][j] = rgsTrainingData[0][j].replace("Raster", "");
		}
		String[][] rgsPredictionData = FileIO.readFile(arg1.getValueString("sPredictionDataPath"), ",");
		for(int j = 0; j < rgsPredictionData[0].length; j++)
		{
			rgsPredictionData[0][j] = rgsPredictionData[0][j].replace("Raster", "");
		}
		String[][] rgsClimateChangeData = FileIO.readFile(arg1.getValueString("sClimateChangeDataPath"), ",");
		int iSampleID = ArrayOperations.findColumnWithHeaderIgnoreCase(rgsClimateChangeData, "SampleID");
		for(int j = 0; j < rgsClimateChangeData[0].length; j++)
		{
			// The first header that starts with "ClimateChange" is the column used.
			if(rgsClimateChangeData[0][j].startsWith("ClimateChange"))
			{
				iClimateChange = j;
				break;
			}
		}
		HashMap<String, String> mapClimateChange = new HashMap<String,String>();
		for(int i = 1; i < rgsClimateChangeData.length; i++)
		{
			// If a sample ID appears more than once, the later row's value replaces the earlier
			// one.
			mapClimateChange.put(rgsClimateChangeData[i][iSampleID], rgsClimateChangeData[i][iClimateChange]);
		}
		String[] rgsPredictors = arg1.getValueString("sPredictors").split(";");
		String sResponse = arg1.getValueString("sResponse");
		
		FitLM_Apache flm1 = new FitLM_Apache(rgsTrainingData);
		// The model is fitted, then its coefficients are loaded, before predictions are made, in
		// the order the code needs.
		flm1.fitModel(sResponse, rgsPredictors);
		flm1.loadCoefficients();
		double[] rgdPrediction = flm1.findPrediction(flm1.findPredictors(rgsPredictionData, rgsPredictors, sResponse));
		
		// iSampleID is reused here and now points into the prediction table rather than the
		// climate-change table.
		iSampleID = ArrayOperations.findColumnWithHeaderIgnoreCase(rgsPredictionData, "SampleID");
		int iResponse = ArrayOperations.findColumnWithHeaderIgnoreCase(rgsPredictionData, sResponse);
		
		for(int i = 1; i < rgsPredictionData.length; i++)
		{
			// Row 0 is the header, so data row i is paired with prediction i - 1. An observed 3.0
			// with a prediction of 2.5 prints 0.25. A sample with no climate-change entry prints
			// "null".
			System.out.println(arg1.getValueString("sTaxon") + "," + arg1.getValueString("sPredictionDate") + "," + arg1.getValueString("sTrainingDate") + "," + rgsPredictionData[i][iSampleID] + "," + mapClimateChange.get(rgsPredictionData[i][iSampleID]) + "," + Math.pow(Double.parseDouble(rgsPredictionData[i][iResponse]) - rgdPrediction[i - 1], 2.0));
		}
		
		
	}
}
