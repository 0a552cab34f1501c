/*
 * Checks that a long CSV is pivoted into one column per distinct SITE value, each column listing
 * that category's VAL entries in order as doubles.
 */
package edu.renvedex.FlatFileToTable;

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
	public void main_WritesOneColumnPerCategory() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SITE,VAL", "a,1", "b,2", "a,3");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sCategoryHeader=SITE", "--sValueHeader=VAL", "--sOutputPath=" + sOut});
		// Category a has two values and b only one, so the second data row ends with an empty cell
		// under b.
		assertEquals(List.of("a,b", "1.0,2.0", "3.0,"), TestFiles.read(sOut));
	}
}
