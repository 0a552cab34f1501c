/*
 * Builds one SamplingRegion per distinct SamplingRegionID from the data rows below the header,
 * each holding its latitude and longitude bounds, the center those bounds give and the ID parsed
 * as an integer; regions are then looked up by ID string or iterated by key.
 */
package edu.renvedex.AppendGlobalRangeAttributes;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Data;

import java.util.HashMap;
import java.util.Set;

public class SamplingRegions {

    private HashMap<String, SamplingRegion> mapSamplingRegions = new HashMap();

    public SamplingRegions(Data data) {

        for (int i = 1; i < data.iRows; i++) {
            String sSamplingRegion = data.getString(i, "SamplingRegionID");

            // Only the first row for each ID sets its bounds; later rows with that ID are skipped
            // even if their bounds differ.
            if (mapSamplingRegions.containsKey(sSamplingRegion) == false) {
                GeographicPointBounds bounds = new GeographicPointBounds(data.getDouble(i, "LatitudeMin"), data
                        .getDouble(i, "LatitudeMax"), data.getDouble(i, "LongitudeMin"), data.getDouble(i,
                        "LongitudeMax"));
                mapSamplingRegions.put(sSamplingRegion, new SamplingRegion(bounds, data.getInteger(i,
                        "SamplingRegionID")));
            }
        }
    }

    /**
     * Returns null for an ID that was not in the data.
     */
    public SamplingRegion get(String sSamplingRegionID) {
        return mapSamplingRegions.get(sSamplingRegionID);
    }

    public Set<String> keySet() {
        return mapSamplingRegions.keySet();
    }

    public class SamplingRegion {

        public GeographicPointBounds bdsBounds;

        public double[] rgdCenter;

        public int iID;

        public SamplingRegion(GeographicPointBounds bounds, int iID) {
            bdsBounds = bounds;
            rgdCenter = bounds.getCenter();
            this.iID = iID;
        }
    }

}
