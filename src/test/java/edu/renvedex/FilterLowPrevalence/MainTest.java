/*
 * Checks that FilterLowPrevalence drops taxon columns that are present in fewer samples than the
 * threshold.
 */
package edu.renvedex.FilterLowPrevalence;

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
	public void main_DropsTaxaBelowThreshold() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SampleID,k__A,LAT,k__B", "s1,1,10,0", "s2,0,11,0", "s3,5,12,1");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--iPrevalenceThreshold=2", "--sOutputPath=" + sOut});
		// k__A is nonzero in two samples and is kept. k__B is nonzero in only one, below the
		// threshold of 2, so it is dropped. LAT stays.
		assertEquals(List.of("SampleID,k__A,LAT", "s1,1,10", "s2,0,11", "s3,5,12"), TestFiles.read(sOut));
	}
}
