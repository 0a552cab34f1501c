/*
 * Checks that CompileTimeDifferences adds two columns to each sample pair: the days between the
 * two metadata dates, and 1 when the two samples have different IDs, 0 when they share one.
 */
package edu.renvedex.CompileTimeDifferences;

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
	public void main_AppendsDaysApartAndWhetherMiceDiffer() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "s.csv", "SampleID1,SampleID2", "A,B", "C,A");
		String sMeta = TestFiles.write(tmp.getRoot(), "m.csv", "SampleID,ID,Year,Month,Day", "A,m1,2001,1,30", "B,m1,2001,3,1", "C,m2,2000,02,28");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sMetadataPath=" + sMeta, "--sOutputPath=" + sOut});
		// From 2000-02-28 to 2001-01-30 is 337 days, counting the leap day. From 2001-01-30 to
		// 2001-03-01 is 30 days. The month 02 shows that a leading zero is accepted.
		assertEquals(List.of("SampleID1,SampleID2,Days_Difference,Different_Mice", "A,B,30,0", "C,A,337,1"), TestFiles.read(sOut));
	}
}
