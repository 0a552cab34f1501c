/*
 * Exercises the sampling-frequency mapper. It reads a fixed input path and writes under the user
 * home folder, counting for each cell how many rectangles not on land cover it.
 */
package edu.renvedex.MapSamplingFrequencyIUCN;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_CountsRectanglesOffLandOverEachCell() throws Exception {
		// filTop climbs to the highest missing folder above the fixed input path, so that the
		// finally block can remove everything the test creates.
		File filIn = new File("/home/user/Desktop/temp/Amphibians_Overlapping_TurnoverOutput_5Degree_250000SamplingArea.csv"), filTop = filIn;
		// The test is skipped rather than overwrite an input file that already exists.
		Assume.assumeFalse(filIn.exists());
		while (!filTop.getParentFile().exists()) filTop = filTop.getParentFile();
		String sHome = System.getProperty("user.home");
		try {
			TestFiles.write(filIn.getParentFile(), filIn.getName(), "LatMin,LatMax,LonMin,LonMax,Location", "0,1,0,1,Marine",
					"0.5,2,0.5,1,Coastal", "0,1,0,1,Land");
			// Output goes under user.home, so that property points at the temporary folder until
			// finally restores it.
			System.setProperty("user.home", tmp.getRoot().getPath());
			TestFiles.closingDialogs(() -> Main.main(new String[0]));
		} finally {
			System.setProperty("user.home", sHome);
			Files.walk(filTop.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(new File(tmp.getRoot(), "SamplingFrequency_NotLand.nc").getPath(), "reading");
		// The Land rectangle is not counted, so only Marine covers this cell.
		assertEquals(1, cdf1.readValue(0.25, 0.25), 0);
		// Marine and Coastal overlap here.
		assertEquals(2, cdf1.readValue(0.75, 0.75), 0);
		assertEquals(1, cdf1.readValue(1.25, 0.75), 0);
		// A cell with no cover reads 0, not -9999.
		assertEquals(0, cdf1.readValue(1.25, 0.25), 0);
	}
}
