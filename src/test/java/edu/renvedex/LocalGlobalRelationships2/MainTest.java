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
		String sGrid = TestFiles.write(tmp.getRoot(), "g.csv", "LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax,Alpha,Gamma,Whittaker,Sorenson,Jaccard",
				"2,7,2,7,3,2,0.5,0.2,0.3", "-8,-3,22,27,4,2.5,0.4,0.25,0.35", "5,12,5,12,2,1.5,0.3,0.1,0.2", "40,45,70,75,1,1,0,0,0");
		String sRedlist = TestFiles.write(tmp.getRoot(), "red.csv", "Species,RedListStatusInteger", "sp1,3", "sp2,5");
		String sShapes = TestFiles.write(tmp.getRoot(), "r.shp.txt", "Shape:0", "", "Part:0", "0,0", "10,0", "10,10", "0,10", "0,0",
				"", "Shape:1", "", "Part:0", "20,-10", "30,-10", "30,0", "20,-10");
		TestFiles.write(tmp.getRoot(), "r.dbf.csv", "ID", "sp1", "sp2");
		String sContinents = TestFiles.write(tmp.getRoot(), "c.shp.txt", "Shape:0", "", "Part:0", "-50,-60", "60,-60", "60,60", "-50,60", "-50,-60");
		TestFiles.write(tmp.getRoot(), "c.dbf.csv", "CONTINENT", "Europe");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sRedlistStatusPath=" + sRedlist, "--sGridPath=" + sGrid, "--sContinentsShapefilePath=" + sContinents, "--sGeographicScope=continental",
				"--sShapefilePath=" + sShapes, "--sIDHeader=ID", "--dRadius=50", "--sAlgorithm=even-odd", "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(tmp.getRoot() + "/out.SamplingRegionCounts.csv");
		assertTrue(lst1.get(2).startsWith("1,Europe,1,1.0,1.0,"));
		assertEquals("3,-9999,0,0,0,0,0,0,0,0,0", lst1.get(4));
		// LR-LD-3 in box -8..-3: sp2's 642 km of edge over its 104300 km^2, times 100 / pi
		String[] rgs1 = TestFiles.read(tmp.getRoot() + "/out.Predictions.csv").get(2).split(",");
		assertEquals(642.4 / 104300, Double.parseDouble(rgs1[26]), 642.4 / 104300 * 0.02);
		assertEquals("0.25", rgs1[27]);
		assertEquals(Double.parseDouble(rgs1[26]) * 100 / Math.PI, Double.parseDouble(rgs1[28]), 1e-12);
	}
}
