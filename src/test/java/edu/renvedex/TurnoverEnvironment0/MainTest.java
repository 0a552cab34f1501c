/*
 * Checks that the environment summary writes, per sampling region, the turnover, mean and range of
 * the raster over pairs of disks. It also checks that regions where no pair fits are skipped.
 * Inputs come from TurnoverEnvironment's writeInputs, with or without the nulls at 0 to 10 N.
 */
package edu.renvedex.TurnoverEnvironment0;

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
	public void main_WritesTurnoverMeanAndRangeOfPairs() throws Exception {
		// the four pairs' disks read 8|7, 6|6, 7|8 and 6|7 (single values, no turnover); the mean of
		// the first disks is 27 / 4
		Main.main(edu.renvedex.TurnoverEnvironment.MainTest.writeInputs(tmp.getRoot(), false));
		// The output path passed ends in e_obsr.csv, yet the results are read from e_envr.csv
		// beside it.
		List<String> lst1 = TestFiles.read(tmp.getRoot() + "/e_envr.csv");
		assertEquals("SAMPLEID,LATITUDE_MIN,LATITUDE_MAX,LONGITUDE_MIN,LONGITUDE_MAX,SAMPLING_AREA,LOCATION,ENVIRONMENT_TURNOVER,ENVIRONMENT_MEAN,ENVIRONMENT_RANGE", lst1.get(0));
		assertTrue(lst1.get(1).matches("8,0.0,30.0,.*,terrestrial,0.0,6.75,2.0"));
		assertTrue(lst1.get(2).contains(",coastal,"));
		// with 0 to 10 N null, the pairs 6|6 and 6|7 remain
		Main.main(edu.renvedex.TurnoverEnvironment.MainTest.writeInputs(tmp.getRoot(), true));
		// The mean of 6.0 comes from the first disks' 6 and 6, while the range of 1.0 spans 6 to 7
		// over both disks of these pairs.
		assertTrue(TestFiles.read(tmp.getRoot() + "/e_envr.csv").get(1).endsWith(",terrestrial,0.0,6.0,1.0"));
	}

	@Test
	public void main_SkipsRegionsWhereNoPairFits() throws Exception {
		String[] rgsArgs = edu.renvedex.TurnoverEnvironment.MainTest.writeInputs(tmp.getRoot(), false);
		// Index 7 holds --dDistance; with points 8000 km apart no pair fits in a region, leaving
		// only the header.
		rgsArgs[7] = "--dDistance=8000";
		Main.main(rgsArgs);
		assertEquals(1, TestFiles.read(tmp.getRoot() + "/e_envr.csv").size());
	}
}
