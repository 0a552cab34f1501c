/*
 * Runs the sampling region program on two boxes and checks the area and perimeter of each box's
 * interior parallel set.
 */
package edu.renvedex.LoadSamplingRegionAttributes;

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
	public void main_WritesInteriorParallelSetOfEachRegion() throws Exception {
		// Region 2 is 0.5 degrees wide, less than two 0.45-degree insets, so nothing remains
		// inside it.
		String sRegions = TestFiles.write(tmp.getRoot(), "r.csv", "SamplingRegionID,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax", "1,0,5,0,5", "2,0,0.5,0,0.5");
		String sOut = tmp.getRoot() + "/out.csv";
		// No radius argument is passed, yet the inset checked below is 50 km.
		Main.main(new String[] {"--sRegionsPath=" + sRegions, "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals("SamplingRegion,InteriorParallelSetArea,InteriorParallelSetPerim", lst1.get(0));
		// 50 km (0.45 degrees) in from each side: 4.10 by 4.10 degrees, 207540 km^2, 1821.7 km round
		String[] rgs1 = lst1.get(1).split(",");
		assertEquals("1", rgs1[0]);
		// The area is allowed to differ by half a percent.
		assertEquals(207540, Double.parseDouble(rgs1[1]), 207540 * 0.005);
		assertEquals(1821.7, Double.parseDouble(rgs1[2]), 2);
		// a region narrower than a plot has no interior set
		assertEquals("2,0.0,0.0", lst1.get(2));
	}
}
