/*
 * Copies a named column from one CSV onto an output CSV. The output can be an existing file with
 * matching rows, a file with a different row count, or a file that does not yet exist.
 */
package edu.renvedex.AppendCSVColumn;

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
	public void main_AppendsColumnOrCreatesFileButNotOnRowCountMismatch() throws Exception {
		String sIn = TestFiles.write(tmp.getRoot(), "in.csv", "ID,MASS", "1,2.5", "2,3.5");
		String sOut = TestFiles.write(tmp.getRoot(), "out.csv", "ID,X", "1,", "2,20");
		String sShort = TestFiles.write(tmp.getRoot(), "short.csv", "ID,X", "1,10");
		String sNew = tmp.getRoot() + "/new.csv";
		// The same input and column are applied to all three outputs in turn.
		for (String s : new String[] {sOut, sShort, sNew}) {
			Main.main(new String[] {"--sInputPath=" + sIn, "--sInputHeader=MASS", "--sOutputPath=" + s, "--sOutputHeader=M"});
		}
		// The new column is added after the existing ones, and the empty cell in row 1 stays
		// empty.
		assertEquals(List.of("ID,X,M", "1,,2.5", "2,20,3.5"), TestFiles.read(sOut));
		// An output with one data row against the input's two is left exactly as it was.
		assertEquals(List.of("ID,X", "1,10"), TestFiles.read(sShort));
		// A missing output file is created holding only the new column.
		assertEquals(List.of("M", "2.5", "3.5"), TestFiles.read(sNew));
	}

	@Test
	public void main_LeavesOutputAsItIsWhenInputHeaderIsMissing() throws Exception {
		String sIn = TestFiles.write(tmp.getRoot(), "in.csv", "ID,MASS", "1,2.5");
		String sOut = TestFiles.write(tmp.getRoot(), "out.csv", "ID,X", "1,10");
		Main.main(new String[] {"--sInputPath=" + sIn, "--sInputHeader=WEIGHT", "--sOutputPath=" + sOut, "--sOutputHeader=M"});
		// When the input lacks the requested header, the output is left unchanged.
		assertEquals(List.of("ID,X", "1,10"), TestFiles.read(sOut));
	}
}
