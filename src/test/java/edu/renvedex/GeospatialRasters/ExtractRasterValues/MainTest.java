/*
 * Writes a NetCDF raster with two elevation levels and two dates and checks the extractor. For
 * each row of a point CSV it appends the raster value at that row's latitude, longitude, elevation
 * and date, in a column named after the raster file. The test then packs the raster and checks
 * that the extractor unpacks values on reading.
 */
package edu.renvedex.GeospatialRasters.ExtractRasterValues;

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
	public void main_AppendsValueAtEachPlaceElevationAndDate() throws Exception {
		String sRaster = new File(tmp.getRoot(), "temp.nc").getPath();
		ArrayList<Time> lstTimes = new ArrayList<Time>(List.of(new Time("2000-1-15"), new Time("2000-2-15")));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sRaster, "writing");
		// Levels 0 and 100 are in m. Only the second date gets written, so the first date holds no
		// data.
		cdf1.initializeWriter(45, "m", new ArrayList<Double>(List.of(0.0, 100.0)), "days since 1970-01-01", "gregorian", lstTimes, "t", "C");
		double[][] rgd1 = new double[4][8];
		rgd1[0][0] = 5;
		rgd1[2][5] = 7;
		cdf1.writeGrid(rgd1, 100, lstTimes.get(1));
		rgd1[0][0] = 3;
		// rgd1 is reused, so (2,5) holds 7 at both levels while (0,0) holds 5 at level 100 and 3
		// at level 0.
		cdf1.writeGrid(rgd1, 0, lstTimes.get(1));
		cdf1.closeWriter();
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "ID,Latitude,Longitude,Elevation,Year,Month,Day",
				"a,80,-170,100,2000,2,15", "b,80,-170,0,2000,02,15", "c,-10,50,100,2000,2,15", "d,80,-170,100,2001,2,15");
		String sOut = new File(tmp.getRoot(), "o.csv").getPath();
		Main.main(new String[] {"--sDataPath=" + sData, "--sRasterPath=" + sRaster, "--sOutputPath=" + sOut});
		// A date the raster does not hold reads null.
		assertEquals(List.of("ID,Latitude,Longitude,Elevation,Year,Month,Day,temp.nc", "a,80,-170,100,2000,2,15,5.0", "b,80,-170,0,2000,02,15,3.0",
				"c,-10,50,100,2000,2,15,7.0", "d,80,-170,100,2001,2,15,-9999.0"), TestFiles.read(sOut));
		// Packed values are read unpacked: stored value * scale_factor + add_offset.
		TestFiles.pack(sRaster, "t", 0.5, 1);
		Main.main(new String[] {"--sDataPath=" + sData, "--sRasterPath=" + sRaster, "--sOutputPath=" + sOut});
		// Row a's stored 5 now reads as 5 * 0.5 + 1 = 3.5.
		assertEquals("a,80,-170,100,2000,2,15,3.5", TestFiles.read(sOut).get(1));
	}
}
