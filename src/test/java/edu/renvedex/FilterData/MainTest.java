/*
 * Checks that FilterData keeps only the rows that pass every column:operator:value filter, and
 * writes them under the original header.
 */
package edu.renvedex.FilterData;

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
	public void main_AppliesFiltersInSequence() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "TAXON,SITE", "bird,a", "bird,b", "frog,a", "bird,");
		String sOut = sData + ".out";
		// Filters apply in order. TAXON equals bird drops frog, then SITE notequals b drops
		// bird,b, while an empty SITE passes.
		Main.main(new String[] {"--sDataPath=" + sData, "--rgsFilters=TAXON:equals:bird,SITE:notequals:b", "--sOutputPath=" + sOut});
		assertEquals(List.of("TAXON,SITE", "bird,a", "bird,"), TestFiles.read(sOut));
	}
}
