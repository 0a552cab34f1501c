package edu.renvedex.HistoricalPrediction.ExtractSelectedModel;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

/***
 * This is a class that accepts a scored models file, and outputs the best model.
 *
 */
public class Main 
{
	/**
	 * Prints the joined row with the highest cross-validation r^2 from the file at sModelPath.
	 */
	public static void main(String[] rgsArgs)
	{
		Arguments arg1 = new Arguments(rgsArgs);
		String[][] rgsModels = FileIO.readFile(arg1.getValueString("sModelPath"), ",");
		System.out.println(findBestModel(rgsModels));
	}
	
	
	/***
	 * Finds the model with the highest cross validation r^2.
	 */
	private static String findBestModel(String[][] rgsModels)
	{
		double dMaxCVR2 = -9999.0;
		double dCurrentCVR2 = -9999.0;
		String sOutputLine = "-9999,-9999,-9999,-9999";
		
		// Row 0 is a header. Only rows whose second column is "Cross Validation R^2" are
		// considered.
		for(int k = 1; k < rgsModels.length; k++)
		{
			if(rgsModels[k][1].equals("Cross Validation R^2"))
			{
				try
				{
					dCurrentCVR2 = Double.parseDouble(rgsModels[k][2]);
				}
				catch (Exception e)
				{
					// Rows with an unparseable value are skipped.
					continue;
				}
				
				// -9999 marks a missing score. Because the comparison is strict, ties keep the
				// earliest row.
				if(dCurrentCVR2 == -9999.0)
					continue;
				if(dCurrentCVR2 > dMaxCVR2)
				{
					sOutputLine = ArrayOperations.join(rgsModels[k]);
					dMaxCVR2 = dCurrentCVR2;
				}
			}
		}
		
		// If no row qualifies, the placeholder line is returned. Any "--> " text is stripped from
		// the joined row.
		sOutputLine = sOutputLine.replace("--> ", "");
		return sOutputLine;
	}
}
