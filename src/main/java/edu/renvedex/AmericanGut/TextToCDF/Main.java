/*
 * Loads a CSV of half-degree cell rows into a 360 by 720 global grid and writes it as NetCDF, with
 * -9999 marking cells no row fills.
 */
package edu.renvedex.AmericanGut.TextToCDF;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;

public class Main {

	public static void main(String[] rgsArgs){
		
		// Parse arguments
		Arguments arguments = new Arguments(rgsArgs);
		
		// Read data
		String[][] rgsData = FileIO.readFile(arguments.getValueString("sDataPath"), ",");
		double[][] rgdGrid = new double[360][720];
		for(int i=0; i<360; i++){
			
			for(int j=0; j<720; j++){
				
				rgdGrid[i][j] = -9999;
			}
		}
		
		// Row 0 is the header and is skipped; a later row for the same cell overwrites an earlier
		// one.
		for(int i=1; i<rgsData.length; i++){
			
			double dLat = Double.parseDouble(rgsData[i][1]);
			double dLon = Double.parseDouble(rgsData[i][2]);
			// Center latitude 89.75 maps to row 0 and -89.75 to row 359, longitude -179.75 to
			// column 0; latitude 40.25 gives (89.75 - 40.25) / 0.5 = row 99.
			int iRow = (int)ExtendedMathVersion1.round((89.75 - dLat) / 0.5, 0.0);
			int iCol = (int)ExtendedMathVersion1.round((179.75 + dLon) / 0.5, 0.0);
			rgdGrid[iRow][iCol] = Double.parseDouble(rgsData[i][5]);
		}
		
		NetcdfIOVersion1.writeNetCDF(rgdGrid, rgsData[1][3], "na", arguments.getValueString("sOutputPath"));
		System.out.println("Done.");
	}
}
