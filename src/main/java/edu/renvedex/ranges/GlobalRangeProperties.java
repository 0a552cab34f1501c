/*
 * Loads or computes per-species range measures and serves one chosen measure at a time to callers.
 * A row table fills the six maps by label, while a shapefile plus continent data yields area and
 * perimeter per shape, from which three ratios against a sampling region are derived. print writes
 * the same Map,Key,Value layout that the table constructor reads. setCurrentProperty must run
 * before getValue or getValues, since both read mapCurrentProperty.
 */
package edu.renvedex.ranges;

import edu.renvedex.base.HashMap_ExtendedVersion1;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.ShapefileIOVersion1;
import edu.renvedex.rasters.Continent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Each map is keyed by species or shape ID; mapCurrentProperty only aliases one of them and holds
 * no values of its own.
 */
public class GlobalRangeProperties
{
	public HashMap_ExtendedVersion1<String> mapPerim;
	public HashMap_ExtendedVersion1<String> mapArea;
	public HashMap<String, Double> mapAreaPerim;
	public HashMap<String, Double> mapCurrentProperty;
	
	public HashMap<String, Double> mapFractionIntersect;
	public HashMap<String, Double> mapExpectationLi;
	public HashMap<String, Double> mapExpectationFi;

	/**
	 * Leaves every map null, so any lookup or print on this instance throws until fields are
	 * assigned.
	 */
	public GlobalRangeProperties()
	{
	}
	public GlobalRangeProperties(Data datRangeProperties)
	{
		mapPerim = new HashMap_ExtendedVersion1<String>(10000);
		mapArea = new HashMap_ExtendedVersion1<String>(10000);
		mapAreaPerim = new HashMap<String, Double>(10000);
        mapFractionIntersect = new HashMap<String, Double>(10000);
       
		mapExpectationLi = new HashMap<String, Double>(10000);
		mapExpectationFi = new HashMap<String, Double>(10000);
        
		// Starts at row 1, so row 0 is never read; rows whose Map label matches none of the six
		// names are ignored, and a repeated key keeps its last value.
		for (int i = 1; i < datRangeProperties.iRows; i++)
		{
			if (datRangeProperties.getString(i, "Map").equals("Perim"))
				mapPerim.put(datRangeProperties.getString(i, "Key"), datRangeProperties.getDouble(i, "Value"));
			else if (datRangeProperties.getString(i, "Map").equals("Area"))
				mapArea.put(datRangeProperties.getString(i, "Key"), datRangeProperties.getDouble(i, "Value"));
			else if (datRangeProperties.getString(i, "Map").equals("AreaPerim"))
				mapAreaPerim.put(datRangeProperties.getString(i, "Key"), datRangeProperties.getDouble(i, "Value"));
			else if (datRangeProperties.getString(i, "Map").equals("FractionIntersect"))
				mapFractionIntersect.put(datRangeProperties.getString(i, "Key"), datRangeProperties.getDouble(i, "Value"));
			else if (datRangeProperties.getString(i, "Map").equals("ExpectationLi"))
				mapExpectationLi.put(datRangeProperties.getString(i, "Key"), datRangeProperties.getDouble(i, "Value"));
			else if (datRangeProperties.getString(i, "Map").equals("ExpectationFi"))
				mapExpectationFi.put(datRangeProperties.getString(i, "Key"), datRangeProperties.getDouble(i, "Value"));
		}
	}

	/**
	 * mapAreaPerim is created but stays empty in this constructor, so "apratio" then finds
	 * nothing.
	 */
	public GlobalRangeProperties(ShapefileIOVersion1 shp1, Continent con1, double dSamplingRegionArea, double dSamplingRegionPerim)
	{
		mapPerim = new HashMap_ExtendedVersion1<String>(10000);
		mapArea = new HashMap_ExtendedVersion1<String>(10000);
		mapAreaPerim = new HashMap<String, Double>(10000);
		mapExpectationLi = new HashMap<String, Double>(10000);
		mapExpectationFi = new HashMap<String, Double>(10000);
        mapFractionIntersect = new HashMap<String, Double>(10000);
        
		// Monte Carlo sample count per shape; a larger value gives finer area estimates at
		// proportional cost.
		int iAreaIterations = 10000;
		while (shp1.hasNext())
		{
			shp1.next();
			HashMap<String, Double> mapGlobalArea = shp1.ply1.findAreaMonteCarlo(shp1.ply1.getBounds(), "even-odd", iAreaIterations, con1);
			// A result with no "global" entry, or a null one, is stored as zero so the ratios
			// below still compute.
			if (!(mapGlobalArea.containsKey("global")) || mapGlobalArea.get("global") == null)
				mapGlobalArea.put("global", 0.0);
			mapArea.put(shp1.sShapeID, mapGlobalArea.get("global"));
			HashMap<String, Double> mapGlobalPerim = shp1.ply1.findPerimeterInContinents(con1);
			if (!(mapGlobalPerim.containsKey("global")) || mapGlobalPerim.get("global") == null)
				mapGlobalPerim.put("global", 0.0);
			mapPerim.put(shp1.sShapeID, mapGlobalPerim.get("global"));
			
        	// With A area, P perimeter, S region area and p region perimeter, all three ratios
        	// share D = A + S + P·p/(2π); e.g. A=1, S=2, P=2π, p=1 gives D=4 and fraction 0.25. If
        	// all of A, S and P·p are zero the result is 0/0, which is NaN.
        	mapFractionIntersect.put(
        		shp1.sShapeID, 
        		mapArea.get(shp1.sShapeID) / 
        		(mapArea.get(shp1.sShapeID) +dSamplingRegionArea + mapPerim.get(shp1.sShapeID)*dSamplingRegionPerim/(2*Math.PI)));

        	// Same example: S·P/D = 2·2π/4 = π.
        	mapExpectationLi.put(
    			shp1.sShapeID, 
    			dSamplingRegionArea * 
    			mapPerim.get(shp1.sShapeID) / 
    			(mapArea.get(shp1.sShapeID) + dSamplingRegionArea + mapPerim.get(shp1.sShapeID)*dSamplingRegionPerim/(2*Math.PI)));

    		// Same example: S·A/D = 2·1/4 = 0.5.
    		mapExpectationFi.put(
        		shp1.sShapeID, 
        		dSamplingRegionArea * 
        		mapArea.get(shp1.sShapeID) / 
        		(mapArea.get(shp1.sShapeID) + dSamplingRegionArea + mapPerim.get(shp1.sShapeID)*dSamplingRegionPerim/(2*Math.PI)));
		}
	}	

	/**
	 * Sections appear in fixed map order, but rows inside a section follow hash order, so output
	 * line order is not stable across runs.
	 */
	public void print(String sOutputPath)
	{
		ArrayList<String> lstOut = new ArrayList<String>(100000);
		lstOut.add("Map,Key,Value");
		for (String s : mapPerim.keySet())
			lstOut.add("Perim," + s + "," + mapPerim.get(s));
		for (String s : mapArea.keySet())
			lstOut.add("Area," + s + "," + mapArea.get(s));
		for (String s : mapAreaPerim.keySet())
			lstOut.add("AreaPerim," + s + "," + mapAreaPerim.get(s));
		for (String s : mapFractionIntersect.keySet())
			lstOut.add("FractionIntersect," + s + "," + mapFractionIntersect.get(s));
		for (String s : mapExpectationLi.keySet())
			lstOut.add("ExpectationLi," + s + "," + mapExpectationLi.get(s));
		for (String s : mapExpectationFi.keySet())
			lstOut.add("ExpectationFi," + s + "," + mapExpectationFi.get(s));
		FileIO.writeFile(lstOut, sOutputPath);
	}

	/**
	 * Any unrecognised name sets the current map to null, after which getValue and getValues throw
	 * NullPointerException.
	 */
	public void setCurrentProperty(String sVariable)
	{
		if (sVariable.equals("area"))
			mapCurrentProperty = mapArea;
		else if (sVariable.equals("perimeter"))
			mapCurrentProperty = mapPerim;
		else if (sVariable.equals("apratio"))
			mapCurrentProperty = mapAreaPerim;
		else if (sVariable.equals("intersect"))
			mapCurrentProperty = mapFractionIntersect;
		else if (sVariable.equals("expectationli"))
			mapCurrentProperty = mapExpectationLi;
		else if (sVariable.equals("expectationfi"))
			mapCurrentProperty = mapExpectationFi;
		else
			mapCurrentProperty = null;
	}
	
	/**
	 * An absent species yields NaN rather than an exception, so callers can filter with
	 * Double.isNaN.
	 */
	public double getValue(String sSpecies)
	{
		if (mapCurrentProperty.containsKey(sSpecies))
			return mapCurrentProperty.get(sSpecies);
		else
			return Double.NaN;
	}

	/**
	 * Species missing from the current map are skipped, so the list can be shorter than the set
	 * and positions do not map back to species; order follows the set's iteration.
	 */
	public ArrayList<Double> getValues(HashSet<String> setSpecies)
	{
		ArrayList<Double> lstValues = new ArrayList<Double>(setSpecies.size());
		for (String s : setSpecies)
			if (mapCurrentProperty.containsKey(s))
				lstValues.add(mapCurrentProperty.get(s));
		return lstValues;
	}
}
