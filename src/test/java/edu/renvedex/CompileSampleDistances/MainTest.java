/*
 * Checks that CompileSampleDistances writes the great-circle distance in km for each pair of
 * samples, along with the absolute difference of each listed taxon.
 */
package edu.renvedex.CompileSampleDistances;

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
	public void main_WritesDistanceAndAbundanceDifferencesOfEachPair() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SampleID,Latitude,Longitude,TaxA,TaxB", "A,0,0,0.5,0.25", "B,0,1,0.125,0.5", "C,1,0,0.5,0.25");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sDataPath=" + sData, "--lstTaxa=TaxA,TaxB", "--sOutputPath=" + sOut});
		// One degree gives 111.19 km, consistent with a 6371 km radius. Each pair appears once
		// with the later sample first, for example |0.5 - 0.125| = 0.375 for B,A.
		assertEquals(List.of("SampleID_1,SampleID_2,GeographicDistance,TaxA,TaxB", "B,A,111.19492664455873,0.375,0.25", "C,A,111.19492664455873,0.0,0.0",
				"C,B,157.24938127194397,0.375,0.25"), TestFiles.read(sOut));
	}
}
