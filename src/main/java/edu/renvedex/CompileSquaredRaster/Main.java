package edu.renvedex.CompileSquaredRaster;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;

public class Main {

	/* User-Defined Arguments
	 * 
	 *	-sInputCDFPath: CDF file containing the raster to be squared
	 *	-sOutputDir: output directory for the squared CDF file
	 */
	
	public static void main(String[] args){
		
		// Initialize
		Arguments arguments = new Arguments(args);
		
		// Read Raster
		NetcdfIOVersion1 importedNetCDF = new NetcdfIOVersion1(arguments.getValueString("sInputCDFPath"), "reading");
		double[][] rgdGrid = importedNetCDF.readGrid(0, null);
		
		// Square Values
		for (int i = 0; i < rgdGrid.length; i++){
			// Assumes every row has the length of the first.
			for (int j = 0; j < rgdGrid[0].length; j++){
				// Cells equal to -9999 keep that missing-value marker; others are squared, e.g. -3
				// becomes 9.
				if (rgdGrid[i][j] != -9999){
					rgdGrid[i][j] = Math.pow(rgdGrid[i][j], 2);
				}
			}
		}
		
		// Write New Raster
		NetcdfIOVersion1.writeNetCDF(rgdGrid, importedNetCDF.getVariableName() + "_squared", importedNetCDF.getUnits() + "_squared", arguments.getValueString("sOutputDir") + "/squared" + FileIO.getFileName(arguments.getValueString("sInputCDFPath")));
		System.out.println("Done.");
	}
}
