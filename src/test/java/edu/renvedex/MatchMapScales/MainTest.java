/*
 * Tests the scale matcher on data with an identity transform. It writes a score line first, then a
 * bounds line for each listed variable, and the main variable's line last.
 */
package edu.renvedex.MatchMapScales;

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
	public void main_MatchesLinearVariableToMainBounds() throws Exception {
		String[] rgsRows = new String[101];
		rgsRows[0] = "ID,A,B";
		// B is exactly 2A + 10, so its bounds should be A's bounds mapped through the same line.
		for (int i = 1; i <= 100; i++) rgsRows[i] = i + "," + i + "," + (2 * i + 10);
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", rgsRows);
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sTransform=identity", "--sDataHeaderMain=A", "--rgsDataHeaders=B", "--sOutputPath=" + sOut});
		List<String> lstOut = TestFiles.read(sOut);
		assertEquals(3, lstOut.size());
		// For these exactly related data, the first field of the first line is expected to be
		// below 0.01.
		assertTrue(Double.parseDouble(lstOut.get(0).split(",")[0]) < 0.01);
		String[] rgsMain = lstOut.get(2).split(","), rgsB = lstOut.get(1).split(",");
		assertEquals("A", rgsMain[0]);
		assertEquals("B", rgsB[0]);
		// B = 2A + 10, matched within one step of B's search (range/100)
		for (int j = 1; j <= 2; j++) assertEquals(2 * Double.parseDouble(rgsMain[j]) + 10, Double.parseDouble(rgsB[j]), 1.98);
	}

	@Test
	public void main_ScalesValuesAtLowerBoundToZero() throws Exception {
		String[] rgsRows = new String[101];
		rgsRows[0] = "ID,A,B";
		// A is B with values below 20 raised to 20: the first lower bound tried, A's minimum, holds 20 values
		for (int i = 1; i <= 100; i++) rgsRows[i] = i + "," + Math.max(i, 20) + "," + i;
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", rgsRows);
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sTransform=identity", "--sDataHeaderMain=A", "--rgsDataHeaders=B", "--sOutputPath=" + sOut});
		List<String> lstOut = TestFiles.read(sOut);
		assertTrue(Double.parseDouble(lstOut.get(0).split(",")[0]) < 0.01);
		// A's lower bound stays at its minimum, 20.0.
		assertTrue(lstOut.get(2).startsWith("A,20.0,"));
	}
}
