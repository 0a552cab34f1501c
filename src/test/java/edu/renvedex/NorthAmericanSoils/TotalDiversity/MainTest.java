/*
 * Tests counting classified genera and OTUs of each listed taxon, within only the samples named in
 * the data file. The counts are appended to the summary table as three columns.
 */
package edu.renvedex.NorthAmericanSoils.TotalDiversity;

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
	public void main_CountsClassifiedTaxaInKeptSamples() throws Exception {
		String sTable = TestFiles.write(tmp.getRoot(), "o.txt", "#OTU ID\tS1\tS2\tS3\ttaxonomy", "1\t1\t0\t0\tk__B;p__P;c__A;g__G1",
				"2\t0\t0\t2\tk__B;p__P;c__A;g__G2", "3\t0\t1\t0\tk__B;p__P;c__A;g__G3", "4\t2\t0\t0\tk__B;p__P;c__A", "5\t1\t0\t0\tk__B;p__F;g__G9",
				"6\t3\t0\t0\tk__B;p__P;g__G1");
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SAMPLE,V", "S1,1", "S3,2");
		// cZ matches no entry in lstTaxa.
		String sSummary = TestFiles.write(tmp.getRoot(), "s.csv", "NAME,X", "pP.csv,1", "pF,2", "cZ,3");
		String sOut = sSummary + ".out";
		// For p__P in S1 or S3 there are OTUs 1, 2, 4 and 6. Of these, 1, 2 and 6 name a genus,
		// and the distinct genera are G1 and G2.
		Main.main(new String[] {"--sPathSamplesRaw=" + sTable, "--sDataPath=" + sData, "--lstTaxa=p__P,p__F", "--sTaxonomicLevel=genus",
				"--sSummaryPath=" + sSummary, "--sOutputPath=" + sOut, "--sLogPath=" + sOut + ".log"});
		// S2 is not kept; OTU 2 is only in the last sample column, S3
		assertEquals(List.of("NAME,X,TOTAL_NUMBER_OF_CLASSIFIED_GENUS,OTUS_CLASSIFIED,OTUS_TOTAL", "pP.csv,1,2,3,4", "pF,2,1,1,1", "cZ,3,--,--,--"),
				TestFiles.read(sOut));
	}
}
