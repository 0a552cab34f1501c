/*
 * Collapses an OTU table to family level, summing counts per sample and family, and checks the
 * rows it writes.
 */
package edu.renvedex.CollapseOTUTableByClade;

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
	public void main_SumsCountsPerSampleAndFamily() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SAMPLE,TAXON,COUNT", "S1,k__B; p__F; f__Bacillaceae; g__Bacillus,5",
				"S1,k__B; p__F; f__Bacillaceae; g__Geobacillus,3", "S1,k__B; p__P; f__,4", "S2,k__B; p__F; f__Bacillaceae,7", "S2,k__B; p__P,2");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sOTUTablePath=" + sData, "--sClade=family", "--sOutputPath=" + sOut});
		List<String> lst = TestFiles.read(sOut);
		assertEquals("SAMPLE,OTU,ABUNDANCE", lst.get(0));
		// The two Bacillaceae genera sum to 8 in S1, and an empty f__ or a taxon string that ends
		// before family becomes f__Unclassified.
		assertEquals(List.of("S1,f__Bacillaceae,8", "S1,f__Unclassified,4", "S2,f__Bacillaceae,7", "S2,f__Unclassified,2"),
				lst.subList(1, 5).stream().sorted().toList());
	}
}
