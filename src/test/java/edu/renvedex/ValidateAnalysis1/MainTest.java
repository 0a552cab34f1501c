package edu.renvedex.ValidateAnalysis1;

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
	public void main_ComparesCoverageOfShrunkenRegionsUntilShape500() throws Exception {
		// a range covering the globe, then the stop marker 500, then a second globe that is never read
		String sShapes = TestFiles.write(tmp.getRoot(), "r.shp.txt", "Shape:0", "", "Part:0", "-180,-90", "180,-90", "180,90", "-180,90", "-180,-90",
				"", "Shape:1", "", "Part:0", "0,0", "1,0", "1,1", "0,0", "", "Shape:2", "", "Part:0", "-180,-90", "180,-90", "180,90", "-180,90", "-180,-90");
		TestFiles.write(tmp.getRoot(), "r.dbf.csv", "ID", "1", "500", "3");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sShapefilePath=" + sShapes, "--sIDHeader=ID", "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals(31, lst1.size());
		assertEquals("SamplingRegion,Radius,PredictedSAR,ObservedSAR", lst1.get(0));
		// A = 4 pi R^2, P = two meridians, 2 pi R; the cap of radius 150 - r: 2 pi R^2 (1 - cos), 2 pi R sin
		double dR = 6371, dA = 4 * Math.PI * dR * dR, dP = 2 * Math.PI * dR;
		for (int i = 0; i < 30; i++) {
			String[] rgs1 = lst1.get(i + 1).split(",");
			double dRadius = new double[] {25, 75, 125}[i % 3], dAngle = (150 - dRadius) / dR;
			assertEquals(i / 3 + "," + dRadius, rgs1[0] + "," + rgs1[1]);
			assertEquals(1.0, Double.parseDouble(rgs1[3]), 0);
			double dAreaCap = 2 * Math.PI * dR * dR * (1 - Math.cos(dAngle)), dPerimCap = 2 * Math.PI * dR * Math.sin(dAngle);
			assertEquals(2 * Math.PI * dA / (2 * Math.PI * (dA + dAreaCap) + dP * dPerimCap), Double.parseDouble(rgs1[2]), 1e-6);
		}
	}
}
