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
		String sTraits = TestFiles.write(tmp.getRoot(), "t.csv", "Species,Mass", "A a,4", "B b,16", "C c,-1");
		String sLists = TestFiles.write(tmp.getRoot(), "l.csv", "SAMPLEID,SPECIES", "s1,A a;B b", "s2,C c;Z z", "s3");
		String sOut = TestFiles.stdout(() -> Main.main(new String[] {"--sSpeciesListsPath=" + sLists, "--sTraitDataPath=" + sTraits,
				"--sTraitHeader=Mass", "--sSpeciesHeader=Species", "--sSpeciesListHeader=SPECIES", "--sFunction=reciprocalsqrt"}));
		assertEquals("TraitMean,TraitSum\n0.375,0.75\n-9999,-9999\n-9999,-9999\n", sOut.replace("\r", ""));
	}
}
