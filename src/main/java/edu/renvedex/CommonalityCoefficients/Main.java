package edu.renvedex.CommonalityCoefficients;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.CommonalityCoefficients;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

public class Main {

	/**
	 * Compute commonality coefficients.
	 * 
	 * RUNTIME PARAMETERS:
	 * 		sDataPath (String): The full path to the CSV file that contains the data of interest. This file must have at least two columns: response and predictor.
	 */
	public static void main(String[] rgsArgs) {
		Arguments arguments;
		Data data;
		CommonalityCoefficients commonality;
		
		arguments = new Arguments(rgsArgs);
		data = new Data(FileIO.readFile(arguments.getValueString("sDataPath"), ","));
		commonality = new CommonalityCoefficients(data, arguments.getValueString("sResponse"), arguments.getValueStringArray("rgsPredictors"));
		
		for (String s : commonality.mapR2.keySet()) {
			// Predictors are joined with ";" so they stay in one CSV field and each printed line
			// keeps four columns.
			System.out.println(arguments.getValueString("sResponse") +","+ ArrayOperations.join(arguments.getValueStringArray("rgsPredictors")).replace(",", ";") +","+ s +","+ commonality.mapR2.get(s));
		}
		
	}

}
