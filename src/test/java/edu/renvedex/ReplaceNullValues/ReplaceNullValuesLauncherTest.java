/*
 * Checks that null values in the base file are filled from the append file's row with the same ID
 * and YEAR.
 */
package edu.renvedex.ReplaceNullValues;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class ReplaceNullValuesLauncherTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_FillsNullValuesByKey() throws Exception {
		String sBase = TestFiles.write(tmp.getRoot(), "b.csv", "ID,YEAR,V", "1,2000,a", "2,2000,null", "3,2001,null");
		String sAppend = TestFiles.write(tmp.getRoot(), "a.csv", "ID,YEAR,V", "1,2000,x", "2,2000,y", "3,2001,null");
		String sOut = sBase + ".out";
		ReplaceNullValuesLauncher.main(new String[] {"--rgsKeys=ID,YEAR", "--sBaseDataPath=" + sBase,
				"--sAppendDataPath=" + sAppend, "--sValueHeader=V", "--sOutputPath=" + sOut});
		// Row 1 keeps a rather than x because it is not null; row 3 stays null because its append
		// value is null too.
		assertEquals(List.of("ID,YEAR,V", "1,2000,a", "2,2000,y", "3,2001,null"), TestFiles.read(sOut));
	}
}
