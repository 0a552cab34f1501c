package edu.renvedex.base;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class CombinatoricAlgorithmsTest {

	@Test
	public void subsets_AreEnumeratedCompletely() {
		List<String> lst1 = List.of("a", "b", "c", "d");
		int[] rgiExpected = {4, 6, 4, 1};
		for (int k = 1; k <= 4; k++) {
			HashSet<HashSet<String>> hss1 = new CombinatoricAlgorithms().findAllSubsets(lst1, k);
			assertEquals(rgiExpected[k - 1], hss1.size());
			for (HashSet<String> hs1 : hss1) assertEquals(k, hs1.size());
		}
		assertTrue(new CombinatoricAlgorithms().findAllSubsets(lst1, 2).contains(new HashSet<String>(Set.of("b", "d"))));
		assertTrue(new CombinatoricAlgorithms().findAllSubsets(lst1, 5).isEmpty());

		CombinatoricAlgorithms cmb1 = new CombinatoricAlgorithms();
		ArrayList<String> lstSeen = new ArrayList<String>();
		for (int[] rgi1 = cmb1.NEXKSB(4, 2); rgi1[0] != -9999; rgi1 = cmb1.NEXKSB(4, 2)) lstSeen.add(rgi1[0] + "" + rgi1[1]);
		assertEquals(List.of("12", "13", "14", "23", "24", "34"), lstSeen);
	}
}
