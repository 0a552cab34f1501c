/*
 * Computes three per-shape quantities from a shapefile and a list of sampling regions, and stores
 * them in maps inherited from GlobalRangeProperties. For each shape, findAreaExact and
 * findPerimeter are called on the current polygon against every region, and each result is passed
 * to putSum under the shape's ID. The stored totals are then combined with the fixed
 * sampling-region area and perimeter into one shared denominator.
 */
package edu.renvedex.LoadGlobalRangeAttributes;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.HashMap_ExtendedVersion1;
import edu.renvedex.io.ShapefileIOVersion1;
import edu.renvedex.ranges.GlobalRangeProperties;
import edu.renvedex.rasters.Continent;

import java.util.ArrayList;
import java.util.HashMap;

public class GlobalRangeProperties_WithinRegions extends GlobalRangeProperties {
	
	public GlobalRangeProperties_WithinRegions(ShapefileIOVersion1 shapefile, Continent continent, double dSamplingRegionArea, double dSamplingRegionPerim, ArrayList<GeographicPointBounds> lstSamplingRegions) {
		
		this.mapPerim = new HashMap_ExtendedVersion1<String>(10000);
		this.mapArea = new HashMap_ExtendedVersion1<String>(10000);
		this.mapAreaPerim = new HashMap<String, Double>(10000);
		this.mapExpectationLi = new HashMap<String, Double>(10000);
		this.mapExpectationFi = new HashMap<String, Double>(10000);
		this.mapFractionIntersect = new HashMap<String, Double>(10000);
		
		// This iteration count is passed to every findAreaExact call.
		int iAreaIterations = 100;
		
	    while (shapefile.hasNext()) {
			
			shapefile.next();
			for (int i = 0; i < lstSamplingRegions.size(); i++) {
				mapArea.putSum(shapefile.sShapeID, shapefile.ply1.findAreaExact(lstSamplingRegions.get(i), "even-odd", iAreaIterations));
				mapPerim.putSum(shapefile.sShapeID, shapefile.ply1.findPerimeter(lstSamplingRegions.get(i).rgdArray));
			}
			
			// With A and P as the shape's stored area and perimeter, a as dSamplingRegionArea and
			// p as dSamplingRegionPerim, D = A + a + P·p/(2π). The three values are A/D, a·P/D and
			// a·A/D. For example, when A = 0 and P = 0, D = a and all three values are 0.
			mapFractionIntersect.put(shapefile.sShapeID, mapArea.get(shapefile.sShapeID) / (mapArea.get(shapefile.sShapeID) + dSamplingRegionArea + (mapPerim.get(shapefile.sShapeID) * dSamplingRegionPerim / (2 * Math.PI))));
			mapExpectationLi.put(shapefile.sShapeID, dSamplingRegionArea * mapPerim.get(shapefile.sShapeID) / (mapArea.get(shapefile.sShapeID) + dSamplingRegionArea + (mapPerim.get(shapefile.sShapeID) * dSamplingRegionPerim / (2 * Math.PI))));
			mapExpectationFi.put(shapefile.sShapeID, dSamplingRegionArea * mapArea.get(shapefile.sShapeID) / (mapArea.get(shapefile.sShapeID) + dSamplingRegionArea + (mapPerim.get(shapefile.sShapeID) * dSamplingRegionPerim / (2 * Math.PI))));
			
		}
	}

}
