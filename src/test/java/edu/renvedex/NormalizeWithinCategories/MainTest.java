/*
 * Tests dividing each value by the total of its category combination and appending the result as
 * Normalized_Value.
 */
package edu.renvedex.NormalizeWithinCategories;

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
	public void main_DividesByTotalOfCategoryCombination() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SITE,YEAR,SP,N", "s1,2000,a,1", "s1,2000,b,3", "s1,2001,a,2", "s2,2000,a,4");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--rgsCategoryHeaders=SITE,YEAR", "--sValueHeader=N", "--sOutputPath=" + sOut});
		// s1,2000 totals 1 + 3 = 4, giving 0.25 and 0.75. The other two combinations hold one row
		// each, so both get 1.0.
		assertEquals(List.of("SITE,YEAR,SP,N,Normalized_Value", "s1,2000,a,1,0.25", "s1,2000,b,3,0.75", "s1,2001,a,2,1.0", "s2,2000,a,4,1.0"),
				TestFiles.read(sOut));
	}
}
