/*
 * Checks that the red-list tool writes, for each sample, the share of its species whose status is
 * one of the listed values (EN or CR), with -9999 where a sample cannot be scored.
 */
package edu.renvedex.FindRedlistStatus;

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
	public void main_WritesProportionOfListedStatuses() throws Exception {
		String sRed = TestFiles.write(tmp.getRoot(), "r.csv", "Species,Status", "A a,EN", "B b,LC", "C c,-9999", "D d,CR");
		String sLists = TestFiles.write(tmp.getRoot(), "l.csv", "SAMPLEID,SPECIES", "s1,A a;B b;D d", "s2,C c", "s3");
		String sOut = sRed + ".out";
		Main.main(new String[] {"--sSpeciesListsPath=" + sLists, "--sRedlistPath=" + sRed, "--sRedlistHeader=Status",
				"--sFunction=proportion", "--lstValuesToCount=EN,CR", "--sOutputPath=" + sOut});
		// s1 holds A a (EN), B b (LC) and D d (CR), so 2 of 3 count, giving 0.666.... s2's only
		// species has status -9999, which is printed as a double. s3 has no species field at all
		// and is written as plain -9999.
		assertEquals(List.of("SampleID,Redlist", "s1,0.6666666666666666", "s2,-9999.0", "s3,-9999"), TestFiles.read(sOut));
	}
}
