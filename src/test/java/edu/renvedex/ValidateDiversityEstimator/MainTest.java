package edu.renvedex.ValidateDiversityEstimator;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Boxes in degrees of longitude and latitude: "Aus bus" 0 to 9, "Cus dus" 5 to 15, "Eus fus" 2
	 * to 12, "Fus gus" 8 to 18 by 0 to 10, all within 0 to 20; "Dus eus" 21 to 28 by 2 to 8 outside.
	 */
	private static String writeRanges(File dir) throws Exception {
		String[] rgsLines = new String[26];
		rgsLines[0] = "SPECIES,POLYGON,X,Y";
		String[] rgsNames = {"Aus bus", "Cus dus", "Eus fus", "Fus gus", "Dus eus"};
		double[][] rgdBoxes = {{0, 9, 0, 9}, {5, 15, 5, 15}, {2, 12, 2, 12}, {8, 18, 0, 10}, {21, 28, 2, 8}};
		for (int i = 0; i < 5; i++) {
			double[] b = rgdBoxes[i];
			double[][] rgdXY = {{b[0], b[2]}, {b[1], b[2]}, {b[1], b[3]}, {b[0], b[3]}, {b[0], b[2]}};
			for (int j = 0; j < 5; j++) rgsLines[1 + 5 * i + j] = rgsNames[i] + ",0," + rgdXY[j][0] + "," + rgdXY[j][1];
		}
		return TestFiles.write(dir, "r_SMOOTH.csv", rgsLines);
	}

	/**The ranges above, the boxes 0 to 20 N by 0 to 20 E and 10 to 30 E, two censuses and all species.**/
	public static String[] writeInputs(File dir, int iCensusLocations) throws Exception {
		return new String[] {"--sPathSmoothedRanges=" + writeRanges(dir), "--dLatMin=0", "--dLatMax=20", "--dLonMin=0", "--dLonMax=20", "--dLatMin2=0", "--dLatMax2=20",
				"--dLonMin2=10", "--dLonMax2=30", "--iValidationIterations=2", "--iCensusLocations=" + iCensusLocations, "--iRandomRanges=9"};
	}

	/**Runs the program, whose code fixes its output path, with that path's folder made for it, and returns the output.**/
	public static List<String> runToFixedPath(String sPath, TestFiles.ThrowingRunnable run) throws Exception {
		File filDir = new File(sPath).getParentFile();
		Assume.assumeFalse(filDir.exists());
		filDir.mkdirs();
		try {
			run.run();
			return TestFiles.read(sPath);
		} finally {
			new File(sPath).delete();
			filDir.delete();
		}
	}

	@Test
	public void main_WritesRegressionEstimatesPerCensus() throws Exception {
		List<String> lst1 = runToFixedPath("/home/researcher/DiversityEstimator_Output.csv", () -> Main.main(writeInputs(tmp.getRoot(), 30)));
		assertEquals("ESTIMATE_1,ESTIMATE_2,ESTIMATE_3,OBSERVED_SPECIES_TOTAL,ACTUAL_SPECIES_TOTAL", lst1.get(0));
		assertEquals(3, lst1.size());
		// census 1 finds the four species in 2, 5, 10 and 10 of the 30 locations: the slope of the
		// species counts on their mean binomial probabilities over 1 to 30 locations
		assertTrue(lst1.get(1).matches("1.89919.*,5.6179.*,-9999.0,4.0,4"));
		assertTrue(lst1.get(2).endsWith(",-9999.0,4.0,4"));
	}
}
