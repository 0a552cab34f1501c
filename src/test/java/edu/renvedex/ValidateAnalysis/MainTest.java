package edu.renvedex.ValidateAnalysis;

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
	public void main_PrintsMeanRichnessOfPlotsFarFromBoundary() throws Exception {
		String sPlots = TestFiles.write(tmp.getRoot(), "p.csv", "SamplingRegionID,SamplingPlotID,DistanceToRegionBoundary", "r1,p1,60", "r1,p2,10", "r1,p3,100", "r2,q1,80");
		String sOccur = TestFiles.write(tmp.getRoot(), "o.csv", "SpeciesID,SamplingRegionID,SamplingPlotID,MinDistanceToRange",
			"s1,r1,p1,5", "s2,r1,p1,30", "s1,r1,p3,5", "s3,r1,all,0", "s1,r1,p2,0", "s1,r2,q1,0");
		assertEquals("SamplingRegion,SamplingPlotRadius,Richness\nr1,20.0,2.0\nr2,20.0,1.0\nr1,100.0,2.5\nr2,100.0,1.0\nDone.\n",
			TestFiles.stdout(() -> Main.main(new String[] {"--sOccurrencesPath=" + sOccur, "--sPlotDistancesPath=" + sPlots,
				"--rgdPlotRadii=20,100", "--rgsSamplingRegions=r1,r2"})));
	}
}
