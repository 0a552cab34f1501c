/*
 * Checks that DrawEARCoverageRegion writes the grid points that lie within a radius of every
 * polygon vertex, here a 2 by 2 square with radius 1.5.
 */
package edu.renvedex.DrawEARCoverageRegion;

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
	public void main_WritesGridPointsWithinRadiusOfEveryVertex() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "X,Y", "0,0", "2,0", "2,2", "0,2");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sPolygonPath=" + sData, "--dRadius=1.5", "--sOutputPath=" + sOut});
		List<String> lst = TestFiles.read(sOut);
		// the steps of 5/250 from -1.5 that lie within 1.5 of all four corners of the square
		assertEquals("X,Y", lst.get(0));
		// The file holds the header plus 73 points.
		assertEquals(74, lst.size());
		for (String s : lst.subList(1, lst.size())) {
			double dX = Double.parseDouble(s.split(",")[0]), dY = Double.parseDouble(s.split(",")[1]);
			// The farthest corner is at hypot(|x - 1| + 1, |y - 1| + 1), so a point within 1.5 of
			// it is within 1.5 of all four corners.
			assertTrue(Math.hypot(Math.abs(dX - 1) + 1, Math.abs(dY - 1) + 1) <= 1.5);
		}
	}
}
