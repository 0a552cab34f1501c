/*
 * Appends a climate-change statistic to every row of a data file. Climatology rows are grouped by
 * sample into ClimateChange objects that share one baseline and test window, and each data row's
 * sample is looked up to measure the statistic. The median of the appended values is written
 * beside the main output.
 */
package edu.renvedex.HistoricalPrediction.AppendClimateChangeData;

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
		
		// Each line is kept whole in column 0; later steps split it on commas to get the sample
		// and append to it.
		String[][] rgsData = FileIO.readFile(arg.getValueString("sDataPath"), "hsjdfkhsdjf");
		String[][] rgsClimatology = FileIO.readFile(arg.getValueString("sClimatologyPath"), ",");
		
		HashMap<String, ClimateChange> mapClimateChange = new HashMap<String, ClimateChange>();
		
		for (int i = 1; i < rgsClimatology.length; i++) {
			if (!mapClimateChange.containsKey(rgsClimatology[i][0])) {
				mapClimateChange.put(rgsClimatology[i][0], new ClimateChange(arg.getValueTime("timBaselineStart"), arg.getValueTime("timBaselineEnd"), arg.getValueTime("timTestStart"), arg.getValueTime("timTestEnd")));
			}
			
			// Column 1 holds the record time and column 4 the value added for that sample.
			mapClimateChange.get(rgsClimatology[i][0]).addRecord(new Time(rgsClimatology[i][1]), Double.parseDouble(rgsClimatology[i][4]));
		}
		
		rgsData[0][0] = rgsData[0][0] + ",ClimateChange_" + arg.getValueString("sStatistic");
		
		ArrayList<Double> lstValues = new ArrayList<Double>();
		
		for (int i = 1; i < rgsData.length; i++) {
			String sSample = rgsData[i][0].split(",")[0];
			
			// Every sample in the data must appear in the climatology file; otherwise get returns
			// null and this call throws.
			double dValue = mapClimateChange.get(sSample).measureClimateChange(arg.getValueString("sStatistic"));
			rgsData[i][0] = rgsData[i][0] + "," + dValue;
			
			lstValues.add(dValue);
		}
		
		double dMedianAnomaly = ExtendedMathVersion1.calculateMedian(lstValues);
		FileIO.writeFile(Double.toString(dMedianAnomaly), arg.getValueString("sOutputPath") + ".MedianAnomaly", 0, false);
		
		
		FileIO.writeFile(rgsData, arg.getValueString("sOutputPath"), ",", 0, false);
		
		
		
		System.out.println("Done.");
	}
}
