package edu.renvedex.GeospatialRasters.MergeNetCDFs;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_PutsEachFileOfTheFolderInOneFile() throws Exception {
		File filDir = tmp.newFolder("in");
		double[][] rgd1 = new double[4][8];
		rgd1[1][2] = 3;
		NetcdfIOVersion1.writeNetCDF(rgd1, "rain", "mm", new File(filDir, "a.nc").getPath());
		rgd1[1][2] = -9999;
		rgd1[3][0] = 7;
		NetcdfIOVersion1.writeNetCDF(rgd1, "temp", "C", new File(filDir, "b.nc").getPath());
		TestFiles.write(filDir, "notes.txt", "not a raster");
		String sOut = new File(tmp.getRoot(), "o.nc").getPath();
		Main.main(new String[] {"--sInputDir=" + filDir.getPath(), "--sOutputPath=" + sOut});
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sOut, "reading", "rain");
		assertEquals("mm", cdf1.getUnits());
		assertEquals(3, cdf1.readValue(22.5, -67.5), 0);
		cdf1.initializeReader("temp");
		assertEquals("C", cdf1.getUnits());
		assertEquals(-9999, cdf1.readValue(22.5, -67.5), 0);
		assertEquals(7, cdf1.readValue(-67.5, -157.5), 0);
		cdf1.closeReader();
	}
}
