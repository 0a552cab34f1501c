/*
 * Turns each monthly raster file in the input directory into four annual rasters: the mean,
 * maximum, minimum and range over its twelve monthly grids. Only files whose names end in
 * MomeanNASA.nc are processed. Each file is read one month at a time into running sum, max and min
 * grids of fixed 360 by 720 size. The mean and range are then derived, and all four grids are
 * written beside the input under a renamed suffix. The value -9999 marks a missing cell, and a
 * cell missing in any month is -9999 in every output.
 */
package edu.renvedex.CreateAnnualSummaryRasters;

import edu.renvedex.base.Time_Month;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;

public class Main {

	/* User-Defined Arguments
	 * 
	 *	-sInputDir: directory containing monthly CDF raster files
	 */
	
	public static void main(String[] args){
		
		// Initialize
		Arguments arguments = new Arguments(args);
		
		// Run Analysis
		String[] rgsFiles = FileIO.getFileList(arguments.getValueString("sInputDir"));
		for (int i = 0; i < rgsFiles.length; i++){
			System.out.println("Analyzing raster " + (i + 1) + " of " + rgsFiles.length + " (" + rgsFiles[i] + ")...");
			if (rgsFiles[i].endsWith("MomeanNASA.nc")){
				
				// Read monthly rasters
				NetcdfIOVersion1 importedNetCDF = new NetcdfIOVersion1(arguments.getValueString("sInputDir") + "/" + rgsFiles[i], "reading");
				double[][] rgdRaster = new double[360][720];
				double[][] rgdMax = new double[360][720];
				double[][] rgdMin = new double[360][720];
				for (int k = 0; k < rgdRaster.length; k++){
					for (int j = 0; j < rgdRaster[0].length; j++){
						// These extreme starting values ensure that the first real monthly value
						// replaces them.
						rgdMax[k][j] = -1E26;
						rgdMin[k][j] = 1E26;
					}
				}
				for (int m = 1; m <= 12; m++){
					double[][] rgdGrid = importedNetCDF.readGrid(0, new Time_Month(m));
					for (int k = 0; k < rgdRaster.length; k++){
						for (int j = 0; j < rgdRaster[0].length; j++){
							// Once a month is missing at a cell, all three grids hold -9999 there,
							// and the guards below stop later months from overwriting it.
							if (rgdGrid[k][j] == -9999){
								rgdMax[k][j] = -9999;
								rgdMin[k][j] = -9999;
								rgdRaster[k][j] = -9999;
							} else {
								if ((rgdMax[k][j] != -9999) && (rgdGrid[k][j] > rgdMax[k][j])){
									rgdMax[k][j] = rgdGrid[k][j];
								}
								if ((rgdMin[k][j] != -9999) && (rgdGrid[k][j] < rgdMin[k][j])){
									rgdMin[k][j] = rgdGrid[k][j];
								}
								if (rgdRaster[k][j] != -9999){
									rgdRaster[k][j] = rgdRaster[k][j] + rgdGrid[k][j];
								}
							}
						}
					}
				}
				
				// Calculate Summary Rasters
				for (int k = 0; k < rgdRaster.length; k++){
					for (int j = 0; j < rgdRaster[0].length; j++){
						if (rgdRaster[k][j] != -9999){
							// A cell that reaches this point had valid values in all 12 months, so
							// dividing by 12 gives the mean; for example, a sum of 120 gives 10.
							rgdRaster[k][j] = rgdRaster[k][j] / 12.0;
						}
					}
				}
				double[][] rgdRange = new double[360][720];
				for (int k = 0; k < rgdRaster.length; k++){
					for (int j = 0; j < rgdRaster[0].length; j++){
						if ((rgdMin[k][j] != -9999) && (rgdMax[k][j] != -9999)){
							// For example, a maximum of 30 and a minimum of 10 give a range of 20.
							rgdRange[k][j] = rgdMax[k][j]-rgdMin[k][j];
						} else {
							rgdRange[k][j] = -9999;
						}
					}
				}
				// The output name swaps the suffix, so xMomeanNASA.nc becomes xAnmeanNASA.nc in
				// the same directory.
				NetcdfIOVersion1.writeNetCDF(rgdRaster, importedNetCDF.getVariableName(), importedNetCDF.getUnits(), arguments.getValueString("sInputDir") + "/" + rgsFiles[i].replace("MomeanNASA.nc", "AnmeanNASA.nc"));
				NetcdfIOVersion1.writeNetCDF(rgdMax, importedNetCDF.getVariableName(), importedNetCDF.getUnits(), arguments.getValueString("sInputDir") + "/" + rgsFiles[i].replace("MomeanNASA.nc", "MaxNASA.nc"));
				NetcdfIOVersion1.writeNetCDF(rgdMin, importedNetCDF.getVariableName(), importedNetCDF.getUnits(), arguments.getValueString("sInputDir") + "/" + rgsFiles[i].replace("MomeanNASA.nc", "MinNASA.nc"));
				NetcdfIOVersion1.writeNetCDF(rgdRange, importedNetCDF.getVariableName(), importedNetCDF.getUnits(), arguments.getValueString("sInputDir") + "/" + rgsFiles[i].replace("MomeanNASA.nc", "RangeNASA.nc"));
			}
		}
		System.out.println("Done.");
	}
}
