/*
 * Feeds per-region rows of species reassigned, E, C and four beta measures to the rate program. It
 * checks that one row of slopes against E and against C is written per region, in input order.
 */
package edu.renvedex.LoadRatesOfChange;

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
	public void main_WritesAbsoluteSlopesPerRegion() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "r.csv", "SamplingRegionID,SpeciesReassigned,MathcalE,MathcalC,BetaA,BetaW,BetaS,BetaJ",
				"R1,0,1,1,1,1,1,1", "R1,5,2,1,3,6,1,1", "R1,5,3,1,5,10,1,1", "R1,5,1,2,2,4,1,1", "R1,5,1,4,8,16,1,1",
				"R2,0,10,10,1,1,1,1", "R2,5,12,12,1,2,1,1", "R2,5,14,14,0,0,1,1");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sOutputPath=" + sOut});
		// BetaS and BetaJ never change within a region, so their slopes are 0.0. In R2, BetaA
		// falls in the last row, yet its reported values are positive.
		assertEquals(List.of("SamplingRegionID,dBetaAdE,dBetaAdC,dBetaWdE,dBetaWdC,dBetaSdE,dBetaSdC,dBetaJdE,dBetaJdC",
				"R1,2.0,3.0,4.0,6.0,0.0,0.0,0.0,0.0", "R2,0.5,0.5,1.0,1.0,0.0,0.0,0.0,0.0"), TestFiles.read(sOut));
	}
}
