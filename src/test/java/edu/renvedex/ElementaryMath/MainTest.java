/*
 * Checks that ElementaryMath prints a Spearman correlation, and prints the given error value when
 * an input cannot be parsed.
 */
package edu.renvedex.ElementaryMath;

import static org.junit.Assert.*;

import org.junit.Test;

import edu.renvedex.TestFiles;

public class MainTest {

	@Test
	public void main_PrintsSpearmanCorrelationOrErrorValue() throws Exception {
		// The ranks are 3,1,2,4 against 4,2,3,1, so the squared differences sum to 12. Then 1 - 6
		// * 12 / (4 * 15) = -0.2.
		assertEquals(-0.2, Double.parseDouble(TestFiles.stdout(() -> Main.main(new String[] {"--sFunction=spearmancorrelation", "--rgd1=3,1,2,10",
				"--rgd2=30,10,20,5", "--sErrorValue=NA"})).trim()), 1e-9);
		// Because x is not a number, the mean fails and NA is printed.
		assertEquals("NA", TestFiles.stdout(() -> Main.main(new String[] {"--sFunction=mean", "--rgd1=3,x", "--sErrorValue=NA"})).trim());
	}
}
