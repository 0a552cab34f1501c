package edu.renvedex.OtherDataDistanceDecay;

import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

// Class to be a Main method holder
public class Main 
{
	public static void main(String[] rgsArgs)
	{
		// Initialize vars
		int iSampleID = 0;
		// A header that is not found leaves its index at 0, so the first column is read in its
		// place.
		int iLat = 0;
		int iLon = 0;
		int iYear = 0;
		int iMonth = 0;
		int iBrayCurtis = 0;
		
		// Hold args
		Arguments argumentProcessor = new Arguments(rgsArgs);
		
		// Read metadata file
		String[][] rgsMetadata = FileIO.readFile(argumentProcessor.getValueString("sMetadataPath"), ",");
		
		// Get col numbers of the metadata arguments
		for (int i=0; i<rgsMetadata[0].length; i++)
		{
			if (rgsMetadata[0][i].equalsIgnoreCase("SampleID"))  // Case-insensitive, so "sampleID" also matches
				iSampleID = i;
			else if (rgsMetadata[0][i].equalsIgnoreCase("latitude"))
				iLat = i;
			else if (rgsMetadata[0][i].equalsIgnoreCase("longitude"))
				iLon = i;
			else if (rgsMetadata[0][i].equalsIgnoreCase("Month"))
				iMonth = i;
			else if (rgsMetadata[0][i].equalsIgnoreCase("Year"))
				iYear = i;
		}
		
		// Create reference map of metadata
		HashMap<String,ObservationMetadata> mapMeta = new HashMap<String,ObservationMetadata>();
		// Row 0 is the header. If a SampleID repeats, the last row for it is kept.
		for (int i=1; i<rgsMetadata.length; i++)
			mapMeta.put(rgsMetadata[i][iSampleID], new ObservationMetadata(rgsMetadata, i, iSampleID, iLat, iLon, iYear, iMonth));
		
		// Read Bray Curtis data
		String[][] rgsData = FileIO.readFile(argumentProcessor.getValueString("sDataPath"), ",");
		
		// Get col number for BrayCurtis data
		for (int i=0; i<rgsData[0].length; i++)
		{
			// This is an exact, case-sensitive match, unlike the metadata headers.
			if (rgsData[0][i].equals("BrayCurtis"))
				iBrayCurtis = i;
		}
		
		// Initialize holder for new csv
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("SampleID1,SampleID2,Distance,Time_Difference,BrayCurtis");
		
		// Create spherical geometry to do distance calcs
		SphericalGeometry sphere = new SphericalGeometry();
		
		// Loop through BC data, getting sample metadata, performing distance calculations, and putting all together in new csv
		for (int i=1; i<rgsData.length; i++)
		{
			// Get metadata for each sample
			ObservationMetadata obsFirst = mapMeta.get(rgsData[i][0]);
			// Both IDs must be in the metadata. Otherwise get returns null, and the uncaught
			// NullPointerException ends the run before anything is written.
			ObservationMetadata obsSecond = mapMeta.get(rgsData[i][1]);
			
			// Get distance calcs
			double dDistance = sphere.findDistance(obsFirst.dLat, obsFirst.dLon, obsSecond.dLat, obsSecond.dLon);
			// This is in years and does not depend on pair order. July 2010 (2010.5) against
			// January 2011 (2011.0) gives 0.5.
			double dTimeDiff = Math.abs(obsFirst.dDecimalDate - obsSecond.dDecimalDate);
			
			// Add line to new csv
			lstOut.add(obsFirst.sSampleID + "," + obsSecond.sSampleID + "," + dDistance + "," + dTimeDiff + "," + rgsData[i][iBrayCurtis]);
		}
		
		// Write new csv
		FileIO.writeFile(lstOut, argumentProcessor.getValueString("sOutputPath"), 0, false);
		
		// Finish
		System.out.println("Done.");
	}
}
