/*
 * Runs the unsmoothed-range program on the shared test boxes and checks the two CSVs it writes,
 * one of species areas and one of species diameters.
 */
package edu.renvedex.IUCN.UnsmoothedRangeAreaDiameter;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.ranges.RangesTest;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_WritesAreaAndDiameterOfEachRange() throws Exception {
		String sAreas = tmp.getRoot() + "/a.csv", sDiameters = tmp.getRoot() + "/d.csv";
		Main.main(new String[] {"--sPathShapefile=" + RangesTest.writeBoxes(tmp.getRoot()), "--sOutputAreaPath=" + sAreas, "--sOutputDiameterPath=" + sDiameters});
		List<String> lst1 = TestFiles.read(sAreas), lst2 = TestFiles.read(sDiameters);
		assertEquals(List.of("SPECIES,AREA", "SPECIES,DIAMETER"), List.of(lst1.get(0), lst2.get(0)));
		// Rows follow the shapefile's species order (Aus bus, then Cus dus). The species prefix is
		// stripped so that the value can be parsed.
		assertEquals(1230163, Double.parseDouble(lst1.get(1).replace("Aus bus,", "")), 1000);
		assertEquals(197789, Double.parseDouble(lst1.get(2).replace("Cus dus,", "")), 200);
		// corner to corner
		assertEquals(1568.5, Double.parseDouble(lst2.get(1).replace("Aus bus,", "")), 0.1);
		// The great-circle diagonal of the 4 by 4 degree equatorial box is about 628.9 km, and
		// that of the 10 by 10 box is about 1568.5 km.
		assertEquals(628.9, Double.parseDouble(lst2.get(2).replace("Cus dus,", "")), 0.1);
	}
}
