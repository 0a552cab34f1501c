/*
 * Checks that the BCI range smoother turns each species' points into circular outlines of radius
 * 20, after placing the input at the fixed path the program reads.
 */
package edu.renvedex.SmoothRangeBCI;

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

	/**Writes the program's fixed input path, runs it with user.home at filHome and its dialog closed, then removes the input and the folders it made.**/
	public static void runWithFixedInput(File filHome, String sInputPath, String[] rgsLines, TestFiles.ThrowingRunnable run) throws Exception {
		String sHome = System.getProperty("user.home");
		File fil1 = new File(TestFiles.write(new File(sInputPath).getParentFile(), new File(sInputPath).getName(), rgsLines));
		// The test reads the output from filHome, so user.home decides where it is written.
		System.setProperty("user.home", filHome.getPath());
		try {
			TestFiles.closingDialogs(run);
		} finally {
			System.setProperty("user.home", sHome);
			// Walks up from the file, deleting each folder below /home; File.delete fails on a
			// non-empty folder, so folders that hold other files stay.
			for (File f = fil1; !f.getPath().equals("/home"); f = f.getParentFile()) f.delete();
		}
	}

	@Test
	public void main_SmoothsEachSpeciesIntoDiskOutlines() throws Exception {
		runWithFixedInput(tmp.getRoot(), "/home/researcher/Desktop/Beta-Diversity Project/Data/Raw BCI Data/SortedData.csv",
			new String[] {"SPECIES_CODE,X,Y", "alsebl,100,100", "alsebl,300,300", "faramo,500,250"}, () -> Main.main(new String[0]));
		List<String> lstOut = TestFiles.read(tmp.getRoot() + "/Ranges_20.0_SMOOTH.csv");
		assertEquals("SPECIES,POLYGON,X,Y", lstOut.get(0));
		// Three points give three outlines of 85 points each, plus the header.
		assertEquals(85 * 3 + 1, lstOut.size());
		for (String s : lstOut.subList(1, lstOut.size())) {
			String[] rgs1 = s.split(",");
			// alsebl's polygon 0 surrounds (100,100) and its other polygon surrounds (300,300);
			// faramo's surrounds (500,250).
			double dX = rgs1[0].equals("faramo") ? 500 : rgs1[1].equals("0") ? 100 : 300;
			double dY = rgs1[0].equals("faramo") ? 250 : dX;
			assertEquals(20, Math.hypot(Double.parseDouble(rgs1[2]) - dX, Double.parseDouble(rgs1[3]) - dY), 0.5);
		}
	}
}
