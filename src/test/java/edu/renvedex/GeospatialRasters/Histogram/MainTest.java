package edu.renvedex.GeospatialRasters.Histogram;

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
	public void main_AddsCellAreasPerValueInLatitudeBand() throws Exception {
		String sRaster = new File(tmp.getRoot(), "r.nc").getPath();
		ArrayList<Time> lstTimes = new ArrayList<Time>(List.of(new Time("2000-1-15"), new Time("2000-2-15")));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sRaster, "writing");
		cdf1.initializeWriter(45, null, null, "days since 1970-01-01", "gregorian", lstTimes, "v", "NA");
		// Row 0 holds 1, row 1 holds 2 in its western half and nulls, rows 2 and 3 (south of the band) 5.
		double[][] rgd1 = {{1, 1, 1, 1, 1, 1, 1, 1}, {2, 2, 2, 2, -9999, -9999, -9999, -9999}, {5, 5, 5, 5, 5, 5, 5, 5}, {5, 5, 5, 5, 5, 5, 5, 5}};
		cdf1.writeGrid(rgd1, 0, lstTimes.get(0));
		cdf1.writeGrid(new double[][] {{3, 3, 3, 3, 3, 3, 3, 3}, {3, 3, 3, 3, 3, 3, 3, 3}, rgd1[2], rgd1[3]}, 0, lstTimes.get(1));
		cdf1.closeWriter();
		String sOut = new File(tmp.getRoot(), "o.csv").getPath();
		Main.main(new String[] {"--sRasterPath=" + sRaster, "--rgsTimes=all", "--dMinLatitude=0", "--dMaxLatitude=90", "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals(4, lst1.size());
		// Cells of 45 degrees: 6371^2 * pi/4 * (1 - sin 45) north of 45, 6371^2 * pi/4 * sin 45 south of it.
		double[] rgdRow = parse(lst1.get(1));
		assertEquals(1, rgdRow[0], 0);
		assertEquals(8 * 9337151.56, rgdRow[1], 1);
		assertEquals(0.45308184, rgdRow[2], 1e-8);
		assertEquals(8 * 9337151.56, rgdRow[3], 1);
		rgdRow = parse(lst1.get(2));
		assertEquals(4 * 22541877.93, rgdRow[1], 1);
		assertEquals(1, rgdRow[4], 1e-12);
		assertTrue(lst1.get(2).startsWith("2.0,") && lst1.get(2).endsWith(",2000-1-15"));
		assertTrue(lst1.get(3).startsWith("3.0,") && lst1.get(3).endsWith(",1.0,2000-2-15"));
	}

	private static double[] parse(String sLine) {
		String[] rgs1 = sLine.split(",");
		double[] rgd1 = new double[5];
		for (int i = 0; i < 5; i++) rgd1[i] = Double.parseDouble(rgs1[i]);
		return rgd1;
	}
}
