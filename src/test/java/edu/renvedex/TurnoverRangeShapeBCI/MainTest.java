package edu.renvedex.TurnoverRangeShapeBCI;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_ComputesTurnoverOverTheRanges() throws Exception {
		// "all" covers the plot; "left" ends at x = 500 in edges 10 long.
		ArrayList<String> lstRanges = new ArrayList<String>(List.of("SPECIES,POLYGON,X,Y", "all,0,-10,-10", "all,0,1010,-10", "all,0,1010,510",
			"all,0,-10,510", "all,0,-10,-10", "left,0,-10,-10"));
		for (int y = -10; y <= 510; y += 10) lstRanges.add("left,0,500," + y);
		lstRanges.addAll(List.of("left,0,-10,510", "left,0,-10,-10"));
		// "band" (x 700-750, y -50-550) crosses the windows from x 400 to 800 like a plus sign.
		for (int y = -50; y <= 550; y += 10) lstRanges.add("band,0,700," + y);
		for (int y = 550; y >= -50; y -= 10) lstRanges.add("band,0,750," + y);
		lstRanges.add("band,0,700,-50");
		edu.renvedex.SmoothRangeBCI.MainTest.runWithFixedInput(tmp.getRoot(), "/home/user1/Desktop/Beta-Diversity Project/Data/Smoothed BCI Ranges/BCI_Ranges_20.0_SMOOTH.csv",
			lstRanges.toArray(new String[0]), () -> Main.main(new String[0]));
		List<String> lstOut = TestFiles.read(tmp.getRoot() + "/TurnoverOutput_400Meters_160000SamplingArea.csv");
		assertEquals(126, lstOut.size());
		assertTrue(lstOut.contains("0.0,400.0,0.0,400.0,North America,158404.0,0.0,316808.0,0.0,0.0,2.0,2.0,1.0,1.0,1.0,1.0,"));
		String[] rgs1 = lstOut.stream().filter(s -> s.startsWith("0.0,400.0,200.0,")).findFirst().get().split(",");
		// The edge at x = 500 crosses the window's inset height of 398.
		assertEquals(398, Double.parseDouble(rgs1[6]), 1);
		assertEquals(2 * 398 * 2 / (Math.PI * 158404), Double.parseDouble(rgs1[8]), 1e-4);
		// the edge at x = 500 and both of the band's sides
		assertEquals(3 * 398, Double.parseDouble(lstOut.stream().filter(s -> s.startsWith("0.0,400.0,400.0,")).findFirst().get().split(",")[6]), 1);
	}
}
