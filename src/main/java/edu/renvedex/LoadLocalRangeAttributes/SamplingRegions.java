/*
 * Builds one SamplingRegion per distinct SamplingRegionID in the table, keyed by the ID text. Each
 * keeps its bounds and the center derived from them, and SpeciesOccurrences reads both for every
 * polygon.
 */
package edu.renvedex.LoadLocalRangeAttributes;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Data;

import java.util.HashMap;
import java.util.Set;

public class SamplingRegions
{
	private HashMap<String, SamplingRegion> mapSamplingRegions = new HashMap<String, SamplingRegion>();
	
	public SamplingRegions(Data data)
	{
		GeographicPointBounds bds;
		for(int i = 1; i < data.iRows; i++)
		{
			String sSamplingRegion = data.getString(i, "SamplingRegionID");
			// Only the first row of each ID sets its bounds; later rows with the same ID are
			// ignored even if their bounds differ.
			if(!mapSamplingRegions.containsKey(sSamplingRegion))
			{
				// Arguments go in the order latitude min, latitude max, longitude min, longitude
				// max.
				bds = new GeographicPointBounds(data.getDouble(i, "LatitudeMin"), data.getDouble(i, "LatitudeMax"), data.getDouble(i, "LongitudeMin"), data.getDouble(i, "LongitudeMax"));
				// The ID is kept both as the string key and as an integer read from the same
				// column.
				mapSamplingRegions.put(sSamplingRegion, new SamplingRegion(bds, data.getInteger(i, "SamplingRegionID")));
			}
		}
	}
	
	public SamplingRegion get(String sSamplingRegionID)
	{
		return mapSamplingRegions.get(sSamplingRegionID);
	}
	
	public Set<String> keySet()
	{
		// HashMap key order is unspecified, so regions are visited in no set order.
		return mapSamplingRegions.keySet();
	}
	
	public class SamplingRegion
	{
		public GeographicPointBounds bdsBounds;
		public double[] rgdCenter;
		public int iID;
		
		public SamplingRegion(GeographicPointBounds bds, int iID)
		{
			bdsBounds = bds;
			// The center is computed once here. It is tested against a polygon whenever the
			// region's edge does not cross it.
			rgdCenter = bds.getCenter();
			this.iID = iID;
		}
	}
}
