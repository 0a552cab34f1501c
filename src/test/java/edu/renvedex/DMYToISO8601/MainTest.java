/*
 * Checks that DMYToISO8601 appends a datetime column built from the Day, Month and Year columns,
 * or NA when the date is invalid.
 */
package edu.renvedex.DMYToISO8601;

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
	public void main_AddsDatetimeOrNA() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "Site,Day,Month,Year", "a,7,3,15", "b,25,12,1998", "c,3,13,2001", "d,32,1,2001");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sOutputPath=" + sOut});
		// The two-digit year 15 becomes 2015, and the time part is written as 99:99:99. Month 13
		// and day 32 both give NA.
		assertEquals(List.of("Site,Day,Month,Year,datetime", "a,7,3,15,2015-03-07T99:99:99", "b,25,12,1998,1998-12-25T99:99:99",
				"c,3,13,2001,NA", "d,32,1,2001,NA"), TestFiles.read(sOut));
	}
}
