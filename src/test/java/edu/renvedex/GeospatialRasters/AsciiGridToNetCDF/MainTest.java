/*
 * Writes a small ESRI ASCII grid and checks its conversion into a global NetCDF variable of
 * 45-degree cells. The variable's name and units come from the arguments. Rows keep their order,
 * so the first text row becomes the northern row.
 */
package edu.renvedex.GeospatialRasters.AsciiGridToNetCDF;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_ConvertsGridReplacingFilterValue() throws Exception {
		String sAscii = TestFiles.write(tmp.getRoot(), "g.asc", "ncols 8", "nrows 4", "xllcorner -180", "yllcorner -90", "cellsize 45",
				"1 2 3 4 5 6 7 8", "9 -1 0 0 0 0 0 0", "0 0 x 0 0 0 0 0", "label 0 0 0 0 0 0 0 5.5");
		String sOut = new File(tmp.getRoot(), "o.nc").getPath();
		// Cells equal to --dFilterValue, -1 here, are written as --dNoPassFilterValue.
		Main.main(new String[] {"--sAsciiPath=" + sAscii, "--dFilterValue=-1", "--dNoPassFilterValue=-9999", "--dResolution=45",
				"--sVarName=elev", "--sVarUnits=m", "--sOutputPath=" + sOut});
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sOut, "reading");
		assertEquals("elev", cdf1.getVariableName());
		assertEquals(45, cdf1.dResolution, 0);
		double[][] rgd1 = cdf1.readGrid(0, null);
		assertArrayEquals(new double[] {1, 2, 3, 4, 5, 6, 7, 8}, rgd1[0], 0);
		assertEquals(9, rgd1[1][0], 0);
		// The filter value and an unreadable token become null; a leading extra token is ignored.
		assertEquals(-9999, rgd1[1][1], 0);
		assertEquals(-9999, rgd1[2][2], 0);
		assertEquals(5.5, rgd1[3][7], 0);
		// Latitude -67.5 and longitude 157.5 is the centre of the last row's last cell, which
		// holds 5.5.
		assertEquals(5.5, cdf1.readValue(-67.5, 157.5), 0);
		cdf1.closeReader();
	}
}
