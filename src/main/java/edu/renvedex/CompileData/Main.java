package edu.renvedex.CompileData;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.Taxon;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class Main {

	/**
	 * This class merges abundance data with metadata into a single matrix. 
	 * 
	 * Data table is assumed to have a header line and the following leading columns:
	 * SampleID, Taxon, Abundance
	 * 
	 * RUNTIME PARAMETERS:
	 * sDataPath (String): The full path to the CSV file that contains abundance data by SampleID.
	 * sMetadataPath (String): The full path to the CSV file that contains metadata by SampleID.
	 * sTaxonRank (String): The taxonomic rank at which taxa should be grouped.
	 * iPrevalenceThreshold (int): The minimum number of samples in which a taxon must be present to be retained.
	 * sOutputPath (String): The full path to the CSV file to which processed data should be saved.
	 */
	public static void main(String[] rgsArgs) {
		Arguments arguments;
		String[][] rgsMetadata;
		String sTaxonRank, sLine;
		HashMap<String, HashMap<String, Double>> map1; //mapping: SampleID => Taxon => Abundance
		HashMap<String, Double> mapPrevalence;
		ArrayList<String> lstTaxa, lstOut;
		BufferedReader reader = null;
		StringBuilder line;
		String sTaxon, sSampleID;
		double dValue, dTotalReads;
		int iCounter;
		String[] rgsLine;
		Taxon taxon;
		
		arguments = new Arguments(rgsArgs);
		rgsMetadata = FileIO.readFile(arguments.getValueString("sMetadataPath"), ",");
		sTaxonRank = arguments.getValueString("sTaxonRank");
		
		map1 = new HashMap<>(500);
		mapPrevalence = new HashMap<>();
		lstTaxa = new ArrayList<>();
		iCounter = 0;
		
		//map read abundance: sampleID => taxon => dValue
		try {
			reader = new BufferedReader(new FileReader(arguments.getValueString("sDataPath")));
			// The data columns are taken by position: 0 is SampleID, 1 is the taxon string, 2 is
			// the abundance.
			reader.readLine(); //skip header
			
			while ((sLine = reader.readLine()) != null) {
				rgsLine = sLine.split(",");
				iCounter++;
				if ((iCounter % 100) == 0) System.out.println("Analyzing line "+ iCounter +"...");
				
				taxon = new Taxon(rgsLine[1]);
				sTaxon = taxon.getTaxonFull(sTaxonRank);
				// The list keeps first-seen order, and that order becomes the output column order.
				if (!lstTaxa.contains(sTaxon)) lstTaxa.add(sTaxon);
				
				sSampleID = rgsLine[0];
				if (!map1.containsKey(sSampleID)) map1.put(sSampleID, new HashMap<>(2500));
				if (!map1.get(sSampleID).containsKey(sTaxon)) map1.get(sSampleID).put(sTaxon, 0d);
				dValue = map1.get(sSampleID).get(sTaxon);
				dValue += Double.parseDouble(rgsLine[2]);
				// Rows that collapse to the same taxon at the chosen rank are summed per sample.
				map1.get(sSampleID).put(sTaxon, dValue);
			}
			
			reader.close();
		} catch (Exception e) {
			// A read error is only printed. The run continues with whatever lines were read before
			// it.
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		//Convert to relative abundance and determine prevalence:
		for (String s : map1.keySet()) {
			dTotalReads = 0d;
			for (String t : map1.get(s).keySet()) dTotalReads += map1.get(s).get(t);
			System.out.println("Sample "+ s +" contains "+ dTotalReads +" reads.");
			for (String t : map1.get(s).keySet()) {
				dValue = map1.get(s).get(t);
				// For example, 30 and 70 reads give 0.3 and 0.7. A sample with 0 total reads gives
				// NaN.
				dValue /= dTotalReads; //convert to relative abundance
				map1.get(s).put(t, dValue);
				// Prevalence counts samples in which the taxon key exists, including those whose
				// abundance summed to zero.
				if (!mapPrevalence.containsKey(t)) mapPrevalence.put(t, 1d);
				else {
					dValue = mapPrevalence.get(t);
					dValue++; //increase prevalence count
					mapPrevalence.put(t, dValue);
				}
			}
		}
		
		// This label is dropped whatever its prevalence.
		lstTaxa.remove("-9999"); 
		for (String s : mapPrevalence.keySet()) { //remove taxa below prevalence threshold
			if (mapPrevalence.get(s) < arguments.getValueInt("iPrevalenceThreshold")) lstTaxa.remove(s); //remove if number of samples in which present is less than specified prevalence threshold
		}
		
		lstOut = new ArrayList<>();
		// Underscores are removed from the metadata header names only, not from the taxon columns.
		lstOut.add(ArrayOperations.join(rgsMetadata[0]).replace("_", "") +","+ ArrayOperations.join(lstTaxa));
		for (int i=1; i<rgsMetadata.length; i++) { //iterate through samples
			// Abundance samples that are absent from the metadata never reach the output.
			if (map1.containsKey(rgsMetadata[i][0])) { //only retain samples for which abundance data is present
				line = new StringBuilder();
				for (int k=0; k<lstTaxa.size(); k++) { //iterate through taxa
					if (k>0) line.append(",");
					if (map1.get(rgsMetadata[i][0]).containsKey(lstTaxa.get(k))) line.append(map1.get(rgsMetadata[i][0]).get(lstTaxa.get(k)));
					else line.append("0"); //add a zero for missing cells
				}
				lstOut.add(ArrayOperations.join(rgsMetadata[i]) +","+ line.toString());
			}
		}
		
		FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"), 0, false);
		
		System.out.println("Done.");
	}
	
}
