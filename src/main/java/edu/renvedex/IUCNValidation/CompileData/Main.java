/*
 * Builds a sample-by-taxon table from sampling-site metadata and smoothed species ranges. For each
 * site, main lists the taxa whose ranges cover it and gives read counts that sum to a fixed total
 * per sample. main0 does the same for all sites in one CommunitySamples call, using the largest
 * site richness as the total, and appends rows sample by sample.
 */
package edu.renvedex.IUCNValidation.CompileData;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.ranges.CommunitySamples;
import edu.renvedex.ranges.SamplingLocations0;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;

public class Main {
	
	public static void main(String[] rgsArgs) {
		int iLat, iLon, iID;
		Arguments arg1;
		SmoothedGeographicRanges smr1;
		
		// -9999 marks a column that was not found. If the header lacks Longitude, Latitude or
		// SampleID, indexing by it later throws.
		iLat = -9999;
		iLon = -9999;
		iID = -9999;
		arg1 = new Arguments(rgsArgs);
		String[][] rgsMetadata = FileIO.readFile(arg1.getValueString("sPathMetadata"), ",");
		// Only header row 0 is scanned; if a column name repeats, the later index wins.
		for(int j = 0; j < rgsMetadata[0].length; j++) {
			if(rgsMetadata[0][j].equals("Longitude")) iLon = j; 
			if(rgsMetadata[0][j].equals("Latitude")) iLat = j; 
			if(rgsMetadata[0][j].equals("SampleID")) iID = j; 
		}
		smr1 = new SmoothedGeographicRanges(arg1);
		
		// The fixed total that each sample's read counts add up to, and it also appears in the
		// output file name.
		int iMaxRichness = 99999;
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("SAMPLE,TAXON,READ_COUNT");
		for(int i = 1; i < rgsMetadata.length; i++) {
			System.out.println("Loading community " + (i) + " of " + (rgsMetadata.length-1) + "..." );
			SamplingLocations0 slc1 = new SamplingLocations0(Double.parseDouble(rgsMetadata[i][iLat]), Double.parseDouble(rgsMetadata[i][iLon]));
			// Each site gets its own CommunitySamples with one location, so only entry 0 of
			// mapSpecies is read below.
			CommunitySamples com1 = new CommunitySamples(smr1, slc1, false);
			boolean bStart = true;
			for(String s : com1.mapSpecies.get(0).get(0)) {
				//first taxon carries the remaining count so every sample totals iMaxRichness
				if(bStart) {
					// For 4 taxa the first gets 99999 - 3 = 99996 and the other three get 1 each,
					// for 99999 in total. A site with no taxa adds no rows.
					lstOut.add(rgsMetadata[i][iID] + "," + s + "," + (iMaxRichness - (com1.mapSpecies.get(0).get(0).size() - 1)));
					bStart = false;
				}
				else lstOut.add(rgsMetadata[i][iID] + "," + s + ",1");
			}
		}
		FileIO.writeFile(lstOut, arg1.getValueString("sOutDir") + "/CompileData_Output_" + iMaxRichness + "Occurrences.csv", 0, false);
		System.out.println("Done.");
	}
	
	public static void main0(String[] rgsArgs) {
		int iLat, iLon, iID;
		Arguments arg1;
		SmoothedGeographicRanges smr1;
		
		iLat = -9999;
		iLon = -9999;
		iID = -9999;
		arg1 = new Arguments(rgsArgs);
		String[][] rgsMetadata = FileIO.readFile(arg1.getValueString("sPathMetadata"), ",");
		for(int j = 0; j < rgsMetadata[0].length; j++) {
			if(rgsMetadata[0][j].equals("Longitude")) iLon = j; 
			if(rgsMetadata[0][j].equals("Latitude")) iLat = j; 
			if(rgsMetadata[0][j].equals("SampleID")) iID = j; 
		}
		smr1 = new SmoothedGeographicRanges(arg1);
		
		// Each entry holds latitude first and longitude second, in metadata row order starting
		// from row 1.
		ArrayList<Double[]> lstLatLon = new ArrayList<Double[]>();
		for(int i = 1; i < rgsMetadata.length; i++) {
			Double[] rgd1 = new Double[2];
			rgd1[0] = Double.parseDouble(rgsMetadata[i][iLat]);
			rgd1[1] = Double.parseDouble(rgsMetadata[i][iLon]);
			lstLatLon.add(rgd1);
		}
		
		SamplingLocations0 slc1 = new SamplingLocations0(lstLatLon);
		CommunitySamples com1 = new CommunitySamples(smr1, slc1, false);
		
		// Richness is the largest taxon count over all samples. With no samples it stays -9999 and
		// appears in the file name.
		int iMaxRichness = -9999;
		for(int i = 0; i < com1.mapSpecies.size(); i++) {
			if(com1.mapSpecies.get(i).get(0).size() > iMaxRichness) iMaxRichness = com1.mapSpecies.get(i).get(0).size();
		}
		
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("SAMPLE,TAXON,READ_COUNT");
		// Writes only the header, without append, so later per-sample writes add to a fresh file.
		FileIO.writeFile(lstOut, arg1.getValueString("sOutDir") + "/CompileData_Output_" + iMaxRichness + "Occurrences.csv", 0, false);
		
		for(int i = 0; i < com1.mapSpecies.size(); i++) {
			// lstOut is reset for each sample, so size 0 marks that sample's first taxon.
			lstOut = new ArrayList<String>();
			for(String s : com1.mapSpecies.get(i).get(0)) {
				// mapSpecies index i matches metadata row i+1. With a maximum of 10 and a 4-taxon
				// sample, the first gets 10 - 4 + 1 = 7 and the other three get 1, for 10 in
				// total.
				if(lstOut.size() == 0) lstOut.add(rgsMetadata[i+1][iID] + "," + s + "," + (iMaxRichness - com1.mapSpecies.get(i).get(0).size() + 1));
				else lstOut.add(rgsMetadata[i+1][iID] + "," + s + ",1");
			}
			FileIO.writeFile(lstOut, arg1.getValueString("sOutDir") + "/CompileData_Output_" + iMaxRichness + "Occurrences.csv", 0, true);
		}
		System.out.println("Done.");
	}
	
}
