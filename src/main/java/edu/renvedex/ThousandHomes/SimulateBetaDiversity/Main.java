package edu.renvedex.ThousandHomes.SimulateBetaDiversity;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;

import java.util.ArrayList;
import java.util.TreeMap;

public class Main {
	public static void main(String[] rgsArgs) {
		/** Declare and parse arguments */
		Arguments arguments = new Arguments(rgsArgs);
		
		/** Declare and define variables */
		int iOTUs = 10000;
		
		// Both communities give 0.9 to OTUs 0 and 1 in swapped order, and spread the other 0.1
		// evenly over the remaining OTUs.
		ArrayList<Double> lstPr1 = new ArrayList<Double>();
		ArrayList<Double> lstPr2 = new ArrayList<Double>();
		
		/** Set up OTU probabilities for the two communities */
		lstPr1.add(0.1);
		lstPr1.add(0.8);
		for (int i = 0; i < (iOTUs-2); i++) lstPr1.add(0.1 / (iOTUs - 2.0));
		
		lstPr2.add(0.8);
		lstPr2.add(0.1);
		for (int i = 0; i < 99997; i++) lstPr2.add(0.1 / (iOTUs - 2.0));
		
		/** Set up CDFs */
		TreeMap<Double, Integer> mapCDF1 = new TreeMap<Double, Integer>();
		double dTotal = 0;
		// Keys are running totals, so OTU i owns the interval from the previous total up to its
		// own. For example, community 1 gives 0.1 to OTU 0 and 0.9 to OTU 1.
		for (int i = 0; i < iOTUs; i++) {
			dTotal += lstPr1.get(i);
			mapCDF1.put(dTotal, i);
		}
		
		TreeMap<Double, Integer> mapCDF2 = new TreeMap<Double, Integer>();
		dTotal = 0;
		for (int i = 0; i < iOTUs; i++) {
			dTotal += lstPr2.get(i);
			mapCDF2.put(dTotal, i);
		}
		
		/** Set up sample sizes to be tested */
		ArrayList<Integer> lstReadCounts = new ArrayList<Integer>();
		// This gives 28 sample sizes: 100 to 1000 by 100, 2000 to 10000 by 1000, and 20000 to
		// 100000 by 10000.
		for (int i = 100; i <= 1000; i += 100) lstReadCounts.add(i);
		for (int i = 2000; i <= 10000; i += 1000) lstReadCounts.add(i);
		for (int i = 20000; i <= 100000; i += 10000) lstReadCounts.add(i);
		
		/** For each group, generate samples and calculate Bray-Curtis dissimilarity */
		int iIterations = 100;
		
		// Each row after this header is one sample size and the mean dissimilarity over
		// iIterations pairs of samples.
		System.out.println("SampleSize,BrayCurtis");
		
		for (int i = 0; i < lstReadCounts.size(); i++) {
			/** Loop through each sample size */
			ArrayList<Double> lstBC = new ArrayList<Double>(iIterations);
			
			for (int j = 0; j < iIterations; j++) {
				/** Generate first sample of n reads by sampling from the CDF */
				ArrayList<Double> lstSample1 = getSample(mapCDF1, lstReadCounts.get(i));
				
				/** Generate second sample of n reads by sampling from the CDF */
				ArrayList<Double> lstSample2 = getSample(mapCDF2, lstReadCounts.get(i));
				
				/** Calculate Bray-Curtis dissimilarity for these two samples */
				lstBC.add(ExtendedMathVersion1.calculateBrayCurtis(lstSample1, lstSample2));
			} // End loop through each iteration
			
			/** Print statements */
			System.out.println(lstReadCounts.get(i) + "," + ExtendedMathVersion1.calculateMean(lstBC));
		} // End loop through each sample size
	}
	
	public static ArrayList<Double> getSample(TreeMap<Double, Integer> mapCDF, int iReads) {
		/** Declare variables */
		double[] rgdCounts = new double[mapCDF.size()];
		
		/** Generate sample */
		for (int i = 0; i < iReads; i++) {
			/** Generate a random number and look up the appropriate OTU */
			double dRandomValue = Math.random();
			// The smallest running total at or above the draw picks the OTU, so each OTU is drawn
			// with its own probability.
			double dCdfKey = mapCDF.ceilingKey(dRandomValue);
			
			/** Increment counts of selected OTUs */
			rgdCounts[mapCDF.get(dCdfKey)] += 1;
		}
		
		/** Normalize counts to the total number of reads */
		ArrayList<Double> lstOut = new ArrayList<Double>();
		// These are relative abundances that sum to 1. For example, 80 of 100 reads on one OTU
		// gives 0.8.
		for (int i = 0; i < rgdCounts.length; i++) lstOut.add(rgdCounts[i] / iReads);
		
		/** Return */
		return lstOut;
	}
}
