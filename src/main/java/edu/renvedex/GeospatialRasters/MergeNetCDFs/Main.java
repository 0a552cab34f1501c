/*
 * Merges every file ending in ".nc" in the input directory into one multi-variable NetCDF file.
 * Each file contributes its grid read at level 0.0 with a null time, plus its variable name and
 * units, stored at the same index in the three lists. Resolution and bounds for the output come
 * only from the first matching file, so all the files are expected to share one grid layout.
 */
package edu.renvedex.GeospatialRasters.MergeNetCDFs;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;

import java.util.ArrayList;

/*
 * This program merges all of the NetCDF files in a directory
 * into a single NetCDF file.
 */

public class Main {

	public static void main(String[] args) {
		
		Arguments arguments = new Arguments(args);
		
		String[] fileNames = FileIO.getFileList(arguments.getValueString("sInputDir"));
		
		ArrayList<double[][]> lstGrids = new ArrayList<double[][]>();
		ArrayList<String> lstVarNames = new ArrayList<String>();
		ArrayList<String> lstVarUnits = new ArrayList<String>();
		NetcdfIOVersion1 cdfFirst = null;
		
		for (int i = 0; i < fileNames.length; i++) {
			
			// Non-".nc" entries are skipped, and the variables appear in the order getFileList
			// returns the names.
			if (fileNames[i].endsWith(".nc")) {
				NetcdfIOVersion1 cdfReader = new NetcdfIOVersion1(arguments.getValueString("sInputDir") + "/" + fileNames[i], "reading");
				lstGrids.add(cdfReader.readGrid(0.0, null));
				lstVarNames.add(cdfReader.getVariableName());
				lstVarUnits.add(cdfReader.getUnits());
				cdfReader.closeReader();
				if (cdfFirst == null) cdfFirst = cdfReader;
			}
		}
		
		NetcdfIOVersion1.writeNetCDF(lstGrids, lstVarNames, lstVarUnits, arguments.getValueString("sOutputPath"), cdfFirst.dResolution, cdfFirst.getBounds());
		System.out.println("Done.");
	}
	
}
