/*
 * Runs the global range attribute step end to end on two small CSV files in a temporary folder and
 * checks the whole output table. The ranges file holds Map,Key,Value rows, grouped by attribute
 * and species, and four looked-up values are appended to each data row.
 */
package edu.renvedex.AppendGlobalRangeAttributes;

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
	public void main_AppendsOmittedSpeciesGlobalAttributes() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SamplingRegionID,SpeciesOmitted", "1,null", "1,sp1", "2,sp9");
		String sRanges = TestFiles.write(tmp.getRoot(), "g.csv", "Map,Key,Value", "Area,sp1,100", "Perim,sp1,40", "ExpectationFi,sp1,0.5",
				"ExpectationLi,sp1,0.25", "Area,sp2,200");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sDataPath=" + sData, "--sGlobalRangeDataPath=" + sRanges, "--sOutputPath=" + sOut});
		// A null omitted species gets zeros, a species missing from the ranges file (sp9) gets
		// NaN, and the sp2 row changes no output.
		assertEquals(List.of("SamplingRegionID,SpeciesOmitted,OmittedSpeciesGlobalRangeArea,OmittedSpeciesGlobalRangePerim,OmittedSpeciesExpectationFi,OmittedSpeciesExpectationLi",
				"1,null,0,0,0,0", "1,sp1,100.0,40.0,0.5,0.25", "2,sp9,NaN,NaN,NaN,NaN"), TestFiles.read(sOut));
	}
}
