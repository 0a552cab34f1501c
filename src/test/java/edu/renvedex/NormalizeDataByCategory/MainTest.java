/*
 * Tests appending to each headerless row its value minus the mean of its category, with columns
 * counted from 0.
 */
package edu.renvedex.NormalizeDataByCategory;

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
	public void main_AppendsValueLessCategoryMean() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "x,A,2", "y,A,4", "z,B,10", "w,A,9");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--iCategoryCol=1", "--iDataCol=2", "--sOutputPath=" + sOut});
		// Category A has mean (2 + 4 + 9) / 3 = 5, which gives -3, -1 and 4; B stands alone, so it
		// gets 0.
		assertEquals(List.of("x,A,2,-3.0", "y,A,4,-1.0", "z,B,10,0.0", "w,A,9,4.0"), TestFiles.read(sOut));
	}
}
