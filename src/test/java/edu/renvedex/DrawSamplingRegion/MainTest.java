/*
 * Runs DrawSamplingRegion, which writes a KML file to a fixed folder, and checks the ring of
 * points between the coordinates tags.
 */
package edu.renvedex.DrawSamplingRegion;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Test;

import edu.renvedex.TestFiles;

public class MainTest {

	@Test
	public void main_WritesClosedRingAroundBox() throws Exception {
		File dir = new File("/home/someuser/Desktop");
		// Records which folders the test creates, so that only those are deleted afterwards.
		boolean bMadeParent = !dir.getParentFile().exists();
		boolean bMade = dir.mkdirs();
		try {
			Main.main(new String[0]);
			List<String> lst = TestFiles.read(dir + "/SamplingRegion_Output.kml");
			int iStart = lst.indexOf("<coordinates>") + 1;
			int iEnd = lst.indexOf("</coordinates>");
			// The ring has 65 lines, and its first and last points are equal, which closes it.
			assertEquals(65, iEnd - iStart);
			assertEquals("-65.0,-15.0,0", lst.get(iStart));
			assertEquals(lst.get(iStart), lst.get(iEnd - 1));
			assertTrue(lst.contains("-50.0,0.0,0"));
		} finally {
			new File(dir, "SamplingRegion_Output.kml").delete();
			if (bMade) dir.delete();
			if (bMadeParent) dir.getParentFile().delete();
		}
	}
}
