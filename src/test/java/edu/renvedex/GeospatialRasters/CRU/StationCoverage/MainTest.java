/*
 * Tests the station coverage tool. It reads fixed-width station records, each a header followed by
 * yearly lines of monthly values. For each time step it counts the reporting stations within a
 * radius of every cell that is non-null in a mask raster of 0.5-degree cells. The output variable
 * name carries the radius, and cells with no station in reach hold -9999.
 */
package edu.renvedex.GeospatialRasters.CRU.StationCoverage;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_CountsReportingStationsNearEachMaskCell() throws Exception {
		// Mask: rows 100-101, columns 400-402 (centres 39.75 and 39.25, 20.25 to 21.25).
		double[][] rgd1 = ArrayOperations.createNewFilledArray(360, 720, -9999.0);
		// Six mask cells: rows 100 and 101 by columns 400 to 402.
		for (int i = 100; i <= 101; i++) for (int j = 400; j <= 402; j++) rgd1[i][j] = 1;
		String sMask = new File(tmp.getRoot(), "m.nc").getPath();
		NetcdfIOVersion1.writeNetCDF(rgd1, "mask", "NA", sMask);
		// Station B, one cell east of A, reports 1950-1960 except January 1955.
		String sStations = TestFiles.write(tmp.getRoot(), "s.txt",
				String.format("%-70s", "10010 3975 2025 100 STATIONA COUNTRY 1901 2012"),
				"1901  100  100  100  100  100  100  100  100  100  100  100  100",
				String.format("%-70s", "10020 3975 2075 100 STATIONB COUNTRY 1950 1960"),
				"6190-9999  100  100  100  100  100  100  100  100  100  100  100",
				"1955-9999  100  100  100  100  100  100  100  100  100  100  100");
		String sOut = new File(tmp.getRoot(), "o.nc").getPath();
		Main.main(new String[] {"--sObservationDataPath=" + sStations, "--sRasterMaskPath=" + sMask, "--dRadius=50", "--sOutputPath=" + sOut});
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sOut, "reading");
		assertEquals("number_of_observation_stations_within_50km", cdf1.getVariableName());
		// 112 is the number of years from 1901 to 2012, the span in station A's header.
		assertEquals(112, cdf1.getTimeValues().size());
		// 0.5 degrees of longitude at 39.75 is 42.7 km, of latitude 55.6 km.
		String[] rgsTimes = {"1901-1-15", "1955-1-15", "1956-1-15", "1961-1-15"};
		// A, at 20.25, is 0 and 42.7 km from columns 0 and 1 and farther from column 2. B, at
		// 20.75, is within 42.7 km of all three columns. With both stations reporting, the counts
		// are 2, 2, 1. With A alone they are 1, 1, and a count of 0 shows as -9999.
		double[][] rgdExpected = {{1, 1, -9999}, {1, 1, -9999}, {2, 2, 1}, {1, 1, -9999}};
		for (int t = 0; t < 4; t++) {
			for (int j = 0; j < 3; j++) assertEquals(rgdExpected[t][j], cdf1.readValue(39.75, 20.25 + 0.5 * j, 0, new Time(rgsTimes[t])), 0);
			// Row 101's centre lies 55.6 km south of both stations, beyond 50 km, so it holds
			// -9999 at every time.
			assertEquals(-9999, cdf1.readValue(39.25, 20.25, 0, new Time(rgsTimes[t])), 0);
		}
		cdf1.closeReader();
	}
}
