/*
 * Runs the definitions figure program and checks its three CSVs: the outlines of the input regions
 * as vertex lists, the interior set of an example region, and two circular sampling plots.
 */
package edu.renvedex.MakeDefinitionsFigure;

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
	public void main_TracesRegionsInteriorSetAndTwoPlots() throws Exception {
		String sRegions = TestFiles.write(tmp.getRoot(), "r.csv", "LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax", "0,0.2,0,0.3", "10,10.1,5,5.1");
		String sDir = tmp.getRoot().getPath();
		Main.main(new String[] {"--sRegionsPath=" + sRegions, "--sOutputDir=" + sDir});
		List<String> lst1 = TestFiles.read(sDir + "/SamplingRegionsGrid.csv");
		// Outlines are traced with intermediate vertices along each edge, not just at the corners.
		assertEquals(List.of("ID,POLYGON_ID,LONGITUDE,LATITUDE", "SamplingRegion1,1,0.0,0.0", "SamplingRegion1,1,0.097,0.0"), lst1.subList(0, 3));
		// Region 2 starts at row 19, and its last vertex repeats its first, closing the ring.
		assertEquals(List.of("SamplingRegion2,2,5.0,10.0", "SamplingRegion2,2,5.0,10.0"), List.of(lst1.get(19), lst1.get(lst1.size() - 1)));
		// 50 km is 0.44966 degrees north, and 0.55762 degrees east at 36.25 N
		assertEquals("SamplingRegion0,0,-119.2639", TestFiles.read(sDir + "/SamplingRegionInteriorSet.csv").get(1).substring(0, 27));
		// The example region's interior set begins 50 km (0.44966 degrees) north of 35 N.
		assertTrue(TestFiles.read(sDir + "/SamplingRegionInteriorSet.csv").get(1).contains(",35.44966"));
		// two circles of radius 50 km, centres 100 km apart, inside the example region
		List<String> lst2 = TestFiles.read(sDir + "/SamplingPlots.csv");
		// A header plus 254 vertices; the second plot begins at row 128.
		assertEquals(255, lst2.size());
		String[] rgs1 = lst2.get(1).split(","), rgs2 = lst2.get(128).split(",");
		assertEquals("SamplingPlot2", rgs2[0]);
		// Each circle's first vertex lies 50 km due north of its centre, so the centre is
		// recovered by moving that many degrees south.
		double dNorth = Math.toDegrees(50 / SphericalGeometry.RADIUS);
		assertEquals(100, new SphericalGeometry().findDistance(Double.parseDouble(rgs1[3]) - dNorth, Double.parseDouble(rgs1[2]), Double.parseDouble(rgs2[3]) - dNorth, Double.parseDouble(rgs2[2])), 1e-6);
		for (String s : lst2.subList(1, 255)) {
			double dLon = Double.parseDouble(s.split(",")[2]), dLat = Double.parseDouble(s.split(",")[3]);
			// Every plot vertex must fall within the example region's latitude and longitude
			// bounds.
			assertTrue(dLat >= 35 && dLat <= 37.5 && dLon >= -119.821519650997 && dLon <= -117.314082969789);
		}
	}
}
