/*
 * Runs the range area and perimeter tool end to end on a shapefile pair written as text and checks
 * the CSV it writes. Shape 0 is a 10-degree square and shape 1 a triangle, and each is named by
 * the matching row of the dbf file. Ranges are measured only inside a box of plus or minus 5
 * degrees, so each taxon gets its area and perimeter within those bounds.
 */
package edu.renvedex.FindRangeAreasPerimeters;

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
	public void main_WritesAreaAndPerimeterWithinBounds() throws Exception {
		// The square runs from 0 to 10 on both axes, so only its corner from 0 to 5 lies inside
		// the box. One coordinate of the triangle runs from 20 to 30, which puts the whole shape
		// outside and gives sp2 zeros.
		String sShapes = TestFiles.write(tmp.getRoot(), "r.shp.txt", "Shape:0", "", "Part:0", "0,0", "10,0", "10,10", "0,10", "0,0",
				"", "Shape:1", "", "Part:0", "20,-10", "30,-10", "30,0", "20,-10");
		// The dbf rows follow the shapes in order: sp1 names shape 0 and sp2 names shape 1.
		TestFiles.write(tmp.getRoot(), "r.dbf.csv", "ID", "sp1", "sp2");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--dLatMin=-5", "--dLatMax=5", "--dLonMin=-5", "--dLonMax=5", "--sShapefilePath=" + sShapes, "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals(List.of("Taxon,Range Area,Range Perimeter", "sp2,0.0,0.0"), List.of(lst1.get(0), lst1.get(2)));
		// the box's quarter from 0 to 5 degrees: 308716 km^2, bounded by two 556 km sides
		String[] rgs1 = lst1.get(1).split(",");
		assertEquals("sp1", rgs1[0]);
		// The area may be off by 3 percent of the expected value, about 9261 km^2, while the
		// perimeter must be within 0.1 km.
		assertEquals(308716, Double.parseDouble(rgs1[1]), 308716 * 0.03);
		assertEquals(1111.95, Double.parseDouble(rgs1[2]), 0.1);
	}
}
