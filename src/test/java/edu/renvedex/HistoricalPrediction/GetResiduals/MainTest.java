package edu.renvedex.HistoricalPrediction.GetResiduals;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_PrintsSquaredResidualsOfTheTrainedLine() throws Exception {
		// Training gives y = 0.9 + 1.9 temp: s1 predicts 2.8 (observed 3), s2 predicts 4.7 (observed 5).
		String sTrain = TestFiles.write(tmp.getRoot(), "t.csv", "SampleID,y,tempRaster", "a,1,0", "b,3,1", "c,4,2", "d,7,3");
		String sPred = TestFiles.write(tmp.getRoot(), "p.csv", "SampleID,tempRaster,y", "s1,1,3", "s2,2,5");
		// Only s1 has a row here, under ClimateChangeTemp.
		String sClim = TestFiles.write(tmp.getRoot(), "c.csv", "SampleID,Other,ClimateChangeTemp", "s1,x,0.5");
		String[] rgsLines = TestFiles.stdout(() -> Main.main(new String[] {"--sTrainingDataPath=" + sTrain, "--sPredictionDataPath=" + sPred,
				"--sClimateChangeDataPath=" + sClim, "--sPredictors=temp", "--sResponse=y", "--sTaxon=bird",
				"--sPredictionDate=2000-01-01", "--sTrainingDate=1990-01-01"})).trim().split("\n");
		assertEquals(2, rgsLines.length);
		// The fields are taxon, prediction date, training date, sample and climate change, and
		// field 5 is the squared residual: (3 - 2.8)^2 = 0.04.
		assertTrue(rgsLines[0].startsWith("bird,2000-01-01,1990-01-01,s1,0.5,"));
		assertEquals(0.04, Double.parseDouble(rgsLines[0].split(",")[5]), 1e-9);
		// s2 has no climate-change row, so that field prints as null; its squared residual is (5 -
		// 4.7)^2 = 0.09.
		assertTrue(rgsLines[1].startsWith("bird,2000-01-01,1990-01-01,s2,null,"));
		assertEquals(0.09, Double.parseDouble(rgsLines[1].split(",")[5]), 1e-9);
	}
}
