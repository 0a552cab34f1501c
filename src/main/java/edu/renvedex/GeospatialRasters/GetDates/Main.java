/*
 * Prints every time step stored in a NetCDF raster as one comma-separated line on standard output.
 */
package edu.renvedex.GeospatialRasters.GetDates;

import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.NetcdfIOVersion1;

import java.util.ArrayList;

public class Main {

	public static void main(String[] rgsArgs) {
		Arguments arguments = new Arguments(rgsArgs);
		
		NetcdfIOVersion1 reader = new NetcdfIOVersion1(arguments.getValueString("sRasterPath"), "reading");
		
		ArrayList<Time> times = reader.getTimeValues();

		StringBuilder out = new StringBuilder();
		// The first time is written without a leading comma, so the raster must hold at least one
		// time or get(0) throws.
		out.append(times.get(0).toString());
		for(int i = 1; i < times.size(); i++) {
			out.append("," + times.get(i).toString());
		}
		System.out.println(out.toString());
		
		reader.closeReader();
	}
	
}
