/*
 * Tests the log-scale bounds matcher. main writes a Variable,Min,Max table of matched bounds for
 * each variable. ScaledDataIterator steps through pairs of candidate minimum and maximum over
 * scaled data.
 */
package edu.renvedex.MatchMapScales0;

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
	public void main_MatchesBoundsOnLogScale() throws Exception {
		String[] rgsRows = new String[101];
		rgsRows[0] = "ID,A,C";
		// C is A squared, so on a log scale C is twice A, and their bounds should match exactly
		// once squared.
		for (int i = 1; i <= 100; i++) rgsRows[i] = i + "," + i + "," + (i * i);
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", rgsRows);
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--rgsDataHeaders=A,C", "--sOutputPath=" + sOut});
		List<String> lstOut = TestFiles.read(sOut);
		assertEquals("Variable,Min,Max", lstOut.get(0));
		String[] rgsA = lstOut.get(1).split(","), rgsC = lstOut.get(2).split(",");
		// C = A^2, so the best bounds of C are those of A squared, with 10 to 50 values outside each
		for (int j = 1; j <= 2; j++) assertEquals(Math.pow(Double.parseDouble(rgsA[j]), 2), Double.parseDouble(rgsC[j]), 1e-6);
		// A's bounds must leave values outside on both sides, within 10 to 91.
		assertTrue(Double.parseDouble(rgsA[1]) >= 10 && Double.parseDouble(rgsA[2]) <= 91);
	}

	@Test
	public void iterator_RestartsTheMaximumForEachMinimum() {
		java.util.ArrayList<Double> lst1 = new java.util.ArrayList<>();
		for (int i = 1; i <= 100; i++) lst1.add((double) i);
		// Every state is visited. The pair can only appear if the maximum search starts over after
		// the minimum moves past its first valid value.
		ScaledDataIterator itr1 = new ScaledDataIterator(new ScaledData(lst1), 9.9, 10, 50);
		boolean bFound = false;
		// the second valid minimum, 20.8, with the highest valid maximum, 90.1
		while (itr1.hasNext()) {
			itr1.next();
			bFound |= Math.abs(itr1.scl1.dMin - 20.8) < 1e-9 && Math.abs(itr1.scl1.dMax - 90.1) < 1e-9;
		}
		assertTrue(bFound);
	}
}
