package edu.renvedex.LocalGlobalRelationships;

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

	/**
	 * Writes the grid (the boxes 2-7, 22-27 E by 8-3 S, 5-12, then rgsMoreRows), the Red List and
	 * the shared ranges, and returns the arguments of a program of this kind, writing out.csv.
	 */
	public static String[] writeInputs(File dir, String sScope, String... rgsMoreRows) throws Exception {
		String sGrid = TestFiles.write(dir, "g.csv", "LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax,Alpha,Gamma,Whittaker,Sorenson,Jaccard\n"
				+ "2,7,2,7,3,2,0.5,0.2,0.3\n-8,-3,22,27,4,2.5,0.4,0.25,0.35\n5,12,5,12,2,1.5,0.3,0.1,0.2\n" + String.join("\n", rgsMoreRows));
		String sRedlist = TestFiles.write(dir, "red.csv", "Species,RedListStatusInteger", "sp1,3", "sp2,5");
		String sShapes = edu.renvedex.GeospatialShapes.SHPToCSV.MainTest.writeRanges(dir);
		return new String[] {"--sRedlistStatusPath=" + sRedlist, "--sGridPath=" + sGrid, "--sContinentsShapefilePath=" + dir + "/c.shp.txt", "--sGeographicScope=" + sScope,
				"--sShapefilePath=" + sShapes, "--sIDHeader=ID", "--dRadius=50", "--sAlgorithm=even-odd", "--sOutputPath=" + dir + "/out.csv"};
	}

	@Test
	public void main_PairsEachBoxWithItsOwnGridRow() throws Exception {
		// a box off the globe, dropped, and one holding no range
		Main.main(writeInputs(tmp.getRoot(), "global", "95,100,0,5,9,9,9,9,9", "40,45,40,45,1,1,0,0,0"));
		List<String> lst1 = TestFiles.read(tmp.getRoot() + "/out.SamplingRegionCounts.csv");
		// sp1 crosses box 5-12 but not box 2-7; its estimated boundary probability is 300√π/√(global area)
		assertTrue(lst1.get(1).startsWith("0,global,1,0.0,0.5,0.78422091"));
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

	@Test
	public void main_CapsEstimatedBoundaryProbabilityAtOne() throws Exception {
		String[] rgsArgs = writeInputs(tmp.getRoot(), "global");
		// one box inside sp1, whose area of about 54000 there gives 300√π/√A = 2.3
		TestFiles.write(tmp.getRoot(), "g.csv", "LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax,Alpha,Gamma,Whittaker,Sorenson,Jaccard", "1,4,1,4,3,2,0.5,0.2,0.3");
		Main.main(rgsArgs);
		String[] rgs1 = TestFiles.read(tmp.getRoot() + "/out.SamplingRegionCounts.csv").get(1).split(",");
		assertEquals("1.0,0.0", rgs1[5] + "," + rgs1[9]);
	}

	@Test
	public void main_OutputPathWithoutCsv_WritesThreeFiles() throws Exception {
		String[] rgsArgs = writeInputs(tmp.getRoot(), "global");
		rgsArgs[8] = "--sOutputPath=" + tmp.getRoot() + "/out";
		Main.main(rgsArgs);
		assertTrue(TestFiles.read(tmp.getRoot() + "/out.SamplingRegionCounts.csv").get(0).startsWith("Input row,"));
		assertTrue(TestFiles.read(tmp.getRoot() + "/out.Predictions.csv").get(0).startsWith("Row,"));
		assertTrue(TestFiles.read(tmp.getRoot() + "/out.Mapping.csv").get(0).endsWith(",LBar"));
	}
}
