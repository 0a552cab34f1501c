/*
 * Compiles the relative abundances of phyla found in at least two samples, joined with site names
 * from the metadata, and checks the table it writes.
 */
package edu.renvedex.CompileData;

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
	public void main_WritesRelativeAbundancesOfPrevalentTaxa() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SampleID,Taxon,Count", "S1,k__B; p__Firm; c__Bacilli,30", "S1,k__B; p__Prot,60",
				"S1,k__B,10", "S2,k__B; p__Firm; c__Clostridia,50", "S2,k__B; p__Firm,50", "S3,k__B; p__Prot,5", "S3,k__B; p__Acid,5");
		// S3, absent from the metadata, and S4, absent from the data, are not written.
		String sMeta = TestFiles.write(tmp.getRoot(), "m.csv", "Sample_ID,Site_Name", "S1,north", "S2,south", "S4,east");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sMetadataPath=" + sMeta, "--sTaxonRank=phylum", "--iPrevalenceThreshold=2",
				"--sOutputPath=" + sOut});
		// k__B has no phylum and p__Acid is in one sample only
		assertEquals(List.of("SampleID,SiteName,k__B;p__Firm,k__B;p__Prot", "S1,north,0.3,0.6", "S2,south,1.0,0"), TestFiles.read(sOut));
	}
}
