/*
 * Writes the non-null cells of a raster as square polygons in two CSV files. Each iterator
 * position is read at level 0.0 and at the time given by timDate, and cells equal to the reader's
 * null value are skipped. Each kept cell gets a running ID and five corner rows in the main file.
 * A second file pairs that ID with the cell value.
 */
package edu.renvedex.GeospatialRasters.RasterToCSV;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterIterator;

import java.util.ArrayList;

/* This program converts a raster dataset to a CSV file of the form:
 * ID,Polygon_ID,X,Y
 * 1,1,LONGITUDE-.25,LATITUDE-.25
 * 1,1,LONGITUDE-.25,LATITUDE+.25
 * etc.
 */

public class Main {

	public static void main(String[] args) {

		int iCounter = 0;
		Arguments arguments = new Arguments(args);
		NetcdfIOVersion1 cdfReader = new NetcdfIOVersion1(arguments.getValueString("sRasterPath"), "reading");
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("ID,Polygon_ID,X,Y");
		ArrayList<String> lstDBF = new ArrayList<String>();
		lstDBF.add("ID,Value");
		RasterIterator iterator = new RasterIterator();
		
		while (iterator.hasNext()) {
			
			iterator.next();
			double dValue = cdfReader.readValue(iterator.dLat, iterator.dLon, 0.0, arguments.getValueTime("timDate"));
			
			if (dValue != cdfReader.dNullValue) {
				
				// IDs start at 1 and count only kept cells, so ID and Polygon_ID are the same
				// number and link each polygon to its row in the values file.
				iCounter++;
				
				// Corners sit 0.25 off the cell point, going bottom-left, top-left, top-right,
				// bottom-right and back to bottom-left to close the ring. For example, lon 10.0
				// and lat 20.0 give 9.75/19.75, 9.75/20.25, 10.25/20.25, 10.25/19.75, 9.75/19.75.
				lstOut.add(iCounter + "," + iCounter + "," + (iterator.dLon - 0.25) + "," + (iterator.dLat - 0.25));
				lstOut.add(iCounter + "," + iCounter + "," + (iterator.dLon - 0.25) + "," + (iterator.dLat + 0.25));
				lstOut.add(iCounter + "," + iCounter + "," + (iterator.dLon + 0.25) + "," + (iterator.dLat + 0.25));
				lstOut.add(iCounter + "," + iCounter + "," + (iterator.dLon + 0.25) + "," + (iterator.dLat - 0.25));
				lstOut.add(iCounter + "," + iCounter + "," + (iterator.dLon - 0.25) + "," + (iterator.dLat - 0.25));
				lstDBF.add(iCounter + "," + dValue);
			}
		}
		
		FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"), 0, false);
		// The regex swaps a trailing ".csv" for "_values.csv", or appends it if absent, so both
		// "out.csv" and "out" become "out_values.csv".
		FileIO.writeFile(lstDBF, arguments.getValueString("sOutputPath").replaceFirst("(\\.csv)?$", "_values.csv"), 0, false);
		
		cdfReader.closeReader();
		System.out.println("Done.");
	}
}
