/*
 * Runs the local range attribute step on a two-region data table and a text form of a shapefile
 * with two species polygons, then checks the two appended columns of each row. The shape text and
 * the .dbf.csv file with the SPECIES column are written side by side under the same base name, and
 * the output header must end in L and F.
 */
package edu.renvedex.AppendLocalRangeAttributes;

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
	public void main_SumsLocalRangesOfOtherOmittedSpecies() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SamplingRegionID,SpeciesOmitted,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax",
				"1,null,0,2,0,2", "1,sp1,0,2,0,2", "1,sp2,0,2,0,2", "2,sp1,10,12,0,2");
		// sp1 covers the west half of region 1, its edge at longitude 1; sp2 covers all of it
		String sShapes = TestFiles.write(tmp.getRoot(), "r.shp.txt", "Shape:0", "", "Part:0", "-1,-1", "1,-1", "1,3", "-1,3", "-1,-1",
				"", "Shape:1", "", "Part:0", "-5,-5", "5,-5", "5,5", "-5,5", "-5,-5");
		TestFiles.write(tmp.getRoot(), "r.dbf.csv", "SPECIES", "sp1", "sp2");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sDataPath=" + sData, "--sShapefilePath=" + sShapes, "--sIDHeader=SPECIES", "--dRadius=0",
				"--sAlgorithm=even-odd", "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		assertTrue(lst1.get(0).endsWith(",L,F"));
		// the 2 by 2 degree region: 49447 km^2; the edge across it: 222.39 km
		assertEquals(List.of(222.39, 74170.8), values(lst1.get(1)));
		// Row 1,sp1 counts only sp2, which has no edge in the region and covers all of it.
		assertEquals(List.of(0.0, 49447.2), values(lst1.get(2)));
		// Row 1,sp2 counts only sp1: its edge and half the region's area.
		assertEquals(List.of(222.39, 24723.6), values(lst1.get(3)));
		// Region 2 lies outside both polygons, so both values are zero.
		assertEquals(List.of(0.0, 0.0), values(lst1.get(4)));
	}

	/**
	 * Rounds columns 6 and 7 to two and one decimals, so the comparison tolerates floating point
	 * noise.
	 */
	private static List<Double> values(String sRow) {
		String[] rgs1 = sRow.split(",");
		return List.of(Math.round(Double.parseDouble(rgs1[6]) * 100) / 100.0, Math.round(Double.parseDouble(rgs1[7]) * 10) / 10.0);
	}
}
