/*
 * Reads two value columns and a weight column from a CSV file and builds a weighted
 * two-dimensional histogram with the requested number of classes. It then writes a header plus one
 * line per histogram cell to the output file.
 */
package edu.renvedex.Histogram2D;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.TreeMap;

public class Main {
	public static void main(String[] rgs) {
		Arguments arg = new Arguments(rgs);
		
		String[][] rgsData = FileIO.readFile(arg.getValueString("sDataPath"), ",");
		ArrayList<Double> lstData1 = new ArrayList<Double>();
		ArrayList<Double> lstData2 = new ArrayList<Double>();
		ArrayList<Double> lstWeights = new ArrayList<Double>();
		
		// Row 0 is the header and is skipped; every other row must hold parseable numbers in all
		// three chosen columns.
		for (int i = 1; i < rgsData.length; i++) {
			lstData1.add(Double.parseDouble(rgsData[i][arg.getValueInt("iDataCol1")]));
			lstData2.add(Double.parseDouble(rgsData[i][arg.getValueInt("iDataCol2")]));
			lstWeights.add(Double.parseDouble(rgsData[i][arg.getValueInt("iWeightsCol")]));
		}
		
		TreeMap<Double, TreeMap<Double, Double>> mapFrequency = ExtendedMathVersion1.calculateHistogram2D(lstData1, lstData2, lstWeights, arg.getValueInt("iClasses"));
		
		ArrayList<String> lst = new ArrayList<String>();
		lst.add(rgsData[0][arg.getValueInt("iDataCol1")] + "," + rgsData[0][arg.getValueInt("iDataCol2")] + "," + "Frequency");
		
		// Both map levels are TreeMaps, so output lines come sorted by the first value and then by
		// the second.
		for (Double d1 : mapFrequency.keySet()) {
			for (Double d2 : mapFrequency.get(d1).keySet()) {
				double dFrequency = mapFrequency.get(d1).get(d2);
				lst.add(d1 + "," + d2 + "," + dFrequency);
			}
		}
		
		FileIO.writeFile(lst, arg.getValueString("sOutputPath"), 0, false);
		System.out.println("Done.");
	}
}
