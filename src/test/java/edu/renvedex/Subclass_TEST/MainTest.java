/*
 * Checks that the subclass demo prints 10.0 and the square root of 3, and that the two static
 * functions give 9 and 16 for a Subclass2.
 */
package edu.renvedex.Subclass_TEST;

import static org.junit.Assert.*;

import org.junit.Test;

import edu.renvedex.TestFiles;

public class MainTest {

	@Test
	public void main_DispatchesToTheSubclass() throws Exception {
		assertEquals("10.0\n" + Math.sqrt(3) + "\n", TestFiles.stdout(() -> Main.main(new String[0])).replace("\r", ""));
		assertEquals(9.0, Main.testFunction(new Subclass2()), 0);
		assertEquals(16.0, Main.testFunction2(new Subclass2()), 0);
	}
}
