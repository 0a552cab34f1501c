package edu.renvedex.DMYToISO8601;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

// This script converts day, month, and year fields into datetimes

public class Main {

	/* User-Defined Arguments
	 * 
	 *	-sDataPath: path to a data file
	 *	-sOutputPath: path to an output file to be created
	 */
	
	public static void main(String[] args){
		
		// Initialize
		Arguments arguments = new Arguments(args);
		Data importData = new Data(arguments.getValueString("sDataPath"));
		
		// Convert
		ArrayList<String> lstOut = new ArrayList<String>();
		// Row 0 is the header and gets the new column name; other rows are copied field by field
		// first.
		for (int i = 0; i < importData.iRows; i++){
			StringBuilder sbLine = new StringBuilder();
			for (int j = 0; j < importData.iCols; j++){
				if (j > 0){
					sbLine.append(",");
				}
				sbLine.append(importData.getString(i, j));
			}
			if (i == 0){
				sbLine.append(",datetime");
			} else {
				int iMonth = importData.getInteger(i, "Month");
				int iDay = importData.getInteger(i, "Day");
				int iYear = importData.getInteger(i, "Year");
				// Two-digit years are read as 2000s, e.g. 15 becomes 2015.
				if (iYear < 100){
					iYear = iYear + 2000;
				}
				// A month above 12 or a day above 31 gives NA.
				if ((iMonth > 12) || (iDay > 31)){
					sbLine.append(",NA");
				} else {
					// Month and day are zero-padded, e.g. 2015-03-07.
					sbLine.append("," + iYear + "-" + String.format("%02d", iMonth) + "-" + String.format("%02d", iDay) + "T99:99:99");
				}
			}
			lstOut.add(sbLine.toString());
		}
		
		// Write
		FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"));
		System.out.println("Done.");
	}
}
