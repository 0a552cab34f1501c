/*
 * Converts a space-separated ASCII grid into a global NetCDF raster, optionally replacing one
 * chosen value with another as cells are copied.
 */
package edu.renvedex.GeospatialRasters.AsciiGridToNetCDF;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;

public class Main {
	public static void main(String[] rgsArgs) {
		Arguments arg1 = new Arguments(rgsArgs);
		String[][] rgs1 = FileIO.readFile(arg1.getValueString("sAsciiPath"), "fdsagadsfdsaf");
		double dFilterValue = arg1.getValueDouble("dFilterValue");
		double dNoPassFilterValue = arg1.getValueDouble("dNoPassFilterValue");
		// Grid size comes from the resolution over a 180-degree latitude span, with twice as many
		// columns, so a resolution of 0.5 gives 360 rows and 720 columns.
		int iRows = (int) ExtendedMathVersion1.round(180/arg1.getValueDouble("dResolution"), 0);
		int iCols = 2*iRows;
		double[][] rgd1 = ArrayOperations.createNewFilledArray(iRows, iCols, -9999);
		// Rows of the text file from index 5 onward map to grid rows starting at 0.
		for (int i=5; i<rgs1.length; i++) {
			String[] rgs2 = rgs1[i][0].split(" ");
			//the last iCols tokens of the row fill grid columns 0 to iCols-1
			int iOffset = rgs2.length-iCols;
			for (int j=rgs2.length-iCols; j<rgs2.length; j++) {
				try {
					rgd1[i-5][j-iOffset] = Double.parseDouble(rgs2[j]);
					double dValue = Double.parseDouble(rgs2[j]);
					// A filter value of -9999 turns filtering off; otherwise cells equal to the
					// filter value become dNoPassFilterValue, and tokens that fail to parse become
					// -9999.
					if (dFilterValue != -9999) {
						if (dValue != dFilterValue) {
							rgd1[i-5][j-iOffset] = dValue;
						} else {
							rgd1[i-5][j-iOffset] = dNoPassFilterValue;
						}
					} else {
						rgd1[i-5][j-iOffset] = dValue;
					}
				} catch (Exception e) {
					rgd1[i-5][j-iOffset] = -9999;
				}
			}
		}
		NetcdfIOVersion1.writeNetCDF(rgd1, arg1.getValueString("sVarName"), arg1.getValueString("sVarUnits"), arg1.getValueString("sOutputPath"));
		System.out.println("Done.");
	}

}
