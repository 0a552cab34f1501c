/*
 * Converts a long CSV of sample, semicolon lineage and count into a tab-separated OTU table. Each
 * row holds one OTU (the last lineage element), a column for each sample and the rest of the
 * lineage as taxonomy.
 */
package edu.renvedex.KitTse.TxtToBiom;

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
	public void main_MakesTabSeparatedOTUTable() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "l.csv", "sample,lineage,count", "S1,k__B;p__F;otu1,5", "S2,k__B;p__F;otu1,3",
				"S2,k__B;p__A;otu2,7");
		String sOut = tmp.getRoot() + "/otu.txt";
		Main.main(new String[] {"--sMode=otutable", "--sInputPath=" + sData, "--sOutputPath=" + sOut});
		List<String> lstOut = TestFiles.read(sOut);
		assertEquals("#OTU ID\tS1\tS2\ttaxonomy", lstOut.get(0));
		// Rows may come in any order. An OTU missing from a sample is written 0.0, while read
		// counts keep their input text.
		assertTrue(lstOut.containsAll(List.of("otu1\t5\t3\tk__B;p__F", "otu2\t0.0\t7\tk__B;p__A")));
		// A header plus one row for each distinct OTU.
		assertEquals(3, lstOut.size());
	}
}
