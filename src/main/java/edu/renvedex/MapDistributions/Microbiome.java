/*
 * Stores read counts per taxon and computes Bray-Curtis dissimilarity and Jaccard similarity
 * between two count maps. A taxon missing from one of the maps is treated as a count of 0. The set
 * overload averages Bray-Curtis over all unordered pairs of microbiomes.
 */
package edu.renvedex.MapDistributions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class Microbiome {
	/**
	 * Maps each taxon name to its read count; the constructor keeps the map it is given rather
	 * than copying it.
	 */
	public HashMap<String, Integer> mapNumberOfReads;
	
	public Microbiome(HashMap<String, Integer> mapNumberOfReads) {
		this.mapNumberOfReads = mapNumberOfReads;
	}
	
	/**
	 * Averages over the unordered pairs in the set's iteration order; a set with fewer than 2
	 * microbiomes gives 0/0, which is NaN.
	 */
	public static double findBrayCurtis(HashSet<Microbiome> setMicrobiomes) {
		ArrayList<Microbiome> lstMicrobiomes = new ArrayList<Microbiome>(setMicrobiomes.size());
		for (Microbiome m : setMicrobiomes) {
			lstMicrobiomes.add(m);
		}
		
		double dTotal = 0;
		double dCount = 0;
		for (int i = 1;i<lstMicrobiomes.size();i++) {
			for (int j = 0;j<i;j++){
				dTotal += findBrayCurtis(lstMicrobiomes.get(i), lstMicrobiomes.get(j));
				dCount++;
			}
		}
		
		return dTotal / dCount;
	}
	/**
	 * Sums |a-b| over the union of taxa and divides by the sum of a+b; {A:3,B:1} against {A:1,C:2}
	 * gives (2+1+2)/(4+1+2) = 5/7. If both maps have only zero counts or are empty, it returns 0.
	 */
	public static double findBrayCurtis(Microbiome mcb1, Microbiome mcb2) {
		double dNumerator = 0;
		double dDenominator = 0;
		for (String s:mcb1.mapNumberOfReads.keySet()) {
			double dCount1 = mcb1.mapNumberOfReads.get(s);
			double dCount2=0;
			if (mcb2.mapNumberOfReads.containsKey(s)) {
				dCount2 = mcb2.mapNumberOfReads.get(s);
			}
			
			dNumerator += Math.abs(dCount1-dCount2);
			dDenominator += dCount1 + dCount2;
		}
		for (String s:mcb2.mapNumberOfReads.keySet()) {
			if (!mcb1.mapNumberOfReads.containsKey(s)) {
				double dCount2 = mcb2.mapNumberOfReads.get(s);
				dNumerator += dCount2;
				dDenominator += dCount2;
			}
		}
		
		if (dDenominator == 0) 
			return 0;
		else
			return dNumerator / dDenominator;
	}
	/**
	 * Divides the number of taxa with positive reads in both maps by the number of taxa positive
	 * in either; {A:3,B:0} against {A:1,C:2} gives 1/2, because B is positive in neither.
	 */
	public static double findJaccard(Microbiome mcb1, Microbiome mcb2) {
		double dNumerator = 0;
		double dDenominator = 0;
		for (String s:mcb1.mapNumberOfReads.keySet()) {
			double dCount1 = mcb1.mapNumberOfReads.get(s);
			double dCount2=0;
			if (mcb2.mapNumberOfReads.containsKey(s)) {
				dCount2 = mcb2.mapNumberOfReads.get(s);
			}
			
			if (dCount1>0 && dCount2 > 0)
				dNumerator += 1;
			if (dCount1 > 0 || dCount2 > 0)
				dDenominator += 1;
		}
		// Taxa only in mcb2 enter the denominator only with a nonzero count, as in the first
		// loop.
		for (String s:mcb2.mapNumberOfReads.keySet()) {
			if (!mcb1.mapNumberOfReads.containsKey(s) && mcb2.mapNumberOfReads.get(s) > 0) {
				dDenominator += 1;
			}
		}
		
		if (dDenominator == 0) 
			return 0;
		else
			return dNumerator / dDenominator;
	}

}
