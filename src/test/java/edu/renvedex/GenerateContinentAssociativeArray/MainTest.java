/*
 * Runs the continent lookup tool, which takes no arguments and reads its continent shapefile pair
 * from a fixed folder. It labels every point of a 0.5-degree grid with the continent holding it.
 * The shapefile text is supplied through a helper from another test, and the output is read from
 * the temporary folder.
 */
package edu.renvedex.GenerateContinentAssociativeArray;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_GivesEachGridPointItsContinent() throws Exception {
		String sDir = "/home/analyst/Desktop/Beta-Diversity Project/Data/Formatted Continent Data";
		// The test is skipped where that home folder exists, so it never writes into a real one.
		Assume.assumeFalse(new File("/home/analyst").exists());
		File filDbf = new File(TestFiles.write(new File(sDir), "Continents.dbf.csv", "ID", "Africa", "Antarctica"));
		try {
			edu.renvedex.SmoothRangeBCI.MainTest.runWithFixedInput(tmp.getRoot(), sDir + "/Continents.shp.txt", new String[] {"Shape:0", "", "Part:0",
					"0,0", "10,0", "10,10", "0,10", "0,0", "", "Shape:1", "", "Part:0", "-50,-80", "50,-80", "50,-70", "-50,-70", "-50,-80"}, () -> Main.main(new String[0]));
		} finally {
			// Deletes the dbf file, then each parent folder up to the fixed root. File.delete
			// returns false, without throwing, on a folder that still holds other files.
			for (File f = filDbf; !f.getPath().equals("/home"); f = f.getParentFile()) f.delete();
		}
		List<String> lst1 = TestFiles.read(tmp.getRoot() + "/ContinentList.csv");
		// 361 latitudes from -90 to 90 and 721 longitudes from -180 to 180 at 0.5-degree steps,
		// both ends included, plus the header line.
		assertEquals(361 * 721 + 1, lst1.size());
		assertEquals("LATITUDE,LONGITUDE,CONTINENT", lst1.get(0));
		// 5 N 5 E: row 1 + 170 * 721 + 370; Antarctica is left out
		assertEquals("5.0,5.0,Africa", lst1.get(1 + 170 * 721 + 370));
		// Row 330 is latitude -75 and column 360 is longitude 0, a point inside the second shape,
		// which still gets NA.
		assertEquals("-75.0,0.0,NA", lst1.get(1 + 330 * 721 + 360));
		// 400 is 20 by 20 points, so the 10-degree square counts one of its two edges on each
		// axis.
		assertEquals(400, lst1.stream().filter(s -> s.endsWith(",Africa")).count());
	}
}
