package edu.renvedex.MeanRangePerimeter;

import static edu.renvedex.GenerateSamplingRegions.MainTest.AREA;
import static edu.renvedex.GenerateSamplingRegions.MainTest.writeLand;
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
	public void main_SumsRangePerimeterInTerrestrialBoxes() throws Exception {
		// Land at 22.5 N, centred at -157.5 to -67.5 and 67.5 to 112.5: of the 45 x 80 degree boxes from the equator,
		// those from -180 to -100 (box 1) and 60 to 140 (box 4) are terrestrial.
		String sLand = writeLand(tmp.getRoot());
		// a lies inside box 1, b covers box 4 with no boundary in it, c lies in the sea box from -20 to 60.
		String sShapes = TestFiles.write(tmp.getRoot(), "r.shp.txt", "Shape:0", "", "Part:0", "-170,10", "-150,10", "-150,20", "-170,20",
				"-170,10", "", "Shape:1", "", "Part:0", "50,-5", "150,-5", "150,50", "50,50", "50,-5", "", "Shape:2", "", "Part:0", "0,10",
				"10,10", "10,20", "0,10");
		TestFiles.write(tmp.getRoot(), "r.dbf.csv", "FID,NAME,ID", "0,x,a", "1,y,b", "2,z,c");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--dSamplingArea=" + AREA, "--dHeight=45", "--sLandRasterPath=" + sLand, "--sPathShapefile=" + sShapes,
				"--sAlgorithm=even-odd", "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals(3, lst1.size());
		SphericalGeometry sph1 = new SphericalGeometry();
		double dPerim = sph1.findDistance(10, -170, 10, -150) + sph1.findDistance(20, -170, 20, -150) + 2 * sph1.findDistance(10, 0, 20, 0);
		String[] rgs1 = lst1.get(1).split(",");
		assertEquals("1,1.0,1.0", rgs1[0] + "," + rgs1[5] + "," + rgs1[6]);
		assertEquals(dPerim, Double.parseDouble(rgs1[7]), 1e-6);
		assertEquals(dPerim, Double.parseDouble(rgs1[8]), 1e-6);
		assertTrue(lst1.get(2).matches("4,0.0,45.0,60.0.*,1.0,0.0,0.0,0"));
	}
}
