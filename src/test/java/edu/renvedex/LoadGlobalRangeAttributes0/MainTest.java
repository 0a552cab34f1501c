/*
 * Tests the global range attribute program through a shared helper. The helper takes the program's
 * main method and the region area and perimeter it uses, so LoadGlobalRangeProperties reuses it
 * with its own constants.
 */
package edu.renvedex.LoadGlobalRangeAttributes0;

import static org.junit.Assert.*;

import java.io.File;
import java.util.HashMap;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_WritesRangeAreaPerimeterAndExpectations() throws Exception {
		// Main::main fits Consumer<String[]> only if it declares no checked exceptions.
		check(tmp.getRoot(), Main::main, 22337.5276297237, 609.41495212892);
	}

	/**
	 * Runs a program of this kind on the shared ranges and checks its output against its sampling
	 * region's area and perimeter.
	 */
	public static void check(File dir, Consumer<String[]> main, double dRegionArea, double dRegionPerim) throws Exception {
		String sShapes = edu.renvedex.GeospatialShapes.SHPToCSV.MainTest.writeRanges(dir);
		String sOut = dir + "/out.csv";
		// No sampling-regions argument is passed here, so the region enters only through
		// dRegionArea and dRegionPerim.
		main.accept(new String[] {"--sShapefilePath=" + sShapes, "--sIDHeader=ID", "--sContinentsShapefilePath=" + dir + "/c.shp.txt", "--sOutputPath=" + sOut});
		HashMap<String, Double> map1 = new HashMap<String, Double>();
		// The ten data rows are keyed by "attribute,species", with the value after the last comma.
		for (String s : TestFiles.read(sOut).subList(1, 11)) map1.put(s.substring(0, s.lastIndexOf(',')), Double.parseDouble(s.substring(s.lastIndexOf(',') + 1)));
		// as in GeospatialShapes.ShapeAttributes
		assertEquals(1236336, map1.get("Area,sp1"), 1236336 * 0.01);
		assertEquals(4810.5, map1.get("Perim,sp1"), 0.5);
		assertEquals(613525, map1.get("Area,sp2"), 613525 * 0.01);
		// The same denominator as in LoadGlobalRangeAttributes: A + region area + P * region
		// perimeter / 2 pi.
		double dA = map1.get("Area,sp1"), dDenominator = dA + dRegionArea + map1.get("Perim,sp1") * dRegionPerim / (2 * Math.PI);
		assertEquals(dA / dDenominator, map1.get("FractionIntersect,sp1"), 1e-9);
		// ExpectationLi is the region area times the range perimeter over the denominator.
		assertEquals(dRegionArea * map1.get("Perim,sp1") / dDenominator, map1.get("ExpectationLi,sp1"), 1e-6);
	}
}
