/*
 * Runs the distribution-mapping program on a small set of wood mouse and bank vole samples. It
 * checks the pairwise table that the program writes. That table has one row for each pair of
 * samples from different mice, giving the time apart, the distance between their quadrats and the
 * Bray-Curtis dissimilarity.
 */
package edu.renvedex.MapDistributions;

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
	public void main_ComparesSamplesBetweenMice() throws Exception {
		String sMeta = TestFiles.write(tmp.getRoot(), "m.csv", "SampleID,c1,c2,Month,Year,Season,Species,MouseID,c8,c9,c10,c11,Field,Plot",
				"S1,,,1,2014,W,WoodMouse,M1,,,,,F1,A01x", "S2,,,7,2014,S,WoodMouse,M1,,,,,F1,A02y",
				"S3,,,1,2015,W,WoodMouse,M2,,,,,F1,A01z", "S4,,,1,2015,W,BankVole,V1,,,,,F1,A01z");
		// Quadrats A01 and A02 lie 3 and 4 units apart on the two axes, so the test expects 5
		// between samples on A01 and A02 plots.
		String sQuadrats = TestFiles.write(tmp.getRoot(), "q.csv", "Field,Quadrat,X,Y", "F1,A01,0,0", "F1,A02,3,4");
		String sOTU = TestFiles.write(tmp.getRoot(), "o.csv", "OTU,S1,S2,S3,S4,Taxon", "otu1,3,1,0,5,k__B", "otu2,1,0,2,0,k__C",
				"otu3,0,2,2,0,k__D");
		String sOut = tmp.getRoot() + "/out.csv";
		String sPrinted = TestFiles.stdout(() -> Main.main(new String[] {"--sOTUTablePath=" + sOTU, "--sQuadratLocationsPath=" + sQuadrats,
				"--sMetadataPath=" + sMeta, "--sFieldFilter=-9999", "--sMouseSet=BetweenMice", "--sMetric=bray-curtis", "--sOutputPath=" + sOut}));
		// S4 is the only bank vole, and the run must warn that it is not found.
		assertTrue(sPrinted.contains("Caution: sample S4 not found."));
		List<String> lstOut = TestFiles.read(sOut);
		assertEquals("TIME_DIFFERENCE,GEOGRAPHIC_DISTANCE,BRAY-CURTIS", lstOut.get(0));
		// S1 against S3 is one year apart on the same quadrat, with dissimilarity (3 + 1 + 2) / 8
		// = 0.75. S2 against S3 is half a year apart, 5 units apart, with dissimilarity (1 + 2 +
		// 0) / 7.
		assertTrue(lstOut.containsAll(List.of("1.0,0.0,0.75", "0.5,5.0," + 3 / 7.0)));
		// The table holds a header plus these two rows; S1 and S2 share mouse M1 and get no row.
		assertEquals(3, lstOut.size());
	}
}
