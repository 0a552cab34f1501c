/*
 * Runs the power-analysis simulator on three sample points and a single land polygon. It checks
 * that one simulated OTU column is added to the metadata for each pair of mean abundance and
 * distribution index. Column names encode the distance, the mean with three decimals and the
 * distribution number.
 */
package edu.renvedex.GeneratePowerAnalysisData;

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
	public void main_SimulatesAbundancesFromPointsOnLand() throws Exception {
		String sMeta = TestFiles.write(tmp.getRoot(), "m.csv", "SampleID,Latitude,Longitude", "S1,5,5", "S2,6,5", "S3,40,40");
		String sLand = TestFiles.write(tmp.getRoot(), "land.shp.txt", "Shape:0", "", "Part:0", "0,0", "10,0", "10,10", "0,10", "0,0");
		// The NAME column, chosen by --sIDCol, names the only region.
		TestFiles.write(tmp.getRoot(), "land.dbf.csv", "NAME", "land");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sMetadataPath=" + sMeta, "--rgdMeanRelativeAbundances=0.05,0.2", "--sRegionPath=" + sLand, "--sIDCol=NAME",
				"--rgsDistances=2000", "--iDistributions=2", "--sOutputPath=" + sOut});
		// every random land point lies within 2000 km of S1 and S2 and none near S3, so the positive values equal the mean
		String sName = ",k__;p__;c__;o__;f__;g__;otu__Simulated-2000-";
		// Two means times two distributions give four columns, ordered by mean first and then by
		// distribution.
		assertEquals(List.of("SampleID,Latitude,Longitude" + sName + "0.050-0" + sName + "0.050-1" + sName + "0.200-0" + sName + "0.200-1",
				"S1,5,5,0.05,0.05,0.2,0.2", "S2,6,5,0.05,0.05,0.2,0.2", "S3,40,40,0.0,0.0,0.0,0.0"), TestFiles.read(sOut));
	}
}
