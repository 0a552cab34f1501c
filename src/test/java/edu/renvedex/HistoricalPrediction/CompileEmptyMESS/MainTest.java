package edu.renvedex.HistoricalPrediction.CompileEmptyMESS;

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
	public void main_OmitsPredictorsWithErrorValues() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "ID,TempRaster,PrecRaster,WindRaster", "a,1,2,-9999", "b,4,5,6");
		String sOut = sData + ".out";
		// Prec is not listed, and Wind holds -9999 in row a, so only Temp remains.
		Main.main(new String[] {"--sDataPath=" + sData, "--lstPredictors=Temp,Wind", "--sOutputPath=" + sOut});
		assertEquals(List.of("VARIABLE,MIN_AREA_NOT_COVERED,MAX_PROPORTION_BELOW_THRESHOLD", "Temp,1.0,0.0"), TestFiles.read(sOut));
	}
}
