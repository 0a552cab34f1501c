/*
 * Compiles power analysis results into the fraction of significant p-values for each scenario and
 * checks the table it writes.
 */
package edu.renvedex.CompilePowerAnalysisResults;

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
	public void main_WritesFractionSignificantPerScenario() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "Taxon,Minimum_Distance,Maximum_Distance,PValue_Randomized",
				"sim-100-0.01-1,0,50,0.01", "sim-100-0.01-2,0,50,0.20", "sim-100-0.01-3,0,50,0.05", "sim-100-0.01-4,0,50,0.03",
				"sim-200-0.05-1,0,50,0.5", "sim-200-0.05-2,0,50,NA");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--dAlpha=0.05", "--sOutputPath=" + sOut});
		List<String> lst = TestFiles.read(sOut);
		assertEquals("Distance,Mean Relative Abundance,Minimum Distance,Maximum Distance,Fraction Significant", lst.get(0));
		// A taxon of the form sim-100-0.01-k gives distance 100 and abundance 0.01, and three of
		// its four p-values are at most 0.05, so 0.75; scenario 200 has no significant value, so
		// its NA row leaves the fraction at 0.0.
		assertEquals(List.of("100,0.01,0,50,0.75", "200,0.05,0,50,0.0"), lst.subList(1, 3).stream().sorted().toList());
	}
}
