package edu.renvedex.ThousandHomes.SimulateBetaDiversity;

import static org.junit.Assert.*;

import org.junit.Test;

import edu.renvedex.TestFiles;

public class MainTest {

	@Test
	public void main_BrayCurtisFallsTowardSharedAbundanceWithDepth() throws Exception {
		String[] rgsOut = TestFiles.stdout(() -> Main.main(new String[0])).split("\n");
		assertEquals(29, rgsOut.length);
		assertEquals("SampleSize,BrayCurtis", rgsOut[0]);
		// Rare OTUs are seldom shared in shallow samples (1 - 0.2), and all three shared tenths count at depth (1 - 0.3).
		assertEquals(0.8, Double.parseDouble(rgsOut[1].replace("100,", "")), 0.02);
		assertEquals(0.75, Double.parseDouble(rgsOut[28].replace("100000,", "")), 0.02);
	}
}
