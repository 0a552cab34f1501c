/*
 * Runs the twin-cleaning step, which groups samples by place and year-month, in two merge modes
 * and checks the rows it keeps.
 */
package edu.renvedex.CleanTwinnedSamples;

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
	public void main_AveragesRowsOfOneCellAndMonth() throws Exception {
		// A, B and E fall in one group in May 2010 and are merged; C shares B's place but not its
		// month, and D stands alone.
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SampleID,Latitude,Longitude,Year,Month,Temp", "A,37.8,-122.3,2010,5,10",
				"B,37.6,-122.4,2010,5,14", "E,37.9,-122.1,2010,5,x", "C,37.6,-122.4,2010,6,11", "D,-0.3,10.1,2011,1,20");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sMergeMethod=mean", "--sOutputPath=" + sOut});
		List<String> lst = TestFiles.read(sOut);
		// Only the header keeps a fixed place, so the data rows are sorted before they are
		// compared.
		assertEquals("SampleID,Latitude,Longitude,Year,Month,Temp", lst.get(0));
		// the non-numeric temperature x keeps the first sample text
		assertEquals(List.of("A.merged,37.76666666666667,-122.26666666666665,2010.0,5.0,10.merged", "C,37.6,-122.4,2010,6,11",
				"D,-0.3,10.1,2011,1,20"), lst.subList(1, 4).stream().sorted().toList());
	}

	@Test
	public void main_OtherMethodLeavesOutCellsWithTwins() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SampleID,Latitude,Longitude,Year,Month", "A,37.8,-122.3,2010,5", "B,37.6,-122.4,2010,5",
				"C,37.6,-122.4,2010,6");
		// With none, every sample in a group that has twins is dropped, so A and B vanish and only
		// C remains.
		Main.main(new String[] {"--sDataPath=" + sData, "--sMergeMethod=none", "--sOutputPath=" + sData + ".out"});
		assertEquals(List.of("SampleID,Latitude,Longitude,Year,Month", "C,37.6,-122.4,2010,6"), TestFiles.read(sData + ".out"));
	}
}
