package edu.renvedex.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * Enumerates the subsets of a given size. NEXKSB keeps its last subset, so each enumeration
 * needs its own instance.
 */
public class CombinatoricAlgorithms {

	/**Last subset returned by NEXKSB (1-based, ascending); null before the first call**/
	private int[] rgiSubset;

	public CombinatoricAlgorithms() {
	}

	/**
	 * Returns every distinct subset of exactly iK elements; empty if iK exceeds the number of
	 * distinct elements.
	 */
	public HashSet<HashSet<String>> findAllSubsets(Collection<String> lst1, int iK) {
		ArrayList<String> lstElements = new ArrayList<String>(new LinkedHashSet<String>(lst1));
		HashSet<HashSet<String>> hssOut = new HashSet<HashSet<String>>();
		CombinatoricAlgorithms cmb1 = new CombinatoricAlgorithms();
		for (int[] rgi1 = cmb1.NEXKSB(lstElements.size(), iK); rgi1.length == 0 || rgi1[0] != -9999; rgi1 = cmb1.NEXKSB(lstElements.size(), iK)) {
			HashSet<String> hsSubset = new HashSet<String>();
			for (int i : rgi1) hsSubset.add(lstElements.get(i - 1));
			hssOut.add(hsSubset);
		}
		return hssOut;
	}

	/**
	 * Next iK-subset of {1..iN} in lexicographic order, as ascending 1-based indices: the first
	 * call gives {1..iK}. Once all are given (or if iK > iN) the array {-9999} is returned.
	 */
	public int[] NEXKSB(int iN, int iK) {
		if (iK > iN) return new int[] {-9999};
		if (rgiSubset == null) {
			rgiSubset = new int[iK];
			for (int i = 0; i < iK; i++) rgiSubset[i] = i + 1;
			return rgiSubset.clone();
		}
		//rightmost index that can still move up
		int j = iK - 1;
		while (j >= 0 && rgiSubset[j] == iN - iK + j + 1) j--;
		if (j < 0) return new int[] {-9999};
		rgiSubset[j]++;
		for (int i = j + 1; i < iK; i++) rgiSubset[i] = rgiSubset[i - 1] + 1;
		return rgiSubset.clone();
	}
}
