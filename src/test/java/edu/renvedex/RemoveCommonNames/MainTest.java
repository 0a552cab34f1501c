/*
 * Checks that the common-name remover rebuilds binomials split across lines and prints each
 * species with the first two numbers after its common name.
 */
package edu.renvedex.RemoveCommonNames;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_RebuildsBinomialsFromSplitLines() throws Exception {
		// The genus Rana stands alone on the line before its epithet, and the bare 12 line yields
		// no species.
		String sAmph = TestFiles.write(tmp.getRoot(), "a.txt", "Rana", "sylvatica Wood Frog 3 4 x y", "Bufo boreas 2 5 z w", "12", "Hyla versicolor 1 1 a b");
		assertEquals("Species,Sensitivity,Unadaptability\nRana sylvatica,3,4\nBufo boreas,2,5\nHyla versicolor,1,1\n",
			TestFiles.stdout(() -> Main.main(new String[] {"--sDataPath=" + sAmph, "--sAnalysis=amphibians"})));
		// For birds the epithet petechia follows on the next line instead.
		String sBirds = TestFiles.write(tmp.getRoot(), "b.txt", "Setophaga Yellow Warbler 3 4 x y", "petechia", "Turdus migratorius Robin 2 5 a b");
		assertEquals("Species,Sensitivity,Unadaptability\nSetophaga petechia,3,4\nTurdus migratorius,2,5\n",
			TestFiles.stdout(() -> Main.main(new String[] {"--sDataPath=" + sBirds, "--sAnalysis=birds"})));
	}
}
