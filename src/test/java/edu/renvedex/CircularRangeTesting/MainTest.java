package edu.renvedex.CircularRangeTesting;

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
	public void main_CountsEndemicRangesAgainstPrediction() throws Exception {
		// Areas of e^21 km2 exceed the sphere: every range falls back to a radius of 250 km.
		Main.main(new String[] {"--dMeanRangeArea=21", "--dStdevRangeArea=1e-9", "--iSpecies=3", "--rgdRadii=100,19000",
				"--iSamplingPlots=50", "--sOutputDir=" + tmp.getRoot(), "--sLogPath=" + new File(tmp.getRoot(), "log.txt")});
		List<String> lst1 = TestFiles.read(new File(tmp.getRoot(), "CircularRangeTesting.csv").getPath());
		assertEquals(3, lst1.size());
		// A 100 km plot holds no 250 km range; a 19000 km plot misses a range centred within 1265 km of its antipode.
		String[] rgs1 = lst1.get(1).split(",");
		assertEquals(2 * Math.PI * 6371 * 6371 * (1 - Math.cos(100 / 6371.0)), Double.parseDouble(rgs1[1]), 1);
		assertEquals("0.0", rgs1[2]);
		assertEquals(1.5 * (1 - Math.cos(150 / 6371.0)), Double.parseDouble(rgs1[3]), 1e-6);
		assertEquals(0, Double.parseDouble(rgs1[4]), 1e-9);
		String[] rgs2 = lst1.get(2).split(",");
		assertEquals(1.5 * (1 + Math.cos(1265.0868 / 6371)), Double.parseDouble(rgs2[3]), 1e-6);
		assertEquals(rgs2[3], rgs2[4]);
		assertTrue(Double.parseDouble(rgs2[2]) > 2.7);
	}
}
