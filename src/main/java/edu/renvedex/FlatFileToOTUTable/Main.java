/*
 * Pivots a comma-separated list of sample, OTU and count rows into a tab-separated matrix with one
 * row per OTU and one column per sample. Columns are found by header name, then each data row adds
 * its sample and OTU in first-seen order and stores its count under a "sample,OTU" key. Each
 * matrix cell is filled from that map, or with "0" where the pair never appeared.
 */
package edu.renvedex.FlatFileToOTUTable;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Converts from pair list to OTU table.
 *
 */
public class Main {
	
	/**
	 * Converts from pair list to OTU table.
	 *
	 * @param args sFlatFilePath
	 */
	public static void main(String [] args){
		Arguments arguments = new Arguments(args);
		String [][] rgsFlatFile;
		ArrayList<String> lstSamples = new ArrayList<String>();
		ArrayList<String> lstOTUs = new ArrayList<String>();
		HashMap<String, Integer>mapCount =  new HashMap<String, Integer>();
		String [][] rgsTable;
		// The -9999 marker stays if a header is not found, and indexing a row with it then throws.
		int iOTU = -9999;
		int iSampleID = -9999;
		int iCount = -9999;
		int iCountValue;
		
		rgsFlatFile = FileIO.readFile(arguments.getValueString("sFlatFilePath"), ",");
		
		for(int j = 0; j<rgsFlatFile[0].length; j++){
			if(rgsFlatFile[0][j].equals("OTU"))iOTU = j;
			if(rgsFlatFile[0][j].equals("SampleID"))iSampleID = j;
			if(rgsFlatFile[0][j].equals("Count"))iCount = j;
		}
		
		for(int i = 1; i<rgsFlatFile.length; i++){
			iCountValue = Integer.parseInt(rgsFlatFile[i][iCount]);
			if(!lstSamples.contains(rgsFlatFile[i][iSampleID]))lstSamples.add(rgsFlatFile[i][iSampleID]);
			if(!lstOTUs.contains(rgsFlatFile[i][iOTU]))lstOTUs.add(rgsFlatFile[i][iOTU]);
			// For sample "S1" and OTU "A" the key is "S1,A"; a repeated pair replaces the earlier
			// count rather than adding to it.
			mapCount.put(rgsFlatFile[i][iSampleID]+","+rgsFlatFile[i][iOTU],iCountValue);
		}
		
		// The extra row and column hold the labels, so 3 OTUs and 2 samples give a 4 by 3 array.
		rgsTable = new String[lstOTUs.size()+1][lstSamples.size()+1];
		rgsTable[0][0] = "#OTU";
		for(int i = 0; i<lstOTUs.size(); i++){
			rgsTable[i+1][0] = lstOTUs.get(i);
		}
		for(int j = 0; j<lstSamples.size(); j++){
			rgsTable[0][j+1] = lstSamples.get(j);
		}
		
		for(int i = 1; i<rgsTable.length; i++){
			for(int j = 1; j<rgsTable[0].length; j++){
				// The key is built as the column label (sample) followed by the row label (OTU),
				// to match the order used when the map was filled.
				if(mapCount.containsKey(rgsTable[0][j]+","+rgsTable[i][0]))rgsTable[i][j] = Integer.toString(mapCount.get(rgsTable[0][j]+","+rgsTable[i][0]));
				else rgsTable[i][j]="0";
			}
		}
		
		// The output goes beside the input, with ".csv" replaced by ".txt".
		FileIO.writeFile(rgsTable, arguments.getValueString("sFlatFilePath").replace(".csv", ".txt"),"\t",0,false);
		
		System.out.println("Done.");
	}
}
