/*
 * Tests merging piece tables in which ++ marks a cell that a piece left unfilled. Each cell of the
 * merged file takes the real value found across the pieces.
 */
package edu.renvedex.MergeOutputAppendAdditionalRangeShapeData;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_FillsPlaceholdersFromEveryPiece() throws Exception {
		File filIn = tmp.newFolder("in");
		TestFiles.write(filIn, "out_1.csv", "ID,AREA,PERIM", "sp1,5,++", "sp2,++,++");
		TestFiles.write(filIn, "out_2.csv", "ID,AREA,PERIM", "sp1,++,7", "sp2,++,8");
		// sp2's AREA comes only from the third piece, and its PERIM only from the second.
		TestFiles.write(filIn, "out_3.csv", "ID,AREA,PERIM", "sp1,++,++", "sp2,3,++");
		Main.main(new String[] {"--sInputDir=" + filIn, "--sOutputDir=" + tmp.getRoot()});
		assertEquals(List.of("ID,AREA,PERIM", "sp1,5,7", "sp2,3,8"), TestFiles.read(tmp.getRoot() + "/AppendAdditionalRangeShapeData_Merged.csv"));
	}
}
