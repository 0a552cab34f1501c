/*
 * Runs hierarchical partitioning of one response over a list of predictors on a comma-separated
 * data file, then prints one CSV line for each entry of the resulting mapLMG map.
 */
package edu.renvedex.HierarchicalPartitioning;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.HierarchicalPartitioning;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

public class Main {
	public static void main(String[] rgsArgs) {
		Arguments arg = new Arguments(rgsArgs);
		
		HierarchicalPartitioning inst = new HierarchicalPartitioning(
			new Data(FileIO.readFile(arg.getValueString("sDataPath"), ",")),
			arg.getValueString("sResponse"),
			arg.getValueStringArray("rgsPredictors"),
			arg.getValueDouble("dIterations")
		);
		
		// Commas in the joined predictor list become semicolons, so the list stays a single field
		// of the printed line.
		for (String s : inst.mapLMG.keySet()) {
			System.out.println(
				arg.getValueString("sResponse") + "," +
				ArrayOperations.join(arg.getValueStringArray("rgsPredictors")).replace(",", ";") + "," +
				s + "," +
				inst.mapLMG.get(s)
			);
		}
	}
}
