/*
 * Runs the perimeter-to-area step, which takes no arguments and reads a fixed folder, and checks
 * the file it writes beside the input with the _PerimeterArea suffix.
 */
package edu.renvedex.AppendPerimeterArea;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;

import edu.renvedex.TestFiles;

public class MainTest {

	@Test
	public void main_AppendsRatioToEveryFileInFixedFolder() throws Exception {
		// filTop climbs to the highest missing ancestor, so the cleanup in finally removes every
		// folder the test creates.
		File filDir = new File("/home/user/Desktop/temp"), filTop = filDir;
		// Skips the test when the folder already exists, so existing files there are not touched.
		Assume.assumeFalse(filDir.exists());
		while (!filTop.getParentFile().exists()) filTop = filTop.getParentFile();
		String sTail = ",8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24";
		try {
			TestFiles.write(filDir, "cmp.csv", "C0,C1,C2,C3,C4,C5,P,A" + sTail.replace(",", ",C"), "0,1,2,3,4,5,12,4" + sTail,
					"0,1,2,3,4,5,12,0" + sTail);
			TestFiles.closingDialogs(() -> Main.main(new String[0]));
			List<String> lst = TestFiles.read(filDir + "/cmp_PerimeterArea.csv");
			assertTrue(lst.get(0).endsWith(",C24,PERIMETER_AREA_RATIO"));
			// Perimeter 12 over area 4 gives 3.0; the row with area 0 below gets a ratio of 0.
			assertEquals("0,1,2,3,4,5,12,4" + sTail + ",3.0", lst.get(1));
			assertEquals("0,1,2,3,4,5,12,0,8,9,10,11,12,13,14,15,1,1,1,1,1,1,22,23,24,0", lst.get(2));
		} finally {
			Files.walk(filTop.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}
}
