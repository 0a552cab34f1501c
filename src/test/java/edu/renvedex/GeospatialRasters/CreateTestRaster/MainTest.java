/*
 * Checks that the test raster generator, given only an output path, writes a TestShape variable.
 * Cells within 500 km of latitude 0, longitude 0 hold 1, and all others hold -9999.
 */
package edu.renvedex.GeospatialRasters.CreateTestRaster;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_WritesCircleOf500kmAroundOrigin() throws Exception {
		String sOut = new File(tmp.getRoot(), "c.nc").getPath();
		Main.main(new String[] {"--sOutputPath=" + sOut});
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sOut, "reading");
		assertEquals("TestShape", cdf1.getVariableName());
		// (4.25, -1.25) lies 493 km from the origin, (4.25, -1.75) 506 km.
		assertEquals(1, cdf1.readValue(4.25, -1.25), 0);
		assertEquals(-9999, cdf1.readValue(4.25, -1.75), 0);
		int iCells = 0;
		// pi * 500^2 is about 785398 km^2, which is about 254 cells of 3091 km^2, close to the 256
		// found.
		for (double[] rgd1 : cdf1.readGrid(0, null)) for (double d : rgd1) if (d == 1) iCells++;
		// About pi * 500^2 / 3091 km2 per equatorial cell.
		assertEquals(256, iCells);
		cdf1.closeReader();
	}
}
