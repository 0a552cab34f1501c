/*
 * Writes vertex rows keyed by ID and polygon number and runs CSVToWKT. It checks that each ID gets
 * one MULTIPOLYGON, where ring 2, inside ring 1, becomes its hole and ring 3, lying apart, becomes
 * a separate polygon.
 */
package edu.renvedex.GeospatialShapes.CSVToWKT;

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
	public void main_NestsHolesInTheirPolygons() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "ID,POLY,X,Y", "A,1,0,0", "A,1,10,0", "A,1,10,10", "A,1,0,10", "A,1,0,0",
				"A,2,2,2", "A,2,4,2", "A,2,4,4", "A,2,2,2", "A,3,20,20", "A,3,25,20", "A,3,25,25", "A,3,20,20", "B,1,-5,-5", "B,1,-1,-5", "B,1,-1,-1", "B,1,-5,-5");
		String sOut = tmp.getRoot() + "/out.txt";
		Main.main(new String[] {"--sDataPath=" + sData, "--sOutputPath=" + sOut});
		assertEquals(List.of("ID;WKT", "A;MULTIPOLYGON(((0 0,10 0,10 10,0 10,0 0),(2 2,4 2,4 4,2 2)),((20 20,25 20,25 25,20 20)))",
				"B;MULTIPOLYGON(((-5 -5,-1 -5,-1 -1,-5 -5)))"), TestFiles.read(sOut));
	}
}
