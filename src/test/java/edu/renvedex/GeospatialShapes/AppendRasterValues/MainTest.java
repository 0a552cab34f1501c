/*
 * Writes a half-degree raster and three polygons in a text shape format with an ID table. It then
 * runs AppendRasterValues for one date with the even-odd rule and checks the area-weighted mean
 * for the box and the single cell value for the triangle.
 */
package edu.renvedex.GeospatialShapes.AppendRasterValues;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.base.ArrayOperations;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_WritesAreaWeightedMeanPerShape() throws Exception {
		double[][] rgd1 = ArrayOperations.createNewFilledArray(360, 720, -9999.0);
		// Box a (0-1 N, 0-1 E): 10 at 0.25 N and 20 at 0.75 N; triangle b holds the cell at 60.25 N, 20.25 E (5).
		rgd1[179][360] = rgd1[179][361] = 10;
		rgd1[178][360] = rgd1[178][361] = 20;
		rgd1[59][400] = 5;
		String sRaster = new File(tmp.getRoot(), "r.nc").getPath();
		NetcdfIOVersion1.writeNetCDF(rgd1, "v", "NA", sRaster);
		String sShapes = TestFiles.write(tmp.getRoot(), "s.shp.txt", "Shape:0", "", "Part:0", "0,0", "1,0", "1,1", "0,1", "0,0", "",
				"Shape:1", "", "Part:0", "19,59", "22,59", "19,62", "19,59", "", "Shape:2", "", "Part:0", "50,-50", "51,-50", "51,-49", "50,-50");
		TestFiles.write(tmp.getRoot(), "s.dbf.csv", "FID,ID", "0,a", "1,b", "2,c");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sRasterPath=" + sRaster, "--sShapefilePath=" + sShapes, "--sIDHeader=ID", "--timDate=2000-1-1",
				"--sPolygonAlgorithm=even-odd", "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals(3, lst1.size());
		// Cell areas scale with the difference of the sines of their edge latitudes: sin 0.5 - sin
		// 0 for the southern row and sin 1 - sin 0.5 for the northern row.
		double dSouth = Math.sin(Math.toRadians(0.5)), dNorth = Math.sin(Math.toRadians(1)) - dSouth;
		assertEquals(10 + 10 * dNorth / (dSouth + dNorth), Double.parseDouble(lst1.get(lst1.indexOf("b,5.0") == 1 ? 2 : 1).split(",")[1]), 1e-9);
		assertTrue(lst1.contains("b,5.0"));
	}
}
