/*
 * Tests the regional beta-diversity mapper, which gathers one taxon's per-region result files into
 * a single NetCDF file. That file has one variable per region class and column. It also tests the
 * runAnalysis0 path, which writes one file per column. A cell covered by several rectangles holds
 * their mean, and a cell whose value is non-numeric reads -9999.
 */
package edu.renvedex.MapRegionalBetaDiversityIUCN;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_MapsEachColumnByLocation() throws Exception {
		String sHeader = "ID,LATITUDE_MIN,LATITUDE_MAX,LONGITUDE_MIN,LONGITUDE_MAX,JACCARD,JACCARD_STDEV,CONTINENT";
		// Row 3 has a non-numeric Jaccard value. The frogs file below has the same layout but
		// belongs to another taxon, so its 9 must reach no cell of birds.nc.
		TestFiles.write(tmp.getRoot(), "birds_terrestrial.obsr", sHeader, "1,0,1,0,1,0.5,0.1,Asia", "2,0,1,0.5,2,0.7,0.1,Asia", "3,5,6,5,6,--,0,Asia");
		TestFiles.write(tmp.getRoot(), "birds_marine.pred", sHeader, "1,10,11,10,11,0.2,0.1,NA");
		TestFiles.write(tmp.getRoot(), "frogs_terrestrial.obsr", sHeader, "1,0,1,0,1,9,0.1,Asia");
		Main.main(new String[] {"--sOutputDir=" + tmp.getRoot(), "--sTaxon=birds", "--sLogPath=" + tmp.getRoot() + "/log.txt"});
		String sOut = new File(tmp.getRoot(), "birds.nc").getPath();
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sOut, "reading", "terrestrial_jaccard");
		assertEquals(0.5, cdf1.readValue(0.25, 0.25), 0);
		// Rows 1 and 2 both cover this cell, so it holds (0.5 + 0.7) / 2.
		assertEquals(0.6, cdf1.readValue(0.75, 0.75), 1e-12);
		assertEquals(0.7, cdf1.readValue(0.75, 1.75), 0);
		assertEquals(-9999, cdf1.readValue(5.25, 5.25), 0);
		// The marine file is stored under the nonterrestrial prefix.
		assertEquals(0.2, new NetcdfIOVersion1(sOut, "reading", "nonterrestrial_jaccard").readValue(10.25, 10.25), 0);
		// The ID column is mapped too, so row 2's ID fills the cell that only row 2 covers.
		assertEquals(2, new NetcdfIOVersion1(sOut, "reading", "terrestrial_id").readValue(0.75, 1.75), 0);
		// No variable is made for the standard deviation column, and opening an absent variable
		// throws IllegalArgumentException.
		try {
			new NetcdfIOVersion1(sOut, "reading", "terrestrial_jaccard_stdev");
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void main_KeysNonterrestrialFileAsNonterrestrial() throws Exception {
		// This name contains "terrestrial" too, yet the file must be stored under nonterrestrial.
		TestFiles.write(tmp.getRoot(), "birds_nonterrestrial.obsr", "ID,LATITUDE_MIN,LATITUDE_MAX,LONGITUDE_MIN,LONGITUDE_MAX,JACCARD", "1,10,11,10,11,0.2");
		Main.main(new String[] {"--sOutputDir=" + tmp.getRoot(), "--sTaxon=birds", "--sLogPath=" + tmp.getRoot() + "/log.txt"});
		assertEquals(0.2, new NetcdfIOVersion1(tmp.getRoot() + "/birds.nc", "reading", "nonterrestrial_jaccard").readValue(10.25, 10.25), 0);
	}

	@Test
	public void runAnalysis0_MapsSimilarityAsDissimilarity() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "x.data", "LATITUDE_MIN,LATITUDE_MAX,LONGITUDE_MIN,LONGITUDE_MAX,LOCATION,RANGE_PERIMETER_TOTAL,RANGE_AREA_TOTAL,"
				+ "SYMMETRIC_DIFFERENCE_OBSERVED_MEAN,SYMMETRIC_DIFFERENCE_PREDICTED,INTERSECTION_OBSERVED_MEAN,INTERSECTION_PREDICTED,JACCARD_PREDICTED,JACCARD_OBSERVED_MEAN,"
				+ "SORENSON_PREDICTED,SORENSON_OBSERVED_MEAN,RANGE_PERIMETER_AREA_RATIO", "0,1,0,1,Land,1,2,3,4,5,6,0.25,0.5,0.1,0.2,7");
		// The Jaccard similarity 0.25 is stored as 1 - 0.25 = 0.75, while range area passes
		// through as 2. Each column goes to a file named from the input name, the lower-case
		// location and the column.
		Main.runAnalysis0(sData, "Land");
		assertEquals(0.75, new NetcdfIOVersion1(tmp.getRoot() + "/x.land.jaccard.predicted.nc", "reading", "jaccard_predicted").readValue(0.25, 0.25), 0);
		assertEquals(2, new NetcdfIOVersion1(tmp.getRoot() + "/x.land.range.area.nc", "reading", "range_area_total").readValue(0.25, 0.25), 0);
	}
}
