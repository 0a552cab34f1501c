package edu.renvedex.AppendLocalRangeAttributes;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.ShapefileIOVersion1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class Main 

{
    public static void main(String[] rgsArgs) 

    {
        /*
         * This program appends local range attributes to the end of a .csv file.
         */

        //load command-line arguments
        Arguments arg = new Arguments(rgsArgs);

        //load data
        Data dta = new Data(arg.getValueString("sDataPath"));

        //load list of sampling regions
        SamplingRegions srs = new SamplingRegions(dta);

        //read shapefile
        ShapefileIOVersion1 shp = new ShapefileIOVersion1(arg.getValueString("sShapefilePath"), arg.getValueString("sIDHeader"));

        //load local range attributes
        SpeciesOccurrences occ = new SpeciesOccurrences();
        // The cap of 999999 limits how many shapes are read from the shapefile; shapes beyond that
        // count are never loaded.
        occ.loadLocalRangeAttributes(shp, srs, arg.getValueDouble("dRadius"), arg.getValueString("sAlgorithm"), 999999);

        //generate set of omitted species for each sampling region
        HashMap<String, HashSet<String>> mapSpecies = loadSpeciesSets(dta);

        //add perimeter and area column headers to end of data
        dta.appendToLastColumn(0, "L,F");

        //add local range attributes to data
        for(int i = 1;i < dta.iRows;i++)
        {
            //initialize array lists
            ArrayList<Double> vcArea = new ArrayList(50);
            ArrayList<Double> vcPerimeter = new ArrayList(50);

            //load current region
            String sSamplingRegionID = dta.getString(i, "SamplingRegionID");

            //load area and perimeter sets
            for(String sSpecies:mapSpecies.get(sSamplingRegionID))
            {
                // Sums over the other species omitted in the same region, skipping this row's own
                // omitted species. Only species with a stored occurrence count, meaning a nonzero
                // area or perimeter in this region.
                if(!sSpecies.equals(dta.getString(i, "SpeciesOmitted")) && occ.containsKey(sSamplingRegionID, sSpecies))
                {
                    vcArea.add(occ.get(sSamplingRegionID, sSpecies).dLocalArea);
                    vcPerimeter.add(occ.get(sSamplingRegionID, sSpecies).dLocalPerimeter);
                }
            }

            //calculate sums
            dta.appendToLastColumn(i, ExtendedMathVersion1.calculateSum(vcPerimeter));
            // The perimeter sum is appended first and the area sum second, matching the "L,F"
            // header order. Swapping these two calls would put each value under the wrong header.
            dta.appendToLastColumn(i, ExtendedMathVersion1.calculateSum(vcArea));
        }

        //write data
        FileIO.writeFile(dta.rgsData, arg.getValueString("sOutputPath"), ",",0, false);
            
        //end program
        System.out.println("Done.");
    }
    
    /**
     * Every region ID in the data gets an entry, even an empty one, so main can call get for any
     * row's region without getting null. The literal text "null" marks a row with no omitted
     * species and adds nothing to the set.
     */
    private static HashMap<String, HashSet<String>> loadSpeciesSets(Data dta)
    {
        /*
         * This method returns a hash map of omitted species set by sampling region.
         */
        
        //initialize map
        HashMap<String, HashSet<String>> map = new HashMap();
        
        //loop through species occurrences to get set of species
        for(int i = 1;i < dta.iRows;i++)
        {
            //load current sampling region ID
            String sSamplingRegionID = dta.getString(i, "SamplingRegionID");
            
            //if the omitted species set for the current sampling region does not exist, then initialize
            if(!map.containsKey(sSamplingRegionID))
            {
                map.put(sSamplingRegionID, new HashSet<String>());
            }
            
            //load species
            String sSpecies = dta.getString(i, "SpeciesOmitted");
            
            //add species to omitted species set
            if(!sSpecies.equals("null"))
            {
                map.get(sSamplingRegionID).add(sSpecies);
            }
        }
        
        //end method
        return map;
    }
}
