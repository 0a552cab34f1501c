/*
 * Joins richness statistics onto metadata rows by sample ID, either directly or through a synonym
 * table, and checks both the output file and what is printed.
 */
package edu.renvedex.AppendRichnessData;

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
	public void main_JoinsRichnessDirectlyOrThroughSynonyms() throws Exception {
		String sRich = TestFiles.write(tmp.getRoot(), "r.csv",
				"PANGAEA Sample ID,16S miTAGs,Richness (observed)*,Chao1 richness estimation*,Shannon diversity index*",
				"P1,100,50,60,3.1", "P2,200,80,90,3.5", "P9,300,10,12,1.0");
		String sMeta = TestFiles.write(tmp.getRoot(), "m.csv", "Station,PANGAEA sample identifier", "S1,P1", "S2,Q2", "S3,Q3");
		// Synonyms are grouped by FILE: Q2 and P2 share f1, so station S2 gets P2's values, while
		// Q5 has no richness row.
		String sSyn = TestFiles.write(tmp.getRoot(), "s.csv", "FILE,PANGEA ID", "f1,Q2", "f1,P2", "f2,Q5");
		String sOut = sMeta + ".out";
		String sPrinted = TestFiles.stdout(() -> Main.main(new String[] {"--sRichnessPath=" + sRich, "--sMetadataPath=" + sMeta,
				"--sSynonymPath=" + sSyn, "--sOutputPath=" + sOut}));
		// S3's Q3 matches nothing, so every richness column of that row is -9999.
		assertEquals(List.of("Station,PANGAEA sample identifier,16S miTAGs,Richness (observed)*,Chao1 richness estimation*,Shannon diversity index*",
				"S1,P1,100,50,60,3.1", "S2,Q2,200,80,90,3.5", "S3,Q3,-9999,-9999,-9999,-9999"), TestFiles.read(sOut));
		// P9, which no station uses, is printed before Done.
		assertEquals("P9\nDone.\n", sPrinted);
	}
}
