/*
 * Holds one animal's samples and microbiome records, both keyed by sample ID, and computes
 * summaries over them. Sample coordinates give the mean pairwise distance, and Sample.dDate drives
 * orderSamplesChronologically, which fills lstOrderedSamples. Each microbiome contributes the size
 * of its mapNumberOfReads to the mean alpha diversity. syncSamplesAndMicrobiomes drops IDs found
 * in only one map, so calling it first leaves both maps with the same key set.
 */
package edu.renvedex.MapDistributions;

import edu.renvedex.base.ArrayOperations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class Mouse {
	public HashMap<String,Sample> mapSample;
	public HashMap<String,Microbiome> mapMicrobiome;
	/**
	 * Stays null until orderSamplesChronologically runs; after that it is not updated by add
	 * calls.
	 */
	public ArrayList<String> lstOrderedSamples = null;
	
	public Mouse() {
		mapSample = new HashMap<String,Sample>();
		mapMicrobiome = new HashMap<String,Microbiome>();
	}
	
	/**
	 * HashMap.put means a repeated ID replaces the earlier sample.
	 */
	public void addSample(Sample aSample, String sSampleID) {
		mapSample.put(sSampleID, aSample);
	}
	
	public void addMicrobiome(Microbiome aMicrobiome, String sSampleID) {
		mapMicrobiome.put(sSampleID, aMicrobiome);
	}
	
	public double getMeanDistanceBetweenSamples() {
		// The sentinel -9999.0 covers fewer than two samples, where no pair exists and
		// dTotal/dCount would be 0/0.
		if (mapSample.size() < 2) return(-9999.0);
		
		 double dX1,dY1,dX2,dY2,dTotal,dCount;
		 dTotal=0.0;
		 dCount=0.0;
		 
		 ArrayList<Sample> lstD = new ArrayList<Sample>();
		 Iterator iterSample = mapSample.keySet().iterator();
		 String sSampleID_i;
		 
		 while (iterSample.hasNext()) {
			 sSampleID_i = (String)iterSample.next();
			 lstD.add(mapSample.get(sSampleID_i));
		 }
		 
		 // Visits every unordered pair once, so n samples give n(n-1)/2 Euclidean distances; for
		 // example, 4 samples give 6.
		 for (int i=1; i<lstD.size(); i++) {
			 for (int j=0; j<i; j++) {
				 dX1 = lstD.get(i).dX; dX2 = lstD.get(j).dX;
				 dY1 = lstD.get(i).dY; dY2 = lstD.get(j).dY;
				 dTotal = dTotal + Math.sqrt( Math.pow((dX1-dX2),2) + Math.pow((dY1-dY2),2));
				 dCount++;
			 }
		 }
		 
		 return(dTotal/dCount);
	}
	
	// sorts samples into chronological order, based on month and year
	public void orderSamplesChronologically() {
		// Groups IDs by decimal date so that samples sharing a date stay together; their order
		// within one date follows HashSet iteration.
		HashMap<Double,HashSet<String>> mapSamplesByDate = new HashMap<Double,HashSet<String>>();
		ArrayList<Double> lstDates = new ArrayList<Double>();
		Iterator iterSamples = mapSample.keySet().iterator();
		String sSampleID_i;
		Sample aSample_i;
		double dDate_i;
		while (iterSamples.hasNext()) {
			sSampleID_i = (String)iterSamples.next();
			aSample_i = mapSample.get(sSampleID_i);
			dDate_i = aSample_i.dDate;
			
			if (!mapSamplesByDate.containsKey(dDate_i)) {
				mapSamplesByDate.put(dDate_i, new HashSet<String>());
			}
			mapSamplesByDate.get(dDate_i).add(sSampleID_i);
			
			// Keeps each date once; contains is a linear scan.
			if (lstDates.contains(dDate_i) == false) {
				lstDates.add(dDate_i);
			}
		}
		// lstDates is replaced by the list that sortDouble returns, and the IDs are appended in
		// that list's order.
		lstDates = ArrayOperations.sortDouble(lstDates);
		
		// The capacity is the number of distinct dates, only a starting size; the list grows to
		// hold every ID.
		lstOrderedSamples = new ArrayList<String>(lstDates.size());
		for (int i=0; i<lstDates.size(); i++) {
			iterSamples = mapSamplesByDate.get(lstDates.get(i)).iterator();
			while (iterSamples.hasNext()) {
				lstOrderedSamples.add((String)iterSamples.next());
			}
		}
	}
	
	// returns the mean alpha diversity of the individual's microbiome over all samples
	public double getMeanAlphaDiversity() {
		// Returns -9999.0 when there are no microbiomes, avoiding 0/0.
		if (mapMicrobiome.size() < 1) return(-9999.0);
		
		double dTotal = 0.0;
		double dCount = 0.0;
		
		Iterator iterMicrobiome = mapMicrobiome.keySet().iterator();
		while (iterMicrobiome.hasNext()) {
			// Adds the entry count of each microbiome's mapNumberOfReads; maps of sizes 10 and 20
			// give a mean of 15.
			dTotal = dTotal + mapMicrobiome.get((String)iterMicrobiome.next()).mapNumberOfReads.size();
			dCount++;
		}
		
		return(dTotal/dCount);
	}
	
	// matches up mapSample and mapMicrobiome, ensuring that there is an entry
	// in one for every entry in the other
	public void syncSamplesAndMicrobiomes() {
		// IDs are collected first and removed afterwards, because removing from mapSample while
		// iterating its keySet would throw ConcurrentModificationException.
		HashSet<String> setSamplesForRemoval = new HashSet<String>();
		Iterator iterKeys = mapSample.keySet().iterator();
		String sSampleID_i;
		while (iterKeys.hasNext()) {
			sSampleID_i = (String)iterKeys.next();
			if (!mapMicrobiome.containsKey(sSampleID_i)) {
				setSamplesForRemoval.add(sSampleID_i);
			}
		}
		iterKeys = setSamplesForRemoval.iterator();
		while (iterKeys.hasNext()) {
			sSampleID_i = (String)iterKeys.next();
			System.out.println("Caution: sample "+ sSampleID_i +" lacking microbiome data.  Removing.");
			mapSample.remove(sSampleID_i);
		}
		
		// Runs after the sample pass and checks against the already trimmed mapSample, which is
		// harmless because the removed IDs had no microbiome entry.
		setSamplesForRemoval = new HashSet<String>();
		Iterator iterMicrobiomes = mapMicrobiome.keySet().iterator();
		while (iterMicrobiomes.hasNext()) {
			sSampleID_i = (String)iterMicrobiomes.next();
			if (!mapSample.containsKey(sSampleID_i)) {
				setSamplesForRemoval.add(sSampleID_i);
			}
		}
		iterKeys = setSamplesForRemoval.iterator();
		while (iterKeys.hasNext()) {
			sSampleID_i = (String)iterKeys.next();
			System.out.println("Caution: microbiome for sample "+ sSampleID_i +" lacking sample metadata.  Removing.");
			mapMicrobiome.remove(sSampleID_i);
		}
	}
}
