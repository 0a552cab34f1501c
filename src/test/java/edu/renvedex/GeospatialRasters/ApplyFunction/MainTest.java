/*
 * Builds a regional NetCDF raster with two times and checks that the apply-function tool takes the
 * square root of the grid at the chosen time. The variable name, units and regional bounds are
 * kept. Negative and null cells become -9999.
 */
package edu.renvedex.GeospatialRasters.ApplyFunction;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_TakesSquareRootOfTheChosenTime() throws Exception {
		String sRaster = new File(tmp.getRoot(), "r.nc").getPath();
		ArrayList<Time> lstTimes = new ArrayList<Time>(List.of(new Time("2000-1-15"), new Time("2000-2-15")));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sRaster, "writing");
		// These bounds give a 4 by 8 grid of 0.5-degree cells: latitude centres from 0.25 to 1.75
		// and longitude centres from 10.25 to 13.75. Row 0 is the northern row.
		cdf1.initializeWriter(0.5, new GeographicPointBounds(0.25, 1.75, 10.25, 13.75), null, null, "days since 1970-01-01", "gregorian", lstTimes, "v", "mm");
		// The first time is all 9s, so an output of 3 would show the wrong time had been read.
		cdf1.writeGrid(new double[][] {{9, 9, 9, 9, 9, 9, 9, 9}, {9, 9, 9, 9, 9, 9, 9, 9}, {9, 9, 9, 9, 9, 9, 9, 9}, {9, 9, 9, 9, 9, 9, 9, 9}}, 0, lstTimes.get(0));
		double[][] rgd1 = new double[4][8];
		rgd1[0][0] = 16;
		rgd1[0][1] = 2.25;
		rgd1[1][0] = -4;
		rgd1[3][7] = -9999;
		cdf1.writeGrid(rgd1, 0, lstTimes.get(1));
		cdf1.closeWriter();
		String sOut = new File(tmp.getRoot(), "o.nc").getPath();
		Main.main(new String[] {"--sRasterPath=" + sRaster, "--sVar=v", "--tim1=2000-2-15", "--sFunction=sqrt", "--sOutputPath=" + sOut});
		NetcdfIOVersion1 cdf2 = new NetcdfIOVersion1(sOut, "reading");
		assertEquals("v", cdf2.getVariableName());
		assertEquals("mm", cdf2.getUnits());
		double[][] rgd2 = cdf2.readGrid(0, null);
		// sqrt 16 = 4 and sqrt 2.25 = 1.5.
		assertEquals(4, rgd2[0][0], 0);
		assertEquals(1.5, rgd2[0][1], 0);
		// Cells left unset hold 0, and the square root of 0 stays 0.
		assertEquals(0, rgd2[2][2], 0);
		// The output keeps the input's regional grid.
		assertEquals(4, cdf2.readValue(1.75, 10.25), 0);
		// The square root of a negative value and a null cell are both null.
		assertEquals(-9999, rgd2[1][0], 0);
		assertEquals(-9999, rgd2[3][7], 0);
		cdf2.closeReader();
	}
}
