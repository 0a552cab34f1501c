/*
 * Checks that the splitter writes rows into numbered files by their key column and honours keys
 * already mapped to a file. It also writes the full key-to-file map beside those files.
 */
package edu.renvedex.SplitDataFile;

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
	public void main_SplitsRowsByKeyKeepingMappedFiles() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SITE,V", "a,1", "b,2", "a,3", "c,4");
		String sMap = TestFiles.write(tmp.getRoot(), "m.csv", "Key,OutputFileNumber", "c,1");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sMappingFilePath=" + sMap, "--sDataPath=" + sData, "--sSplittingColumn=SITE", "--iFiles=2", "--sOutputPath=" + sOut});
		// The file number goes before the extension; the unmapped keys are placed so that b joins
		// the pre-mapped c in file 1 and both a rows fill file 2.
		assertEquals(List.of("SITE,V", "b,2", "c,4"), TestFiles.read(tmp.getRoot() + "/out.1.csv"));
		assertEquals(List.of("SITE,V", "a,1", "a,3"), TestFiles.read(tmp.getRoot() + "/out.2.csv"));
		List<String> lstMap = TestFiles.read(tmp.getRoot() + "/out.splittingmap.csv");
		assertEquals(4, lstMap.size());
		// The map's line order is not fixed, so only its size and membership are checked.
		assertTrue(lstMap.containsAll(List.of("Key,OutputFileNumber", "a,2", "b,1", "c,1")));
	}

	@Test
	public void main_EmptyKeyInLastColumnIsSplitToo() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "V,SITE", "1,a", "2,", "3,a");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sMappingFilePath=-9999", "--sDataPath=" + sData, "--sSplittingColumn=SITE", "--iFiles=2", "--sOutputPath=" + sOut});
		// With -9999 passed as the mapping path, the row whose trailing key is empty still lands
		// in its own file, apart from the a rows.
		assertEquals(List.of("V,SITE", "2,"), TestFiles.read(tmp.getRoot() + "/out.1.csv"));
		assertEquals(List.of("V,SITE", "1,a", "3,a"), TestFiles.read(tmp.getRoot() + "/out.2.csv"));
	}
}
