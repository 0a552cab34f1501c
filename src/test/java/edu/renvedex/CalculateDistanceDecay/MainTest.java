/*
 * Runs the distance decay step on three samples and checks the distance and Bray-Curtis value
 * written for each pair.
 */
package edu.renvedex.CalculateDistanceDecay;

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
	public void main_WritesDistanceAndBrayCurtisOfEachPair() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SampleID,Latitude,Longitude,TaxA,TaxB", "A,0,0,0.5,0.2", "B,0,1,0.1,0.4", "C,1,0,0.5,0.2");
		String sOut = tmp.getRoot() + "/out.csv";
		// taxb selects the TaxB column, so the taxa list is matched without regard to case.
		Main.main(new String[] {"--sDataPath=" + sData, "--lstTaxa=TaxA,taxb", "--sOutputPath=" + sOut});
		// B-A: (0.4 + 0.2 + 0.2 for the rest) / 2 = 0.4; one degree of the equator is 111.19 km
		assertEquals(List.of("SampleID_1,SampleID_2,Distance,BrayCurtis", "B,A,111.19492664455873,0.4", "C,A,111.19492664455873,0.0",
				"C,B,157.24938127194397,0.4"), TestFiles.read(sOut));
	}
}
