/*
 * Chooses a conversion by the sMode argument: "otutable" runs MakeOTUTable and "metadata" runs
 * FormatSampleMetadata, both given sInputPath and sOutputPath, while any other mode does nothing.
 */
package edu.renvedex.KitTse.TxtToBiom;

import edu.renvedex.io.Arguments;

public class Main {

	public static void main(String[] args) {
		
		Arguments arguments = new Arguments(args);
		
		if (arguments.getValueString("sMode").equals("otutable")) {
			MakeOTUTable.makeOTUTable(arguments.getValueString("sInputPath"), arguments.getValueString("sOutputPath"));
		} else if (arguments.getValueString("sMode").equals("metadata")) {
			FormatSampleMetadata.formatSampleMetadata(arguments.getValueString("sInputPath"), arguments.getValueString("sOutputPath"));
		}

	}

}
