/*
 * Tests merging smoothed range pieces from numbered tasks into one file per group, plus an
 * Amphibians file that joins Caudata and Anura. The test expects a group to be written only when a
 * piece exists for each task up to iTotalTasks.
 */
package edu.renvedex.MergeOutputSmoothRangeIUCN;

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

	@Test
	public void main_MergesCompleteTaskGroupsAndAmphibians() throws Exception {
		File filIn = tmp.newFolder("in");
		File filOut = tmp.newFolder("out");
		String sHeader = "SPECIES,POLYGON,X,Y";
		TestFiles.write(filIn, "Caudata_0.5_SMOOTH_1.csv", sHeader, "c1,0,1,2");
		TestFiles.write(filIn, "Caudata_0.5_SMOOTH_2.csv", sHeader, "c2,0,3,4");
		TestFiles.write(filIn, "Anura_0.5_SMOOTH_1.csv", sHeader, "a1,0,5,6");
		TestFiles.write(filIn, "Anura_0.5_SMOOTH_2.csv", sHeader, "a2,1,7,8");
		TestFiles.write(filIn, "Aves_0.5_SMOOTH_1.csv", sHeader, "b1,0,9,9");
		Main.main(new String[] {"--sInputDir=" + filIn, "--sOutputDir=" + filOut, "--iTotalTasks=2"});
		List<String> lstCaudata = TestFiles.read(filOut + "/Caudata_0.5_SMOOTH.csv");
		assertEquals(sHeader, lstCaudata.get(0));
		assertTrue(lstCaudata.containsAll(List.of("c1,0,1,2", "c2,0,3,4")));
		List<String> lstAmphibians = TestFiles.read(filOut + "/Amphibians_0.5_SMOOTH.csv");
		// The file holds a header plus four rows: two from Caudata and two from Anura.
		assertEquals(5, lstAmphibians.size());
		assertTrue(lstAmphibians.containsAll(lstCaudata));
		// Aves has only task 1 of 2, so nothing is written for it.
		assertFalse(new File(filOut, "Aves_0.5_SMOOTH.csv").exists());
	}

	@Test
	public void main_WritesMammalsGroupRowsOnce() throws Exception {
		File filIn = tmp.newFolder("in");
		File filOut = tmp.newFolder("out");
		// The single Mammals piece must appear exactly once in the output.
		TestFiles.write(filIn, "Mammals_0.5_SMOOTH_1.csv", "SPECIES,POLYGON,X,Y", "m1,0,1,2");
		Main.main(new String[] {"--sInputDir=" + filIn, "--sOutputDir=" + filOut, "--iTotalTasks=1"});
		assertEquals(List.of("SPECIES,POLYGON,X,Y", "m1,0,1,2"), TestFiles.read(filOut + "/Mammals_0.5_SMOOTH.csv"));
	}
}
