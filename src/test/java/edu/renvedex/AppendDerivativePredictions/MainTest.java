/*
 * Derives observed and predicted slopes from a species-area table together with one taxon's
 * smoothed range files. The test checks the radius-100 range rows and the slope rows computed
 * between successive data rows.
 */
package edu.renvedex.AppendDerivativePredictions;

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
	public void main_WritesObservedAndPredictedSlopes() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "sar.csv", "AREA,RADIUS,X,Y,RICHNESS", "10,2,0,0,10", "40,4,0,0,16", "90,6,0,0,19");
		// Only the birds PerimeterArea file is used; the frogs file and the birds file without
		// that suffix must not add rows.
		TestFiles.write(tmp.getRoot(), "sm/birds_100_a_PerimeterArea.csv", "ID,PERIMETER,AREA", "1,1000,5000", "2,2000,3000");
		TestFiles.write(tmp.getRoot(), "sm/frogs_100_a_PerimeterArea.csv", "ID,PERIMETER,AREA", "1,7,7");
		TestFiles.write(tmp.getRoot(), "sm/birds_200_a.csv", "ID,PERIMETER,AREA", "1,7,7");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sSmoothedRangesDir=" + tmp.getRoot() + "/sm", "--sTaxon=birds", "--sOutputPath=" + sOut});
		List<String> lst = TestFiles.read(sOut);
		assertEquals(7, lst.size());
		// perimeter 3000 over the area of the Earth; the area rows at the cap of radius 100 km
		assertEquals("100.0,--,--,--," + 3000 / 5.10064471909788E08 + ",--,--,--", lst.get(1));
		String[] rgs = lst.get(2).split(",");
		// The area of a spherical cap of radius 100 km on a 6371 km Earth is 2 pi R^2 (1 - cos(r /
		// R)).
		assertEquals(2.5503223595489413E08 * (1 - Math.cos(100 / 6371.0)), Double.parseDouble(rgs[1]), 1e-6);
		assertEquals(3000 / (2.0417969353681605E13 * Math.sin(100 / 6371.0)), Double.parseDouble(rgs[5]), 1e-18);
		// Radius rows sit at the midpoints 3 and 5, with slopes (16 - 10) / (4 - 2) = 3 and (19 -
		// 16) / (6 - 4) = 1.5.
		assertEquals(List.of("3.0,--,3.0,--,--,--,--,--", "5.0,--,1.5,--,--,--,--,--"), lst.subList(3, 5));
		// Area rows sit at the midpoint (10 + 40) / 2 = 25, with slope (16 - 10) / (40 - 10) =
		// 0.2.
		assertTrue(lst.get(5).startsWith("--,25.0,--,0.2,--,--,0.339035952556318"));
		// The next area row sits at the midpoint (40 + 90) / 2 = 65, with slope (19 - 16) / 50 =
		// 0.06.
		assertTrue(lst.get(6).startsWith("--,65.0,--,0.06,--,--,0.2119174418342"));
	}
}
