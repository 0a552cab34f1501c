package edu.renvedex.base;

import static org.junit.Assert.*;

import org.junit.Test;

public class ClusterIteratorVersion1Test {

	@Test
	public void next_SplitsItemsRoundRobinEachToOneTask() {
		ClusterIteratorVersion1[] rgitr = new ClusterIteratorVersion1[3];
		for (int k = 0; k < 3; k++) rgitr[k] = new ClusterIteratorVersion1(k + 1, 3);
		ClusterIteratorVersion1 itrAll = new ClusterIteratorVersion1(-9999, -9999);
		for (int i = 1; i <= 10; i++) {
			int iTasks = 0;
			for (int k = 0; k < 3; k++) {
				rgitr[k].next();
				if (rgitr[k].bInclude) {
					iTasks++;
					assertEquals((i - 1) % 3, k);
				}
			}
			assertEquals(1, iTasks);
			itrAll.next();
			assertTrue(itrAll.bInclude);
			assertEquals(i, itrAll.iIteration);
		}
	}
}
