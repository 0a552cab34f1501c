/*
 * Checks that the metadata summary counts how often each field value occurs among string and
 * categorical entries.
 */
package edu.renvedex.SummarizeMetadata;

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
	public void main_CountsStringAndCategoricalValues() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SAMPLE,FIELD,VALUE,VALUE_TYPE", "s1,biome,forest,string",
			"s2,biome,forest,categorical", "s3,biome,desert,string", "s1,ph,7.1,numeric");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sFlattenedMetadataPath=" + sData, "--sOutputPath=" + sOut});
		List<String> lstOut = TestFiles.read(sOut);
		assertEquals(3, lstOut.size());
		// forest is counted twice, once as string and once as categorical; the numeric ph row is
		// left out.
		assertTrue(lstOut.containsAll(List.of("FIELD,VALUE,COUNT", "biome,forest,2.0", "biome,desert,1.0")));
	}
}
