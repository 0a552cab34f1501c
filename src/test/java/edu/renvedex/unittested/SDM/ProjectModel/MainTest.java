/*
 * Writes temperature and precipitation rasters and a model table with two models, then runs
 * ProjectModel for OTU1 alone. It checks the projected raster against values worked out by hand
 * and checks that OTU2 gets no output.
 */
package edu.renvedex.unittested.SDM.ProjectModel;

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
	public void main_ModelFittedAtSamplesProjectedOnTwoRasters() throws Exception {
		// The ":temp" suffix on the path is how the raster is named within the model terms.
		String sTemp = ReadersTest.writeRaster(tmp.getRoot(), "temp", (dLat, dLon, tim1) -> 2 * dLat + dLon) + ":temp";
		String sPrecip = ReadersTest.writeRaster(tmp.getRoot(), "precip", (dLat, dLon, tim1) -> dLon - dLat) + ":precip";
		// Model terms are joined by ';'. OTU1's model uses the intercept, temperature and
		// precipitation; OTU2's uses the intercept and temperature.
		String sModels = TestFiles.write(tmp.getRoot(), "models.csv", "TRAINING_DATA_DATE,TRAINING_DATA_VERT,BEST_OVERALL_MODEL,MODEL,RESPONSE_VAR",
				"na,na,true,(Intercept);" + sTemp + ";" + sPrecip + ",OTU1", "na,na,false,(Intercept);" + sTemp + ",OTU2");
		Main.main(new String[] {"--sBIOMPath=" + ReadersTest.resource("tiny.biom"), "--sSelectedModelsPath=" + sModels,
				"--sRasterListPath=" + TestFiles.write(tmp.getRoot(), "rasters.csv", sTemp, sPrecip),
				"--sResponseVarsListPath=" + TestFiles.write(tmp.getRoot(), "responses.csv", "OTU1"),
				"--sResponseTransform=identity", "--sOutputDir=" + tmp.getRoot()});
		// OTU1 10, 20, 0, 40 at temp 41.5, 44.5, 47.5, 43.5 and precip 10, 10, 10, 12: by hand,
		// OTU1 = -57.5 - 5/3 temp + 85/6 precip.
		NetcdfReader rdr1 = new NetcdfReader(tmp.getRoot() + "/OTU1.nc");
		// At 12.5, 20.5, temperature is 45.5 and precipitation 8: -57.5 - 75.83 + 113.33 = -20.
		// The next two cells give -57.5 - 74.17 + 141.67 = 10 and -57.5 - 72.5 + 170 = 40.
		assertEquals(-20, rdr1.readValue(12.5, 20.5), 1e-9);
		assertEquals(10, rdr1.readValue(11.5, 21.5), 1e-9);
		assertEquals(40, rdr1.readValue(10.5, 22.5), 1e-9);
		rdr1.close();
		// OTU2 is not in the response list, so no raster is written for it.
		assertFalse(new java.io.File(tmp.getRoot() + "/OTU2.nc").exists());
	}
}
