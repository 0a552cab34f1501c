/*
 * Runs the MESS program on one synthetic temperature raster and the tiny.biom samples, then reads
 * the MESS output at four cells.
 */
package edu.renvedex.unittested.SDM.MESS;

import static org.junit.Assert.*;

import edu.renvedex.TestFiles;
import edu.renvedex.unittested.io.NetcdfReader;
import edu.renvedex.unittested.io.ReadersTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_MESSOfEachRasterAtTheSamples() throws Exception {
		// Each cell holds 2 * latitude + longitude at its centre, so the sample at 10.5, 20.5
		// reads 41.5.
		String sTemp = ReadersTest.writeRaster(tmp.getRoot(), "temp", (dLat, dLon, tim1) -> 2 * dLat + dLon);
		String sList = TestFiles.write(tmp.getRoot(), "rasters.csv", sTemp);
		String sOut = tmp.getRoot() + "/mess.nc";
		Main.main(new String[] {"--sBIOMPath=" + ReadersTest.resource("tiny.biom"), "--sRasterListPath=" + sList, "--sOutputPath=" + sOut});
		// The samples read 41.5, 44.5, 47.5 and 43.5. Of them, a quarter lie strictly below 43.5 (2 * 25),
		// half below 44.5 (100), three quarters below 47.5 (2 * (100 - 75)), none below 41.5 (100 * (41.5 - 41.5) / 6).
		NetcdfReader rdr1 = new NetcdfReader(sOut, "temp_MESS");
		// The four cells read 43.5, 44.5, 47.5 and 41.5 respectively, so they map to 50, 100, 50
		// and 0.
		assertEquals(50, rdr1.readValue(11.5, 20.5), 1e-9);
		assertEquals(100, rdr1.readValue(11.5, 21.5), 1e-9);
		assertEquals(50, rdr1.readValue(12.5, 22.5), 1e-9);
		assertEquals(0, rdr1.readValue(10.5, 20.5), 1e-9);
		rdr1.close();
	}
}
