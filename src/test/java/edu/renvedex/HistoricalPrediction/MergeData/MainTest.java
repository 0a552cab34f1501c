package edu.renvedex.HistoricalPrediction.MergeData;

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
	public void main_CollectsBestModelOfEachWindowAfterStartYear() throws Exception {
		TestFiles.write(tmp.getRoot(), "in/C.G.1950-1952.c20.modl", "M,STAT,VAL,VARS", "m1,Cross Validation R^2,0.3,a",
				"m2,Cross Validation R^2,0.6,--> a;b");
		// This window starts in 1900, before the start year 1920, so it is dropped even though its
		// R^2 is the highest.
		TestFiles.write(tmp.getRoot(), "in/C.G.1900-1902.c20.modl", "M,STAT,VAL,VARS", "m1,Cross Validation R^2,0.9,z");
		// An R^2 of -9999 is written as the value and also in place of the variables.
		TestFiles.write(tmp.getRoot(), "in/C.G.1960-1962.c20.modl", "M,STAT,VAL,VARS", "m1,Cross Validation R^2,-9999,a");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sInputDir=" + tmp.getRoot() + "/in", "--iStartYear=1920", "--sOutputPath=" + sOut});
		List<String> lst = TestFiles.read(sOut);
		assertEquals("DATE,CV_R2_VALUE,MODEL", lst.get(0));
		// Rows are sorted before the comparison, so the order in which files are read does not
		// matter.
		assertEquals(List.of("1950-1952,0.6,a;b", "1960-1962,-9999,-9999"), lst.subList(1, lst.size()).stream().sorted().toList());
	}

	@Test
	public void main_ReadsYearAfterLetterOfWindow() throws Exception {
		// The window starts with a letter; the year after the letter is compared with 1920, and
		// the written date keeps the letter.
		TestFiles.write(tmp.getRoot(), "in/C.G.y1950-1952.c20.modl", "M,STAT,VAL,VARS", "m1,Cross Validation R^2,0.3,a");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sInputDir=" + tmp.getRoot() + "/in", "--iStartYear=1920", "--sOutputPath=" + sOut});
		assertEquals(List.of("DATE,CV_R2_VALUE,MODEL", "y1950-1952,0.3,a"), TestFiles.read(sOut));
	}
}
