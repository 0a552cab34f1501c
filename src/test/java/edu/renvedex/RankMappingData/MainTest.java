/*
 * Checks that the ranking step replaces values with their ranks in every column not named in
 * rgsNoRankHeaders, averaging ties and leaving -9999 in place.
 */
package edu.renvedex.RankMappingData;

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
	public void main_RanksColumnsWithTiesAndMissingValues() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "ID,V,W", "a,3,10", "b,1,-9999", "c,3,5", "d,2,7");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--rgsNoRankHeaders=ID", "--sOutputPath=" + sOut});
		// V's 3, 1, 3, 2 become 3.5, 1, 3.5, 2, the tied 3s sharing ranks 3 and 4; W ranks 10, 5,
		// 7 as 3, 1, 2, with the -9999 left out.
		assertEquals(List.of("ID,V,W", "a,3.5,3.0", "b,1.0,-9999.0", "c,3.5,1.0", "d,2.0,2.0"), TestFiles.read(sOut));
	}
}
