/*
 * Tests the geography tool's lookuplocation function. It reads a shapefile pair written as text
 * and writes, for each latitude and longitude pair, the ID of the shape that holds the point. The
 * second test covers a shapes file whose last line is blank.
 */
package edu.renvedex.Geography;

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
	public void main_LooksUpTheShapeHoldingEachPoint() throws Exception {
		// a 10-degree box with a hole from 4 to 6, then a triangle
		String sShapes = TestFiles.write(tmp.getRoot(), "s.shp.txt", "Shape:0", "", "Part:0", "0,0", "10,0", "10,10", "0,10", "0,0",
				"+4,4", "4,6", "6,6", "6,4", "4,4", "", "Shape:1", "", "Part:0", "20,-10", "30,-10", "30,0", "20,-10");
		// The output reports the ID column, not NAME.
		TestFiles.write(tmp.getRoot(), "s.dbf.csv", "FID,NAME,ID", "0,Alpha,box", "1,Beta,tri");
		String sOut = tmp.getRoot() + "/out.csv";
		// Latitudes and longitudes pair up by position, giving four points.
		Main.main(new String[] {"--sFunction=lookuplocation", "--rgdLatitudes=5,5,-2,20", "--rgdLongitudes=5,2,29,5",
				"--sShapefilePath=" + sShapes, "--sOutputPath=" + sOut, "--sErrorValue=ERR"});
		// (5,5) lies in the box's hole and (20,5) lies in no shape; both get -9999 rather than the
		// --sErrorValue string. (5,2) lies in the box outside the hole, and (-2,29) lies in the
		// triangle, since the shape coordinates are longitude first.
		assertEquals(List.of("Latitude,Longitude,Location", "5.0,5.0,-9999", "5.0,2.0,box", "-2.0,29.0,tri", "20.0,5.0,-9999"), TestFiles.read(sOut));
	}

	@Test
	public void main_ReadsShapesEndingInABlankLine() throws Exception {
		// The final empty string leaves a blank line after the last ring, and the box must still
		// be read.
		String sShapes = TestFiles.write(tmp.getRoot(), "s.shp.txt", "Shape:0", "", "Part:0", "0,0", "10,0", "10,10", "0,10", "0,0", "");
		TestFiles.write(tmp.getRoot(), "s.dbf.csv", "FID,NAME,ID", "0,Alpha,box");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sFunction=lookuplocation", "--rgdLatitudes=5", "--rgdLongitudes=5", "--sShapefilePath=" + sShapes,
				"--sOutputPath=" + sOut, "--sErrorValue=ERR"});
		assertEquals(List.of("Latitude,Longitude,Location", "5.0,5.0,box"), TestFiles.read(sOut));
	}
}
