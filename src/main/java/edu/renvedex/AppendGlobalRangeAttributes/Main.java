package edu.renvedex.AppendGlobalRangeAttributes;

import edu.renvedex.base.Percentile;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;
import edu.renvedex.ranges.GlobalRangeProperties;

import java.util.HashMap;
import java.util.HashSet;

public class Main {
    
    public static void main(String[] rgsArgs) {

        //load the arguments and data
        Arguments args = new Arguments(rgsArgs);
        Data data = new Data(args.getValueString("sDataPath"));
        
        //load the sets of omitted species per sampling region
        HashMap<String, HashSet<String>> mapSpecies = loadSpeciesSets(data);
        
        //append the four column headers to the original data
        data.appendToLastColumn(0, "OmittedSpeciesGlobalRangeArea,OmittedSpeciesGlobalRangePerim,OmittedSpeciesExpectationFi,OmittedSpeciesExpectationLi");
        
        //load the global range attributes
        GlobalRangeProperties globalRanges = new GlobalRangeProperties(new Data(args.getValueString("sGlobalRangeDataPath")));

        //pass the global range area mapping to a percentile object
        Percentile area = new Percentile(globalRanges.mapArea);
        
        //append the global range attributes for the species omitted to the original data
        for(int i = 1; i < data.iRows; i++) {
            // The literal string "null" marks rows with no omitted species. Those rows get four
            // zeros so every row keeps the four columns added to row 0.
            if(data.getString(i, "SpeciesOmitted").equals("null")) {
                data.appendToLastColumn(i, "0,0,0,0");
            }
            else {
                // Values are appended in the same order as the four header names. The current
                // property must be set before each getValue call. The species is read first, as
                // appending changes the last column, which may be SpeciesOmitted.
                String sSpecies = data.getString(i, "SpeciesOmitted");
                globalRanges.setCurrentProperty("area");
                data.appendToLastColumn(i, globalRanges.getValue(sSpecies));
                globalRanges.setCurrentProperty("perimeter");
                data.appendToLastColumn(i, globalRanges.getValue(sSpecies));
                globalRanges.setCurrentProperty("expectationfi");
                data.appendToLastColumn(i, globalRanges.getValue(sSpecies));
                globalRanges.setCurrentProperty("expectationli");
                data.appendToLastColumn(i, globalRanges.getValue(sSpecies));
            }
        }
        
        // Row 0 now carries the four extra header names, so the output has the same row count as
        // the input.
        FileIO.writeFile(data.rgsData, args.getValueString("sOutputPath"), ",", 0, false);
        
        System.out.println("Done.");
    }
    
    private static double[] loadQuartileCounts(HashSet<String> speciesSet, String sOmitted, Percentile percentile) {
        
        // Slots are indexed by getQuartile, so its results must lie between 0 and 4. The omitted
        // species itself is not counted.
        double[] rgdQuartileCounts = new double[5];
        
        for(String sSpecies : speciesSet) {
            if(sSpecies.equals(sOmitted) == false) {                
                rgdQuartileCounts[percentile.getQuartile(sSpecies)]++;
            }
        }
        
        return rgdQuartileCounts;
    }
    
    private static HashMap<String, HashSet<String>> loadSpeciesSets(Data data) {
        
        // Each SamplingRegionID gets a set even when all its rows are "null", so regions with no
        // omitted species map to an empty set.
        HashMap<String, HashSet<String>> mapSpecies = new HashMap();
        
        for(int i = 1; i < data.iRows; i++) {
            String sSamplingRegionID = data.getString(i, "SamplingRegionID");
            
            if(mapSpecies.containsKey(sSamplingRegionID) == false) {
                mapSpecies.put(sSamplingRegionID, new HashSet());
            }
            
            String sSpecies = data.getString(i, "SpeciesOmitted");
            if(sSpecies.equals("null") == false) {
                mapSpecies.get(sSamplingRegionID).add(sSpecies);
            }
        }
        
        return mapSpecies;
    }
    
}
