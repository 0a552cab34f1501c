/*
 * Counts, for each group of result rows, how many have a randomized p-value at or below dAlpha,
 * and writes that share as a CSV. Rows are grouped by a key built from the second and third
 * dash-separated parts of Taxon plus the minimum and maximum distance. One pass fills the total
 * and significant counts, a second turns them into fractions, and a third writes them.
 */
package edu.renvedex.CompilePowerAnalysisResults;

import edu.renvedex.base.HashMap_ExtendedVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {
    /**
     * Program entry point.
     * 
     * @param saArguments
     */
    public static void main(String[] saArguments) {
	Arguments cArguments = new Arguments(saArguments);
	Data cData = new Data(cArguments.getValueString("sDataPath"));
	double dAlpha = cArguments.getValueDouble("dAlpha");

	HashMap_ExtendedVersion1<String> mapCount = new HashMap_ExtendedVersion1<String>();
	HashMap_ExtendedVersion1<String> mapSignificant = new HashMap_ExtendedVersion1<String>();

	String sKey;
	String[] saTaxonSplit;

	// Starts at row 1, so row index 0 is never counted. Taxon must hold at least three
	// dash-separated parts, or index 2 is out of range.
	for (int i = 1; i < cData.iRows; ++i) {
	    saTaxonSplit = cData.getString(i, "Taxon").split("-");
	    // The key already holds four comma-separated fields, so each output line has the five
	    // columns named in the header.
	    sKey = saTaxonSplit[1] + "," + saTaxonSplit[2] + ","
		    + cData.getString(i, "Minimum_Distance") + ","
		    + cData.getString(i, "Maximum_Distance");

	    mapCount.putSum(sKey, 1.0);

	    if (cData.getDouble(i, "PValue_Randomized") <= dAlpha) {
		mapSignificant.putSum(sKey, 1.0);
	    }
	}

	HashMap_ExtendedVersion1<String> mapFractionSignificant = new HashMap_ExtendedVersion1<String>();

	for (String sKey2 : mapCount.keySet()) {
	    // A group with no significant row never enters mapSignificant, so it gets 0.0 instead of a
	    // failed lookup. Example: 10 rows with 3 at or below dAlpha give 3/10 = 0.3.
	    if (mapSignificant.containsKey(sKey2)) {
		mapFractionSignificant.put(sKey2, mapSignificant.get(sKey2)
			/ mapCount.get(sKey2));
	    } else {
		mapFractionSignificant.put(sKey2, 0.0);
	    }
	}

	ArrayList<String> lstOut = new ArrayList<String>(
		mapFractionSignificant.size());
	lstOut.add("Distance,"
		+ "Mean Relative Abundance,Minimum Distance,Maximum Distance,Fraction Significant");

	for (String sKey2 : mapFractionSignificant.keySet()) {
	    lstOut.add(sKey2 + "," + mapFractionSignificant.get(sKey2));
	}

	FileIO.writeFile(lstOut, cArguments.getValueString("sOutputPath"));

	System.out.println("Done.");
    }
}
