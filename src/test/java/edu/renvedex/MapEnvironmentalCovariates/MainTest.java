/*
 * Checks that the covariate gridder writes a NetCDF raster of the one named column. Each cell
 * holds the mean of every rectangle covering it, and a cell with no numeric value reads -9999.
 */
package edu.renvedex.MapEnvironmentalCovariates;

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
	public void main_GridsMeanOfRectanglesHoldingEachCell() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "ID,Latitude_Min,Latitude_Max,Longitude_Min,Longitude_Max,pH",
				"a,0,1,0,1,4", "b,0.5,2,0.5,1,8", "c,0,2,0,2,NA");
		String sOut = tmp.getRoot() + "/out.nc";
		Main.main(new String[] {"--sDataPath=" + sData, "--sDataHeader=pH", "--sOutputPath=" + sOut});
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sOut, "reading");
		assertEquals("pH", cdf1.getVariableName());
		assertEquals(4, cdf1.readValue(0.25, 0.25), 0);
		// Rectangles a (4) and b (8) both cover this cell, so it holds their mean, 6; c covers it
		// too, but its NA adds nothing.
		assertEquals(6, cdf1.readValue(0.75, 0.75), 0);
		assertEquals(8, cdf1.readValue(1.25, 0.75), 0);
		// Only c, whose value is NA, covers this cell.
		assertEquals(-9999, cdf1.readValue(1.25, 0.25), 0);
	}
}
