package edu.renvedex.NorthAmericanMice.AppendTaxaNames;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.HashMap;

/**
 * Appends taxa names to an OTU matrix
 *
 *
 */
public class Main {
	
	public static void main(String[] rgsArgs)
	{
				
		//handle arguments
		Arguments arguments=new Arguments(rgsArgs);
		
		//read OTU matrix
		String[][] rgsOTUMatrix=FileIO.readFile(arguments.getValueString("sOTUMatrixPath"), "sfdsfdsfasf");
		
		//read taxon map, and set up map of taxon names
		String[][] rgsTaxonMap=FileIO.readFile(arguments.getValueString("sOTUTaxonMapPath"), "\t");
		HashMap<String, String> taxonMap=new HashMap<String, String>();
		for(int i=0; i<rgsTaxonMap.length; i++)
		{
			// A later row with the same OTU id overwrites an earlier one.
			taxonMap.put(rgsTaxonMap[i][0], rgsTaxonMap[i][1]);
		}
		
		//append header
		rgsOTUMatrix[1][0]=rgsOTUMatrix[1][0]+"\tTaxon";
		
		//append taxa names
		for(int i=2; i<rgsOTUMatrix.length; i++)
		{
			// The whole line is in column 0, so the OTU id is its first tab-separated field.
			String sOTU=rgsOTUMatrix[i][0].split("\t")[0];
			// An OTU missing from the taxon map gets the text "null" appended.
			rgsOTUMatrix[i][0]=rgsOTUMatrix[i][0]+"\t"+taxonMap.get(sOTU);
		}
		
		//write OTU matrix
		FileIO.writeFile(rgsOTUMatrix, arguments.getValueString("sOTUMatrixPath")+".TaxaAppended", "fsfdsf", 0, false);
		System.out.println("Done.");
	}
	
}
