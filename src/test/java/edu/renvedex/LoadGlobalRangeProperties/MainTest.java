package edu.renvedex.LoadGlobalRangeProperties;

import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_WritesRangeAreaPerimeterAndExpectations() throws Exception {
		String sShapes = TestFiles.write(tmp.getRoot(), "r.shp.txt", "Shape:0", "", "Part:0", "0,0", "10,0", "10,10", "0,10", "0,0",
				"", "Shape:1", "", "Part:0", "100,0", "101,0", "101,1", "100,1", "100,0");
		TestFiles.write(tmp.getRoot(), "r.dbf.csv", "ID", "sp1", "sp2");
		String sContinents = TestFiles.write(tmp.getRoot(), "c.shp.txt", "Shape:0", "", "Part:0", "-50,-60", "60,-60", "60,60", "-50,60", "-50,-60");
		TestFiles.write(tmp.getRoot(), "c.dbf.csv", "CONTINENT", "Europe");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sShapefilePath=" + sShapes, "--sIDHeader=ID", "--sContinentsShapefilePath=" + sContinents, "--sOutputPath=" + sOut});
		HashMap<String, Double> map1 = new HashMap<String, Double>();
		for (String s : TestFiles.read(sOut).subList(1, 11)) map1.put(s.substring(0, s.lastIndexOf(',')), Double.parseDouble(s.substring(s.lastIndexOf(',') + 1)));
		// the 10 degree box from the equator: 1230155 km^2, three 1111.95 km sides and 1095.0 km
		// along 10 N; the 1 degree cell: 12364 km^2
		assertEquals(1230155, map1.get("Area,sp1"), 1230155 * 0.01);
		assertEquals(4430.85, map1.get("Perim,sp1"), 0.1);
		assertEquals(12364, map1.get("Area,sp2"), 12364 * 0.01);
		double dA = map1.get("Area,sp1"), dDenominator = dA + 22938.27585371274 + map1.get("Perim,sp1") * 536.8900032894637 / (2 * Math.PI);
		assertEquals(dA / dDenominator, map1.get("FractionIntersect,sp1"), 1e-9);
		assertEquals(22938.27585371274 * map1.get("Perim,sp1") / dDenominator, map1.get("ExpectationLi,sp1"), 1e-6);
	}
}
