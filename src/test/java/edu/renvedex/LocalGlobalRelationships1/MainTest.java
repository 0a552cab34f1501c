/*
 * Runs the second local-global program on the inputs shared with LocalGlobalRelationships. It
 * checks that boundary probability is estimated from the global range area and that the estimate
 * feeds the predictions.
 */
package edu.renvedex.LocalGlobalRelationships1;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_EstimatesBoundaryProbabilityFromGlobalArea() throws Exception {
		// The extra grid row, 40 to 45 N and 70 to 75 E, holds no range.
		Main.main(edu.renvedex.LocalGlobalRelationships.MainTest.writeInputs(tmp.getRoot(), "global", "40,45,70,75,1,1,0,0,0"));
		List<String> lst1 = TestFiles.read(tmp.getRoot() + "/out.SamplingRegionCounts.csv");
		// sp1 crosses one of its two boxes; 300 sqrt(pi) / sqrt(1236336 km^2) estimates 0.4782
		String[] rgs1 = lst1.get(1).split(",");
		assertEquals("0,global,1,0.0,0.5", String.join(",", List.of(rgs1).subList(0, 5)));
		// 300 * 1.7725 / 1111.9 (the square root of 1236336) comes to 0.4782.
		assertEquals(0.4782, Double.parseDouble(rgs1[5]), 0.4782 * 0.005);
		// The fourth data row is the empty extra box, with every count zero.
		assertEquals("3,global,0,0,0,0,0,0,0,0,0", lst1.get(4));
		// LR-GR-2: (1 - 1 / (2 / 0.4782)) * 22500
		String[] rgs2 = TestFiles.read(tmp.getRoot() + "/out.Predictions.csv").get(1).split(",");
		// Column 10 of the first prediction row is (1 - p / 2) * 22500, with p read from the
		// counts file.
		assertEquals((1 - Double.parseDouble(rgs1[5]) / 2) * 22500, Double.parseDouble(rgs2[10]), 1e-6);
		// The second mapping row uses its grid row's Whittaker value of 0.4, giving exp(-0.4).
		assertEquals(Math.exp(-0.4), Double.parseDouble(TestFiles.read(tmp.getRoot() + "/out.Mapping.csv").get(2).split(",")[12]), 1e-12);
	}

	@Test
	public void main_WritesOutputsBesideOutputPathInFolderNamedCsv() throws Exception {
		// A folder named csv puts "csv" in the output path. All three outputs must still be named
		// out.<kind>.csv inside it.
		File filDir = tmp.newFolder("csv");
		Main.main(edu.renvedex.LocalGlobalRelationships.MainTest.writeInputs(filDir, "global", "40,45,70,75,1,1,0,0,0"));
		for (String s : new String[] {"SamplingRegionCounts", "Predictions", "Mapping"}) assertTrue(new File(filDir, "out." + s + ".csv").exists());
	}
}
