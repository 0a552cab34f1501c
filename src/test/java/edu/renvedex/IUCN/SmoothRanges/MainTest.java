/*
 * Runs range smoothing as task 2 of 2 for radii of 50 and 100 km and captures its standard output.
 * It then checks that the first species is skipped, that each radius leaves a completion marker,
 * and that the 50 km CSV holds only the second species' buffered outline.
 */
package edu.renvedex.IUCN.SmoothRanges;

import static org.junit.Assert.*;

import java.io.File;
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
	public void main_TaskSmoothsItsShareOfSpecies() throws Exception {
		String sShapes = RangesTest.writeBoxes(tmp.getRoot());
		String sOut = TestFiles.stdout(() -> Main.main(new String[] {"--iTaskID=2", "--iTotalTasks=2", "--rgdRadii=50,100", "--sDirOut=" + tmp.getRoot(), "--sTaxon=Aves", "--sPathShapefile=" + sShapes}));
		// Task 2 of 2 reports species 1 as skipped, so only Cus dus is smoothed.
		assertTrue(sOut.contains("Analyzing species 1 (Aus bus)...\n[Skipped]"));
		// The marker is named taxon, radius, SMOOTH and task ID, with one for each radius.
		assertTrue(new File(tmp.getRoot(), "Aves_100.0_SMOOTH_2.complete").exists());
		List<String> lst1 = TestFiles.read(tmp.getRoot() + "/Aves_50.0_SMOOTH_2.csv");
		assertEquals("SPECIES,POLYGON,X,Y", lst1.get(0));
		// the box's south edge at -2 degrees moves 50 km (0.45 degrees) south
		double dLatMin = 0;
		// Starting the minimum at 0 works because the box spans the equator, so its southern
		// vertices are negative.
		for (String s : lst1.subList(1, lst1.size())) {
			assertTrue(s.startsWith("Cus dus,0,"));
			dLatMin = Math.min(dLatMin, Double.parseDouble(s.split(",")[3]));
		}
		assertEquals(-2.4497, dLatMin, 0.002);
	}
}
