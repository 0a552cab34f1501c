package edu.renvedex.CollapseOTUTableByClade;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

public class Main {

	/**
	 * Collapse taxonomic table produced by QIIME2 (DADA-2) by summing together all abundance values for a selected taxonomic clade (e.g. f__).
	 * 
	 * RUNTIME PARAMETERS:
	 * 		sOTUTablePath (String): The full path of the CSV file that contains the taxonomic table to be collapsed.
	 * 		sClade (String): The taxonomic clade at which the table should be collapsed; only its first character is used.
	 * 		sOutputPath (String): The full path of the CSV file to which the processed table should be saved.
	 */
	public static void main(String[] rgsArgs) {
		Arguments arguments;
		String[][] rgsOTUTable;
		String sTaxon, sSample;
		HashMap<String, Integer> mapCount;
		ArrayList<String> lstOut;
		int count;
		
		arguments = new Arguments(rgsArgs);
		rgsOTUTable = FileIO.readFile(arguments.getValueString("sOTUTablePath"), ",");
		
		mapCount = new HashMap<>();
		for (int i=1; i<rgsOTUTable.length; i++) { //iterate through lines of taxonomic table
			System.out.println("analyzing line "+ i +" of "+ (rgsOTUTable.length-1) +"...");
			// Only the first character of sClade is used, so "family" and "f" both select "f__"
			// entries.
			sTaxon = extractTaxon(arguments.getValueString("sClade").substring(0, 1), rgsOTUTable[i][1]);
			sSample = rgsOTUTable[i][0];
			if (!mapCount.containsKey(sSample +","+ sTaxon)) mapCount.put(sSample +","+ sTaxon, 0);
			count = mapCount.get(sSample +","+ sTaxon);
			// parseInt throws on a blank or non-integer abundance, which stops the whole run.
			count += Integer.parseInt(rgsOTUTable[i][2]);
			mapCount.put(sSample +","+ sTaxon, count);
		}
		
		lstOut = new ArrayList<>();
		lstOut.add("SAMPLE,OTU,ABUNDANCE");
		// The key already holds "sample,taxon", so each output line has three columns.
		for (String s : mapCount.keySet()) lstOut.add(s +","+ mapCount.get(s));
		FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"), 0, false);
		
		System.out.println("Done.");
	}
	
	/**
	 * Extract the taxon of the given clade from a QIIME2 taxon string.
	 */
	public static String extractTaxon(String sClade, String sTaxonString) {
		String[] rgsT;
		
		rgsT = sTaxonString.split(";");
		for (int i=0; i<rgsT.length; i++) {
			rgsT[i] = rgsT[i].trim();
			// A length above 3 skips an empty label such as "f__". That case falls through to
			// Unclassified.
			if (rgsT[i].startsWith(sClade +"__") && rgsT[i].length() > 3) return rgsT[i];
		}
		
		return sClade +"__"+ "Unclassified";
	}
	
}
