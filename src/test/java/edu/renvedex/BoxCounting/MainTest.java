package edu.renvedex.BoxCounting;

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

	/**Writes a grid of three boxes (the second centred past 180 degrees), one continent and two ranges, and returns the arguments, the scope to be set first.**/
	public static String[] writeInputs(File dir) throws Exception {
		TestFiles.write(dir, "grid.csv", "LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax,Alpha,Whittaker,Gamma,Sorenson,Jaccard",
				"0,2,0,2,10,0.5,3,0.2,0.3", "0,2,179,185,99,9,9,0.9,0.9", "0,2,2,4,20,1,4,0.4,0.5");
		TestFiles.write(dir, "red.csv", "Species,RedListStatusInteger", "sp1,2", "sp2,4");
		TestFiles.write(dir, "cont.shp.txt", "Shape:0", "", "Part:0", "-10,-10", "10,-10", "10,10", "-10,10", "-10,-10");
		TestFiles.write(dir, "cont.dbf.csv", "CONTINENT", "Africa");
		// sp1's edge crosses the first box at longitude 1; sp2 covers both boxes
		TestFiles.write(dir, "r.shp.txt", "Shape:0", "", "Part:0", "-1,-1", "1,-1", "1,3", "-1,3", "-1,-1",
				"", "Shape:1", "", "Part:0", "-5,-5", "5,-5", "5,5", "-5,5", "-5,-5");
		TestFiles.write(dir, "r.dbf.csv", "SPECIES", "sp1", "sp2");
		return new String[] {null, "--sRedlistStatusPath=" + dir + "/red.csv", "--sGridPath=" + dir + "/grid.csv", "--sContinentsShapefilePath=" + dir + "/cont.shp.txt",
				"--sShapefilePath=" + dir + "/r.shp.txt", "--sIDHeader=SPECIES", "--dRadius=0", "--sAlgorithm=even-odd", "--sOutputPath=" + dir + "/out.csv"};
	}

	@Test
	public void main_CountsRangesPerBoxAndReadsEachBoxsOwnGridRow() throws Exception {
		String[] rgsArgs = writeInputs(tmp.getRoot());
		rgsArgs[0] = "--sGeographicScope=global";
		Main.main(rgsArgs);
		List<String> lst1 = TestFiles.read(tmp.getRoot() + "/out.BoxCounts.csv");
		// box 0: sp1 (edge 222.39 km, half the box) and sp2 (whole box, 49447 km^2, beyond the small-range area, so 300√π/√49447 capped at 1)
		assertTrue(lst1.get(1).matches("0,global,2,0.5,0.5,1.0,111.194926644559\\d*,37085.40282391\\d*,0.0,0.0,3.0"));
		assertTrue(lst1.get(2).startsWith("2,global,1,0.0,0.0,"));
		List<String> lst2 = TestFiles.read(tmp.getRoot() + "/out.Mapping.csv");
		assertEquals(3, lst2.size());
		// the box past 180 degrees is left out, so the last box reads the grid's fourth line: BetaS 0.4, BetaSAlpha 8
		assertTrue(lst2.get(2).startsWith("4,0.0,2.0,2.0,4.0,0.4,0.0,"));
		assertEquals("8.0", lst2.get(2).split(",")[14]);
		assertTrue(TestFiles.read(tmp.getRoot() + "/out.Predictions.csv").get(1).startsWith("2,0.0,2.0,0.0,2.0,0.5,-29170.80564782748,22500.0,"));
	}
}
