package edu.renvedex.Histogram2D;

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
	public void main_WritesWeightedFrequencyPerClassPair() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "h.csv", "ID,X,Y,W", "a,0,0,1", "b,10,10,2", "c,5,1,0.5", "d,2,9,1");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--iDataCol1=1", "--iDataCol2=2", "--iWeightsCol=3", "--iClasses=2",
				"--sOutputPath=" + sOut});
		// X and Y span 0 to 10, so each class is 5 wide with midpoints 2.5 and 7.5; c at (5, 1)
		// goes to the upper X class, and the maximum 10 falls in the upper class too.
		assertEquals(List.of("X,Y,Frequency", "2.5,2.5,1.0", "2.5,7.5,1.0", "7.5,2.5,0.5", "7.5,7.5,2.0"), TestFiles.read(sOut));
	}
}
