/*
 * Checks that FindMappingBounds writes the minimum and maximum of the column at index 5, TEMP
 * here, ignoring -9999 values.
 */
package edu.renvedex.FindMappingBounds;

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
	public void main_WritesMinAndMaxFromColumnFive() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SAMPLEID,BARCODE,LATITUDE,LONGITUDE,DEPTH,TEMP",
				"s1,AC,10,20,5,12.5", "s2,GT,11,21,6,-9999", "s3,CA,12,22,7,3");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sMappingDataPath=" + sData, "--sOutputPath=" + sOut});
		// s2's -9999 is skipped, so the minimum is 3.0 rather than -9999.
		assertEquals(List.of("Variable,Min,Max", "TEMP,3.0,12.5"), TestFiles.read(sOut));
	}
}
