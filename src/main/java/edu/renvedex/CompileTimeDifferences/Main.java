/*
 * Adds two columns to a file of sample pairs. One is the number of days between the two samples'
 * dates; the other is 0 when both samples share the same ID in the metadata file and 1 otherwise.
 * The metadata rows are first loaded into two maps keyed by SampleID, and these maps are then
 * looked up for each pair row.
 */
package edu.renvedex.CompileTimeDifferences;

import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.HashMap;

import org.joda.time.Days;

public class Main {

	/* User-Defined Arguments
	 * 
	 *	-sDataPath: path to a file containing the fields "SampleID1" and "SampleID2"
	 *	-sMetadataPath: path to a file containing the fields "SampleID","ID","Year","Month", and "Day"
	 *	-sOutputPath: path to an output file to be created
	 */
	
	public static void main(String[] args){
		
		// Initialize
		Arguments arguments = new Arguments(args);
		Data datSamples = new Data(arguments.getValueString("sDataPath"));
		Data datMetadata = new Data(arguments.getValueString("sMetadataPath"));
		HashMap<String,Time> mapDates = new HashMap<String,Time>();
		HashMap<String,String> mapMouseIDs = new HashMap<String,String>();
		for (int i = 1; i < datMetadata.iRows; i++){
			// The date is built as a "Year-Month-Day" string, and a repeated SampleID keeps only
			// its last metadata row.
			mapDates.put(datMetadata.getString(i, "SampleID"), new Time(datMetadata.getString(i, "Year") + "-" + datMetadata.getString(i, "Month") + "-" + datMetadata.getString(i, "Day")));
			mapMouseIDs.put(datMetadata.getString(i, "SampleID"), datMetadata.getString(i, "ID"));
		}
		
		// Compile Differences
		datSamples.rgsData[0][datSamples.iCols - 1] = datSamples.rgsData[0][datSamples.iCols - 1] + ",Days_Difference,Different_Mice";
		for (int i = 1; i < datSamples.iRows; i++){
			String sSample1 = datSamples.getString(i, "SampleID1");
			String sSample2 = datSamples.getString(i, "SampleID2");
			// Every sample in the pair file must appear in the metadata, or the map returns null
			// here. The absolute value makes the order of the pair irrelevant; for example, the
			// 1st and 11th of one month give 10 either way.
			int iTimeSeparation = Math.abs(Days.daysBetween(mapDates.get(sSample1).dtm1,mapDates.get(sSample2).dtm1).getDays());
			datSamples.rgsData[i][datSamples.iCols - 1] = datSamples.rgsData[i][datSamples.iCols - 1] + "," + iTimeSeparation;
			if (mapMouseIDs.get(sSample1).equals(mapMouseIDs.get(sSample2))){
				datSamples.rgsData[i][datSamples.iCols - 1] = datSamples.rgsData[i][datSamples.iCols - 1] + ",0";
			} else {
				datSamples.rgsData[i][datSamples.iCols - 1] = datSamples.rgsData[i][datSamples.iCols - 1] + ",1";
			}
		}
		
		// Write Results
		FileIO.writeFile(datSamples.rgsData, arguments.getValueString("sOutputPath"), ",", 0, false);
		System.out.println("Done.");
	}
}
