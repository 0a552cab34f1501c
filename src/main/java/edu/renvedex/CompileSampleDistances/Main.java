/*
 * Builds a table of sample pairs. For each unordered pair of data rows it writes both sample IDs
 * and the distance that SphericalGeometry.findDistance computes from their latitudes and
 * longitudes. For each taxon named in lstTaxa it also writes the absolute difference of the two
 * samples' values. The header and all rows are collected in a list and written to the output path
 * in a single call at the end.
 */
package edu.renvedex.CompileSampleDistances;

import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {

	/* User-Defined Arguments
	 * 
	 *	-sDataPath: path to a CSV file containing the fields "SampleID", "Latitude", and "Longitude"
	 *	-sOutputPath: path to an output file to be created
	 *	-lstTaxa: Taxa to examine (to compare abundances)
	 */
	
	public static void main(String[] args){
		
		// Initialize
		Arguments arguments = new Arguments(args);
		Data data = new Data(arguments.getValueString("sDataPath"));
		SphericalGeometry geometry = new SphericalGeometry();
		
		// Run Analysis
		ArrayList<String> lstOut = new ArrayList<String>();
		StringBuilder sbOut = new StringBuilder();
		sbOut.append("SampleID_1,SampleID_2,GeographicDistance");
		for (int j = 0; j < arguments.getValueArrayList("lstTaxa").size(); j++){
			sbOut.append(",").append(arguments.getValueArrayList("lstTaxa").get(j));
		}
		lstOut.add(sbOut.toString());
		// Row 0 is taken as the header. Starting i at 2 with n below i visits each pair of data
		// rows once and never pairs a row with itself; for example, iRows of 4 gives the pairs
		// (2,1), (3,1) and (3,2).
		for (int i = 2; i < data.iRows; i++){
			for (int n = 1; n < i; n++){
				double dDistance = geometry.findDistance(data.getDouble(i, "Latitude"), data.getDouble(i, "Longitude"), data.getDouble(n, "Latitude"), data.getDouble(n, "Longitude"));
				sbOut = new StringBuilder();
				sbOut.append(data.getString(i, "SampleID"));
				sbOut.append(",").append(data.getString(n, "SampleID"));
				sbOut.append(",").append(dDistance);
				for (int j = 0; j < arguments.getValueArrayList("lstTaxa").size(); j++){
					String sTaxon = arguments.getValueArrayList("lstTaxa").get(j);
					// The absolute value makes the result the same whichever sample of the pair
					// comes first.
					sbOut.append(",").append(Math.abs(data.getDouble(i, sTaxon) - data.getDouble(n, sTaxon)));
				}
				lstOut.add(sbOut.toString());
			}
		}
		FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"), 0, false);
		System.out.println("Done.");
	}
}
