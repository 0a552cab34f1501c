/*
 * Runs the third local-global program with continental scope and checks the continent labels, the
 * local edge density predictions and the cap of 1 on the estimated boundary probability.
 */
package edu.renvedex.LocalGlobalRelationships2;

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
	public void main_LabelsBoxesByContinent() throws Exception {
		Main.main(edu.renvedex.LocalGlobalRelationships.MainTest.writeInputs(tmp.getRoot(), "continental", "40,45,70,75,1,1,0,0,0"));
		List<String> lst1 = TestFiles.read(tmp.getRoot() + "/out.SamplingRegionCounts.csv");
		// With continental scope, the box 5 to 12 is labelled Europe by the continents file.
		assertTrue(lst1.get(2).startsWith("1,Europe,1,1.0,1.0,"));
		// A box on no continent is labelled -9999 and carries zero counts.
		assertEquals("3,-9999,0,0,0,0,0,0,0,0,0", lst1.get(4));
		// LR-LD-3 in box 22-27 E: sp2's 642 km of edge over its 104300 km^2, times 100 / pi
		String[] rgs1 = TestFiles.read(tmp.getRoot() + "/out.Predictions.csv").get(2).split(",");
		assertEquals(642.4 / 104300, Double.parseDouble(rgs1[26]), 642.4 / 104300 * 0.02);
		// This is the Sorenson value of that box's grid row.
		assertEquals("0.25", rgs1[27]);
		// Column 28 is column 26 scaled by 100 / pi.
		assertEquals(Double.parseDouble(rgs1[26]) * 100 / Math.PI, Double.parseDouble(rgs1[28]), 1e-12);
	}

	@Test
	public void main_CapsEstimatedBoundaryProbabilityOfSmallRangeAtOne() throws Exception {
		String[] rgsArgs = edu.renvedex.LocalGlobalRelationships.MainTest.writeInputs(tmp.getRoot(), "global", "40,45,70,75,1,1,0,0,0");
		// one range of 2 by 2 degrees (about 49000 km^2), where 300 sqrt(pi) / sqrt(area) is 2.4
		TestFiles.write(tmp.getRoot(), "r.dbf.csv", "ID", "sp1");
		TestFiles.write(tmp.getRoot(), "r.shp.txt", "Shape:0", "", "Part:0", "3,3", "5,3", "5,5", "3,5", "3,3");
		Main.main(rgsArgs);
		// 2.4 exceeds 1, so the written probability is capped at 1.0.
		assertEquals("1.0", TestFiles.read(tmp.getRoot() + "/out.SamplingRegionCounts.csv").get(1).split(",")[5]);
	}
}
