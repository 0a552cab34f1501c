package edu.renvedex.HistoricalPrediction.FindBestHomogenousModels;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_PrintsBestRowPerDataSetAndTaxon() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "d1,x,y,birds,x,x,0.3", "d1,x,y,birds,x,x,0.5", "d1,x,y,frogs,x,x,0.2");
		String sOut = TestFiles.stdout(() -> Main.main(new String[] {"--sDataPath=" + sData}));
		// There are two groups, so exactly two lines; the birds row with 0.3 is dropped.
		assertEquals(2, sOut.trim().split("\n").length);
		assertTrue(sOut.contains("d1,x,y,birds,x,x,0.5") && sOut.contains("d1,x,y,frogs,x,x,0.2"));
	}
}
