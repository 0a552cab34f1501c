/*
 * Checks that DoubleToColorValue scales a value between a minimum and a maximum onto a CPT palette
 * and prints the RGB at that point, with the palette optionally reversed.
 */
package edu.renvedex.DoubleToColorValue;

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
	public void main_PrintsColorOfValueScaledBetweenMinAndMax() throws Exception {
		// The palette runs blue to green over 0 to 50 and green to red over 50 to 100. Rows may be
		// separated by spaces or tabs.
		String sCPT = TestFiles.write(tmp.getRoot(), "p.cpt", "# blue, green, red", "0 0 0 255 50 0 255 0", "50\t0\t255\t0\t100\t255\t0\t0");
		String[] rgsArgs = {"--sCPTPath=" + sCPT, "--bReversePalette=false", "--dValue=125", "--dMinValue=50", "--dMaxValue=150"};
		// (125 - 50) / (150 - 50) = 0.75 is palette point 75, halfway from green to red, which
		// rounds to 128,128,0.
		assertEquals("128,128,0", TestFiles.stdout(() -> Main.main(rgsArgs)).trim());
		rgsArgs[1] = "--bReversePalette=true";
		// Reversed, the same 0.75 lands halfway between green and blue.
		assertEquals("0,128,128", TestFiles.stdout(() -> Main.main(rgsArgs)).trim());
	}
}
