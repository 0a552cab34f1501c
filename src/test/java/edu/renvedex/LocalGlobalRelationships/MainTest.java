package edu.renvedex.LocalGlobalRelationships;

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
	public void main_PairsEachBoxWithItsOwnGridRow() throws Exception {
		// the first box lies off the globe and is dropped; the last holds no range; sp1 crosses box 5-12
		String sGrid = TestFiles.write(tmp.getRoot(), "g.csv", "LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax,Alpha,Gamma,Whittaker,Sorenson,Jaccard",
				"95,100,0,5,9,9,9,9,9", "2,7,2,7,3,2,0.5,0.2,0.3", "-8,-3,22,27,4,2.5,0.4,0.25,0.35", "5,12,5,12,2,1.5,0.3,0.1,0.2",
				"40,45,40,45,1,1,0,0,0");
		String sRedlist = TestFiles.write(tmp.getRoot(), "red.csv", "Species,RedListStatusInteger", "sp1,3", "sp2,5");
		String sShapes = TestFiles.write(tmp.getRoot(), "r.shp.txt", "Shape:0", "", "Part:0", "0,0", "10,0", "10,10", "0,10", "0,0",
				"", "Shape:1", "", "Part:0", "20,-10", "30,-10", "30,0", "20,-10");
		TestFiles.write(tmp.getRoot(), "r.dbf.csv", "ID", "sp1", "sp2");
		String sContinents = TestFiles.write(tmp.getRoot(), "c.shp.txt", "Shape:0", "", "Part:0", "-50,-60", "60,-60", "60,60", "-50,60", "-50,-60");
		TestFiles.write(tmp.getRoot(), "c.dbf.csv", "CONTINENT", "Europe");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sRedlistStatusPath=" + sRedlist, "--sGridPath=" + sGrid, "--sContinentsShapefilePath=" + sContinents, "--sGeographicScope=global",
				"--sShapefilePath=" + sShapes, "--sIDHeader=ID", "--dRadius=50", "--sAlgorithm=even-odd", "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(tmp.getRoot() + "/out.SamplingRegionCounts.csv");
		assertTrue(lst1.get(1).startsWith("0,global,1,0.0,0.5,"));
		assertEquals("0.25,3.0", lst1.get(1).split(",")[8] + "," + lst1.get(1).split(",")[10]);
		assertTrue(lst1.get(2).startsWith("1,global,1,1.0,1.0,"));
		assertEquals("3,global,0,0,0,0,0,0,0,0,0", lst1.get(4));
		// box 2-7 inside sp1: the 4.1 by 4.1 degree inner set, and its own Whittaker 0.5 and Sorenson 0.2
		String[] rgs1 = TestFiles.read(tmp.getRoot() + "/out.Predictions.csv").get(1).split(",");
		assertEquals(207160, Double.parseDouble(rgs1[23]), 207160 * 0.01);
		assertEquals(Math.exp(-0.5), Double.parseDouble(rgs1[24]), 1e-12);
		assertEquals(22500 / Double.parseDouble(rgs1[23]), Double.parseDouble(rgs1[25]), 1e-12);
		assertTrue(TestFiles.read(tmp.getRoot() + "/out.Mapping.csv").get(1).startsWith("2,2.0,7.0,2.0,7.0,0.2,0.0,"));
	}
}
