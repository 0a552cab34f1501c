/*
 * Checks that the transform step applies sqrt or log to the listed columns, writing -9999 where a
 * value is missing or out of range.
 */
package edu.renvedex.TransformData;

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
	public void main_TransformsListedColumns() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "ID,A,B", "x,1,4", "y,0,9", "z,-9999,-1");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--rgsColumnsToTransform=B,Q", "--sTransform=sqrt", "--sOutputPath=" + sOut});
		// Q is not a column and is passed over; -1 has no square root and becomes -9999.
		assertEquals(List.of("ID,A,B", "x,1,2.0", "y,0,3.0", "z,-9999,-9999.0"), TestFiles.read(sOut));
		Main.main(new String[] {"--sDataPath=" + sData, "--rgsColumnsToTransform=A", "--sTransform=log", "--sOutputPath=" + sOut});
		// log 0 also gives -9999; the second run reads the same unchanged input.
		assertEquals(List.of("ID,A,B", "x,0.0,4", "y,-9999.0,9", "z,-9999.0,-1"), TestFiles.read(sOut));
	}
}
