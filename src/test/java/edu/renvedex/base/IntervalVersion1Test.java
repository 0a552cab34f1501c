package edu.renvedex.base;

import static org.junit.Assert.*;

import org.junit.Test;

public class IntervalVersion1Test {

	private static String print(Iterable<IntervalVersion1> lst1) {
		String s = "";
		for (IntervalVersion1 int1 : lst1) s += "[" + int1.dMin + "," + int1.dMax + "," + int1.dLength + "]";
		return s;
	}

	@Test
	public void findSymmetricDifference_GivesPiecesInExactlyOne() {
		IntervalVersion1 int1 = new IntervalVersion1(0, 4);
		assertEquals("[0.0,2.0,2.0][4.0,5.0,1.0]", print(int1.findSymmetricDifference(new IntervalVersion1(2, 5))));
		assertEquals("[0.0,1.0,1.0][3.0,4.0,1.0]", print(int1.findSymmetricDifference(new IntervalVersion1(1, 3))));
		assertEquals("[0.0,4.0,4.0][6.0,7.0,1.0]", print(int1.findSymmetricDifference(new IntervalVersion1(6, 7))));
		assertEquals("[3.0,4.0,1.0]", print(int1.findSymmetricDifference(new IntervalVersion1(0, 3))));
		assertEquals("", print(int1.findSymmetricDifference(new IntervalVersion1(0, 4))));
	}

	@Test
	public void findRangeAndIsLessThan_UseTheWholeInterval() {
		IntervalVersion1 int1 = new IntervalVersion1(0, 4).findRange(new IntervalVersion1(6, 7));
		assertEquals(0, int1.dMin, 0);
		assertEquals(7, int1.dMax, 0);
		assertTrue(int1.isLessThan(7.5));
		assertFalse(int1.isLessThan(7));
		assertFalse(int1.isLessThan(3));
	}
}
