/*
 * Compares two NetCDF rasters at one month and elevation, either as a CSV of paired cell values or
 * as a local-correlation raster plus a masked copy of the second raster. Both readers are closed
 * after the chosen analysis and the arguments are logged. An analysis type other than "global" or
 * "regional" writes no output file.
 */
package edu.renvedex.GeospatialRasters.Congruence;

import edu.renvedex.base.Time;
import edu.renvedex.base.Time_Month;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterOperations;

import java.util.ArrayList;

public class Main {
	public static void main(String[] rgsArgs) {
		Arguments arg1 = new Arguments(rgsArgs);
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(arg1.getValueString("sRaster1Path"), "reading");
		NetcdfIOVersion1 cdf2 = new NetcdfIOVersion1(arg1.getValueString("sRaster2Path"), "reading");
		if (arg1.getValueString("sAnalysisType").equals("global")) {
			findGlobalCongruence(cdf1, cdf2, new Time_Month(arg1.getValueDouble("dMonth")), arg1.getValueDouble("dElevation"), arg1.getValueString("sOutputPath"));
		} else if (arg1.getValueString("sAnalysisType").equals("regional")) {
			findRegionalCongruence(cdf1, cdf2, new Time_Month(arg1.getValueDouble("dMonth")), arg1.getValueDouble("dElevation"), arg1.getValueString("sOutputPath"), arg1.getValueDouble("dRegionalRadius"));
		}
		cdf1.closeReader();
		cdf2.closeReader();
		arg1.printArguments(arg1.getValueString("sLogPath"), false, "Utilities.Rasters.Congruence");
		System.out.println("Done.");
	}
	private static void findRegionalCongruence(NetcdfIOVersion1 cdf1, NetcdfIOVersion1 cdf2, Time tim1, double dElevation, String sOutputPath, double dRadius) {
		double[][] rgdOutput = RasterOperations.findLocalCorrelationRaster(cdf1, cdf2, dRadius, 250, tim1, dElevation);
		NetcdfIOVersion1.writeNetCDF(rgdOutput, "Correlation", "NA", sOutputPath);
		// The masked copy is written in the correlation output's directory and named after the
		// second raster with .nc replaced by .masked.nc, so tas.nc becomes tas.masked.nc.
		double[][] rgdMasked = RasterOperations.maskRaster(cdf2, cdf1, dElevation, tim1);
		NetcdfIOVersion1.writeNetCDF(rgdMasked, cdf2.getVariableName(), cdf2.getUnits(), FileIO.getFileDirectory(sOutputPath) + "/" + FileIO.getFileName(cdf2.getPath()).replace(".nc", ".masked.nc"));
	}
	private static void findGlobalCongruence(NetcdfIOVersion1 cdf1, NetcdfIOVersion1 cdf2, Time tim1, double dElevation, String sOutputPath) {
		String[][] rgs1 = RasterOperations.flattenRaster(cdf1, tim1, dElevation);
		String[][] rgs2 = RasterOperations.flattenRaster(cdf2, tim1, dElevation);
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("LATITUDE,LONGITUDE,CELL_AREA,RASTER1_VALUE,RASTER2_VALUE");
		// Row 0 of each flattened raster is skipped and rows are paired by index, so both rasters
		// must flatten to the same cells in the same order. Coordinates and cell area come from
		// the first raster, and pairs where either value is -9999 are dropped.
		for (int i=1; i<rgs1.length; i++) {
			if (Double.parseDouble(rgs1[i][3]) != -9999 && Double.parseDouble(rgs2[i][3]) != -9999) {
				lstOut.add(rgs1[i][0] + "," + rgs1[i][1] + "," + rgs1[i][2] + "," + rgs1[i][3] + "," + rgs2[i][3]);
			}
		}
		FileIO.writeFile(lstOut, sOutputPath, 0, false);
	}
}
