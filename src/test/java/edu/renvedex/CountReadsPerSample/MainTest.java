/*
 * Checks that CountReadsPerSample prints a header and then the summed COUNT of each sample,
 * written as doubles.
 */
package edu.renvedex.CountReadsPerSample;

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
	public void main_PrintsReadTotalPerSample() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SAMPLE,TAXON,COUNT", "S1,a,5", "S2,a,7", "S1,b,3");
		List<String> lst = List.of(TestFiles.stdout(() -> Main.main(new String[] {"--sOTUTablePath=" + sData})).split("\\n"));
		assertEquals("SampleID,Read_Count", lst.get(0));
		// S1 adds 5 and 3 to get 8.0. The lines are sorted so the check does not depend on sample
		// order.
		assertEquals(List.of("S1,8.0", "S2,7.0"), lst.subList(1, 3).stream().sorted().toList());
	}
}
