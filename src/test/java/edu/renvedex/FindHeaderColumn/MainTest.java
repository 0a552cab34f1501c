/*
 * Checks that FindHeaderColumn prints the zero-based index of a header name, or -9999 when the
 * name is absent.
 */
package edu.renvedex.FindHeaderColumn;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_PrintsColumnIndexOrMinus9999() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "A,B,C", "1,2,3");
		// C is the third column, so it has index 2.
		assertEquals("2", TestFiles.stdout(() -> Main.main(new String[] {"--sDataPath=" + sData, "--sSearchString=C"})).trim());
		assertEquals("-9999", TestFiles.stdout(() -> Main.main(new String[] {"--sDataPath=" + sData, "--sSearchString=D"})).trim());
	}
}
