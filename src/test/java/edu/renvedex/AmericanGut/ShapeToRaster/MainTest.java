/*
 * Runs the county-to-grid tool on a text shapefile holding a unit square named Alpha and a right
 * triangle named Beta. The test then checks the output rows for the cells each shape overlaps.
 */
package edu.renvedex.AmericanGut.ShapeToRaster;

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
	public void main_ListsCellsEachCountyOverlaps() throws Exception {
		// Each shape is a part of x,y vertices closed by repeating the first; the triangle's
		// hypotenuse runs from 3,0 to 2,1.
		String sShapes = TestFiles.write(tmp.getRoot(), "c.shp.txt", "Shape:0", "", "Part:0", "0,0", "1,0", "1,1", "0,1", "0,0",
				"", "Shape:1", "", "Part:0", "2,0", "3,0", "2,1", "2,0");
		TestFiles.write(tmp.getRoot(), "c.dbf.csv", "ID", "Alpha", "Beta");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sCountyShapefilePath=" + sShapes, "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		// the square fills four 0.5 degree cells of 3091 km^2 near the equator; the triangle one, and half of two
		assertEquals(8, lst1.size());
		String[] rgs1 = lst1.get(1).split(","), rgs6 = lst1.get(6).split(",");
		assertEquals("1,0.25,0.25,0.5,Alpha", String.join(",", List.of(rgs1).subList(0, 5)));
		assertEquals(3091.04, Double.parseDouble(rgs1[5]), 0.01);
		assertEquals(3091.04, Double.parseDouble(rgs1[6]), 0.01);
		assertEquals("6,0.25,2.75,0.5,Beta", String.join(",", List.of(rgs6).subList(0, 5)));
		// The cell from 2.5 to 3 by 0 to 0.5 is cut by the line x + y = 3, leaving 0.125 of its
		// 0.25 square degrees, hence half.
		assertEquals(1545.5, Double.parseDouble(rgs6[5]), 1545.5 * 0.03);
	}
}
