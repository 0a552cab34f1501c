/*
 * Checks that columns with no numeric value are dropped.
 */
package edu.renvedex.RemoveErrorColumns;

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
	public void main_DropsColumnsWithoutNumbers() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "ID,A,B,C", "x,1,-9999,foo", "y,NaN,-9999,2");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sOutputPath=" + sOut});
		// ID holds only text and B only -9999, so both go; a single number keeps a column, as C's
		// 2 keeps foo.
		assertEquals(List.of("A,C", "1,foo", "NaN,2"), TestFiles.read(sOut));
	}
}
