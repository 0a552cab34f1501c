/*
 * Appends a combined anomaly score to every row of a data file using several climatology files.
 * For each file the chosen statistic is measured per sample, squared, and turned into a z-score
 * across all samples. The z-scores are summed per row and divided by the number of files. The
 * median of these scores is written beside the main output.
 */
package edu.renvedex.HistoricalPrediction.AppendMultivariateClimateChangeData;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.rasters.ClimateChange;

import java.util.ArrayList;
import java.util.HashMap;

public class Main {
	public static void main(String[] rgsArgs) {
		Arguments arg = new Arguments(rgsArgs);
		
		String[][] rgsData = FileIO.readFile(arg.getValueString("sDataPath"), "hsjdfkhsdjf");
		// Indexed like rgsData, so slot 0 (the header) stays unused and data row i sums into slot
		// i.
		double[] rgdTotalZ = new double[rgsData.length];
		
		for (int k = 0; k < arg.getValueStringArray("rgsClimatologyPaths").length; k++) {
			String[][] rgsClimatology = FileIO.readFile(arg.getValueStringArray("rgsClimatologyPaths")[k], ",");
		
			HashMap<String, ClimateChange> mapClimateChange = new HashMap<String, ClimateChange>();
			
			for (int i = 1; i < rgsClimatology.length; i++) {
				if (!mapClimateChange.containsKey(rgsClimatology[i][0])) {
					mapClimateChange.put(rgsClimatology[i][0], new ClimateChange(arg.getValueTime("timBaselineStart"), arg.getValueTime("timBaselineEnd"), arg.getValueTime("timTestStart"), arg.getValueTime("timTestEnd")));
				}
				
				mapClimateChange.get(rgsClimatology[i][0]).addRecord(new Time(rgsClimatology[i][1]), Double.parseDouble(rgsClimatology[i][4]));
			}
			
			ArrayList<Double> lstValues = new ArrayList<Double>();
			
			for (int i = 1; i < rgsData.length; i++) {
				String sSample = rgsData[i][0].split(",")[0];
				
				double dValue = Math.pow(mapClimateChange.get(sSample).measureClimateChange(arg.getValueString("sStatistic")), 2);
				
				lstValues.add(dValue);
			}
			
			double dStdev = ExtendedMathVersion1.calculateStDev(lstValues);
			double dMean = ExtendedMathVersion1.calculateMean(lstValues);
			
			// A file whose squared values are all equal adds nothing to any row, yet it still
			// counts in the divisor below.
			if (dStdev > 0.0) {
				for (int i = 0; i < lstValues.size(); i++) {
					// Entry i of lstValues came from data row i+1, hence the offset.
					rgdTotalZ[i+1] += ((lstValues.get(i) - dMean) / dStdev);
				}
			}
		}
		
		rgsData[0][0] = rgsData[0][0] + ",ClimateChange_" + arg.getValueString("sStatistic");
		
		ArrayList<Double> lstValues = new ArrayList<Double>();
		
		for (int i = 1; i < rgsData.length; i++) {
			// Example: z-scores of 1.0 and -0.5 from two files give 0.25.
			rgsData[i][0] = rgsData[i][0] + "," + (rgdTotalZ[i] / arg.getValueStringArray("rgsClimatologyPaths").length);
			lstValues.add(rgdTotalZ[i] / arg.getValueStringArray("rgsClimatologyPaths").length);
		}
		
		double dMedianAnomaly = ExtendedMathVersion1.calculateMedian(lstValues);
		FileIO.writeFile(Double.toString(dMedianAnomaly), arg.getValueString("sOutputPath") + ".MedianAnomaly", 0, false);
		
		
		FileIO.writeFile(rgsData, arg.getValueString("sOutputPath"), ",", 0, false);
		
		
		
		System.out.println("Done.");
	}
}
