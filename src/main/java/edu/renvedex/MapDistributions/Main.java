/*
 * Builds a collection of wood-mouse samples with locations and OTU counts from three CSV inputs,
 * then writes one row per similarity result. loadMice, which ends with syncSamplesAndMicrobiomes,
 * runs first, followed by the optional field filter, loadMouseList and the similarity step in that
 * order. sMouseSet chooses between comparisons across mice and within mice, and sMetric names the
 * measure and the third output column.
 */
package edu.renvedex.MapDistributions;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main execution file.
 */
public class Main {
	
	public static void main(String[] args){
		
		// load arguments and data
		Arguments inputArguments = new Arguments(args);
		ArrayList<Double[]> result = null;
		Mice mice = loadMice(inputArguments);
		// The value -9999 for sFieldFilter means no filtering; any other value is passed to
		// filterSamplesByField before loadMouseList runs.
		ArrayList<String> lines = new ArrayList<String>();
		
		// confirm filters
		if (!inputArguments.getValueString("sFieldFilter").equals("-9999"))
			mice.filterSamplesByField(inputArguments.getValueString("sFieldFilter"));
		
		// load mice
		mice.loadMouseList();
		
		// get similarity
		if (inputArguments.getValueString("sMouseSet").equals("BetweenMice"))
			result = mice.findSimilarityBetweenMice(inputArguments.getValueString("sMetric")); 
		else if (inputArguments.getValueString("sMouseSet").equals("WithinMice"))
			result = mice.findSimilarityWithinMice(inputArguments.getValueString("sMetric")); 
		
		// reformat output
		lines.add("TIME_DIFFERENCE,GEOGRAPHIC_DISTANCE," + inputArguments.getValueString("sMetric").toUpperCase());
		// Each result entry is written as its first three values, in the header's order: time
		// difference, geographic distance, then the metric value.
		for (int j = 0; j < result.size(); j++) 
			lines.add(result.get(j)[0] + "," + result.get(j)[1] + "," + result.get(j)[2]);
		
		// print result
		FileIO.writeFile(lines, inputArguments.getValueString("sOutputPath"), 0, false);
		
		System.out.println("Done.");
		
	}
	
	/**
	 * Loads samples, mice and their microbiomes from the input files.
	 */
	private static Mice loadMice(Arguments inputArguments){
		
		// load data
		String[][] otuData = FileIO.readFile(inputArguments.getValueString("sOTUTablePath"), ",");
		String[][] quadratLocationsData = FileIO.readFile(inputArguments.getValueString("sQuadratLocationsPath"), ",");
		// Quadrat locations are keyed as field:quadrat, with column 2 as x and column 3 as y; row
		// 0 is skipped as the header.
		HashMap<String, Point2D.Double> mapQuadratToLocation = new HashMap<String, Point2D.Double>();
		for (int i = 1; i < quadratLocationsData.length; i++)
			mapQuadratToLocation.put(quadratLocationsData[i][0] + ":" + quadratLocationsData[i][1],
					new Point2D.Double(Double.parseDouble(quadratLocationsData[i][2]), Double.parseDouble(quadratLocationsData[i][3])));
		String[][] metaData = FileIO.readFile(inputArguments.getValueString("sMetadataPath"), ",");
		
		// create mouse object
		Mice mice = new Mice();
		
		// populate samples and mice
		int iMouseIDColumn = 7, iSampleIDColumn = 0, iMonth = 3, iYear = 4, iPlot = 13,
				iField = 12,
				iSpeciesColumn = 6,
				iSeason = 5;
		
		// Metadata columns are fixed by position: sample ID 0, month 3, year 4, season 5, species
		// 6, mouse ID 7, field 12 and plot 13.
		for (int i = 1; i < metaData.length; i++){
			
			if (metaData[i][iSpeciesColumn].equals("WoodMouse")){
				
				String mouseID = metaData[i][iMouseIDColumn];
				String field = metaData[i][iField]; String quadrat;
				// The quadrat is the first three characters of the plot value; a row whose plot
				// value is missing or shorter than that is skipped. The sample's location is then
				// looked up under field:quadrat in the map built above.
				try { quadrat = metaData[i][iPlot].substring(0, 3); } catch (Exception e){ continue; }
				
				// get sample
				mice.addSample(
						mouseID,
						metaData[i][iSampleIDColumn], new Sample(
								mapQuadratToLocation.get(field + ":" + quadrat).x,
								mapQuadratToLocation.get(field + ":" + quadrat).y,
								metaData[i][iField],
								metaData[i][iMonth],
								metaData[i][iYear],
								metaData[i][iPlot],
								metaData[i][iSeason]));
				
			}
			
		}
		
		// get OTUs
		int iTaxon = otuData[0].length - 1;
		// Sample columns run from 1 through the second last, since column 0 holds the OTU ID and
		// the last column the taxon, which together form each microbiome key. Zero counts are left
		// out, and a sample ID not linked to any mouse gets a caution line instead.
		for (int j = 1; j < otuData[0].length - 1; j++) if (mice.mapSampleToMouse.containsKey(otuData[0][j])){
			
			String mouseID = mice.mapSampleToMouse.get(otuData[0][j]);			
			
			// load Microbiome
			HashMap<String, Integer> mapMicrobiome = new HashMap<String, Integer>();
			for (int i = 1; i < otuData.length; i++)
				
				if (Integer.parseInt(otuData[i][j]) != 0)
					
					mapMicrobiome.put(otuData[i][0] + "," + otuData[i][iTaxon], Integer.parseInt(otuData[i][j]));
			
			mice.mapMice.get(mouseID).addMicrobiome(new Microbiome(mapMicrobiome), otuData[0][j]);
			
		} else System.out.println("Caution: sample " + otuData[0][j] + " not found.");
		
		// Called once, after each sample that is linked to a mouse has had its microbiome
		// attached.
		mice.syncSamplesAndMicrobiomes();
		
		return mice;
		
	}
	
}
