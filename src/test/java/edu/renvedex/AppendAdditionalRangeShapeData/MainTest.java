/*
 * Runs task 1 of 2 over three latitude-longitude boxes against smoothed test ranges. The test
 * checks the seven range-shape columns appended after NAME for each row of the task's output file.
 */
package edu.renvedex.AppendAdditionalRangeShapeData;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.ranges.RangesTest;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_TaskAppendsRangeShapeOfItsRows() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "x.data", "LATMIN,LATMAX,LONMIN,LONMAX", "-5,5,-5,5", "-10,20,-10,30", "50,60,50,60");
		TestFiles.write(tmp.getRoot(), "x.land", "ROW,NAME", "1,a", "2,b", "3,c");
		Main.main(new String[] {"--sDataPath=" + sData, "--sPathSmoothedRanges=" + RangesTest.writeSmoothedBoxes(tmp.getRoot(), "r.csv"), "--iTaskID=1", "--iTotalTasks=2"});
		// The output takes the land file's name with the task id appended.
		List<String> lst1 = TestFiles.read(tmp.getRoot() + "/x.land_1");
		assertTrue(lst1.get(0).endsWith("NAME,RANGE_PERIMETER_TOTAL,RANGE_PERIMETER_MEAN,RANGE_AREA_TOTAL,RANGE_AREA_MEAN,PERIMETER_AREA_RATIO_TOTALMEAN,PERIMETER_AREA_RATIO_MEAN,DISJOINT_REGIONS_TOTAL"));
		// the quarter 0 to 5 degrees of Aus bus: two 5 degree edges at the equator, 308716 km^2
		double[] rgd1 = List.of(lst1.get(1).split(",")).subList(2, 9).stream().mapToDouble(Double::parseDouble).toArray();
		assertArrayEquals(new double[] {1111.9, 1111.9, 308716, 308716, 0.0036019, 0.0036019, 1}, rgd1, 1);
		// The ratio columns are the perimeter over the area, 1111.9 / 308716, about 0.0036019.
		assertEquals(1111.9 / 308716, rgd1[4], 1e-6);
		assertEquals("2,b,++,++,++,++,++,++,++", lst1.get(2));
		// Row 3 gets zero totals, with -- in the mean and ratio columns.
		assertEquals("3,c,0.0,--,0.0,--,--,--,0.0", lst1.get(3));
	}
}
