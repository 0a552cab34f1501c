/*
 * Builds two global monthly rasters of 0.5-degree cells and checks the congruence tool's global
 * analysis. The tool writes one CSV row for each cell where both rasters hold a value in the
 * chosen month, giving the cell centre, cell area and both values. The arguments are repeated in
 * the log file.
 */
package edu.renvedex.GeospatialRasters.Congruence;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.Time;
import edu.renvedex.base.Time_Month;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**A monthly 0.5 degree raster: month 1 holds 100 at (179, 360), month 2 the given cells {row, col, value}.**/
	private String raster(String sName, double[]... rgdCells) {
		String sPath = new File(tmp.getRoot(), sName).getPath();
		ArrayList<Time> lstTimes = new ArrayList<Time>(List.of(new Time_Month(1), new Time_Month(2)));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sPath, "writing");
		cdf1.initializeWriter(0.5, null, null, "months", "gregorian", lstTimes, "v", "NA");
		// In month 1 every cell is null except (179, 360).
		double[][] rgd1 = ArrayOperations.createNewFilledArray(360, 720, -9999.0);
		rgd1[179][360] = 100;
		cdf1.writeGrid(rgd1, 0, lstTimes.get(0));
		// A new null-filled grid, so month 2 holds only the given cells and not month 1's 100.
		rgd1 = ArrayOperations.createNewFilledArray(360, 720, -9999.0);
		// Each triple is row, column, value. Row and column are cast from double.
		for (double[] rgd : rgdCells) rgd1[(int) rgd[0]][(int) rgd[1]] = rgd[2];
		cdf1.writeGrid(rgd1, 0, lstTimes.get(1));
		cdf1.closeWriter();
		return sPath;
	}

	@Test
	public void main_Global_PairsCellsWhereBothHaveValues() throws Exception {
		// (179, 361) has a value in raster 1 only, so it produces no row. Rows come from (0,0) and
		// (179,360) only.
		String sRaster1 = raster("r1.nc", new double[] {0, 0, 8}, new double[] {179, 360, 3}, new double[] {179, 361, 4});
		String sRaster2 = raster("r2.nc", new double[] {0, 0, 1}, new double[] {179, 360, 7});
		String sOut = new File(tmp.getRoot(), "o.csv").getPath();
		String sLog = new File(tmp.getRoot(), "log.txt").getPath();
		// --dMonth=2 selects the second time step, the one built from the given cells.
		Main.main(new String[] {"--sRaster1Path=" + sRaster1, "--sRaster2Path=" + sRaster2, "--sAnalysisType=global", "--dMonth=2",
				"--dElevation=0", "--sOutputPath=" + sOut, "--sLogPath=" + sLog});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals(3, lst1.size());
		assertEquals("LATITUDE,LONGITUDE,CELL_AREA,RASTER1_VALUE,RASTER2_VALUE", lst1.get(0));
		// Row 0, column 0 is centred at 89.75, -179.75.
		assertTrue(lst1.get(1).startsWith("89.75,-179.75,") && lst1.get(1).endsWith(",8.0,1.0"));
		String[] rgs1 = lst1.get(2).split(",");
		// Row 179, column 360 is centred at latitude 0.25, longitude 0.25.
		assertEquals("0.25,0.25,3.0,7.0", rgs1[0] + "," + rgs1[1] + "," + rgs1[3] + "," + rgs1[4]);
		// 6371^2 * (0.5 degrees in radians) * sin(0.5 degrees)
		assertEquals(3091.0, Double.parseDouble(rgs1[2]), 0.1);
		assertTrue(TestFiles.read(sLog).contains("--sAnalysisType=global"));
	}
}
