/*
 * Converts a CSV of point values into a NetCDF grid, then reads the grid back to check the
 * variable name, the units and the cell values.
 */
package edu.renvedex.AmericanGut.TextToCDF;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_GridsPointValuesUnderFirstRowsVariableName() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "p.csv", "ID,LAT,LON,VAR,X,VALUE", "1,37.75,-122.25,shannon,a,2.5", "2,-10.25,20.75,shannon,b,4");
		String sOut = sData + ".nc";
		Main.main(new String[] {"--sDataPath=" + sData, "--sOutputPath=" + sOut});
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sOut, "reading");
		assertEquals("shannon", cdf1.getVariableName());
		assertEquals("na", cdf1.getUnits());
		// On a north-first 0.5 degree grid, latitude 37.75 falls in row (90 - 37.75) / 0.5 =
		// 104.5, so 104, and longitude -122.25 in column 115.
		assertEquals(2.5, cdf1.readGrid(0, null)[104][115], 0);
		assertEquals(4, cdf1.readValue(-10.25, 20.75), 0);
		// A cell without any point reads back as -9999.
		assertEquals(-9999, cdf1.readValue(0.25, 0.25), 0);
		cdf1.closeReader();
	}
}
