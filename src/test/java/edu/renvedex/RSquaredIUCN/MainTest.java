/*
 * Checks that the R^2 summary writes, per taxon and metric, a log-scale R^2 for rows whose
 * location ends in -Land and another for the rest.
 */
package edu.renvedex.RSquaredIUCN;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**Row with the location in column 4, unique species obs/pred in 13/12, Jaccard in 24/23, Sorenson in 21/20.**/
	private static String row(String sLocation, double dObs, double dPred, double dJaccard) {
		String[] rgs1 = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0.5,0.5,0,0.5,0".split(",");
		rgs1[4] = sLocation;
		rgs1[13] = "" + dObs;
		rgs1[12] = "" + dPred;
		rgs1[24] = "" + dJaccard;
		return String.join(",", rgs1);
	}

	@Test
	public void main_WritesLogScaleR2ForLandAndNotLand() throws Exception {
		TestFiles.write(tmp.getRoot(), "Birds.data", "header", row("Af-Land", 1, 1, 0.5), row("As-Land", 2, 4, 0.75),
			row("Eu-Land", 4, 4, 0.9), row("Pac-Ocean", 2, 1, 1), row("Atl-Ocean", 3, 3, 0.2));
		TestFiles.write(tmp.getRoot(), "Birds.land.data", "not read");
		Main.main(new String[] {"--sOutputDir=" + tmp.getRoot()});
		String[] rgsOut = TestFiles.read(tmp.getRoot() + "/AllTaxa.rsqr").toArray(new String[0]);
		assertEquals(4, rgsOut.length);
		// Land: ln observed 0, ln 2, ln 4 against ln predicted 0, ln 4, ln 4 give 1 - 0.480 /
		// 0.961 = 0.5; the other two rows give 1 - 0.480 / 0.082 = -4.845.
		assertEquals("Birds,Unique Species,0.5000,-4.8449", rgsOut[1]);
		// These values match R^2 of ln(1 - Jaccard): land gives 1 - 3.071 / 1.303 = -1.356, and
		// the other rows include a Jaccard of 1, whose ln 0 yields -∞.
		assertEquals("Birds,Jaccard,-1.3559,-∞", rgsOut[2]);
	}
}
