/*
 * Checks that Arguments turns "--name=value" strings into typed values, returns fixed defaults for
 * absent names, and updates and logs its values.
 */
package edu.renvedex.io;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class ArgumentsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void values_AreSplitAtFirstEqualsAndTyped() {
		// "A:equals:x=1" shows the split happens at the first '=' only. "0.5, 1,2" shows that a
		// space after a comma is tolerated in array values.
		Arguments arg1 = new Arguments(new String[] {"--sFilter=A:equals:x=1", "--dLat=-45.5", "--iN=3",
				"--bReversePalette=true", "--rgdRadii=0.5, 1,2", "--lstNames=a,b", "--rgiYears=1990,2000"});
		assertEquals("A:equals:x=1", arg1.getValueString("sFilter"));
		assertEquals(-45.5, arg1.getValueDouble("dLat"), 0);
		assertEquals(3, arg1.getValueInt("iN"));
		assertTrue(arg1.getValueBoolean("bReversePalette"));
		assertArrayEquals(new Double[] {0.5, 1.0, 2.0}, arg1.getValueDoubleArray("rgdRadii"));
		assertEquals(List.of("a", "b"), arg1.getValueArrayList("lstNames"));
		assertArrayEquals(new Integer[] {1990, 2000}, arg1.getValueIntegerArray("rgiYears"));
	}

	@Test
	public void missingArgument_GivesNullOrMinus9999() {
		Arguments arg1 = new Arguments(new String[] {"--sA=x"});
		assertNull(arg1.getValueString("sB"));
		assertNull(arg1.getValueStringArray("rgsB"));
		assertNull(arg1.getValueArrayList("lstB"));
		// Absent numbers come back as -9999, an absent boolean as false, and absent strings,
		// arrays and lists as null.
		assertEquals(-9999, arg1.getValueInt("iB"));
		assertEquals(-9999, arg1.getValueDouble("dB"), 0);
		assertFalse(arg1.getValueBoolean("bB"));
		assertFalse(arg1.containsArgument("sB"));
	}

	@Test
	public void updateArgument_AddsAndReplacesValues_AndLogIsWritten() throws Exception {
		Arguments arg1 = new Arguments(new String[] {"--dRadius=50"});
		// One call adds a new name (iRndSeed) and the other replaces an existing value (dRadius
		// goes from 50 to 100.0).
		arg1.updateArgument("iRndSeed", 7);
		arg1.updateArgument("dRadius", 100.0);
		assertEquals(7, arg1.getValueInt("iRndSeed"));
		assertEquals(100.0, arg1.getValueDouble("dRadius"), 0);
		String sLog = new File(tmp.getRoot(), "x.log").getPath();
		arg1.printArguments(sLog, false, "Prog");
		// Six lines in total means each call writes a header line starting with the program name
		// plus the two arguments, so the call with true adds to what the first call wrote.
		arg1.printArguments(sLog, true, "Prog");
		List<String> lst1 = TestFiles.read(sLog);
		assertEquals(6, lst1.size());
		assertTrue(lst1.get(0).startsWith("Prog "));
		// dRadius shows its replaced value, 100.0, not the original 50.
		assertEquals("--dRadius=100.0", lst1.get(1));
		assertEquals("--iRndSeed=7", lst1.get(2));
	}
}
