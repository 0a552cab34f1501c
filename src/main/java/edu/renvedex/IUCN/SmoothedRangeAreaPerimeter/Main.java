/*
 * Reads one smoothed-range CSV and writes each species' smoothed perimeter and area to a matching
 * _PerimeterArea.csv.
 */
package edu.renvedex.IUCN.SmoothedRangeAreaPerimeter;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;

public class Main {
	
	public static void main(String[] rgsArgs) {
		Arguments arg1;
		ArrayList<String> lstOut;
		SmoothedGeographicRanges smr1;
		
		arg1 = new Arguments(rgsArgs);
		// The radius is taken from the second underscore-separated token of the file name.
		// "Aves_0.5_SMOOTH_3.csv" splits into Aves, 0.5, SMOOTH and 3.csv, which gives 0.5. This
		// must run before the ranges are built from arg1.
		arg1.updateArgument("dRadius", Double.parseDouble(FileIO.getFileName(arg1.getValueString("sPathSmoothedRanges")).split("_")[1]));
		smr1 = new SmoothedGeographicRanges(arg1, false);
		
		lstOut = new ArrayList<String>();
		lstOut.add("SPECIES,SMOOTHED_RANGE_PERIMETER,SMOOTHED_RANGE_AREA");
		
		for(String sSpecies : smr1.mapSmoothedRange.keySet()) {
			System.out.println("Finding perimeter and area of range of " + sSpecies + "...");
			// Area here uses the "even-odd" rule, while the other programs pass "winding".
			lstOut.add(sSpecies + "," + smr1.mapSmoothedRange.get(sSpecies).findPerimeter(null) + "," + smr1.mapSmoothedRange.get(sSpecies).findAreaExact("even-odd"));
		}
		
		FileIO.writeFile(lstOut, arg1.getValueString("sPathSmoothedRanges").replace(".csv", "_PerimeterArea.csv"), 0, false);
		System.out.println("Done.");
	}
	
}
