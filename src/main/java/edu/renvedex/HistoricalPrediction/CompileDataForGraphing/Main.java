package edu.renvedex.HistoricalPrediction.CompileDataForGraphing;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

public class Main {

	public static void main(String[] rgsArgs) {
		
		//Variable declarations.
		Arguments args = new Arguments(rgsArgs);
		String[] rgsFiles = FileIO.getFileList(args.getValueString("sCompiledDataDir"));
		String[][] rgsOut, rgsData;
		
		//Initialize variables.
		boolean bInitialized = false;
		int iRows = -9999;
		String[] rgsDate;
		
		//Find maximum row number to give output.
		for (int i = 0; i < rgsFiles.length; i++) {
			// The output gets as many rows as the longest compiled file, header included; shorter
			// files are padded with "--" below.
			if (rgsFiles[i].startsWith("Compiled")) {rgsData = FileIO.readFile(args.getValueString("sCompiledDataDir") + "/" + rgsFiles[i], ","); if (rgsData.length > iRows) {iRows = rgsData.length;}}
		}
		
		//Iterate through each compiled data file.
		rgsOut = new String[iRows][1];
		for (int i = 0; i < rgsFiles.length; i++) {
			
			//Check to make sure this is a compiled data file.
			if (rgsFiles[i].startsWith("Compiled")) {
				
				//Open file and iterate.
				rgsData = FileIO.readFile(args.getValueString("sCompiledDataDir") + "/" + rgsFiles[i], ",");
				// The first file starts each row as an empty string, and later files prepend a
				// tab, so each file adds two tab-separated fields per row.
				for (int k = 0; k < rgsOut.length; k++) {
					
					//Add tabs or empty values.
					if (bInitialized) {rgsOut[k][0] += "\t";}
					else {rgsOut[k][0] = "";}
					
					//Check to see if row exists for this column.
					if (k < rgsData.length) {
						
						//Find date and time fields.
						if (k == 0) {
							// Header cells get the file's name tag appended; for example, header
							// "X" in "Compiled.A.csv" becomes "X.A".
							rgsData[k][0] += "." + rgsFiles[i].replace("Compiled.", "").replace(".csv", "");
							rgsData[k][1] += "." + rgsFiles[i].replace("Compiled.", "").replace(".csv", "");
						} else {
							// Dates are read as year-month-day and rewritten as month/day/year, so
							// "2001-05-17" becomes "05/17/2001".
							rgsDate = rgsData[k][0].split("-");
							rgsData[k][0] = rgsDate[1] + "/" + rgsDate[2] + "/" + rgsDate[0];
						}
						
						//Append data.
						rgsOut[k][0] += rgsData[k][0] + "\t" + rgsData[k][1];
					} else {rgsOut[k][0] += "--\t--";}
				}
				
				//Update values.
				bInitialized = true;
			}
		}
		
		//Save output data file.
		FileIO.writeFile(rgsOut, args.getValueString("sOutputPath"), ",", 0, false);
		System.out.println("Done.");
	}

}
