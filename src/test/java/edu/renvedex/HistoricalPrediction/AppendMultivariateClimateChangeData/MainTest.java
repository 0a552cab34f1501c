package edu.renvedex.HistoricalPrediction.AppendMultivariateClimateChangeData;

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
	public void main_AppendsMeanZOfSquaredChangeOverFiles() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "Sample", "S1", "S2", "S3");
		String sClim1 = TestFiles.write(tmp.getRoot(), "c1.csv", "Sample,Date,Lat,Lon,Value", "S1,2000-1-15,0,0,0", "S1,2010-1-15,0,0,1",
				"S2,2010-1-15,0,0,0", "S2,2000-1-15,0,0,0", "S3,2000-1-15,0,0,0", "S3,2010-1-15,0,0,-2");
		String sClim2 = TestFiles.write(tmp.getRoot(), "c2.csv", "Sample,Date,Lat,Lon,Value", "S1,2000-1-15,0,0,1", "S1,2010-1-15,0,0,1",
				"S2,2000-1-15,0,0,1", "S2,2010-1-15,0,0,1", "S3,2000-1-15,0,0,1", "S3,2010-1-15,0,0,1");
		String sOut = sData + ".out";
		// Both windows name only the first of January, yet the records dated the 15th are used, so
		// whole months count.
		Main.main(new String[] {"--sDataPath=" + sData, "--rgsClimatologyPaths=" + sClim1 + "," + sClim2, "--timBaselineStart=2000-1-1",
				"--timBaselineEnd=2000-1-1", "--timTestStart=2010-1-1", "--timTestEnd=2010-1-1", "--sStatistic=DifferenceBetweenMeans", "--sOutputPath=" + sOut});
		// File 1 gives squares 1, 0, 4 (mean 5/3, sd (13/3)^0.5); file 2 has no spread and adds nothing, but counts.
		List<String> lstOut = TestFiles.read(sOut);
		assertEquals("Sample,ClimateChange_DifferenceBetweenMeans", lstOut.get(0));
		// These are the deviations of 1, 0 and 4 from 5/3; their squares 4/9, 25/9 and 49/9 sum to
		// 26/3, which divided by n - 1 = 2 gives the variance 13/3.
		double[] rgdZ = {-2.0 / 3.0, -5.0 / 3.0, 7.0 / 3.0};
		for (int i = 0; i < 3; i++) {
			// Output rows follow the sample order of d.csv, not of the climatology file, where
			// S2's test record comes before its baseline record.
			assertEquals(rgdZ[i] / Math.sqrt(13.0 / 3.0) / 2, Double.parseDouble(lstOut.get(i + 1).split(",")[1]), 1e-12);
		}
	}
}
