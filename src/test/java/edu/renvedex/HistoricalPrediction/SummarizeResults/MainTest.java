package edu.renvedex.HistoricalPrediction.SummarizeResults;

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
	public void main_SummarizesTheSeriesAndTheCurrentDate() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "DATE,R2", "1950-1-15,0.1", "1960-01-15,0.4", "1970-1-15,-9999", "1980-1-15,0.3");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sCompiledDataPath=" + sData, "--timCurrent=1980-01-15", "--sOutputPath=" + sOut});
		List<String> lstOut = TestFiles.read(sOut);
		assertTrue(lstOut.get(0).contains(",PREDICTION_ON_1980-1-15,"));
		// The maximum 0.4 comes from 1960-01-15, which is written 1960-1-15, and the sixth field
		// is the current value 0.3 minus that maximum.
		assertEquals("all,0.5,0.3,0.3,0.4," + (0.3 - 0.4) + ",1960-1-15,d.csv", lstOut.get(1));
	}
}
