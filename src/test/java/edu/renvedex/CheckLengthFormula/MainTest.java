/*
 * Runs the length formula check, which prints observed and predicted intersection lengths for a
 * series of radii, and compares them with the formula.
 */
package edu.renvedex.CheckLengthFormula;

import static org.junit.Assert.*;

import org.junit.Test;

import edu.renvedex.TestFiles;

public class MainTest {

	@Test
	public void main_PrintsRadiusObservedAndPredictedLength() throws Exception {
		String[] rgsLines = TestFiles.stdout(() -> Main.main(new String[0])).split("\\n");
		assertEquals("Radius,IntersectionPerimter.Obs,IntersectionPerimeter.Pred", rgsLines[0]);
		// Beyond the header and the 15 rows checked, one more line is printed.
		assertEquals(17, rgsLines.length);
		for (int i = 1; i <= 15; i++) {
			String[] rgs = rgsLines[i].split(",");
			double dR = 5 * i - 4, dPred = Double.parseDouble(rgs[2]);
			assertEquals(dR, Double.parseDouble(rgs[0]), 0);
			// 2 pi R1 F0 / (F0 + F1 + 2 pi R0 R1), with R0 = 11
			assertEquals(2 * Math.PI * dR * 121 * Math.PI / (121 * Math.PI + Math.PI * dR * dR + 2 * Math.PI * 11 * dR), dPred, 1e-9);
			// The observed length only needs to lie within 10% of the predicted one.
			assertEquals(dPred, Double.parseDouble(rgs[1]), 0.1 * dPred);
		}
	}
}
