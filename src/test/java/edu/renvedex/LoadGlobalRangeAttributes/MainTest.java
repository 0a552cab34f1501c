/*
 * Runs the global range attribute program over two sampling regions with the shared test ranges.
 * It checks the summed area and perimeter, and the intersection fraction and expectations built
 * from them.
 */
package edu.renvedex.LoadGlobalRangeAttributes;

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
	public void main_SumsAreaAndPerimeterOverRegions() throws Exception {
		String sRegions = TestFiles.write(tmp.getRoot(), "g.csv", "LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax", "0,5,0,5", "0,5,20,25");
		String sShapes = edu.renvedex.GeospatialShapes.SHPToCSV.MainTest.writeRanges(tmp.getRoot());
		String sContinents = tmp.getRoot() + "/c.shp.txt";
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sSamplingRegionsPath=" + sRegions, "--sShapefilePath=" + sShapes, "--sIDHeader=ID", "--sContinentsShapefilePath=" + sContinents, "--sOutputPath=" + sOut});
		HashMap<String, Double> map1 = new HashMap<String, Double>();
		// Rows 1 to 10 are parsed into a map. Each key is the text before the last comma
		// (attribute, species) and each value is the number after it.
		for (String s : TestFiles.read(sOut).subList(1, 11)) map1.put(s.substring(0, s.lastIndexOf(',')), Double.parseDouble(s.substring(s.lastIndexOf(',') + 1)));
		// the 5 degree box from the equator (308716 km^2) and the triangle of a 1 degree cell;
		// two 556 km sides and 111.2 + 111.2 + 157.2 km
		assertEquals(314897, map1.get("Area,sp1"), 314897 * 0.01);
		assertEquals(1491.6, map1.get("Perim,sp1"), 0.1);
		// The denominator is range area plus region area plus range perimeter times region
		// perimeter over 2 pi. The two constants are the region area and perimeter that the
		// program uses.
		double dA = map1.get("Area,sp1"), dDenominator = dA + 22337.5276297237 + map1.get("Perim,sp1") * 609.41495212892 / (2 * Math.PI);
		assertEquals(dA / dDenominator, map1.get("FractionIntersect,sp1"), 1e-9);
		// ExpectationFi is the region area times the intersection fraction.
		assertEquals(22337.5276297237 * dA / dDenominator, map1.get("ExpectationFi,sp1"), 1e-6);
		// sp2 meets neither region, so its area, perimeter and ExpectationLi are all zero; their
		// sum is checked.
		assertEquals(0, map1.get("Area,sp2") + map1.get("Perim,sp2") + map1.get("ExpectationLi,sp2"), 0);
	}
}
