/*
 * Checks that FindMeanTraitData prints, for each sample, the mean and sum of a transformed trait
 * over the species listed for it. It prints -9999 where no value can be formed.
 */
package edu.renvedex.FindMeanTraitData;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_PrintsMeanAndSumOfTransformedTrait() throws Exception {
		String sTraits = TestFiles.write(tmp.getRoot(), "t.csv", "Species,Mass", "A a,4", "B b,16", "C c,-1", "D d,-9999");
		// Species lists are separated by semicolons. Z z has no trait row, and s3 has no list at
		// all.
		String sLists = TestFiles.write(tmp.getRoot(), "l.csv", "SAMPLEID,SPECIES", "s1,A a;B b", "s2,C c;D d;Z z", "s3");
		String[] rgsArgs = {"--sSpeciesListsPath=" + sLists, "--sTraitDataPath=" + sTraits,
				"--sTraitHeader=Mass", "--sSpeciesHeader=Species", "--sSpeciesListHeader=SPECIES", "--sFunction=reciprocalsqrt"};
		String sOut = TestFiles.stdout(() -> Main.main(rgsArgs));
		// For s1, 1/sqrt(4) = 0.5 and 1/sqrt(16) = 0.25, giving sum 0.75 and mean 0.375. For s2,
		// the only trait present is -1, which has no real reciprocal square root, so the result is
		// -9999.
		assertEquals("TraitMean,TraitSum\n0.375,0.75\n-9999,-9999\n-9999,-9999\n", sOut.replace("\r", ""));
		// under identity too a missing trait counts toward no sample
		rgsArgs[5] = "--sFunction=identity";
		// Under identity, s2's mean and sum both come from C c's -1 alone.
		assertTrue(TestFiles.stdout(() -> Main.main(rgsArgs)).replace("\r", "").contains("\n-1.0,-1.0\n"));
	}
}
