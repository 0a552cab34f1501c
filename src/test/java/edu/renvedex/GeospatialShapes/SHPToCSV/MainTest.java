package edu.renvedex.GeospatialShapes.SHPToCSV;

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
	 * Ranges shared by the tests of the range programs: sp1, the box 0-10 E, 0-10 N with a second
	 * ring, the triangle 20-21 E, 0-1 N; sp2, the triangle (20 E, 10 S), (30 E, 10 S), (30 E, 0).
	 * Also c.shp.txt, one continent "Europe" over 50 W-60 E, 60 S-60 N. Returns the ranges' path.
	 */
	public static String writeRanges(File dir) throws Exception {
		TestFiles.write(dir, "r.dbf.csv", "ID", "sp1", "sp2");
		TestFiles.write(dir, "c.shp.txt", "Shape:0", "", "Part:0", "-50,-60", "60,-60", "60,60", "-50,60", "-50,-60");
		TestFiles.write(dir, "c.dbf.csv", "CONTINENT", "Europe");
		return TestFiles.write(dir, "r.shp.txt", "Shape:0", "", "Part:0", "0,0", "10,0", "10,10", "0,10", "0,0", "+20,0", "21,0", "21,1", "20,0",
				"", "Shape:1", "", "Part:0", "20,-10", "30,-10", "30,0", "20,-10");
	}

	@Test
	public void main_ListsEachVertexByShapeAndRing() throws Exception {
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sShapefilePath=" + writeRanges(tmp.getRoot()), "--sIDCol=ID", "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals(14, lst1.size());
		assertEquals("Shape,Polygon,Latitude,Longitude", lst1.get(0));
		// vertex (lon 10, lat 10) of sp1's first ring, then the start of its second ring
		String[] rgs1 = lst1.get(3).split(","), rgs2 = lst1.get(6).split(",");
		assertEquals("sp1,0.0", rgs1[0] + "," + rgs1[1]);
		assertEquals(10, Double.parseDouble(rgs1[2]), 1e-6);
		assertEquals("sp1,1.0", rgs2[0] + "," + rgs2[1]);
		assertEquals(20, Double.parseDouble(rgs2[3]), 1e-6);
		assertTrue(lst1.get(13).startsWith("sp2,0.0,-9.99999"));
	}
}
