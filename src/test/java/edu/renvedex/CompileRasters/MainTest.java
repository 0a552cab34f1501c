/*
 * Runs CompileRasters in two modes. In oceanfloor mode, a small seasonal file built by writeWOA is
 * sampled at the sea-floor depth taken from a 0.5 degree depth raster, which yields a value raster
 * and an extrapolation raster. In aquamaps mode, a tab-separated table of cells becomes a NetCDF
 * raster of the chosen column. Every output is read back through NetcdfIOVersion1 at cell centres.
 */
package edu.renvedex.CompileRasters;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.Time_DayOfYear;
import edu.renvedex.io.NetcdfIOVersion1;
import ucar.ma2.Array;
import ucar.ma2.DataType;
import ucar.nc2.NetcdfFileWriter;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_SamplesSeasonalClimatologyAtSeaFloorDepth() throws Exception {
		String sWOA = writeWOA(new File(tmp.getRoot(), "woa_season.nc").getPath());
		// The depth grid has 360 rows and 720 columns. Row 0 is 89.75 N and column 0 is 179.75 W,
		// so row 135 is 22.25 N and column 380 is 10.25 E.
		double[][] rgd1 = ArrayOperations.createNewFilledArray(360, 720, -9999.0);
		rgd1[135][380] = 19; // 22.25 N, 10.25 E: 20 m, but no data there, so 10 m, 10 m extrapolated
		rgd1[240][159] = -10; // 30.25 S, 100.25 W = 259.75 E: 10 m
		// This cell at 39.75 N, 129.75 W has depth 0, and the check at day 46 below expects no
		// data there.
		rgd1[100][100] = 0;
		String sDepth = new File(tmp.getRoot(), "depth.nc").getPath();
		NetcdfIOVersion1.writeNetCDF(rgd1, "depth", "m", sDepth);
		Main.main(new String[] {"--sDataSet=oceanfloor", "--sConditionsRasterPath=" + sWOA, "--sConditionsVar=t_an", "--sUnits=C",
				"--sDepthRasterPath=" + sDepth, "--sOutputDir=" + tmp.getRoot(), "--sVarLongName=temp"});
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(new File(tmp.getRoot(), "temp.nc").getPath(), "reading");
		NetcdfIOVersion1 cdf2 = new NetcdfIOVersion1(new File(tmp.getRoot(), "temp.extrapolation.nc").getPath(), "reading");
		// Day 136 gives the second season (100) and the 10 m level adds 10. Then 10.25 E lies in
		// the first 45 degree column (0), for a total of 110.
		assertEquals(110, cdf1.readValue(22.25, 10.25, -9999, new Time_DayOfYear(136)), 0);
		assertEquals(10, cdf2.readValue(22.25, 10.25, -9999, new Time_DayOfYear(136)), 0);
		// Here 100.25 W becomes 259.75 E, which is column 5. With the fourth season (300) and the
		// 10 m level (10), the value is 300 + 10 + 5 = 315.
		assertEquals(315, cdf1.readValue(-30.25, -100.25, -9999, new Time_DayOfYear(320)), 0);
		// Data exists at 10 m here, so nothing is extrapolated.
		assertEquals(0, cdf2.readValue(-30.25, -100.25, -9999, new Time_DayOfYear(320)), 0);
		assertEquals(-9999, cdf1.readValue(39.75, -129.75, -9999, new Time_DayOfYear(46)), 0);
		// AquaMaps text, every 0.5 degree cell; a variable missing from the header writes nothing.
		StringBuilder sbd1 = new StringBuilder("ID\tCode\tS\tN\tW\tE\tProbability\n");
		for (double dLat = -90; dLat < 90; dLat += 0.5) {
			for (double dLon = -180; dLon < 180; dLon += 0.5) {
				// Only the row at latitude 10 carries a nonzero value, and that value is the
				// cell's west edge longitude.
				sbd1.append("a\tb\t" + dLat + "\t" + (dLat + 0.5) + "\t" + dLon + "\t" + (dLon + 0.5) + "\t" + (dLat == 10 ? dLon : 0) + "\n");
			}
		}
		// Trimming drops the final newline, so the file ends on the last cell.
		String sAqua = TestFiles.write(tmp.getRoot(), "aqua.txt", sbd1.toString().trim());
		for (String sVar : new String[] {"Probability", "Prob"}) {
			Main.main(new String[] {"--sDataSet=aquamaps", "--sVarName=" + sVar, "--sVarUnits=NA", "--sDataPath=" + sAqua, "--sOutputDir=" + tmp.getRoot()});
		}
		// The cell with S = 10 and W = -60 has probability -60 and is read at its centre, 10.25,
		// -59.75.
		assertEquals(-60, new NetcdfIOVersion1(new File(tmp.getRoot(), "Probability.nc").getPath(), "reading").readValue(10.25, -59.75), 0);
		assertFalse(new File(tmp.getRoot(), "Prob.nc").exists());
	}

	@Test
	public void main_AquamapsCellsMissingFromTheFileHaveNoData() throws Exception {
		// Only one cell is listed, so every other cell should come out as -9999.
		String sAqua = TestFiles.write(tmp.getRoot(), "aqua.txt", "ID\tCode\tS\tN\tW\tE\tProbability", "a\tb\t10.0\t10.5\t-60.0\t-59.5\t0.7");
		Main.main(new String[] {"--sDataSet=aquamaps", "--sVarName=Probability", "--sVarUnits=NA", "--sDataPath=" + sAqua, "--sOutputDir=" + tmp.getRoot()});
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(new File(tmp.getRoot(), "Probability.nc").getPath(), "reading");
		assertEquals(0.7, cdf1.readValue(10.25, -59.75), 0);
		assertEquals(-9999, cdf1.readValue(0.25, 0.25), 0);
	}

	/**
	 * A WOA-style seasonal file: 45 degree cells, longitudes 0-360, levels 0, 10 and 20 m; the value is
	 * 100 * season + 10 * level + lon index, with no data at 20 m in the first lon column.
	 */
	public static String writeWOA(String sWOA) throws Exception {
		// Creates a NetCDF-3 file. Dimensions and variables must be defined before create() and
		// data written only after it.
		NetcdfFileWriter nfw1 = NetcdfFileWriter.createNew(NetcdfFileWriter.Version.netcdf3, sWOA);
		String[] rgsDims = {"time", "depth", "lat", "lon"};
		int[] rgiShape = {4, 3, 4, 8};
		// Each dimension gets a coordinate variable of the same name that holds its axis values.
		for (int k = 0; k < 4; k++) {
			nfw1.addDimension(null, rgsDims[k], rgiShape[k]);
			nfw1.addVariable(null, rgsDims[k], DataType.DOUBLE, rgsDims[k]);
		}
		// The dimension order time, depth, lat, lon makes lon vary fastest in the flat array
		// below.
		nfw1.addVariable(null, "t_an", DataType.FLOAT, "time depth lat lon");
		nfw1.create();
		nfw1.write(nfw1.findVariable("time"), Array.factory(new double[] {1, 2, 3, 4}));
		nfw1.write(nfw1.findVariable("depth"), Array.factory(new double[] {0, 10, 20}));
		nfw1.write(nfw1.findVariable("lat"), Array.factory(new double[] {-67.5, -22.5, 22.5, 67.5}));
		// Longitudes use the 0 to 360 convention, so a western longitude such as 100.25 W is found
		// at 259.75.
		nfw1.write(nfw1.findVariable("lon"), Array.factory(new double[] {22.5, 67.5, 112.5, 157.5, 202.5, 247.5, 292.5, 337.5}));
		float[] rgf1 = new float[4 * 3 * 4 * 8];
		// A season holds 3 * 4 * 8 = 96 values and a level holds 32, so i / 96 is the season, i /
		// 32 % 3 the level and i % 8 the lon column, and latitude never changes the value. For
		// example, i = 136 gives 100 + 10 + 0 = 110.
		for (int i = 0; i < rgf1.length; i++) rgf1[i] = (i / 96) * 100 + (i / 32 % 3) * 10 + i % 8;
		// This puts the value written for missing data at level 20 m in lon column 0.
		for (int i = 0; i < rgf1.length; i++) if (i / 32 % 3 == 2 && i % 8 == 0) rgf1[i] = 9.96921e36f;
		nfw1.write(nfw1.findVariable("t_an"), Array.factory(DataType.FLOAT, rgiShape, rgf1));
		nfw1.close();
		return sWOA;
	}
}
