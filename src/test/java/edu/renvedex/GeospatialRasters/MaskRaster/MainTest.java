/*
 * Writes a half-degree mask with five non-null cells and a two-time raster whose cells encode
 * their row, column and time. It then runs MaskRaster and checks that the output is cropped to the
 * mask's bounding box, keeps both times and nulls the cells the mask leaves null.
 */
package edu.renvedex.GeospatialRasters.MaskRaster;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_CropsEachTimeToTheMaskCells() throws Exception {
		// Mask: rows 100-101, columns 400-402 (centres 39.75 and 39.25, 20.25 to 21.25) less (101, 402).
		double[][] rgd1 = ArrayOperations.createNewFilledArray(360, 720, -9999.0);
		for (int i = 100; i <= 101; i++) for (int j = 400; j <= 402; j++) rgd1[i][j] = 1;
		rgd1[101][402] = -9999;
		String sMask = new File(tmp.getRoot(), "m.nc").getPath();
		NetcdfIOVersion1.writeNetCDF(rgd1, "mask", "NA", sMask);
		String sRaster = new File(tmp.getRoot(), "r.nc").getPath();
		ArrayList<Time> lstTimes = new ArrayList<Time>(List.of(new Time("2000-1-15"), new Time("2000-2-15")));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sRaster, "writing");
		cdf1.initializeWriter(0.5, null, null, "days since 1970-01-01", "gregorian", lstTimes, "v", "mm");
		for (int t = 0; t < 2; t++) {
			// The value i * 1000 + j + t * 0.5 lets each output cell be traced back: row 100,
			// column 401 at time 1 is 100401.5.
			for (int i = 0; i < 360; i++) for (int j = 0; j < 720; j++) rgd1[i][j] = i * 1000 + j + t * 0.5;
			cdf1.writeGrid(rgd1, 0, lstTimes.get(t));
		}
		cdf1.closeWriter();
		String sOut = new File(tmp.getRoot(), "o.nc").getPath();
		Main.main(new String[] {"--sMaskPath=" + sMask, "--sRasterPath=" + sRaster, "--sOutputPath=" + sOut});
		NetcdfIOVersion1 cdf2 = new NetcdfIOVersion1(sOut, "reading");
		assertEquals("39.25,39.75,20.25,21.25", cdf2.getBounds().toString());
		// The raster was written with no levels, and the output holds the single level 0.
		assertEquals(List.of("0.0"), cdf2.getDimensionValues("vert"));
		assertArrayEquals(new double[] {100400.5, 100401.5, 100402.5}, cdf2.readGrid(0, lstTimes.get(1))[0], 0);
		// Cell (101, 402) is null in the mask, so it is null in the output even though it lies
		// inside the box.
		assertArrayEquals(new double[] {101400, 101401, -9999}, cdf2.readGrid(0, lstTimes.get(0))[1], 0);
		cdf2.closeReader();
	}
}
