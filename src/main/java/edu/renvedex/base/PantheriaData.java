package edu.renvedex.base;

import edu.renvedex.io.FileIO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Trait table with a header row and species ("Genus species") in the MSW05_Binomial column, as in
 * PanTHERIA; tab or comma delimited, told apart by the header.
 */
public class PantheriaData {

	/**Cell text by "Genus species,trait column name", missing codes included**/
	public Map<String,String> mapTraitValue;

	public PantheriaData(String sPath) {
		mapTraitValue = new HashMap<String,String>();
		String[][] rgsData = FileIO.readFile(sPath, "\t");
		if (rgsData[0].length == 1) rgsData = FileIO.readFile(sPath, ",");
		int iSpeciesCol = Arrays.asList(rgsData[0]).indexOf("MSW05_Binomial");
		for (int i = 1; i < rgsData.length; i++) {
			for (int j = 0; j < rgsData[0].length; j++) {
				if (rgsData[i][j] != null) mapTraitValue.put(rgsData[i][iSpeciesCol] + "," + rgsData[0][j], rgsData[i][j]);
			}
		}
	}
}
