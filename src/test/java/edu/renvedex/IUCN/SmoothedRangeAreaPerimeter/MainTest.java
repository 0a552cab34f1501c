/*
 * Feeds a hand-written smoothed-range CSV holding two closed boxes to the area and perimeter
 * program. It checks the per-species perimeter (km) and area (km^2) rows that the program writes
 * beside the input file.
 */
package edu.renvedex.IUCN.SmoothedRangeAreaPerimeter;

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
	public void main_WritesPerimeterAndAreaOfEachRange() throws Exception {
		// Each polygon repeats its first vertex at the end to close the ring.
		String sRanges = TestFiles.write(tmp.getRoot(), "Aves_0.5_SMOOTH_1.csv", "SPECIES,POLYGON,X,Y",
				"Cus dus,0,20,-2", "Cus dus,0,24,-2", "Cus dus,0,24,2", "Cus dus,0,20,2", "Cus dus,0,20,-2",
				"Aus bus,0,0,0", "Aus bus,0,10,0", "Aus bus,0,10,10", "Aus bus,0,0,10", "Aus bus,0,0,0");
		Main.main(new String[] {"--sPathSmoothedRanges=" + sRanges});
		// The output path is the input path with .csv replaced by _PerimeterArea.csv.
		List<String> lst1 = TestFiles.read(sRanges.replace(".csv", "_PerimeterArea.csv"));
		assertEquals("SPECIES,SMOOTHED_RANGE_PERIMETER,SMOOTHED_RANGE_AREA", lst1.get(0));
		// boxes 4 by 4 degrees at the equator and 10 by 10 from the equator north
		for (String s : lst1.subList(1, 3)) {
			String[] rgs1 = s.split(",");
			boolean bA = rgs1[0].equals("Aus bus");
			// The 4-degree equatorial box has sides of about 444.8 km, giving about 1779 km round.
			// The 10-degree box comes to 4430.9 km.
			assertEquals(bA ? 4430.9 : 1779.0, Double.parseDouble(rgs1[1]), 1);
			assertEquals(bA ? 1230163 : 197789, Double.parseDouble(rgs1[2]), 5);
		}
	}
}
