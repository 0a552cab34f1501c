/*
 * Draws a richness map from two overlapping smoothed boxes, using a land grid that allows only
 * terrestrial cells. It reads the NetCDF back and tallies every cell value, checking the log10
 * richness on land and -9999 elsewhere.
 */
package edu.renvedex.IUCNValidation.DrawTrueDiversityMap;

import static org.junit.Assert.*;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_MapsLogRichnessOnLandOnly() throws Exception {
		// boxes 0 to 10 and 5 to 15 degrees; land only from 0 to 10 N, 0 to 20 E
		String sRanges = TestFiles.write(tmp.getRoot(), "T_SMOOTH.csv", "SPECIES,POLYGON,X,Y", "Aus bus,0,0,0", "Aus bus,0,10,0", "Aus bus,0,10,10", "Aus bus,0,0,10", "Aus bus,0,0,0",
				"Cus dus,0,5,5", "Cus dus,0,15,5", "Cus dus,0,15,15", "Cus dus,0,5,15", "Cus dus,0,5,5");
		// The land grid comes from the helper shared with the TurnoverRangeShapeIUCN tests.
		String sLand = edu.renvedex.TurnoverRangeShapeIUCN.MainTest.writeGrid(tmp.getRoot(), "land.nc", 18, 36, 8, 8, 18, 19);
		Main.main(new String[] {"--sPathSmoothedRanges=" + sRanges, "--sPathGlobalTopography=" + sLand, "--sLocation=terrestrial", "--sOutDir=" + tmp.getRoot(), "--sTaxon=Aves"});
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(tmp.getRoot() + "/TrueDiversityMap_Aves.nc", "reading", "Richness");
		Map<Double,Integer> map1 = new TreeMap<Double,Integer>();
		// This counts how many cells hold each distinct value. Land cells with no species are
		// -9999 as well, which is why only 500 cells carry a value.
		for (double[] rgd1 : cdf1.readGrid(0, null)) for (double d : rgd1) map1.merge(d, 1, Integer::sum);
		// of the 800 land cells of 0.5 degrees, 100 hold both species (log10 2), 400 one, 300 none
		assertEquals(Map.of(-9999.0, 360 * 720 - 500, 0.0, 400, Math.log10(2), 100), map1);
		// The cell centred at 7.25, 9.75 lies in both boxes (0 to 10 and 5 to 15), giving log10 2.
		// A single species gives log10 1 = 0.
		assertEquals(Math.log10(2), cdf1.readValue(7.25, 9.75), 0);
		// This cell is in neither box, so it holds the missing value whether it lies on land or
		// not.
		assertEquals(-9999, cdf1.readValue(2.25, 12.25), 0);
		assertEquals("Log10_Number_of_Species", cdf1.getUnits());
		cdf1.closeReader();
	}
}
