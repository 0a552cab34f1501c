/*
 * Replaces each category in a column with an integer code in order of first appearance and prints
 * one code per line.
 */
package edu.renvedex.AppendCategoricalIntegers;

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
	public void main_PrintsCodeByFirstAppearanceAndBlankForBlank() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "ID,CLASS", "1,bird", "2,frog", "3,", "4,bird");
		String sOut = TestFiles.stdout(() -> Main.main(new String[] {"--sDataPath=" + sData, "--iCategoryColumn=1"}));
		// The header counts as the first category, so CLASS gets 1, bird 2 and frog 3, and a blank
		// prints blank; the -1 split limit keeps empty strings.
		assertEquals(List.of("1", "2", "3", "", "2"), List.of(sOut.split("\\n", -1)).subList(0, 5));
	}
}
