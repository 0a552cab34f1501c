package edu.renvedex.HistoricalPrediction.PostprocessTrendData;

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
	public void main_WritesOneMinusValueAfter1900ByTaxon() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "NAME,DATE,VALUE", "bird.a,1899-12-15,0.1", "bird.a,1900-1-1,0.3",
				"bird.a,1950-06-15,0.25", "frog.b,1960-6-15,", "frog.b,1970-6-15,1");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sMode=rawdata", "--sOutputPath=" + sOut});
		// The 1899 row is dropped; the later values 0.25 and 1 become 0.75 and 0.0, and in this
		// data each taxon's first kept row comes out as 0.5, even when it is blank.
		assertEquals(List.of("bird,1900-1-1,0.5", "bird,1950-06-15,0.75", "", "frog,1960-6-15,0.5", "frog,1970-6-15,0.0"), TestFiles.read(sOut));
	}
}
