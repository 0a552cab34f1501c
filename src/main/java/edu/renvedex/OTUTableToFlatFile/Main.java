package edu.renvedex.OTUTableToFlatFile;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

// Class to be a Main method holder
public class Main 
{
	public static void main(String[] rgsArgs)
	{
		// Get request args
		Arguments argumentProcessor = new Arguments(rgsArgs);
		
		// Initialize holder for out
		ArrayList<String> lstOut = new ArrayList<String>(10000);
		lstOut.add("SAMPLE,OTU,ABUNDANCE");  // Output header
		
		// Check table path to see if we're using a csv or tsv
		String sDelimeter;
		// Only a path ending in lowercase ".csv" is read as comma-delimited. Anything else,
		// including ".CSV", is read as tab-delimited.
		if (argumentProcessor.getValueString("sPathTable").endsWith(".csv"))
			sDelimeter = ",";
		else
			sDelimeter = "\t";
		
		// Read in table
		// Open reader
		try (BufferedReader br = new BufferedReader(new FileReader(argumentProcessor.getValueString("sPathTable"))))
		{
			
			// Get headers
			String sLine = br.readLine();
			// Only one known preamble line is skipped. An empty file makes sLine null, which
			// throws here, so nothing is written.
			if (sLine.startsWith("# Constructed from biom file") ||
					sLine.equals("#WM_forpaper_otu.table.10k"))
				sLine = br.readLine();
			String[] rgsHeaders = sLine.trim().split(sDelimeter);  // Will trim and split headers (taxonomy is the last column)
			// The OTU ID (first column) and the taxonomy (last column) together form the OTU
			// field. For example, "5\t3\t0\tk__Bacteria" under headers "#OTU ID\tS1\tS2\ttaxonomy"
			// gives "S1,k__Bacteria; otu__5,3".
			int iTaxonomyColumn = rgsHeaders.length-1;
			
			// Read all samples and append
			while ((sLine = br.readLine())!=null)
			{
				String[] rgsLine = sLine.trim().split(sDelimeter);
				
				// Loop through all samples with hits
				for (int i=1; i<rgsLine.length-1; i++)
				{
					// A non-numeric count throws, so nothing is written.
					double dValue = Double.parseDouble(rgsLine[i]);
					
					// Don't append 0 values
					if (dValue!=0.0)
						lstOut.add(rgsHeaders[i] + "," + rgsLine[iTaxonomyColumn] + "; otu__" + rgsLine[0] + "," + rgsLine[i]);
				}
			}
			
			// Close reader
			br.close();
		} catch (Exception e) {
			// A table that cannot be read whole writes no output.
			e.printStackTrace();
			return;
		}
		
		// Write output 
		FileIO.writeFile(lstOut, argumentProcessor.getValueString("sOutputDir")+"/OTUTable_Flattened.csv", 0, false);
		
		// Finish
		System.out.println("Done.");
	}
}
