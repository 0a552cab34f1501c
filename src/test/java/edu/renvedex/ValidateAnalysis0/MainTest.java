package edu.renvedex.ValidateAnalysis0;

import static org.junit.Assert.*;

import org.junit.Test;

import edu.renvedex.TestFiles;

public class MainTest {

	/**
	 * main's counts are fixed (about 10^9 distances), so this takes some minutes.
	 */
	@Test
	public void main_MeanOverlapStaysWithinPlotArea() throws Exception {
		String[] rgs1 = TestFiles.stdout(() -> Main.main(new String[0])).split("\\R");
		assertEquals(101, rgs1.length);
		assertEquals("Done.", rgs1[100]);
		// a plot of radius 150 km covers 70686 km^2; a range of over 1000 km holds most plots it touches whole
		double dPlotArea = Math.PI * 150 * 150;
		for (int i = 0; i < 100; i++) {
			double dRadius = Double.parseDouble(rgs1[i].split(",")[0]), dOverlap = Double.parseDouble(rgs1[i].split(",")[1]);
			assertTrue(dRadius >= 50 && dRadius < 2500);
			// a small range that no plot's sample point falls in has no mean (-9999), about one run in six
			assertTrue(dOverlap == -9999 || dOverlap > 0 && dOverlap < 1.15 * dPlotArea);
			assertTrue(dRadius < 1000 || dOverlap > 0.6 * dPlotArea);
		}
	}
}
