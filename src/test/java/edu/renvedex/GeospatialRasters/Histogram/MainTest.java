/*
 * Builds a 45 degree raster with two time steps and runs the Histogram program on it with the
 * latitude band 0 to 90 N plus each test's own arguments, then reads back the CSV it writes. The
 * first test checks the cell area per distinct value at each time, with its share of the band's
 * non-null area. The second checks that a fixed number of classes splits the given value range
 * evenly. parse turns a row's first five fields into numbers.
 */
package edu.renvedex.GeospatialRasters.Histogram;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**Runs the program on a 45 degree raster at two times, with the band 0-90 N and the given arguments.**/
	private List<String> run(String... rgsArgs) throws Exception {
		String sRaster = new File(tmp.getRoot(), "r.nc").getPath();
		ArrayList<Time> lstTimes = new ArrayList<Time>(List.of(new Time("2000-1-15"), new Time("2000-2-15")));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sRaster, "writing");
		cdf1.initializeWriter(45, null, null, "days since 1970-01-01", "gregorian", lstTimes, "v", "NA");
		// Row 0 holds 1, row 1 holds 2 in its western half and nulls, rows 2 and 3 (south of the band) 5.
		double[][] rgd1 = {{1, 1, 1, 1, 1, 1, 1, 1}, {2, 2, 2, 2, -9999, -9999, -9999, -9999}, {5, 5, 5, 5, 5, 5, 5, 5}, {5, 5, 5, 5, 5, 5, 5, 5}};
		cdf1.writeGrid(rgd1, 0, lstTimes.get(0));
		// The second time replaces the band's two rows with 3s but reuses the southern rows, so
		// only the band differs between the times.
		cdf1.writeGrid(new double[][] {{3, 3, 3, 3, 3, 3, 3, 3}, {3, 3, 3, 3, 3, 3, 3, 3}, rgd1[2], rgd1[3]}, 0, lstTimes.get(1));
		cdf1.closeWriter();
		String sOut = new File(tmp.getRoot(), "o.csv").getPath();
		ArrayList<String> lstArgs = new ArrayList<String>(List.of("--sRasterPath=" + sRaster, "--dMinLatitude=0", "--dMaxLatitude=90", "--sOutputPath=" + sOut));
		lstArgs.addAll(List.of(rgsArgs));
		Main.main(lstArgs.toArray(new String[0]));
		return TestFiles.read(sOut);
	}

	@Test
	public void main_AddsCellAreasPerValueInLatitudeBand() throws Exception {
		List<String> lst1 = run("--rgsTimes=all");
		// Header plus one row for each value found in the band: 1, 2 and 3.
		assertEquals(4, lst1.size());
		// Cells of 45 degrees: 6371^2 * pi/4 * (1 - sin 45) north of 45, 6371^2 * pi/4 * sin 45 south of it.
		double[] rgdRow = parse(lst1.get(1));
		assertEquals(1, rgdRow[0], 0);
		assertEquals(8 * 9337151.56, rgdRow[1], 1);
		// Share of the band's non-null area at the first time: 74697212.5 / (74697212.5 + 4 *
		// 22541877.93) ≈ 0.4531.
		assertEquals(0.45308184, rgdRow[2], 1e-8);
		assertEquals(8 * 9337151.56, rgdRow[3], 1);
		rgdRow = parse(lst1.get(2));
		assertEquals(4 * 22541877.93, rgdRow[1], 1);
		// The 1s and 2s fill the band's non-null cells at the first time, so the running share
		// reaches 1 at the 2s.
		assertEquals(1, rgdRow[4], 1e-12);
		assertTrue(lst1.get(2).startsWith("2.0,") && lst1.get(2).endsWith(",2000-1-15"));
		assertTrue(lst1.get(3).startsWith("3.0,") && lst1.get(3).endsWith(",1.0,2000-2-15"));
	}

	@Test
	public void main_Classes_CoverTheRangeOnly() throws Exception {
		List<String> lst1 = run("--rgsTimes=2000-1-15", "--iClasses=3", "--dMinValue=0", "--dMaxValue=6");
		// Classes 0-2 (1 and 2), 2-4 (empty) and 4-6 (none in the band).
		assertEquals(4, lst1.size());
		assertEquals(1, parse(lst1.get(1))[0], 0);
		// The first class adds the 1 cells and the 2 cells of the first time.
		assertEquals(8 * 9337151.56 + 4 * 22541877.93, parse(lst1.get(1))[1], 1);
		// Each row starts with the middle of its class, 1, 3 and 5 for a width of (6 - 0) / 3 = 2,
		// and an empty class still gets a row with area 0.
		assertTrue(lst1.get(2).startsWith("3.0,0.0,"));
		assertTrue(lst1.get(3).startsWith("5.0,0.0,"));
	}

	/**
	 * Reads the first five comma-separated fields as numbers; the date in the last field is left
	 * out.
	 */
	private static double[] parse(String sLine) {
		String[] rgs1 = sLine.split(",");
		double[] rgd1 = new double[5];
		for (int i = 0; i < 5; i++) rgd1[i] = Double.parseDouble(rgs1[i]);
		return rgd1;
	}
}
