/*
 * Writes a MESS summary with one line per usable predictor. A usable predictor is a header ending
 * in "Raster" whose stripped name is in lstPredictors. Each one gets the fixed values 1.0 and 0.0.
 * A predictor with any -9999.0 cell is reported and left out.
 */
package edu.renvedex.HistoricalPrediction.CompileEmptyMESS;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {

	public static void main(String[] rgsArgs) {
		
		//Variable declarations.		
		Arguments args = new Arguments(rgsArgs);
		String[][] rgsData = FileIO.readFile(args.getValueString("sDataPath"), ",");
		ArrayList<String> lstOut = new ArrayList<String>();
		boolean bError;
		String sRaster;
		
		//Initialize values.
		lstOut.add("VARIABLE,MIN_AREA_NOT_COVERED,MAX_PROPORTION_BELOW_THRESHOLD");
		
		//Iterate through each variable.
		for (int j = 0; j < rgsData[0].length; j++) {
			if (rgsData[0][j].endsWith("Raster")) {
				
				//If it matched the array of predictors, add. 
				sRaster = rgsData[0][j].replace("Raster", "");
				// For example, "TempRaster" is kept only if "Temp" is listed.
				if (args.getValueArrayList("lstPredictors").contains(sRaster)) {
					
					//Check for error values.
					bError = false;
					// One -9999.0 in any data row is enough to drop the variable. A non-numeric
					// cell throws NumberFormatException.
					for (int i = 1; i < rgsData.length; i++) {if (Double.parseDouble(rgsData[i][j]) == -9999.0) {bError = true;}}
					
					//Add results.
					if (!bError) {lstOut.add(sRaster + ",1.0,0.0");}
					else {System.out.println("MESS Analysis: variable " + sRaster + " with error value. Omitting from further analysis.");}
				}
			}
		}
		
		//Save compiled values.
		FileIO.writeFile(lstOut, args.getValueString("sOutputPath"), 0, false);
		System.out.println("Done.");
	}

}
