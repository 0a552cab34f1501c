/*
 * Turns a metadata table into long-format CSV lines of sample ID, field, value and value type.
 * Each data row gets the row number as its ID. It first writes two fixed fields, then breaks the
 * "sample_attribute" cell into separate attributes on "||". Each attribute goes through
 * formatAttributes and is then split into alternating name and value parts. loadVariableType
 * labels each field name as double, string, categorical, time or "n/a".
 */
package edu.renvedex.FlattenMetadata;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

/**
 * Converts from EBI structure to quasi-flat format.
 *
 */
public class Main {
	
	/**
	 * Converts from EBI structure to quasi-flat format.
	 *
	 * @param args sMetadataPath, sOutputPath
	 */
	public static void main(String [] args) {
		// initialize local variables
		ArrayList<String> lstOut;
		Arguments arguments;
		Data data;
		String [] rgsAttributes;
		String sSampleID;
		String [] parts;
		
		// initialize out
		lstOut = new ArrayList<String>(10000);
		// The header names the four columns that every later line fills in the same order.
		lstOut.add("SAMPLE_ID,FIELD,VALUE,VALUE_TYPE");
		
		// load arguments
		arguments = new Arguments(args);
		
		// load data
		data = new Data(arguments.getValueString("sMetadataPath"));
		
		// compile and output data
		for(int i = 1; i<data.iRows; i++){
			// The ID is the row index, not the accession, so the first data row becomes "1".
			sSampleID = Integer.toString(i);
			lstOut.add(sSampleID + ",sample_accession," + data.getString(i, "sample_accession") + ",string");
			lstOut.add(sSampleID + ",study_title," + data.getString(i, "study_title") + ",string");
			// The text must be reformatted before splitting, because the split on ":" below relies
			// on the separators that formatAttributes rewrites.
			rgsAttributes = formatAttributes(data.getString(i, "sample_attribute")).split("\\|\\|");
			for(int j = 0; j<rgsAttributes.length; j++){
				// formatAttributes puts a semicolon after this name, so splitting on ";" keeps any
				// colons inside its value in one piece.
				if(rgsAttributes[j].trim().startsWith("Event Date/Time Start"))parts=rgsAttributes[j].split("\\;");
				else parts = rgsAttributes[j].split(":");
				// Parts are read as name/value pairs, and k moves by two through the loop
				// increment plus the k++ below. When exactly three parts remain, the third is
				// added in parentheses and the loop ends. For ["A","1","B","2","u"], k=0 gives
				// "A,1", then k=2 equals 5-3 and gives "B,2 (u)". For ["A","1"], k=0 is not -1, so
				// only "A,1" is written. A single part writes nothing.
				for(int k = 0; k<parts.length-1; k++){
					if(k==parts.length-3){
						lstOut.add(sSampleID + "," + parts[k].trim() + "," + parts[k+1].trim() + " (" + parts[k+2].trim() + ")" +","+loadVariableType(parts[k].trim()));
						break;
					}
					else{
						lstOut.add(sSampleID+","+parts[k].trim()+","+parts[k+1].trim()+","+loadVariableType(parts[k].trim()));
					}
					// This second increment makes the loop step over each value part.
					k++;
				}
			}
		}
		FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"));
		
		// done
		System.out.println("Done.");
	}
	
	/**
	 * Extra formatting of the attributes field so that it can be split into
	 * name and value pairs.
	 *
	 * @param sAttributes the field to format
	 * @return the edited field
	 */
	private static String formatAttributes(String sAttributes){
		// Identifiers such as "ENVO:" lose their colon so they are not split. Semicolons before
		// the Marine Ecoregion and Marine Province names become colons, so each starts its own
		// name/value pair. A colon is added after the search radius note, and both spellings of
		// that note end up the same.
		sAttributes=sAttributes.replace("MRGID:", "MRGID-");
		sAttributes=sAttributes.replace("ENVO:", "ENVO-");
		sAttributes=sAttributes.replace("; Marine Ecoregion", ": Marine Ecoregion");
		sAttributes=sAttributes.replace("; Marine Province", ": Marine Province");
		sAttributes=sAttributes.replace(";  Marine Ecoregion", ": Marine Ecoregion");
		sAttributes=sAttributes.replace(";  Marine Province", ": Marine Province");
		sAttributes=sAttributes.replace("(search radius=5 degrees)", "(search radius=5 degrees):");
		sAttributes=sAttributes.replace("(search radius=5 degree)", "(search radius=5 degrees):");
		// This semicolon is the separator that the main loop splits on for this one attribute.
		sAttributes=sAttributes.replace("Event Date/Time Start:", "Event Date/Time Start;");
		return sAttributes;
	}
	
	/**
	 * Maps a trimmed field name to a type label by exact, case-sensitive comparison. Any name that
	 * is not listed returns "n/a".
	 */
	private static String loadVariableType(String sVariable){
		// double
		if(sVariable.equals("Chlorophyll Sensor")){
			return "double";
		}
		if(sVariable.equals("Nitrate Sensor")){
			return "double";
		}
		if(sVariable.equals("Oxygen Sensor")){
			return "double";
		}
		if(sVariable.equals("Salinity Sensor")){
			return "double";
		}
		if(sVariable.equals("Temperature")){
			return "double";
		}
		if(sVariable.equals("Latitude Start")){
			return "double";
		}
		if(sVariable.equals("Latitude End")){
			return "double";
		}
		if(sVariable.equals("Longitude Start")){
			return "double";
		}
		if(sVariable.equals("Longitude End")){
			return "double";
		}
		
		// string
		if(sVariable.equals("sample_accession")){
			return "string";
		}
		if(sVariable.equals("Protocol Label")){
			return "string";
		}
		if(sVariable.equals("Citation")){
			return "string";
		}
		if(sVariable.equals("ENA-CHECKLIST")){
			return "string";
		}
		if(sVariable.equals("Environment (Feature)")){
			return "string";
		}
		if(sVariable.equals("Environment (Material)")){
			return "string";
		}
		if(sVariable.equals("Environment (Biome)")){
			return "string";
		}
		if(sVariable.equals("Environmental Package")){
			return "string";
		}
		if(sVariable.equals("Project Name")){
			return "string";
		}
		if(sVariable.equals("Sampling Campaign")){
			return "string";
		}
		if(sVariable.equals("Sampling Platform")){
			return "string";
		}
		if(sVariable.equals("Sampling Station")){
			return "string";
		}
		if(sVariable.equals("Further Details")){
			return "string";
		}
		if(sVariable.equals("Marine Region")){
			return "string";
		}
		if(sVariable.equals("Marine Province")){
			return "string";
		}
		if(sVariable.equals("Marine Ecoregion")){
			return "string";
		}
		if(sVariable.equals("study_title")){
			return "string";
		}
		if(sVariable.equals("Sample Collection Device")){
			return "string";
		}
		if(sVariable.equals("Sample Status")){
			return "string";
		}
		if(sVariable.equals("Event Label")){
			return "string";
		}
		
		// categorical
		if(sVariable.equals("Depth")){
			return "categorical";
		}
		if(sVariable.equals("Size Fraction Lower Threshold")){
			return "categorical";
		}
		
		// time
		if(sVariable.equals("Last Update Date")){
			return "time";
		}
		if(sVariable.equals("Event Date/Time End")){
			return "time";
		}
		if(sVariable.equals("Event Date/Time Start")){
			return "time";
		}
		
		// done
		return "n/a";
	}
}
