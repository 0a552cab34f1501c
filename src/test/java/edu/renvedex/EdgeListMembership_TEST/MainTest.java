/*
 * Checks that running EdgeListMembership_TEST prints true and then false, each on its own line.
 */
package edu.renvedex.EdgeListMembership_TEST;

import static org.junit.Assert.*;

import org.junit.Test;

import edu.renvedex.TestFiles;

public class MainTest {

	@Test
	public void main_FindsOnlyTheStoredEdge() throws Exception {
		assertEquals("true\nfalse\n", TestFiles.stdout(() -> Main.main(new String[0])));
	}
}
