package edu.renvedex.GeospatialShapes.ShapeAttributes;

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
	public void main_WritesAreaPerimeterAndParts() throws Exception {
		String sShapes = edu.renvedex.GeospatialShapes.SHPToCSV.MainTest.writeRanges(tmp.getRoot());
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sShapefilePath=" + sShapes, "--sIDHeader=ID", "--sPolygonAlgorithm=even-odd", "--iIterations=20000", "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals("ID,Area,Perimeter,Disjoint_Regions", lst1.get(0));
		// 10 by 10 degree box from the equator (1230155 km^2) and half a 1 degree cell (6181 km^2);
		// three 1111.95 km sides, 1095.0 km along 10 N, and 111.2 + 111.2 + 157.2 km
		String[] rgs1 = lst1.get(1).split(",");
		assertEquals("sp1", rgs1[0]);
		assertEquals(1236336, Double.parseDouble(rgs1[1]), 1236336 * 0.01);
		assertEquals(4810.5, Double.parseDouble(rgs1[2]), 0.5);
		assertEquals("2", rgs1[3]);
		// R^2 (cos 10 - 1 + sin 10 * 10 degrees in radians); 1095.0 + 1111.95 + 1568.5 km
		String[] rgs2 = lst1.get(2).split(",");
		assertEquals(613525, Double.parseDouble(rgs2[1]), 613525 * 0.01);
		assertEquals(3775.5, Double.parseDouble(rgs2[2]), 0.5);
		assertEquals("sp2,1", rgs2[0] + "," + rgs2[3]);
	}
}
