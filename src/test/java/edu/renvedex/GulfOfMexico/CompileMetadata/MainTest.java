/*
 * Writes a column raster with the shared writeWOA helper and a four-season 45 degree sea-floor
 * raster, then runs CompileMetadata on four samples. It checks the column appended for each
 * sample: a column value for numeric depths and a sea-floor value for sediment, with the season
 * chosen by the sample's month.
 */
package edu.renvedex.GulfOfMexico.CompileMetadata;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.base.Time;
import edu.renvedex.base.Time_DayOfYear;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_AppendsColumnOrSeaFloorValueBySeason() throws Exception {
		edu.renvedex.CompileRasters.MainTest.writeWOA(new File(tmp.getRoot(), "woa.nc").getPath());
		ArrayList<Time> lstTimes = new ArrayList<Time>();
		// Days of the year, one per season: mid-February, mid-May, mid-August and mid-November.
		for (int d : new int[] {46, 136, 228, 320}) lstTimes.add(new Time_DayOfYear(d));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(new File(tmp.getRoot(), "bottom.nc").getPath(), "writing");
		// A single level of -9999 gives the sea-floor raster one vertical layer, and the grids are
		// written at that level below.
		cdf1.initializeWriter(45, "meters", new ArrayList<Double>(List.of(-9999.0)), "days", "gregorian", lstTimes, "t", "C");
		for (int t = 0; t < 4; t++) {
			double[][] rgd1 = new double[4][8];
			for (int i = 0; i < 4; i++) for (int j = 0; j < 8; j++) rgd1[i][j] = i * 10 + j + 1000 * t;
			cdf1.writeGrid(rgd1, -9999, lstTimes.get(t));
		}
		cdf1.closeWriter();
		String sData = TestFiles.write(tmp.getRoot(), "m.csv", "SampleID,Longitude,Latitude,Depth,Month", "s1,10,20,10,2", "s2,-100,-30,20,5",
				"s3,10,20,20,12", "s4,-100,-30,sediment,8");
		String sOut = tmp.getRoot() + "/out.csv";
		// Worked case for s4 at (-100, -30) in August, season 2: row 2, column 1, so 1000 * 2 + 10
		// * 2 + 1 = 2021.
		Main.main(new String[] {"--sMetadataPath=" + sData, "--rgsBottomRaster=bottom.nc", "--rgsColumnRaster=woa.nc", "--rgsColumnRasterVariable=t_an",
				"--sColumnRasterDir=" + tmp.getRoot(), "--sBottomRasterDir=" + tmp.getRoot(), "--sOutputPath=" + sOut});
		// WOA value 100 * season + 10 * level + lon index (no data at 20 m in lon column 0: 10 m is read);
		// the sea floor raster holds 1000 * season + 10 * row + column.
		assertEquals(List.of("SampleID,Longitude,Latitude,Depth,Month,bottom.nc", "s1,10,20,10,2,10.0", "s2,-100,-30,20,5,125.0",
				"s3,10,20,20,12,310.0", "s4,-100,-30,sediment,8,2021.0"), TestFiles.read(sOut));
	}
}
