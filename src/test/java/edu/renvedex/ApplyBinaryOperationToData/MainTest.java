/*
 * Runs the quotient of columns A and B as a new column Q and checks every output row.
 */
package edu.renvedex.ApplyBinaryOperationToData;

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
	public void main_AppendsQuotientColumn() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "A,B", "6,3", "1,0", "-9999,2", "5,");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sHeader1=A", "--sHeader2=B", "--sFunction=quotient",
				"--sOutputHeader=Q", "--sOutputPath=" + sOut});
		// 6 / 3 gives 2.0, while division by zero, a -9999 operand and an empty cell each give
		// -9999.0.
		assertEquals(List.of("A,B,Q", "6,3,2.0", "1,0,-9999.0", "-9999,2,-9999.0", "5,,-9999.0"), TestFiles.read(sOut));
	}
}
