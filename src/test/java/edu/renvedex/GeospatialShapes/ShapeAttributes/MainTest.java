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
		String sShapes = TestFiles.write(tmp.getRoot(), "r.shp.txt", "Shape:0", "", "Part:0", "0,0", "10,0", "10,10", "0,10", "0,0", "+20,0", "21,0", "21,1", "20,0",
				"", "Shape:1", "", "Part:0", "0,0", "1,0", "1,1", "0,1", "0,0");
		TestFiles.write(tmp.getRoot(), "r.dbf.csv", "FID,NAME,ID", "0,a,sp1", "1,b,sp2");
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
		String[] rgs2 = lst1.get(2).split(",");
		assertEquals(12364, Double.parseDouble(rgs2[1]), 12364 * 0.01);
		assertEquals("sp2,1", rgs2[0] + "," + rgs2[3]);
	}
}
