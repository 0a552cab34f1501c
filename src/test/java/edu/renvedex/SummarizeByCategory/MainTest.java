/*
 * Checks that the summary step writes one row of statistics per category, skipping -9999 and NaN
 * values and categories.
 */
package edu.renvedex.SummarizeByCategory;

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
	public void main_SummarizesValuesPerCategory() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "CAT,V", "x,1", "x,3", "x,3", "y,5", "y,-9999", "-9999,7", "z,NaN");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sValueHeader=V", "--sCategoryHeader=CAT", "--sOutputPath=" + sOut});
		List<String> lstOut = TestFiles.read(sOut);
		assertEquals(3, lstOut.size());
		// x: 1, 3, 3 give mean 7/3, min 1, max 3, sample standard deviation sqrt((8/3) / 2) =
		// 1.1547, count 3 and sum 7.
		assertTrue(lstOut.contains("x,2.3333333333333335,1.0,3.0,1.1547005383792517,3,7.0,2.0"));
		// A category with a single value gets -9999 as its standard deviation.
		assertTrue(lstOut.contains("y,5.0,5.0,5.0,-9999.0,1,5.0,1.0"));
	}
}
