package edu.renvedex.SmoothRangeBCI;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class loads a map with each species as a key, and each species' occurrence locations as its value.
 *
 */
public class LoadOccurrenceMap {
	/**
	 * Expects row 0 to be a header and later rows grouped by species in column 0, with x and y in
	 * columns 1 and 2 parseable as doubles.
	 */
	public static Map<String, ArrayList<Point2D.Double>> loadOccurrenceMap(String[][] rgsData)
	{
		//OBJECTS
		ArrayList<Point2D.Double> lstOccurrences = new ArrayList<Point2D.Double>(1000); //temporary list to store occurrences for a given species
		Map<String, ArrayList<Point2D.Double>> map1 = new HashMap<String, ArrayList<Point2D.Double>>(350); //map to store occurrences for all species
		
		//STEP 1: Load occurrence map
		for(int i = 1; i < rgsData.length; i++)
		{
			//NEW SPECIES
			if(!rgsData[i][0].equals(rgsData[i-1][0]))
			{
				// Stored under the previous row's species, because the current row begins a new
				// one; put replaces any earlier run of that species.
				map1.put(rgsData[i-1][0], lstOccurrences);
				lstOccurrences = new ArrayList<Point2D.Double>(1000); //reset for next species
			}
			
			//ADD OCCURRENCE
			lstOccurrences.add(new Point2D.Double(Double.parseDouble(rgsData[i][1]), Double.parseDouble(rgsData[i][2])));
			if(i == rgsData.length - 1) map1.put(rgsData[i][0], lstOccurrences);
					
		}
		
		// Row 0 always differs from row 1, so the first pass stores an empty list under the header
		// cell; this drops it.
		map1.remove("SPECIES_CODE");
		
		return map1;
	}

}
