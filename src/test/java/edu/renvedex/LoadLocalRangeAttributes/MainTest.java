package edu.renvedex.LoadLocalRangeAttributes;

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
	public void main_WritesLocalPerimeterAndAreaOfOtherOmittedSpecies() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SamplingRegionID,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax,SpeciesOmitted",
				"1,2,7,2,7,null", "1,2,7,2,7,sp1", "1,2,7,2,7,sp2", "2,-8,-3,22,27,sp2", "2,-8,-3,22,27,null");
		String sShapes = edu.renvedex.GeospatialShapes.SHPToCSV.MainTest.writeRanges(tmp.getRoot());
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sDataPath=" + sData, "--sShapefilePath=" + sShapes, "--sIDHeader=ID", "--sAlgorithm=even-odd", "--dRadius=100", "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		// region 1 lies inside sp1 (no sp2): once for the null row and once for the sp2 row
		assertEquals(4, lst1.size());
		assertEquals(lst1.get(1), lst1.get(2));
		String[] rgs1 = lst1.get(1).split(","), rgs2 = lst1.get(3).split(",");
		// the inner set, about 3.2 by 3.2 degrees around 4.5 N: 126200 km^2
		assertEquals("1,sp1,0.0", rgs1[0] + "," + rgs1[1] + "," + rgs1[2]);
		assertEquals(126200, Double.parseDouble(rgs1[3]), 126200 * 0.01);
		// sp2's diagonal crosses region 2's inner set over about 3.2 degrees each way: 502 km, half of it
		assertEquals("2,sp2", rgs2[0] + "," + rgs2[1]);
		assertEquals(502, Double.parseDouble(rgs2[2]), 5);
		assertEquals(63500, Double.parseDouble(rgs2[3]), 63500 * 0.02);
	}
}
