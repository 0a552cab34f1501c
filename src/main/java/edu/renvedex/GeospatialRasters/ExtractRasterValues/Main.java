/*
 * Samples one NetCDF raster at each point of a tabular data file and appends the sampled value to
 * each row as a new last column. The extended table is then written to sOutputPath as
 * comma-separated text.
 */
package edu.renvedex.GeospatialRasters.ExtractRasterValues;

import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;

public class Main {
public static void main(String[] rgsArgs) {
	Arguments arguments = new Arguments(rgsArgs);
	Data data = new Data(arguments.getValueString("sDataPath"));
	
	NetcdfIOVersion1 reader = new NetcdfIOVersion1(arguments.getValueString("sRasterPath"), "reading");
	
	// Row 0 is the header, so the new column is named after the raster's file name.
	data.appendToLastColumn(0, FileIO.getFileName(arguments.getValueString("sRasterPath")));
	
	// Starts at 1 to skip the header, and each row must supply Latitude, Longitude, Elevation,
	// Year, Month and Day values.
	for(int i = 1; i < data.iRows; i++) {
		double dValue = reader.readValue(data.getDouble(i, "Latitude"), data.getDouble(i, "Longitude"),
				data.getDouble(i, "Elevation"),
				new Time(data.getDouble(i, "Year") + "-" + data.getDouble(i, "Month") + "-" + data.getDouble(i, "Day")));

		data.appendToLastColumn(i, dValue);
	}

	FileIO.writeFile(data.rgsData, arguments.getValueString("sOutputPath"), ",", 0, false);

	reader.closeReader();
	System.out.println("Done.");
}

}
