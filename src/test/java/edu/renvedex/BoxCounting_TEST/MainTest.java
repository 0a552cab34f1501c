/*
 * Reuses the BoxCounting inputs, but runs the continental variant, whose scope argument is
 * --sScope, and checks the box counts, the mapping header and the species occurrence file.
 */
package edu.renvedex.BoxCounting_TEST;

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
	public void main_UsesContinentalRangeAttributes() throws Exception {
		String[] rgsArgs = edu.renvedex.BoxCounting.MainTest.writeInputs(tmp.getRoot());
		rgsArgs[0] = "--sScope=continental";
		Main.main(rgsArgs);
		List<String> lst1 = TestFiles.read(tmp.getRoot() + "/out.BoxCounts.csv");
		// sp2's continental estimate is 150 * 0 / area = 0; sp1's small range gives 1
		assertTrue(lst1.get(1).startsWith("0,Africa,2,0.5,0.5,0.5,111.194926644559"));
		// Box 2 lies inside sp2 only, so its edge length is 0 and its area is the whole 2 by 2
		// degree box.
		assertTrue(lst1.get(2).startsWith("2,Africa,1,0.0,0.0,0.0,0.0,49447.20376521"));
		List<String> lst2 = TestFiles.read(tmp.getRoot() + "/out.Mapping.csv");
		assertTrue(lst2.get(0).endsWith(",LBar_Reciprocal"));
		// As in the global run, the box past 180 degrees is left out, so the last mapping row
		// reads the grid's fourth line.
		assertTrue(lst2.get(2).startsWith("4,0.0,2.0,2.0,4.0,0.4,"));
		assertEquals("Species,Box,Continental Mean Perimeter,Probability of boundary,Perimeter,Area", TestFiles.read(tmp.getRoot() + "/out.SpeciesOccurrences.csv").get(0));
	}
}
