/*
 * Appends lower and upper species-area bounds at a 50 km smoothing radius to the relationship test
 * data, then checks both bounds for two rows.
 */
package edu.renvedex.AppendBounds;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_AppendsLowerAndUpperBounds() throws Exception {
		String sData = edu.renvedex.AppendRelationshipPredictions.MainTest.writeRelationshipData(tmp.getRoot()), sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sOutputPath=" + sOut, "--dRadius=50", "--sPathSmoothedRanges=" + tmp.getRoot() + "/T_50.0_SMOOTH.csv"});
		List<String> lst1 = TestFiles.read(sOut);
		assertTrue(lst1.get(0).endsWith("TOTAL_SPECIES,SAR_LB_SMOOTHING_RADIUS_50.0,SAR_UB_SMOOTHING_RADIUS_50.0"));
		// caps of 1000000 and 200000 km^2 have radii 564.37 and 252.33 km; at the smoothing radius
		// both bounds are the summed area over the earth's
		String[] rgs1 = lst1.get(1).split(","), rgs2 = lst1.get(2).split(",");
		// For the first row, each bound is the summed range area, 1200000 km^2, divided by the
		// Earth's area in km^2.
		assertEquals(1200000 / 5.10064471909788E08, Double.parseDouble(rgs1[4]), 1e-9);
		assertEquals(1200000 / 5.10064471909788E08, Double.parseDouble(rgs1[5]), 1e-9);
		assertEquals(0.0246262, Double.parseDouble(rgs2[4]), 1e-7);
		assertEquals(0.0263318, Double.parseDouble(rgs2[5]), 1e-7);
	}
}
