package edu.renvedex.HistoricalPrediction.AppendClimateChangeData;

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
	public void main_AppendsTestMinusBaselineOverWholeMonths() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "Sample,Lat", "S1,10", "S2,20");
		String sClim = TestFiles.write(tmp.getRoot(), "c.csv", "Sample,Date,Lat,Lon,Value", "S1,2000-1-15,0,0,1", "S1,2000-2-15,0,0,3",
				"S1,2010-1-15,0,0,6", "S2,2000-1-1,0,0,2", "S2,2010-2-28,0,0,3", "S2,2011-1-1,0,0,100");
		String sOut = sData + ".out";
		// The window bounds fall in the middle of months, yet whole months count: the baseline
		// takes January and February 2000, and the test window takes January and February 2010.
		Main.main(new String[] {"--sDataPath=" + sData, "--sClimatologyPath=" + sClim, "--timBaselineStart=2000-1-20", "--timBaselineEnd=2000-2-1",
				"--timTestStart=2010-01-31", "--timTestEnd=2010-2-1", "--sStatistic=DifferenceBetweenMeans", "--sOutputPath=" + sOut});
		// S1 gives 6 - (1 + 3) / 2 = 4, and S2 gives 3 - 2 = 1, because its 2011 record lies
		// outside the test window.
		assertEquals(List.of("Sample,Lat,ClimateChange_DifferenceBetweenMeans", "S1,10,4.0", "S2,20,1.0"), TestFiles.read(sOut));
		// With two values, the median is their mean: (4 + 1) / 2 = 2.5.
		assertEquals(List.of("2.5"), TestFiles.read(sOut + ".MedianAnomaly"));
	}
}
