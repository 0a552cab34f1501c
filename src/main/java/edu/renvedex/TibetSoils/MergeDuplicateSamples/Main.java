package edu.renvedex.TibetSoils.MergeDuplicateSamples;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

public class Main {
	public static void main(String[] rgsArgs) {
		/** Declare and parse arguments */
		Arguments arguments = new Arguments(rgsArgs);
		
		/** Load data and metadata */
		String[][] rgsOTUTable = FileIO.readFile(arguments.getValueString("sOTUTablePath"), "jskfldaj");
		String[][] rgsMetadata = FileIO.readFile(arguments.getValueString("sMetadataPath"), ",");
		
		/** Parse metadata */
		FileIO.writeFile(mergeMetadata(rgsMetadata), arguments.getValueString("sMetadataOutputPath"), 0, false);
		
		/** Parse OTU table */
		FileIO.writeFile(mergeOTUTable(rgsOTUTable), arguments.getValueString("sOTUTableOutputPath"), ",", 0, false);
	
		/** Say goodbye */
		System.out.println("Done.");
	}

	/**
	 * Sums the count columns whose sample IDs share the text before the first '-'. Column 0 (OTU
	 * ID) and the last column (taxonomy) are carried over unchanged.
	 */
	private static String[][] mergeOTUTable(String[][] rgsOTUTable) {
		/** Declare variables */
		HashMap<String, Integer> mapCol = new HashMap<String, Integer>();
		
		/** Create column index */
		int iCol = 0;
		String[] rgsLine = rgsOTUTable[0][0].split("\t");
		// Output columns are numbered in order of first appearance. For example, A-1, A-2 and B-1
		// map A to 1 and B to 2, which gives an output width of 4.
		for (int j = 1; j < rgsLine.length-1; j++) {
			String sSampleShort = rgsLine[j].split("-")[0];
			
			if (!mapCol.containsKey(sSampleShort)) {
				/** Assign next output column */
				iCol++;
				
				/** Map column */
				mapCol.put(sSampleShort, iCol);
			}
		}
		
		/** Declare output array of correct size */
		String[][] rgsOut = new String[rgsOTUTable.length][iCol + 2];
		
		/** Copy OTU IDs and taxonomy */
		for (int i = 0; i < rgsOTUTable.length; i++) {
			// This includes the header row, so the OTU ID and taxonomy header labels are kept.
			rgsLine = rgsOTUTable[i][0].split("\t");
			rgsOut[i][0] = rgsLine[0];
			rgsOut[i][rgsOut[0].length-1] = rgsLine[rgsLine.length-1];
		}
		
		/** Loop through all rows and columns */
		String[] rgsHeader = rgsOTUTable[0][0].split("\t");
		for (int i = 1; i < rgsOTUTable.length; i++) {
			/** Print statement */
			System.out.println("Analyzing line " + (i+1) + "...");
			
			/** Split the current row */
			rgsLine = rgsOTUTable[i][0].split("\t");
			
			/** Loop through columns */
			for (int j = 1; j < rgsHeader.length-1; j++) {
				/** Identify the shortened sample ID */
				String sSampleShort = rgsHeader[j].split("-")[0];
				
				/** Update or create cell value */
				iCol = mapCol.get(sSampleShort);
				
				// Merged header names are filled in only while the first data row is processed.
				if (i == 1) rgsOut[0][iCol] = sSampleShort;
				
				// The first column of a group is copied as text and later ones are added as
				// integers, so non-integer counts throw.
				if (rgsOut[i][iCol] == null) {
					/** Create cell */
					rgsOut[i][iCol] = rgsLine[j];
				} else {
					/** Update cell */
					rgsOut[i][iCol] = Integer.toString(Integer.parseInt(rgsOut[i][iCol]) + Integer.parseInt(rgsLine[j]));
				}
			}
		}
	
		/** Return */
		return rgsOut;
	}

	/**
	 * Keeps the first metadata row for each shortened sample ID and drops the rest. It warns when
	 * a later row's latitude,longitude text differs.
	 */
	private static ArrayList<String> mergeMetadata(String[][] rgsMetadata) {
		/** Declare variables */
		HashMap<String, String> mapLocation = new HashMap<String, String>();
		ArrayList<String> lstOut = new ArrayList<String>();
		
		/** Find indices of latitude, longitude and sample ID */
		int iLat = ArrayOperations.findColumnWithHeaderIgnoreCase(rgsMetadata, "Latitude");
		int iLon = ArrayOperations.findColumnWithHeaderIgnoreCase(rgsMetadata, "Longitude");
		int iSampleID = ArrayOperations.findColumnWithHeaderIgnoreCase(rgsMetadata, "SampleID");
		
		/** Copy header */
		lstOut.add(ArrayOperations.join(rgsMetadata[0]));
		
		/** Loop through each metadata row */
		for (int i = 1; i < rgsMetadata.length; i++) {
			/** Identify shortened sample ID and lat/lon pair */
			String sSampleShort = rgsMetadata[i][iSampleID].split("-")[0];
			String sLocation = rgsMetadata[i][iLat] + "," + rgsMetadata[i][iLon];
			
			if (mapLocation.containsKey(sSampleShort)) {
				/** Check to make sure sample has one location */
				if (!mapLocation.get(sSampleShort).equals(sLocation)) System.out.println("WARNING: Sample " + sSampleShort + " with multiple locations.");
			} else {
				/** Print sample to output and update sampleID */
				rgsMetadata[i][iSampleID] = sSampleShort;
				// The ID has already been shortened in place in the input array before joining.
				lstOut.add(ArrayOperations.join(rgsMetadata[i]));
				
				/** Map sample location */
				mapLocation.put(sSampleShort, sLocation);
			}
		}
		
		/** Return */
		return lstOut;
	}
}
