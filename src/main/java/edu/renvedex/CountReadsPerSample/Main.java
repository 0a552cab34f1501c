package edu.renvedex.CountReadsPerSample;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.HashMap;

public class Main {

	/* User-Defined Arguments
	 * 
	 *	-sOTUTablePath: path to a table with sample IDs in the first column and read counts in the third column
	 */
	
	public static void main(String[] args){
		
		// Initialize
		Arguments arguments = new Arguments(args);
		String[][] rgsOTUTable = FileIO.readFile(arguments.getValueString("sOTUTablePath"), ",");
		HashMap<String,Double> mapReads = new HashMap<String,Double>();
		
		// Sum by Sample ID
		for (int i = 1; i < rgsOTUTable.length; i++){
			// Row 0 is the header. Repeated sample IDs are summed, and the third column must parse
			// as a number.
			if (!mapReads.containsKey(rgsOTUTable[i][0])){
				mapReads.put(rgsOTUTable[i][0], 0.0);
			}
			double dValue = mapReads.get(rgsOTUTable[i][0]);
			dValue = dValue + Double.parseDouble(rgsOTUTable[i][2]);
			mapReads.put(rgsOTUTable[i][0], dValue);
		}
		
		// Print Results
		System.out.println("SampleID,Read_Count");
		// HashMap order is unspecified, so rows come out in no fixed order; sums print as doubles,
		// e.g. 12.0.
		for (String sSampleID : mapReads.keySet()){
			System.out.println(sSampleID + "," + mapReads.get(sSampleID));
		}
	}
}
