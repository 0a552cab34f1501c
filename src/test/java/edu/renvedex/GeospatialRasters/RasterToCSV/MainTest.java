/*
 * Writes a half-degree raster with two non-null cells and runs RasterToCSV. It checks the outline
 * CSV, which lists five corners per cell with the first corner repeated to close it, and a
 * separate values file named from the output path with _values added.
 */
package edu.renvedex.GeospatialRasters.RasterToCSV;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.base.ArrayOperations;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_WritesSquareOfEachNonNullCell() throws Exception {
		double[][] rgd1 = ArrayOperations.createNewFilledArray(360, 720, -9999.0);
		rgd1[0][0] = 3;
		rgd1[169][380] = 7;
		String sRaster = new File(tmp.getRoot(), "r.nc").getPath();
		NetcdfIOVersion1.writeNetCDF(rgd1, "v", "NA", sRaster);
		String sOut = sRaster + ".csv";
		Main.main(new String[] {"--sRasterPath=" + sRaster, "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		// Header plus five lines for each of the two cells.
		assertEquals(11, lst1.size());
		// Cell (0, 0) spans 180 to 179.5 W and 89.5 to 90 N; its corners go clockwise from the
		// south-west.
		assertEquals(List.of("1,1,-180.0,89.5", "1,1,-180.0,90.0", "1,1,-179.5,90.0", "1,1,-179.5,89.5", "1,1,-180.0,89.5"), lst1.subList(1, 6));
		// Row 169, column 380: centre 5.25, 10.25.
		assertEquals("2,2,10.0,5.0", lst1.get(6));
	}

	@Test
	public void main_WritesValueOfEachCell() throws Exception {
		double[][] rgd1 = ArrayOperations.createNewFilledArray(360, 720, -9999.0);
		rgd1[0][0] = 3;
		String sRaster = new File(tmp.getRoot(), "r.nc").getPath();
		NetcdfIOVersion1.writeNetCDF(rgd1, "v", "NA", sRaster);
		Main.main(new String[] {"--sRasterPath=" + sRaster, "--sOutputPath=" + tmp.getRoot() + "/out.csv"});
		// ID 1 is the only non-null cell, at row 0, column 0.
		assertEquals(List.of("ID,Value", "1,3.0"), TestFiles.read(tmp.getRoot() + "/out_values.csv"));
	}
}
