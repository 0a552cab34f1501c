/*
 * Runs GenerateRandomSphericalCaps for 100 caps and checks the outline file and the centers file
 * written next to it. Every cap must have 127 points with the first repeated last, carry its
 * center's ID and the name CapN, and lie at one distance from its center within the radius range.
 */
package edu.renvedex.GeospatialShapes.GenerateRandomSphericalCaps;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.base.SphericalGeometry;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_WritesClosedCapsAroundTheirCenters() throws Exception {
		String sOut = tmp.getRoot() + "/caps.csv";
		// caps this wide cross the 180 meridian at some bearing about 8 times in 100, and are redrawn
		Main.main(new String[] {"--iCaps=100", "--dRadiusMin=3000", "--dRadiusMax=6000", "--sOutputPath=" + sOut});
		List<String> lstCaps = TestFiles.read(sOut), lstCenters = TestFiles.read(sOut.replace(".csv", ".centers.csv"));
		assertEquals("ID,POLYGON_ID,LONGITUDE,LATITUDE", lstCaps.get(0));
		assertEquals(101, lstCenters.size());
		// Header plus 127 lines for each cap.
		assertEquals(1 + 127 * 100, lstCaps.size());
		for (int i = 0; i < 100; i++) {
			String[] rgsCenter = lstCenters.get(i + 1).split(",");
			List<String> lstCap = lstCaps.subList(1 + 127 * i, 1 + 127 * (i + 1));
			assertEquals(lstCap.get(0), lstCap.get(126));
			double dRadius = -1;
			for (String s : lstCap) {
				String[] rgs1 = s.split(",");
				assertEquals(rgsCenter[0] + ",Cap" + i, rgs1[0] + "," + rgs1[1]);
				// findDistance takes latitude first, so fields 3 and 2 are passed in swapped
				// order, as in the header's LONGITUDE, LATITUDE.
				double d1 = new SphericalGeometry().findDistance(Double.parseDouble(rgsCenter[3]), Double.parseDouble(rgsCenter[2]), Double.parseDouble(rgs1[3]), Double.parseDouble(rgs1[2]));
				// dRadius starts negative, so the first point sets the radius that every later
				// point must match.
				assertTrue(d1 >= 3000 && d1 <= 6000 && (dRadius < 0 || Math.abs(d1 - dRadius) < 1e-6));
				dRadius = d1;
			}
		}
	}
}
