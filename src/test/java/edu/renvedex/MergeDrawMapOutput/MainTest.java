/*
 * Tests the merger that joins piece files, each named as a map name, an underscore and a number.
 * It writes one NetCDF raster per map name on a 360 by 720 grid with depth and month axes. Rows
 * from every piece of one name fill that name's file.
 */
package edu.renvedex.MergeDrawMapOutput;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.base.Time_Month;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_MergesPiecesIntoOneRasterPerMap() throws Exception {
		File filIn = tmp.newFolder("in"), filOut = tmp.newFolder("out");
		// Rows: grid row, grid column, latitude, longitude, vertical, month, value.
		TestFiles.write(filIn, "temp_1.csv", "0,0,89.75,-179.75,0,1,5", "0,1,89.75,-179.25,10,1,6");
		// Row 359 and column 719 are the last grid cell, at the south-east corner.
		TestFiles.write(filIn, "temp_2.csv", "0,0,89.75,-179.75,0,2,7", "359,719,-89.75,179.75,0,1,8");
		TestFiles.write(filIn, "prec_1.csv", "5,5,87.25,-177.25,0,1,3");
		Main.main(new String[] {"--sDirFiles=" + filIn, "--sDirOutput=" + filOut});
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(new File(filOut, "temp.nc").getPath(), "reading");
		assertEquals(5, cdf1.readValue(89.75, -179.75, 0, new Time_Month(1)), 0);
		// The same cell keeps separate values for January and February.
		assertEquals(7, cdf1.readValue(89.75, -179.75, 0, new Time_Month(2)), 0);
		assertEquals(6, cdf1.readValue(89.75, -179.25, 10, new Time_Month(1)), 0);
		assertEquals(8, cdf1.readValue(-89.75, 179.75, 0, new Time_Month(1)), 0);
		// Unset cells of a written slice are 0; the slice at 10 m in February is never written.
		assertEquals(0, cdf1.readValue(0.25, 0.25, 0, new Time_Month(1)), 0);
		assertEquals(-9999, cdf1.readValue(89.75, -179.25, 10, new Time_Month(2)), 0);
		// Pieces of different names stay apart, so prec gets its own file.
		assertEquals(3, new NetcdfIOVersion1(new File(filOut, "prec.nc").getPath(), "reading").readValue(87.25, -177.25, 0, new Time_Month(1)), 0);
	}

	@Test
	public void main_KeepsMapWhoseNameExtendsAnotherApart() throws Exception {
		File filIn = tmp.newFolder("in"), filOut = tmp.newFolder("out");
		TestFiles.write(filIn, "temp_1.csv", "0,0,89.75,-179.75,0,1,5");
		// temp_max begins with temp_, but it must form its own map rather than be read as a piece
		// of temp.
		TestFiles.write(filIn, "temp_max_1.csv", "0,1,89.75,-179.25,0,1,9");
		Main.main(new String[] {"--sDirFiles=" + filIn, "--sDirOutput=" + filOut});
		// temp.nc holds nothing at the cell that only temp_max set, so that cell reads 0.
		assertEquals(0, new NetcdfIOVersion1(new File(filOut, "temp.nc").getPath(), "reading").readValue(89.75, -179.25, 0, new Time_Month(1)), 0);
		assertEquals(9, new NetcdfIOVersion1(new File(filOut, "temp_max.nc").getPath(), "reading").readValue(89.75, -179.25, 0, new Time_Month(1)), 0);
	}
}
