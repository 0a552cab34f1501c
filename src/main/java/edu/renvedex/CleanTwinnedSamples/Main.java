package edu.renvedex.CleanTwinnedSamples;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collapses rows that share a 0.5-degree grid cell, year and month into one output row per
 * combination.
 */
public class Main {

	/**
	 * The main method: Determine samples that represent a unique combination of location (0.5-degree grid cell) and date (month + year).
	 * Optionally merge duplicate rows. 
	 */
	public static void main(String[] rgsArgs) {
		Arguments arguments;
		Data data;
		HashMap<String, ArrayList<Integer>> mapSamples;
		double[] rgdGridCell;
		String sLocationDate;
		ArrayList<String> lstOut;
		String[] rgsMerged;
		
		arguments = new Arguments(rgsArgs);
		data = new Data(FileIO.readFile(arguments.getValueString("sDataPath"), ","));
		
		mapSamples = new HashMap<>();
		// Starts at 1 because row 0 is the header, which is written back out unchanged.
		for (int i=1; i<data.iRows; i++) {
			rgdGridCell = findHalfDegreeGridCell(data.getDouble(i, "Latitude"), data.getDouble(i, "Longitude"));
			// The key uses the rounded cell centres, so every point inside one cell yields the
			// same string. Output row order follows HashMap iteration and is not stable.
			sLocationDate = rgdGridCell[0] +";"+ rgdGridCell[1] +";"+ data.getInteger(i, "Year") +";"+ data.getInteger(i, "Month");
			if (!mapSamples.containsKey(sLocationDate)) mapSamples.put(sLocationDate, new ArrayList<>());
			mapSamples.get(sLocationDate).add(i);
		}
		
		lstOut = new ArrayList<>();
		lstOut.add(ArrayOperations.join(data.rgsData[0]));
		for (String s : mapSamples.keySet()) {
			rgsMerged = mergeSamples(data, mapSamples.get(s), arguments.getValueString("sMergeMethod"));
			// Twins that no method merges (null) are left out, so only unique samples remain.
			if (rgsMerged != null) lstOut.add(ArrayOperations.join(rgsMerged));
		}
		
		FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"), 0, false);

		System.out.println("Done.");
	}
	
	/**
	 * Merge all given samples.
	 */
	private static String[] mergeSamples(Data data, ArrayList<Integer> lstSamples, String sMethod) {
		int i;
		String[] rgsOut;
		double[] rgdMerged;
		double dValue;
		
		if (lstSamples.size() == 1) {
			// Returns the stored row itself, not a copy.
			rgsOut = data.rgsData[lstSamples.get(0)]; 			//only one sample present; no merging is necessary.
		} else { 
			if (sMethod.equals("random")) { //randomly select a sample
				i = (int) Math.floor(Math.random() * lstSamples.size());
				rgsOut = data.rgsData[lstSamples.get(i)];
				// rgsOut is the row stored in data.rgsData, so the ".merged" suffix is written
				// into the source data as well.
				rgsOut[data.clmHeaders.mapCol.get("SampleID")] += ".merged";
			} else if (sMethod.equals("mean")) { //average all numerical values
				// Starts at 0 for summing. Once a column turns NaN it stays NaN for the rest of
				// the samples.
				rgdMerged = new double[data.iCols];
				for (i=0; i<lstSamples.size(); i++) {
					for (int j=0; j<data.iCols; j++) {
						if (!Double.isNaN(rgdMerged[j])) { //skip if a previous sample caused the value to be NaN because of uninterpretable data.
							dValue = data.getDouble(lstSamples.get(i), j);
							if (!Double.isNaN(dValue)) {
								rgdMerged[j] += dValue;
							} else {
								rgdMerged[j] = Double.NaN;
							}
						}
					}
				}
				for (int j=0; j<rgdMerged.length; j++) {
					if (!Double.isNaN(rgdMerged[j])) {
						// For example, values 2 and 4 in one column give 3.0.
						rgdMerged[j] /= lstSamples.size(); //calculate average
					}
				}
				rgsOut = new String[rgdMerged.length];
				for (int j=0; j<rgdMerged.length; j++) {
					if (!Double.isNaN(rgdMerged[j])) {
						rgsOut[j] = Double.toString(rgdMerged[j]);
					} else {
						// A column with any non-numeric value takes the first sample's text plus
						// ".merged" instead of a mean.
						rgsOut[j] = data.getString(lstSamples.get(0), j) +".merged";
					}
				}
			} else {
				rgsOut = null;
			}
		}
		return rgsOut;
	}
	
	/**
	 * Return the coordinates [Latitude, Longitude] of the center of the 0.5-degree grid cell that contains the given coordinates.
	 */
	private static double[] findHalfDegreeGridCell (double dLat, double dLon) { 
		double[] rgdOut;
		
		rgdOut = new double[2];
		// For example, 37.8 gives 75.6, then 75, then 37.5, then 37.75. Negative values round
		// toward the south or west: -0.3 gives -0.25.
		rgdOut[0] = Math.floor(dLat * 2d) / 2d + 0.25d; //Multiply by two to create half-integer values. Then round down to an integer. Then divide by two again to restore original scale. Finally, add 0.25 to move the coordinate from the corner of the grid cell to its center.
		rgdOut[1] = Math.floor(dLon * 2d) / 2d + 0.25d; 
		rgdOut[0] = ExtendedMathVersion1.round(rgdOut[0], 2d); //Prevent numerical imprecision
		rgdOut[1] = ExtendedMathVersion1.round(rgdOut[1], 2d);
		
		return rgdOut;
	}

}
