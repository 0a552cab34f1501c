package edu.renvedex.GeospatialShapes.SHPToCSV;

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
	public void main_ListsEachVertexByShapeAndRing() throws Exception {
		String sShapes = TestFiles.write(tmp.getRoot(), "r.shp.txt", "Shape:0", "", "Part:0", "0,0", "10,0", "10,10", "0,0", "+20,0", "21,0", "21,1", "20,0",
				"", "Shape:1", "", "Part:0", "20,-10", "30,-10", "30,0", "20,-10");
		TestFiles.write(tmp.getRoot(), "r.dbf.csv", "FID,NAME,ID", "0,a,sp1", "1,b,sp2");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sShapefilePath=" + sShapes, "--sIDCol=ID", "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals(13, lst1.size());
		assertEquals("Shape,Polygon,Latitude,Longitude", lst1.get(0));
		// vertex (lon 10, lat 10) of sp1's first ring, then the start of its second ring
		String[] rgs1 = lst1.get(3).split(","), rgs2 = lst1.get(5).split(",");
		assertEquals("sp1,0.0", rgs1[0] + "," + rgs1[1]);
		assertEquals(10, Double.parseDouble(rgs1[2]), 1e-6);
		assertEquals("sp1,1.0", rgs2[0] + "," + rgs2[1]);
		assertEquals(20, Double.parseDouble(rgs2[3]), 1e-6);
		assertTrue(lst1.get(12).startsWith("sp2,0.0,-9.99999"));
	}
}
