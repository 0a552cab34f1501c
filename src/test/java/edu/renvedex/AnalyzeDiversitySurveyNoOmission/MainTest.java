/*
 * Runs the survey analysis for a single region with two plots and global range data for species a
 * only. The test checks that the observed and predicted curve rows are written for each radius.
 */
package edu.renvedex.AnalyzeDiversitySurveyNoOmission;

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
	public void main_WritesObservedAndPredictedCurvesPerRegion() throws Exception {
		String sOcc = TestFiles.write(tmp.getRoot(), "o.csv", "SpeciesID,SamplingRegionID,SamplingPlotID,MinDistanceToRange,MaxDistanceToRange",
				"1,7,0,0,22", "2,7,1,3,NaN");
		String sPlots = TestFiles.write(tmp.getRoot(), "p.csv", "SamplingRegionID,SamplingPlotID,DistanceToRegionBoundary", "7,0,30", "7,1,30");
		String sNames = TestFiles.write(tmp.getRoot(), "n.csv", "SpeciesID,SpeciesName", "1,a", "2,b");
		// Only species a gets an area and a perimeter, which is why b's range area comes out as
		// NaN.
		String sGlobal = TestFiles.write(tmp.getRoot(), "g.csv", "Map,Key,Value", "Area,a,20000", "Perim,a,600");
		String sOut = tmp.getRoot() + "/r.csv";
		Main.main(new String[] {"--sOccurrencesPath=" + sOcc, "--sPlotDistancesPath=" + sPlots, "--sSpeciesNamesPath=" + sNames,
				"--sGlobalRangeDataPath=" + sGlobal, "--sOutputPath=" + sOut, "--dRadiusMin=29", "--dRadiusMax=30", "--dSamplingRegionRadius=100"});
		List<String> lstOut = TestFiles.read(sOut);
		assertEquals("Sampling Region ID,Sampling Plot Radius,Variable,Value", lstOut.get(0));
		// Each plot holds one species; only species a lies wholly within 30 of plot 0.
		assertTrue(lstOut.containsAll(List.of("7,30.0,sar observed,1.0", "7,30.0,ear observed,0.5", "7,30.0,b: range area,NaN")));
		// a alone: (A + sL + pi s^2) / (same + pi t^2 + (L + 2 pi s) t), s = -20, t = 70.
		assertTrue(lstOut.contains("7,30.0,sar predicted,0.16"));
		// The output must contain no row at radius 29, even though the radius range starts there.
		assertFalse(lstOut.toString().contains("29.0"));
	}
}
