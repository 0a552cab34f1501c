/*
 * Checks that a long-format CSV of sample, OTU and count becomes a tab-separated OTU table next to
 * it with a .txt extension. The table has one row per OTU and one column per sample.
 */
package edu.renvedex.FlatFileToOTUTable;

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
	public void main_WritesTabSeparatedOTUTable() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "f.csv", "SampleID,OTU,Count", "s1,o1,5", "s1,o2,3", "s2,o1,7");
		Main.main(new String[] {"--sFlatFilePath=" + sData});
		// o2 never occurs in s2, so that missing cell is filled with 0.
		assertEquals(List.of("#OTU\ts1\ts2", "o1\t5\t7", "o2\t3\t0"), TestFiles.read(sData.replace(".csv", ".txt")));
	}
}
