/*
 * Writes two NetCDF rasters with the same values and two time slices, runs the raster value step
 * on three dated points and checks the two appended columns. Each point's value is interpolated
 * between the slices by its date.
 */
package edu.renvedex.AppendRasterValues;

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

	@Test
	public void main_AppendsValueInterpolatedAtEachDate() throws Exception {
		ArrayList<Time> lstTimes = new ArrayList<Time>(List.of(new Time("2000-1-1"), new Time("2000-1-11")));
		for (String sName : new String[] {"a.nc", "tmpAnmeanCRU.nc"}) {
			NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(new File(tmp.getRoot(), sName).getPath(), "writing");
			cdf1.initializeWriter(45, null, null, "days since 1970-01-01", "gregorian", lstTimes, "tmp", "C");
			for (int t = 0; t < 2; t++) {
				double[][] rgd1 = new double[4][8];
				// Cell (i, j) holds 10i + j, plus 100 in the second slice, so each value shows its
				// row, column and time.
				for (int i = 0; i < 4; i++) for (int j = 0; j < 8; j++) rgd1[i][j] = i * 10 + j + 100 * t;
				cdf1.writeGrid(rgd1, 0, lstTimes.get(t));
			}
			cdf1.closeWriter();
		}
		// Rows run south from 90 degrees and columns east from -180 degrees, so x falls in cell
		// (1, 2) and y in cell (3, 7), which holds 37 on y's date; z has month 13 and gets -9999
		// in both columns.
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "Year,Month,Day,Latitude,Longitude,ID", "2000,1,6,22.5,-67.5,x",
				"2000,1,1,-67.5,157.5,y", "2000,13,1,22.5,-67.5,z");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sMetadataPath=" + sData, "--rgsRasters=a.nc,tmpAnmeanCRU.nc", "--sRastersDir=" + tmp.getRoot(),
				"--sOutputPath=" + sOut});
		// Cell (1, 2) holds 12 on 1 Jan and 112 on 11 Jan: 62 on 6 Jan; the CRU raster is divided by 12.
		assertEquals(List.of("Year,Month,Day,Latitude,Longitude,ID,a,tmpAnmeanCRU", "2000,1,6,22.5,-67.5,x,62.0," + 62.0 / 12,
				"2000,1,1,-67.5,157.5,y,37.0," + 37.0 / 12, "2000,13,1,22.5,-67.5,z,-9999.0,-9999.0"), TestFiles.read(sOut));
	}
}
