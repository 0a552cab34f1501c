/*
 * Runs one task of the richness and endemism relationship tool and checks the table it writes for
 * that task, its completion marker and its log. Unsmoothed range areas and diameters per species
 * come from CSVs in two folders. Smoothed ranges come from a file of boxes written by a helper in
 * another test. Plot centres are drawn inside a 2-degree box with a fixed seed, so the output is
 * repeatable. Output names come from --sTaxon and --sOutputDir: T.data_1 for task 1,
 * T.data_1.complete and T.log.
 */
package edu.renvedex.FindRelationship;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.ranges.RangesTest;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_TaskCountsSpeciesMeetingAndWithinPlots() throws Exception {
		String sDir = tmp.getRoot().getPath();
		// Each folder holds a file named 1.csv with one row per species, keyed by SPECIES.
		TestFiles.write(tmp.getRoot(), "a/1.csv", "SPECIES,AREA", "Aus bus,1230163", "Cus dus,197789");
		TestFiles.write(tmp.getRoot(), "d/1.csv", "SPECIES,DIAMETER", "Aus bus,1568", "Cus dus,629");
		// four plots near 5 N 5 E, inside Aus bus and about 1700 km from Cus dus; task 1 of 2 takes two
		Main.main(new String[] {"--dLatMin=4", "--dLatMax=6", "--dLonMin=4", "--dLonMax=6", "--iTaskID=1", "--iTotalTasks=2", "--dRadius0=0", "--dMaximumRangeArea=2000000",
				"--rgdRadii=100,3000,19000", "--sOutputDir=" + sDir, "--sTaxon=T", "--sUnsmoothedAreasDir=" + sDir + "/a", "--sUnsmoothedDiametersDir=" + sDir + "/d",
				"--dRadius=50", "--sPathSmoothedRanges=" + RangesTest.writeSmoothedBoxes(tmp.getRoot(), "s.csv"), "--iIterations=4", "--iRndSeed=7"});
		List<String> lst1 = TestFiles.read(sDir + "/T.data_1");
		assertTrue(lst1.get(0).startsWith("SAMPLING_PLOT_AREA,SAMPLING_PLOT_RADIUS,NUMBER_OF_SAMPLED_LOCATIONS,TOTAL_SPECIES,MEAN_SPECIES_RICHNESS_SAR"));
		SphericalGeometry sph1 = new SphericalGeometry();
		// EAR: species farther than half the circumference less the radius (1015 km at 19000 km) from the centre
		assertEquals(List.of(sph1.findCapArea(100) + ",100.0,2,2.0,1.0,2.0,2.0,0.0,0.0,0.0", sph1.findCapArea(3000) + ",3000.0,2,2.0,2.0,4.0,8.0,0.0,0.0,0.0",
				sph1.findCapArea(19000) + ",19000.0,2,2.0,2.0,4.0,8.0,1.0,2.0,2.0"), lst1.subList(1, 4));
		// The marker file shows the task finished. The log must repeat the command-line arguments,
		// checked here through the seed flag.
		assertTrue(new java.io.File(sDir + "/T.data_1.complete").exists());
		assertTrue(TestFiles.read(sDir + "/T.log").contains("--iRndSeed=7"));
	}
}
