/*
 * Loads the observation CSV once. For each date in rgsDates, it rewrites every raster column with
 * values averaged over iMonthsToAverageOver months. It then writes a copy to sOutputPath with
 * "DATE" replaced by that date. The rasters are closed after the last date.
 */
package edu.renvedex.HistoricalPrediction.CompileObservationsAdditionalDates;

import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

public class Main {

	public static void main(String[] rgsArgs) {
		
		//Variable declarations.
		Arguments args = new Arguments(rgsArgs);
		String[][] rgsData = FileIO.readFile(args.getValueString("sDataPath"), ",");
		UpdatableData upt;
		Time tim;
		
		//Iterate through each date.
		upt = new UpdatableData(args.getValueString("sRasterDir"), rgsData);
		for (int k = 0; k < args.getValueStringArray("rgsDates").length; k++) {
			
			//Update each date and save it.
			System.out.println("Analyzing date " + (k + 1) + " of " + args.getValueStringArray("rgsDates").length + "...");
			tim = new Time(args.getValueStringArray("rgsDates")[k]);
			upt.updateData(tim, args.getValueInt("iMonthsToAverageOver"));
			// A path such as "out_DATE.csv" becomes "out_" plus the date text plus ".csv".
			FileIO.writeFile(upt.rgsData, args.getValueString("sOutputPath").replace("DATE", tim.toString()), ",", 0, false);
		}
		
		//Close netCDF files.
		upt.closeRasters();
		System.out.println("Done.");
	}

}
