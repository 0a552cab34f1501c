/*
 * Checks that the prairie mask step copies the shapefile text's five header lines and keeps only
 * the shape blocks whose DBF division is Prairie Division.
 */
package edu.renvedex.PrairieSoils.FormatPrairieMask;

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
	public void main_KeepsPrairieDivisionRecords() throws Exception {
		String sShape = TestFiles.write(tmp.getRoot(), "eco.txt", "Type", "", "Bounds", "to", "",
			"Shape:0", "(0,0)", "", "Shape:1", "(1,1)", "", "Shape:2", "(3,3)");
		// Record 2's division has spaces around it yet is kept, while record 1's desert division
		// is dropped along with its block.
		String sDBF = TestFiles.write(tmp.getRoot(), "eco.csv", "ID,DIVISION", "0,Prairie Division", "1,Hot Desert Division", "2, Prairie Division ");
		Main.main(new String[] {"--sShapefilePath=" + sShape, "--sDBFPath=" + sDBF, "--sOutputDir=" + tmp.getRoot()});
		assertEquals(List.of("Type", "", "Bounds", "to", "", "Shape:0", "(0,0)", "", "Shape:2", "(3,3)"),
			TestFiles.read(tmp.getRoot() + "/TallgrassPrairie.shp.txt"));
	}
}
