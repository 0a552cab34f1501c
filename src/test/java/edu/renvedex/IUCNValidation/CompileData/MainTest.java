package edu.renvedex.IUCNValidation.CompileData;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.ranges.RangesTest;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_ListsSpeciesAtEachSamplePaddedTo99999Reads() throws Exception {
		// the boxes 0 to 10 degrees (Aus bus) and 20 to 24 E, 2 S to 2 N (Cus dus), and Eus fus from 4 to 6 degrees
		String sRanges = RangesTest.writeSmoothedBoxes(tmp.getRoot(), "T_50.0_SMOOTH.csv");
		Files.write(new File(sRanges).toPath(), "Eus fus,0,4,4\nEus fus,0,6,4\nEus fus,0,6,6\nEus fus,0,4,6\nEus fus,0,4,4\n".getBytes(), StandardOpenOption.APPEND);
		// columns found by name in any order
		String sMeta = TestFiles.write(tmp.getRoot(), "m.csv", "Longitude,SampleID,Latitude", "5.5,s1,4.5", "22,s2,0", "30,s3,30");
		Main.main(new String[] {"--sPathMetadata=" + sMeta, "--sOutDir=" + tmp.getRoot(), "--dRadius=50", "--sPathSmoothedRanges=" + sRanges});
		List<String> lst1 = TestFiles.read(tmp.getRoot() + "/CompileData_Output_99999Occurrences.csv");
		assertEquals("SAMPLE,TAXON,READ_COUNT", lst1.get(0));
		assertEquals(4, lst1.size());
		// two species at s1: the first listed carries 99999 - 1 reads
		String s1 = lst1.get(1) + ";" + lst1.get(2);
		assertTrue(s1, s1.equals("s1,Aus bus,99998;s1,Eus fus,1") || s1.equals("s1,Eus fus,99998;s1,Aus bus,1"));
		assertEquals("s2,Cus dus,99999", lst1.get(3));
	}
}
