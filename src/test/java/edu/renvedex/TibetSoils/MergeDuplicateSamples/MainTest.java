/*
 * Checks that the merger combines replicate samples sharing the part of the ID before the dash,
 * summing their OTU counts and keeping one location.
 */
package edu.renvedex.TibetSoils.MergeDuplicateSamples;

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
	public void main_MergesReplicateSamples() throws Exception {
		String sOTU = TestFiles.write(tmp.getRoot(), "otu.tsv", "#OTU ID\tA-1\tA-2\tB-1\ttaxonomy", "otu1\t1\t2\t3\tk__Bacteria", "otu2\t0\t5\t1\tk__Archaea");
		String sMeta = TestFiles.write(tmp.getRoot(), "md.csv", "SampleID,Latitude,Longitude", "A-1,30,90", "A-2,30,91", "B-1,31,92");
		String sOut = TestFiles.stdout(() -> Main.main(new String[] {"--sOTUTablePath=" + sOTU, "--sMetadataPath=" + sMeta,
			"--sMetadataOutputPath=" + sMeta + ".out", "--sOTUTableOutputPath=" + sOTU + ".out"}));
		// A-1 and A-2 differ in longitude, 90 and 91, which triggers the warning; the merged A
		// keeps 90.
		assertTrue(sOut.contains("WARNING: Sample A with multiple locations."));
		assertEquals(List.of("SampleID,Latitude,Longitude", "A,30,90", "B,31,92"), TestFiles.read(sMeta + ".out"));
		// For A, otu1 gives 1 + 2 = 3 and otu2 gives 0 + 5 = 5; the table is written
		// comma-separated though it was read with tabs.
		assertEquals(List.of("#OTU ID,A,B,taxonomy", "otu1,3,3,k__Bacteria", "otu2,5,1,k__Archaea"), TestFiles.read(sOTU + ".out"));
	}
}
