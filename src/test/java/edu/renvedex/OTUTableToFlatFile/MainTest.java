/*
 * Tests flattening a tab-separated OTU table into SAMPLE,OTU,ABUNDANCE rows, one for each nonzero
 * count. Each OTU is named by its taxonomy followed by its ID.
 */
package edu.renvedex.OTUTableToFlatFile;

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
	public void main_FlattensNonzeroCounts() throws Exception {
		String sTable = TestFiles.write(tmp.getRoot(), "o.txt", "# Constructed from biom file", "#OTU ID\tS1\tS2\ttaxonomy", "5\t3\t0\tk__B;p__F",
				"6\t1\t2\tk__B;p__A");
		Main.main(new String[] {"--sPathTable=" + sTable, "--sOutputDir=" + tmp.getRoot()});
		// Rows run sample by sample, and S2's zero for OTU 5 gives no row.
		assertEquals(List.of("SAMPLE,OTU,ABUNDANCE", "S1,k__B;p__F; otu__5,3", "S1,k__B;p__A; otu__6,1", "S2,k__B;p__A; otu__6,2"),
				TestFiles.read(tmp.getRoot() + "/OTUTable_Flattened.csv"));
	}

	@Test
	public void main_NonNumericCountWritesNothing() throws Exception {
		String sTable = TestFiles.write(tmp.getRoot(), "o.txt", "#OTU ID\tS1\ttaxonomy", "5\t3\tk__B", "6\tNA\tk__A");
		Main.main(new String[] {"--sPathTable=" + sTable, "--sOutputDir=" + tmp.getRoot()});
		// An NA count ends the run before any output file exists.
		assertFalse(new java.io.File(tmp.getRoot(), "OTUTable_Flattened.csv").exists());
	}
}
