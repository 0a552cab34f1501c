/*
 * Tests merging the task pieces of a taxon's relationship table. Numeric columns are summed, ratio
 * columns are recomputed from the sums, and text fields that differ are reported.
 */
package edu.renvedex.MergeOutputFindRelationship;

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
	public void main_SumsPiecesAndRecomputesRatios() throws Exception {
		File fil1 = tmp.getRoot();
		String sHeader = "K,NAME,N,T,R1,S1,X,R2,S2,Y";
		TestFiles.write(fil1, "Mam.data_1", sHeader, "a,x,2,k,9,4,1,9,6,1", "b,y,1,k,9,1,1,9,1,1");
		TestFiles.write(fil1, "Mam.data_2", sHeader, "a,x,3,k,9,6,2,9,9,2", "b,z,1,k,9,3,0,9,5,0");
		// Each piece has a .complete marker beside it.
		TestFiles.write(fil1, "Mam.data_1.complete", "complete");
		TestFiles.write(fil1, "Mam.data_2.complete", "complete");
		String sPrinted = TestFiles.stdout(() -> Main.main(new String[] {"--sOutputDir=" + fil1, "--sTaxon=Mam", "--iTotalTasks=2"}));
		// Row b has NAME y in one piece and z in the other.
		assertTrue(sPrinted.contains("ERROR: fields not identical"));
		// For row a, N = 2 + 3 = 5, S1 = 10 and S2 = 15, so R1 = 10 / 5 = 2.0 and R2 = 15 / 5 =
		// 3.0. Text fields keep the first piece's value.
		assertEquals(List.of(sHeader, "a,x,5.0,k,2.0,10.0,3.0,3.0,15.0,3.0", "b,y,2.0,k,2.0,4.0,1.0,3.0,6.0,1.0"),
				TestFiles.read(fil1 + "/Mam.data"));
		assertTrue(new File(fil1, "Mam.log").exists());
	}
}
