/*
 * Checks that EnvironmentalPerimeterArea writes, for each sample box, the mean perimeter-to-area
 * ratio of the level sets that fall in it. A box with no area gets -9999. The second test ends the
 * file with a level set of one row and checks that the set before it keeps the same ratios.
 */
package edu.renvedex.EnvironmentalPerimeterArea;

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
	public void main_AveragesPerimeterAreaRatiosOfLevelSets() throws Exception {
		// Each level set is a ring of rows sharing a name, with its first point repeated at the
		// end. low is a 1 degree square inside S1, and high is a 1 by 0.5 degree rectangle inside
		// S2.
		String sSets = TestFiles.write(tmp.getRoot(), "ls.csv", "LEVEL_SET_NAME,LATITUDE,LONGITUDE", "low,0.5,0.5", "low,0.5,1.5", "low,1.5,1.5",
				"low,1.5,0.5", "low,0.5,0.5", "high,0.5,2.5", "high,0.5,3", "high,1.5,3", "high,1.5,2.5", "high,0.5,2.5");
		// S3's minimum and maximum latitude are equal, so it has zero area.
		String sBoxes = TestFiles.write(tmp.getRoot(), "b.csv", "SAMPLEID,LatMin,LatMax,LonMin,LonMax", "S1,0,2,0,2", "S2,0,2,2,4", "S3,5,5,0,2");
		String sOut = tmp.getRoot() + "/out.csv";
		// The log file is written next to the output.
		Main.main(new String[] {"--sLevelSetsPath=" + sSets, "--sBetaDiversityDataPath=" + sBoxes, "--sOutputPath=" + sOut, "--sLogPath=" + sOut + ".log"});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals("SAMPLEID,LATITUDE_MIN,LATITUDE_MAX,LONGITUDE_MIN,LONGITUDE_MAX,MEAN_ENVIRONMENTAL_PERIMETER_AREA", lst1.get(0));
		// S1: "low" has perimeter 444.74 km and area 12362 km^2 of the box's 49447, "high" none: (P/A + P/(49447 - A) + 0) / 3
		assertEquals(0.015989, Double.parseDouble(lst1.get(1).split(",")[5]), 0.015989 * 0.03);
		// The tolerances are relative, 3 percent for S1 and 5 percent for S2.
		assertEquals(0.020558, Double.parseDouble(lst1.get(2).split(",")[5]), 0.020558 * 0.05);
		// a box without area has no ratio
		assertEquals("S3,5.0,5.0,0.0,2.0,-9999.0", lst1.get(3));
	}

	@Test
	public void main_KeepsLevelSetBeforeALastOneOfOneRow() throws Exception {
		// dot is a single point with no ring, placed after low's closing row.
		String sSets = TestFiles.write(tmp.getRoot(), "ls.csv", "LEVEL_SET_NAME,LATITUDE,LONGITUDE", "low,0.5,0.5", "low,0.5,1.5", "low,1.5,1.5",
				"low,1.5,0.5", "low,0.5,0.5", "dot,1,1");
		String sBoxes = TestFiles.write(tmp.getRoot(), "b.csv", "SAMPLEID,LatMin,LatMax,LonMin,LonMax", "S1,0,2,0,2");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sLevelSetsPath=" + sSets, "--sBetaDiversityDataPath=" + sBoxes, "--sOutputPath=" + sOut, "--sLogPath=" + sOut + ".log"});
		// "low" keeps its ratios, as in S1 above
		assertEquals(0.015989, Double.parseDouble(TestFiles.read(sOut).get(1).split(",")[5]), 0.015989 * 0.03);
	}
}
