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

	@Test
	public void main_SmoothsEachSpeciesIntoDiskOutlines() throws Exception {
		String sHome = System.getProperty("user.home");
		File fil1 = new File(TestFiles.write(new File("/home/researcher/Desktop/Beta-Diversity Project/Data/Raw BCI Data"), "SortedData.csv",
			"SPECIES_CODE,X,Y", "alsebl,100,100", "alsebl,300,300", "faramo,500,250"));
		System.setProperty("user.home", tmp.getRoot().getPath());
		try {
			TestFiles.closingDialogs(() -> Main.main(new String[0]));
		} finally {
			System.setProperty("user.home", sHome);
			for (File f = fil1; !f.getPath().equals("/home"); f = f.getParentFile()) f.delete();
		}
		List<String> lstOut = TestFiles.read(tmp.getRoot() + "/Ranges_20.0_SMOOTH.csv");
		assertEquals("SPECIES,POLYGON,X,Y", lstOut.get(0));
		assertEquals(85 * 3 + 1, lstOut.size());
		for (String s : lstOut.subList(1, lstOut.size())) {
			String[] rgs1 = s.split(",");
			double dX = rgs1[0].equals("faramo") ? 500 : rgs1[1].equals("0") ? 100 : 300;
			double dY = rgs1[0].equals("faramo") ? 250 : dX;
			assertEquals(20, Math.hypot(Double.parseDouble(rgs1[2]) - dX, Double.parseDouble(rgs1[3]) - dY), 0.5);
		}
	}
}
