/*
 * Exercises FileIO: reading delimited files into a row-padded array, each writeFile overload,
 * completion marker files for split tasks, path helpers, and line-by-line reading held in an
 * instance.
 */
package edu.renvedex.io;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class FileIOTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readFile_PadsShortRowsWithNull_AndKeepsBlankLines() throws Exception {
		String sPath = TestFiles.write(tmp.getRoot(), "a.csv", "A,B,C", "1,2", "", "4,5,6");
		String[][] rgs1 = FileIO.readFile(sPath, ",");
		// The blank line counts as a row. Short rows are padded to the header width of 3, so "1,2"
		// gets a null third cell, and the blank line becomes a single empty cell at [2][0].
		assertEquals(4, rgs1.length);
		assertEquals(3, rgs1[1].length);
		assertNull(rgs1[1][2]);
		assertEquals("", rgs1[2][0]);
		assertEquals("6", rgs1[3][2]);
		// A delimiter that never occurs leaves each whole line in column 0.
		assertEquals("1,2", FileIO.readFile(sPath, "dfhdsjka")[1][0]);
		// A missing file returns null instead of throwing.
		assertNull(FileIO.readFile(new File(tmp.getRoot(), "none").getPath(), ","));
	}

	@Test
	public void writeFile_EachOverload_StartRowAndAppend() throws Exception {
		String sPath = new File(tmp.getRoot(), "out.csv").getPath();
		FileIO.writeFile("H1,H2", sPath, 0, false);
		// Start row 1 skips {"skip","me"}. A null between values becomes an empty field ("1,,3"),
		// while a trailing null adds nothing ("4").
		FileIO.writeFile(new String[][] {{"skip", "me"}, {"1", null, "3"}, {"4", null}}, sPath, ",", 1, true);
		ArrayList<String> lst1 = new ArrayList<String>(List.of("7,8"));
		FileIO.writeFile(lst1, sPath, 0, true);
		assertEquals(List.of("H1,H2", "1,,3", "4", "7,8"), TestFiles.read(sPath));
		// The two-argument overload replaces the file contents, leaving only "7,8".
		FileIO.writeFile(lst1, sPath);
		assertEquals(List.of("7,8"), TestFiles.read(sPath));
	}

	@Test
	public void completionFiles_AndTaskSplitOutput() throws Exception {
		String sPath = new File(tmp.getRoot(), "t.data").getPath();
		ArrayList<String> lst1 = new ArrayList<String>(List.of("a"));
		// Task 2 of 3 leaves the marker sPath + "_2.complete"; -9999 for both task values leaves
		// sPath + ".complete".
		FileIO.writeFileAndCompletion(lst1, sPath, 0, 2, 3);
		FileIO.writeFileAndCompletion(lst1, sPath, 0, -9999, -9999);
		assertTrue(FileIO.checkFileExistence(sPath + "_2.complete"));
		assertTrue(FileIO.checkFileExistence(sPath + ".complete"));
		// Together with the _2 marker above, this means markers for tasks 1 and 2 both exist
		// before checkAndWaitForCompletion(sPath, 1, 2) is called.
		FileIO.writeCompletionFile(sPath + "_1");
		FileIO.checkAndWaitForCompletion(sPath, 1, 2);
		assertEquals("t.data", FileIO.getFileName(sPath));
		assertEquals(tmp.getRoot().getPath(), FileIO.getFileDirectory(sPath));
		// The count of 5 covers every file the calls above left in the temporary folder.
		assertEquals(5, FileIO.getFileList(tmp.getRoot().getPath()).length);
	}

	@Test
	public void readFileSequentially_ReturnsLinesThenNull() throws Exception {
		String sPath = TestFiles.write(tmp.getRoot(), "s.csv", "h1,h2", "1,2");
		FileIO fio1 = new FileIO();
		// Each call on the same instance returns the next line split by the delimiter, so the
		// position is kept between calls. After the last line, the call returns null.
		assertEquals("h1", fio1.readFileSequentially(sPath, ",")[0]);
		assertEquals("2", fio1.readFileSequentially(sPath, ",")[1]);
		assertNull(fio1.readFileSequentially(sPath, ","));
	}
}
