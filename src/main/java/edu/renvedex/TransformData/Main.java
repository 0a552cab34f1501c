/*
 * Loads the file at sDataPath into a Data object, applies the transformation named by sTransform
 * to each column listed in rgsColumnsToTransform, then writes the data as comma-separated text to
 * sOutputPath.
 */
package edu.renvedex.TransformData;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

public class Main {
	public static void main(String[] rgsArgs) {
		// Declare and parse arguments
		Arguments arguments = new Arguments(rgsArgs);
		
		// Load data
		Data data = new Data(arguments.getValueString("sDataPath"));
		
		// Apply specified transformation
		for (int i = 0; i < arguments.getValueStringArray("rgsColumnsToTransform").length; i++) {
			// Every listed column receives the same transform, applied one column at a time in
			// argument order.
			data.transformDataUnary(arguments.getValueStringArray("rgsColumnsToTransform")[i], arguments.getValueString("sTransform"));
		}
		
		// Print output
		FileIO.writeFile(data.rgsData, arguments.getValueString("sOutputPath"), ",", 0, false);
		
		// Say goodbye
		System.out.println("Done.");
	}
}
