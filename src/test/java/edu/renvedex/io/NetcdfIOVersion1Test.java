/*
 * Writes NetCDF grids through NetcdfIOVersion1 over time and vertical axes and reads them back by
 * point, vert and time. It also checks linear time interpolation through
 * SDMRasterData_Interpolated, and checks bare-month, day-of-year and hourly time axes.
 */
package edu.renvedex.io;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.base.Time;
import edu.renvedex.base.Time_DayOfYear;
import edu.renvedex.base.Time_Month;
import edu.renvedex.sdm.SDMRasterData_Interpolated;

public class NetcdfIOVersion1Test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**A 4 x 4 grid at 45 degrees whose cell (row, col) holds row*10+col+dAdd.**/
	private static double[][] grid(double dAdd) {
		// At 45 degrees a global grid has 180 / 45 = 4 rows and 360 / 45 = 8 columns; cell [3][7],
		// for example, holds 37 + dAdd.
		double[][] rgd1 = new double[4][8];
		for (int i = 0; i < 4; i++) for (int j = 0; j < 8; j++) rgd1[i][j] = i * 10 + j + dAdd;
		return rgd1;
	}

	@Test
	public void gridWithTimeAndVert_IsWrittenAndReadBack() {
		String sPath = new File(tmp.getRoot(), "t.nc").getPath();
		ArrayList<Time> lstTimes = new ArrayList<Time>(List.of(new Time("2000-1-15"), new Time("2000-2-15")));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sPath, "writing");
		// The vert axis holds 0 and 100 and the time axis holds the two dates; the variable is
		// "temp" in "C", as read back below.
		cdf1.initializeWriter(45, "m", new ArrayList<Double>(List.of(0.0, 100.0)), "days since 1970-01-01", "gregorian", lstTimes, "temp", "C");
		// Each writeGrid fills the slice for one vert and one time. The slice for vert 100 in
		// January is never written.
		cdf1.writeGrid(grid(0), 0, lstTimes.get(0));
		cdf1.writeGrid(grid(1000), 0, lstTimes.get(1));
		cdf1.writeGrid(grid(500), 100, lstTimes.get(1));
		cdf1.closeWriter();

		NetcdfIOVersion1 cdf2 = new NetcdfIOVersion1(sPath, "reading");
		assertEquals("temp", cdf2.getVariableName());
		assertEquals("C", cdf2.getUnits());
		assertEquals(45, cdf2.dResolution, 0);
		assertEquals(List.of("2000-1-15", "2000-2-15"), cdf2.getDimensionValues("time"));
		assertEquals(List.of("0.0", "100.0"), cdf2.getDimensionValues("vert"));
		// Row 1 is centred at 22.5, column 2 at -67.5; anywhere in the cell reads it.
		assertEquals(12, cdf2.readValue(22.5, -67.5, 0, new Time("2000-1-15")), 0);
		// Latitude 40 falls in row 1 (45 to 0) and longitude -50 in column 2 (-90 to -45), so the
		// value is 12 + 500 = 512.
		assertEquals(512, cdf2.readValue(40, -50, 100, new Time("2000-2-15")), 0);
		// Unwritten slice, unmatched vert and time, and a point off the grid all read -9999.
		assertEquals(-9999, cdf2.readValue(22.5, -67.5, 100, new Time("2000-1-15")), 0);
		assertEquals(-9999, cdf2.readValue(22.5, -67.5, 50, new Time("2000-1-15")), 0);
		assertEquals(-9999, cdf2.readValue(22.5, -67.5, 0, new Time("2001-1-15")), 0);
		// Latitude 95 lies beyond the top edge at 90.
		assertEquals(-9999, cdf2.readValue(95, 0, 0, null), 0);
		// With a null time, the grid read at vert 0 holds the January values: 3 * 10 + 7 + 0 = 37.
		assertEquals(37, cdf2.readGrid(0, null)[3][7], 0);
		cdf2.closeReader();

		// Linear in time: 16 Jan lies 1/31 of the way from step 1 (12) to step 2 (1012).
		SDMRasterData_Interpolated sdm1 = new SDMRasterData_Interpolated("TempRaster", sPath);
		assertEquals(12 + 1000.0 / 31, sdm1.findValueInterpolated(new Time("2000-1-16"), 0, 22.5, -67.5), 1e-9);
		// 1 March lies after the last time step, so there is no pair to interpolate between.
		assertEquals(-9999, sdm1.findValueInterpolated(new Time("2000-3-1"), 0, 22.5, -67.5), 0);
		sdm1.closeCDFAll();
	}

	@Test
	public void bareMonthsAndDays_MatchTheIndexTimes() {
		String sPath = new File(tmp.getRoot(), "m.nc").getPath();
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sPath, "writing");
		// The vert units and vert list are null, yet grids are written and read at vert 0.
		cdf1.initializeWriter(45, null, null, "months", "gregorian", new ArrayList<Time>(List.of(new Time_Month(1), new Time_Month(2))), "v", "NA");
		cdf1.writeGrid(grid(0), 0, new Time_Month(2));
		cdf1.closeWriter();
		NetcdfIOVersion1 cdf2 = new NetcdfIOVersion1(sPath, "reading");
		// Latitude 67.5, longitude -157.5 is cell (0, 0), holding 0 in grid(0). A full date in
		// February matches month 2, while month 1 was never written.
		assertEquals(0, cdf2.readValue(67.5, -157.5, 0, new Time("1900-2-15")), 0);
		assertEquals(-9999, cdf2.readValue(67.5, -157.5, 0, new Time_Month(1)), 0);
		// The time axis reads back as Time_Month objects, and the second one is February.
		assertEquals(2, ((Time_Month) cdf2.getTimeValues().get(1)).dtm1.getMonthOfYear());
		cdf2.closeReader();
		String sDays = new File(tmp.getRoot(), "d.nc").getPath();
		NetcdfIOVersion1 cdf3 = new NetcdfIOVersion1(sDays, "writing");
		// Day-of-year axis at days 46 and 136; cell (0, 0) of grid(5) holds 5.
		cdf3.initializeWriter(45, null, null, "days", "gregorian", new ArrayList<Time>(List.of(new Time_DayOfYear(46), new Time_DayOfYear(136))), "v", "NA");
		cdf3.writeGrid(grid(5), 0, new Time_DayOfYear(136));
		cdf3.closeWriter();
		assertEquals(5, new NetcdfIOVersion1(sDays, "reading").readValue(67.5, -157.5, 0, new Time_DayOfYear(136)), 0);
	}

	@Test
	public void hoursAxis_KeepsTheHourOfTheDay() {
		String sPath = new File(tmp.getRoot(), "h.nc").getPath();
		Time tim1 = new Time(new DateTime(2000, 1, 1, 12, 0, DateTimeZone.UTC));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sPath, "writing");
		// Both times fall on the same day, 12 hours apart. Reading at midnight gives -9999 below,
		// so the hour is kept, not just the date.
		cdf1.initializeWriter(45, null, null, "hours since 2000-01-01", "gregorian", new ArrayList<Time>(List.of(new Time("2000-1-1"), tim1)), "v", "NA");
		cdf1.writeGrid(grid(5), 0, tim1);
		cdf1.closeWriter();
		NetcdfIOVersion1 cdf2 = new NetcdfIOVersion1(sPath, "reading");
		assertEquals(5, cdf2.readValue(67.5, -157.5, 0, tim1), 0);
		assertEquals(-9999, cdf2.readValue(67.5, -157.5, 0, new Time("2000-1-1")), 0);
		cdf2.closeReader();
	}
}
