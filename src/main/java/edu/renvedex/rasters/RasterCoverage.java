/*
 * Measures, separately for land and ocean, the share of cell area whose raster values are present
 * at every selected time and depth. The constructor fixes those time and depth lists, either from
 * the NetCDF dimensions or from the single values given. findProportionTerrestrialMarine then
 * walks the iterator's cells, weighting each by its spherical area, and stores the two ratios in
 * mapAreaNonError. closeNetCDF releases the reader afterwards.
 */
package edu.renvedex.rasters;

import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;

import java.util.ArrayList;
import java.util.HashMap;

public class RasterCoverage {
	public NetcdfIOVersion1 cdf1;
	public HashMap<String, Double> mapAreaNonError;
	public ArrayList<Time> lstTime;
	public ArrayList<Double> lstDepth;
	
	public RasterCoverage(NetcdfIOVersion1 netCdf, double depth, Time time) {
		this.cdf1 = netCdf;
		
		// A null time selects every value of the "time" dimension.
		if(time == null) {
			ArrayList<String> timeValues = netCdf.getDimensionValues("time");
			this.lstTime = new ArrayList<Time>();
			for(int i=0; i < timeValues.size(); i++) lstTime.add(new Time(timeValues.get(i)));
		} else {
			this.lstTime = new ArrayList<Time>();
			this.lstTime.add(time);
		}
		
		// -9999 selects every "vert" dimension value instead of one depth.
		if(depth == -9999) {
			ArrayList<String> depthValues = netCdf.getDimensionValues("vert");
			this.lstDepth = new ArrayList<Double>();
			for(int i=0; i < depthValues.size(); i++) lstDepth.add(Double.parseDouble(depthValues.get(i)));
		} else {
			this.lstDepth = new ArrayList<Double>();
			this.lstDepth.add(depth);
		}
		
		// A single null time or 0.0 depth keeps the nested loops below reading each cell at least
		// once.
		if(lstTime.size() == 0) lstTime.add(null);
		if(lstDepth.size() == 0) lstDepth.add(0.0);
		
		this.mapAreaNonError = new HashMap<String, Double>();
	}
	
	public void findProportionTerrestrialMarine(PointOnLand pointOnLand) {
		SphericalGeometry sphere = new SphericalGeometry();
		RasterIterator iterator = new RasterIterator(0.0, null, null);
		double dLandAreaTotal = 0.0, dLandAreaNonError = 0.0, dOceanAreaTotal = 0.0, dOceanAreaNonError = 0.0;
		
		while (iterator.hasNext()) {
			iterator.next();
			
			double dArea = sphere.findAreaCell(iterator.dLat, iterator.dLon, 0.5, 0.5);
			
			// One -9999 at any time and depth pair marks the whole cell as an error, and the
			// breaks stop reading at the first such value.
			boolean bError = false;
			for(int i=0; i<lstTime.size(); i++) {
				for(int j=0; j<lstDepth.size(); j++) {
					double dValue = cdf1.readValue(iterator.dLat, iterator.dLon, lstDepth.get(j), lstTime.get(i));
					if(dValue == -9999) {
						bError = true;
						break;
					}
				}
				if(bError) break;
			}
			
			if(pointOnLand.isOnLand(iterator.dLat, iterator.dLon)) {
				dLandAreaTotal += dArea;
				if(!bError) dLandAreaNonError += dArea;
			} else {
				dOceanAreaTotal += dArea;
				if(!bError) dOceanAreaNonError += dArea;
			}
		}
		
		// For example, 30 non-error units out of 40 total land units gives 0.75; zero total area
		// gives NaN, since 0.0/0.0 is NaN in Java.
		mapAreaNonError.put("terrestrial", (dLandAreaNonError/dLandAreaTotal));
		mapAreaNonError.put("marine", (dOceanAreaNonError/dOceanAreaTotal));
	}
	
	public void closeNetCDF() {
		cdf1.closeReader();
	}
}
