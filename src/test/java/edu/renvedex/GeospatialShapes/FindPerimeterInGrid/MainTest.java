/*
 * Writes two boxes and three range polygons, runs FindPerimeterInGrid with no simplification, and
 * checks the length of each range's boundary inside each box.
 */
package edu.renvedex.GeospatialShapes.FindPerimeterInGrid;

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
	public void main_WritesBoundaryLengthInEachBox() throws Exception {
		String sBounds = TestFiles.write(tmp.getRoot(), "b.csv", "SampleID,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax", "S1,0,2,0,2", "S2,10,12,0,2");
		// sp1's edge along 1 E crosses S1 from 0 to 2 N, and sp3's crosses S2 from 10 to 12 N;
		// sp2's edges at 5 degrees lie outside both boxes.
		String sShapes = TestFiles.write(tmp.getRoot(), "r.shp.txt", "Shape:0", "", "Part:0", "-1,-1", "1,-1", "1,3", "-1,3", "-1,-1",
				"", "Shape:1", "", "Part:0", "-5,-5", "5,-5", "5,5", "-5,5", "-5,-5", "", "Shape:2", "", "Part:0", "-1,9", "1,9", "1,13", "-1,13", "-1,9");
		TestFiles.write(tmp.getRoot(), "r.dbf.csv", "SPECIES", "sp1", "sp2", "sp3");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sBoundsDataPath=" + sBounds, "--sShapefilePath=" + sShapes, "--sIDCol=SPECIES", "--dSimplificationDistance=0", "--sOutputPath=" + sOut});
		// two degrees of meridian: 222.39 km; sp2 has no edge in either box
		assertEquals(List.of("SampleID,PolygonID,Perimeter", "S1,sp1,222.38985328911747", "S2,sp3,222.38985328911747"), TestFiles.read(sOut));
	}
}
