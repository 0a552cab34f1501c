/*
 * Checks that the Moran post-processor raises a negative MORAN to 0.0001, and sets MORAN and Z to
 * -9999 where FRAC is below the threshold.
 */
package edu.renvedex.ThousandHomes.PostProcessMoranOutput;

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
	public void main_ResetsNegativeAndSparseMoranValues() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "c0,c1,c2,c3,c4,c5,c6,c7,MORAN,Z,c10,FRAC",
			"0,0,0,0,0,0,0,0,-0.2,1.5,0,0.9", "0,0,0,0,0,0,0,0,0.4,2.5,0,0.1", "0,0,0,0,0,0,0,0,0.3,3.5,0,0.5");
		String sOut = sData + ".out";
		// Row 2's FRAC of 0.1 is under 0.2, so both of its values are replaced; row 3, at 0.5,
		// passes unchanged.
		Main.main(new String[] {"--sDataPath=" + sData, "--sAnalysis=moransi", "--dFractionNeighborsThreshold=0.2", "--sOutputPath=" + sOut});
		assertEquals(List.of("c0,c1,c2,c3,c4,c5,c6,c7,MORAN,Z,c10,FRAC", "0,0,0,0,0,0,0,0,0.0001,1.5,0,0.9",
			"0,0,0,0,0,0,0,0,-9999,-9999,0,0.1", "0,0,0,0,0,0,0,0,0.3,3.5,0,0.5"), TestFiles.read(sOut));
	}
}
