/*
 * Runs the demo with no arguments and expects exactly one line, true, on standard output.
 */
package edu.renvedex.SetMap_TEST;

import static org.junit.Assert.*;

import org.junit.Test;

import edu.renvedex.TestFiles;

public class MainTest {

	@Test
	public void main_FindsSetKeyInAnyOrder() throws Exception {
		assertEquals("true\n", TestFiles.stdout(() -> Main.main(new String[0])));
	}
}
