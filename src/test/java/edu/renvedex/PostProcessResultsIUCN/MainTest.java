/*
 * Tests splitting one taxon's results table into a land table and a not-land table by the location
 * part of CONTINENT-LOCATION. Rows are numbered by input position, and the taxon is taken from the
 * file name prefix. Derived columns include perimeter over area and similarities turned into
 * dissimilarities.
 */
package edu.renvedex.PostProcessResultsIUCN;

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
	public void main_SplitsLandAndNotLandRows() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "Birds_x.data",
			"SAMPLING_AREA,CONTINENT-LOCATION,RANGE_PERIMETER_TOTAL,RANGE_AREA_TOTAL,SYMMETRIC_DIFFERENCE_OBSERVED_MEAN,UNION_OBSERVED_STDEV,INTERSECTION_OBSERVED_MEAN,JACCARD_OBSERVED_MEAN,SORENSON_OBSERVED_MEAN,RANGE_PERIMETER_MEAN,RANGE_AREA_MEAN,RANGE_PERIMETER_AREA_RATIO,GAMMA_DIVERSITY,ALPHA_DIVERSITY",
			"1000,Africa-Land,200,100,3,1,5,0.4,0.5,10,20,0.5,5,4",
			"1000,NA-Land,300,50,2,1,5,0.2,0.3,12,10,1.2,6,5",
			"1000,Asia-Land,400,100,3,1,5,0.4,0.5,10,20,0.5,5,4",
			"1000,Pacific-Ocean,100,0,1,1,2,0.1,0.2,8,0,-9999,2,1");
		Main.main(new String[] {"--sDataPath=" + sData});
		List<String> lstLand = TestFiles.read(sData.replace(".data", ".land.data"));
		// The land table holds a header plus the Africa and Asia rows. The NA-Land row, input row
		// 2, appears in neither table.
		assertEquals(3, lstLand.size());
		// Row ID 1, taxon Birds, 200 / 100 = 2.0, Jaccard 1 - 0.4 = 0.6 and Sorensen 1 - 0.5 =
		// 0.5.
		assertEquals("1,Birds,200,100,2.0,3,0.6,0.5,100.0,0.025464790894703257,2.0,1.0,1.0,10,20,0.5,3.183098861837907,4", lstLand.get(1));
		assertTrue(lstLand.get(2).startsWith("3,Birds,400,100,4.0,"));
		List<String> lstSea = TestFiles.read(sData.replace(".data", ".notland.data"));
		assertEquals(2, lstSea.size());
		// Row 4 has area 0, so its perimeter over area is --. Its similarities 0.1 and 0.2 become
		// 0.9 and 0.8.
		assertTrue(lstSea.get(1).startsWith("4,Birds,100,0,--,1,0.9,0.8,100.0,"));
	}

	@Test
	public void main_PathWithoutDataSuffixLeavesInputUnchanged() throws Exception {
		String sHeader = "SAMPLING_AREA,CONTINENT-LOCATION,RANGE_PERIMETER_TOTAL,RANGE_AREA_TOTAL,SYMMETRIC_DIFFERENCE_OBSERVED_MEAN,UNION_OBSERVED_STDEV,INTERSECTION_OBSERVED_MEAN,JACCARD_OBSERVED_MEAN,SORENSON_OBSERVED_MEAN,RANGE_PERIMETER_MEAN,RANGE_AREA_MEAN,RANGE_PERIMETER_AREA_RATIO,GAMMA_DIVERSITY,ALPHA_DIVERSITY";
		String sRow = "1000,Africa-Land,200,100,3,1,5,0.4,0.5,10,20,0.5,5,4";
		String sData = TestFiles.write(tmp.getRoot(), "Birds_x.csv", sHeader, sRow);
		Main.main(new String[] {"--sDataPath=" + sData});
		// With no .data in the name, the input is left unchanged and the land table goes to the
		// input path plus .land.data.
		assertEquals(List.of(sHeader, sRow), TestFiles.read(sData));
		assertEquals(2, TestFiles.read(sData + ".land.data").size());
	}

	@Test
	public void main_HeaderOnlyFileWritesHeaderOnlyTables() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "Birds_x.data", "SAMPLING_AREA,CONTINENT-LOCATION,RANGE_PERIMETER_TOTAL,RANGE_AREA_TOTAL");
		Main.main(new String[] {"--sDataPath=" + sData});
		// A header with no rows still produces both tables, each holding only the header line.
		assertEquals(1, TestFiles.read(sData.replace(".data", ".land.data")).size());
		assertEquals(1, TestFiles.read(sData.replace(".data", ".notland.data")).size());
	}
}
