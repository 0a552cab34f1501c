/*
 * Builds the inputs of the relationship prediction step for taxon T, runs it with one smoothing
 * radius and an area limit, and checks the .pred, .args and .log files it writes.
 * writeRelationshipData is public so other tests can share the same plot table and smoothed
 * ranges, while unsmoothed areas and diameters go into subfolders a and d, each holding a 1.csv
 * file.
 */
package edu.renvedex.AppendRelationshipPredictions;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.ranges.RangesTest;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**The data table "T.data" of two plot radii and 2 species, and "T_50.0_SMOOTH.csv" with perimeters 4000, 2000 km and areas 1000000, 200000 km^2.**/
	public static String writeRelationshipData(java.io.File dir) throws Exception {
		RangesTest.writeSmoothedBoxes(dir, "T_50.0_SMOOTH.csv");
		TestFiles.write(dir, "T_50.0_SMOOTH_PerimeterArea.csv", "SPECIES,SMOOTHED_RANGE_PERIMETER,SMOOTHED_RANGE_AREA", "Aus bus,4000,1000000", "Cus dus,2000,200000");
		return TestFiles.write(dir, "T.data", "SAMPLING_PLOT_AREA,SAMPLING_PLOT_RADIUS,NUMBER_OF_SAMPLED_LOCATIONS,TOTAL_SPECIES", "7854,50,10,2", "3463606,1050,10,2");
	}

	@Test
	public void main_AppendsPredictionsOfRangesUnderTheAreaLimit() throws Exception {
		writeRelationshipData(tmp.getRoot());
		TestFiles.write(tmp.getRoot(), "a/1.csv", "SPECIES,AREA", "Aus bus,900000", "Cus dus,150000");
		TestFiles.write(tmp.getRoot(), "d/1.csv", "SPECIES,DIAMETER", "Aus bus,1500", "Cus dus,600");
		String sDir = tmp.getRoot().getPath();
		// The area limit of 500000 km^2 leaves out Aus bus, whose smoothed area is 1000000;
		// rgdRadii=50 matches the 50.0 in the smoothed file names written above.
		Main.main(new String[] {"--sOutputDir=" + sDir, "--sTaxon=T", "--sUnsmoothedAreasDir=" + sDir + "/a", "--sUnsmoothedDiametersDir=" + sDir + "/d",
				"--rgdRadii=50", "--sSmoothedRangesDir=" + sDir, "--dMaximumRangeArea=500000"});
		List<String> lst1 = TestFiles.read(sDir + "/T.pred");
		assertTrue(lst1.get(0).endsWith("TOTAL_SPECIES,SAR_PREDICTION_SMOOTHING_RADIUS_50.0,EAR_PREDICTION_SMOOTHING_RADIUS_50.0"));
		// Cus dus alone: at the smoothing radius the SAR is its area over the earth's, 200000 / 5.1006e8
		String[] rgs1 = lst1.get(1).split(","), rgs2 = lst1.get(2).split(",");
		assertEquals(3.92107e-4, Double.parseDouble(rgs1[4]), 1e-9);
		assertEquals(1.23149e-4, Double.parseDouble(rgs1[5]), 1e-9);
		// The second row is the 1050 km plot, so both of its predictions are far larger than those
		// of the 50 km plot.
		assertEquals(0.0165854, Double.parseDouble(rgs2[4]), 1e-7);
		assertEquals(0.0109628, Double.parseDouble(rgs2[5]), 1e-7);
		// The second line of T.args ends with the earth's surface area in km^2.
		assertEquals("2.0,50.0,100000.0,1000.0,5.10064471909788E8", TestFiles.read(sDir + "/T.args").get(1));
		// The log records each argument as it was given.
		assertTrue(TestFiles.read(sDir + "/T.log").contains("--dMaximumRangeArea=500000"));
	}
}
