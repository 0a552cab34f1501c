/*
 * Produces an area histogram of a NetCDF raster. For each requested time it sums the spherical
 * cell area per raster value, optionally keeping only a latitude band and binning the values into
 * classes. It then writes each value's area, its share of the total and cumulative figures as CSV
 * rows. calculateCumulants turns the per-value areas into running totals, which main divides by
 * the grand total.
 */
package edu.renvedex.GeospatialRasters.Histogram;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

//TODO Need to modify to handle number of nulls output
public class Main {
public static void main(String[] rgsArgs) {
	Arguments arguments = new Arguments(rgsArgs);
	
	NetcdfIOVersion1 reader = new NetcdfIOVersion1(arguments.getValueString("sRasterPath"), "reading");
	ArrayList<String> lstOut = new ArrayList<String>();
	lstOut.add("Value,Area,FractionTotalArea,Cumulative_Area,Cumulative_FractionTotalArea,Date");
	
	SphericalGeometry sphere = new SphericalGeometry();
	
	ArrayList<Time> lstTimes = new ArrayList<Time>();
	// If the first entry is the literal all, every time in the file is used; otherwise each entry
	// is parsed as a time.
	if(!arguments.getValueStringArray("rgsTimes")[0].equals("all")) {
		for(int i = 0; i < arguments.getValueStringArray("rgsTimes").length; i++) {
			lstTimes.add(new Time(arguments.getValueStringArray("rgsTimes")[i]));
		}
	}
	else
		lstTimes = reader.getTimeValues();
		
	for(int k = 0; k < lstTimes.size(); k++) {
		Time time = lstTimes.get(k);
		
		// Loads the grid for this time, filling mapNonErrorGrid, keyed by latitude then longitude,
		// with the cells iterated below.
		reader.loadNonErrorGrid(0.0, time);
		
		//total area of grid cells per raster value
		TreeMap<Double, Double> mapTotalArea = new TreeMap<Double, Double>();
		for(double dLat : reader.mapNonErrorGrid.keySet()) {
			for(double dLon : reader.mapNonErrorGrid.get(dLat).keySet()) {
				
				// The latitude filter applies only when both bounds differ from -9999.0; otherwise
				// every latitude is kept.
				if(arguments.getValueDouble("dMinLatitude") != -9999.0 && arguments.getValueDouble("dMaxLatitude") != -9999.0 &&
					(dLat < arguments.getValueDouble("dMinLatitude") || dLat > arguments.getValueDouble("dMaxLatitude")))
					continue;
				
				double dValue = reader.readValue(dLat, dLon, 0.0, time);
				
				if(!mapTotalArea.containsKey(dValue))
					mapTotalArea.put(dValue, 0.0);
				
				double dTotalArea = mapTotalArea.get(dValue);
				dTotalArea += sphere.findAreaCell(dLat, dLon, reader.dResolution, reader.dResolution);
				mapTotalArea.put(dValue, dTotalArea);
			}
		}
		if(arguments.getValueInt("iClasses") != -9999)
			mapTotalArea = ExtendedMathVersion1.calculateHistogram(mapTotalArea, arguments.getValueInt("iClasses"), arguments.getValueDouble("dMinValue"), arguments.getValueDouble("dMaxValue"));
		HashMap<Double, Double> mapCumulativeArea = calculateCumulants(mapTotalArea);
		// The cumulative area at the largest key equals the sum of all areas. For example, value
		// 1.0 with area 10 and value 2.0 with area 30 give cumulants 10 and 40 and fractions 0.25
		// and 1.0. An empty map makes lastKey throw.
		double dTotalArea = mapCumulativeArea.get(mapTotalArea.lastKey());
		for(Double d : mapTotalArea.keySet()) {
			lstOut.add(d + "," + mapTotalArea.get(d) + "," + mapTotalArea.get(d) / dTotalArea + "," + mapCumulativeArea.get(d) + "," +
					mapCumulativeArea.get(d) / dTotalArea + "," + time.toString());
		}
	}
	FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"), 0, false);
	
	System.out.println("Done.");
	reader.closeReader();
}

/**
 * TreeMap keys iterate in ascending order, so each value maps to the total area of itself plus all
 * smaller values.
 */
private static HashMap<Double, Double> calculateCumulants(TreeMap<Double, Double> mapTotalArea) {
	double dTotalArea = 0.0;
	HashMap<Double, Double> mapOut = new HashMap<Double, Double>();
	for(Double d : mapTotalArea.keySet()) {
		dTotalArea += mapTotalArea.get(d);
		mapOut.put(d, dTotalArea);
	}
	
	return mapOut;
}

}
