package edu.renvedex.AppendLocalRangeAttributes;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Data;

import java.util.HashMap;
import java.util.Set;

/**
 * Holds one region per distinct SamplingRegionID, keyed by the ID text as it appears in the data.
 */
public class SamplingRegions 

{
    /*
     * This class generates a collection of sampling regions object. Sampling
     * regions are populated in an iteration through observations in the data.
     */
    
    //instance variable
    private HashMap<String, SamplingRegion> mapSamplingRegions = new HashMap();
    
    /**
     * Bounds come from the first row seen for each region; later rows with the same ID keep those
     * bounds. SamplingRegionID must also parse as an integer for iID.
     */
    public SamplingRegions(Data dta)
    {
        /*
         * This method builds a collection of sampling regions.
         */
        
        //loop through data, adding sampling regions
        for(int i = 1;i < dta.iRows;i++)
        {
            //load current sample ID
            String sSamplingRegion = dta.getString(i, "SamplingRegionID");

            //add region if it does not exist yet
            if(!mapSamplingRegions.containsKey(sSamplingRegion))
            {
                //find sampling region bounds object
                GeographicPointBounds bds 
                = new GeographicPointBounds(dta.getDouble(i, "LatitudeMin"), dta.getDouble(i, "LatitudeMax"), 
                                            dta.getDouble(i, "LongitudeMin"), dta.getDouble(i, "LongitudeMax"));

                //add sampling region
                mapSamplingRegions.put(sSamplingRegion, new SamplingRegion(bds, dta.getInteger(i, "SamplingRegionID")));
            }
        }
    }
    
    /**
     * Returns null for an ID that is not in the data.
     */
    public SamplingRegion get(String sSamplingRegionID)
    {
        /*
         * This returns the sampling region with the specified ID.
         */
        
        return mapSamplingRegions.get(sSamplingRegionID);
    }
    
    public Set<String> keySet()
    {
        /*
         * This method returns a set of sampling region keys.
         */
        
        //return set
        return mapSamplingRegions.keySet();
    }
    
    public class SamplingRegion
    {
        /*
         * This class represents a sampling region.
         */
        
        public GeographicPointBounds bdsBounds;
        /**
         * Index 0 is read as latitude and index 1 as longitude by the point-in-polygon tests.
         */
        public double rgdCenter[];
        public int iID;
        
        public SamplingRegion(GeographicPointBounds bdsBounds, int iID)
        {
            this.bdsBounds = bdsBounds;
            // The center is taken once from the bounds passed in at construction.
            this.rgdCenter = bdsBounds.getCenter();
            this.iID = iID;
        }
    }
}
