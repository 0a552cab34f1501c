package edu.renvedex.MoranI;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Test;

import edu.renvedex.TestFiles;

public class MainTest {

	@Test
	public void main_PrintsMoransIAndWritesInverseSquaredWeights() throws Exception {
		// The program's own code fixes these paths; the test makes them and removes what it made.
		File filDesktop = new File("/home/user/Desktop");
		// If the Desktop's parent is missing too, that parent is the folder to remove afterwards.
		File filMade = filDesktop.getParentFile().exists() ? filDesktop : filDesktop.getParentFile();
		boolean bMade = !filDesktop.exists();
		filDesktop.mkdirs();
		try {
			TestFiles.write(filDesktop, "test.csv", "ID,c1,c2,c3,c4,V", "a,0,0,0,0,1", "b,0,0,0,0,2", "c,0,0,0,0,3", "d,0,0,0,0,6");
			TestFiles.write(filDesktop, "test.gwt", "0 4 test ID", "a b 1", "b a 1", "b c 2", "c b 2", "c d 1", "d c 1");
			String sPrinted = TestFiles.stdout(() -> TestFiles.closingDialogs(() -> Main.main(new String[0])));
			// mean 3, SSE 14, S0 8, cross products 4: I = 4 * 4 / (8 * 14)
			assertTrue(sPrinted.contains("Moran's I = " + 16 / 112.0));
			assertTrue(sPrinted.contains("SSE = 14.0"));
			// Weight 2 becomes 1 / 2² = 0.25 and weight 1 stays 1.0; the header line is copied
			// unchanged.
			assertEquals(List.of("0 4 test ID", "a b 1.0", "b a 1.0", "b c 0.25", "c b 0.25", "c d 1.0", "d c 1.0"),
					TestFiles.read("/home/user/Desktop/testINVERSE2.gwt"));
		} finally {
			// Only the three files are removed, and the folders only if the test created them.
			for (String s : new String[] {"test.csv", "test.gwt", "testINVERSE2.gwt"}) new File(filDesktop, s).delete();
			if (bMade) {
				filDesktop.delete();
				filMade.delete();
			}
		}
	}
}
