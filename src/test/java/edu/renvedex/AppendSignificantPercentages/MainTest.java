/*
 * Runs the step that labels each category with the share of its values that are significant at
 * alpha, and checks the rewritten table.
 */
package edu.renvedex.AppendSignificantPercentages;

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
	public void main_LabelsCategoriesWithPercentSignificant() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "TAXON,P", "Birds,0.01", "Birds,0.05", "Birds,0.2", "Frogs,0.5", "Frogs,NA");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--dAlpha=0.05", "--iCategoryHeader=0", "--iValueHeader=1", "--sOutputPath=" + sOut});
		// Two of the three Birds values are at most 0.05, so the comparison includes alpha and the
		// label is 67%; Frogs has none, so its NA row shows 0% too.
		assertEquals(List.of("TAXON,P", "Birds (67%),0.01", "Birds (67%),0.05", "Birds (67%),0.2", "Frogs (0%),0.5", "Frogs (0%),NA"),
				TestFiles.read(sOut));
	}
}
