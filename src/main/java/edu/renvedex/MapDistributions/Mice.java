/*
 * Holds a collection of mice keyed by id, where each Mouse keeps its samples and microbiomes under
 * shared sample ids, and compares those mice. Callers fill it through addMicrobiome and addSample,
 * which create a Mouse the first time its id appears and record which mouse owns each sample id in
 * mapSampleToMouse. The co-occurrence methods return pairs of sample ids, and those pairs can be
 * passed to the pair-based compareMouseMicrobiomes. The findSimilarity methods emit rows of time
 * gap, distance and Bray-Curtis or Jaccard values computed by Microbiome. Both filter methods drop
 * samples and then call syncSamplesAndMicrobiomes, and the between-mice methods rebuild lstMice
 * with loadMouseList before indexing it.
 */
package edu.renvedex.MapDistributions;

import edu.renvedex.base.ExtendedMathVersion1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class Mice {
	// A class for a data type that is a list of mice, each of which has an id and has ID'd samples
	
	public HashMap<String, String> mapSampleToMouse;
	public HashMap<String, Mouse> mapMice; // link id to specific Mouse
	/**
	 * Null until loadMouseList runs, after which it holds the ids in mapMice's iteration order so
	 * the pair loops can index mice by position.
	 */
	public ArrayList<String> lstMice = null;
	
	public Mice() {
		mapMice = new HashMap<String, Mouse>();
		mapSampleToMouse = new HashMap<String, String>();
	}

	/**
	 * A Mouse is created the first time its id is seen, so samples and microbiomes can arrive in
	 * either order. A repeated sample id overwrites its entry in mapSampleToMouse, so the last
	 * mouse given for that id is the one recorded.
	 */
	public void addMicrobiome(String sMouse, String sSampleID, Microbiome mcb1) {
		if (!mapMice.containsKey(sMouse)) {
			mapMice.put(sMouse, new Mouse());
		}
		mapMice.get(sMouse).addMicrobiome(mcb1, sSampleID);
		mapSampleToMouse.put(sSampleID, sMouse);
	}
	public void addSample(String sMouse, String sSampleID, Sample spl1) {
		if (!mapMice.containsKey(sMouse)) {
			mapMice.put(sMouse, new Mouse());
		}
		mapMice.get(sMouse).addSample(spl1, sSampleID);
		mapSampleToMouse.put(sSampleID, sMouse);

	}
	/**
	 * Averages the metric over every pairing of mouse 1's microbiomes with mouse 2's; with 2 and 3
	 * microbiomes it sums 6 values and divides by 6. A metric other than "bray-curtis" or
	 * "jaccard" adds 0 but still counts toward the divisor. If either mouse has no microbiomes the
	 * result is 0/0, which is NaN, and an unknown mouse id makes get return null, so the loop
	 * throws NullPointerException.
	 */
	public double compareMouseMicrobiomes(String sMouse1, String sMouse2, String sMetric) {
		Mouse mse1 = get(sMouse1);
		Mouse mse2 = get(sMouse2);
		ArrayList<Microbiome> lstMicrobiomes1 = new ArrayList<Microbiome>();
		ArrayList<Microbiome> lstMicrobiomes2 = new ArrayList<Microbiome>();

		for (String s:mse1.mapMicrobiome.keySet()) {
			lstMicrobiomes1.add(mse1.mapMicrobiome.get(s));
		}
		for (String s:mse2.mapMicrobiome.keySet()) {
			lstMicrobiomes2.add(mse2.mapMicrobiome.get(s));
		}
		
		double dTotal = 0;
		double dCount = 0;
		for (int i = 0;i<lstMicrobiomes1.size();i++) {
			for (int j = 0;j<lstMicrobiomes2.size();j++) {
				if (sMetric.equals("bray-curtis")) {
					dTotal += Microbiome.findBrayCurtis(lstMicrobiomes1.get(i), lstMicrobiomes2.get(j));
				} else if (sMetric.equals("jaccard")) {
					dTotal += Microbiome.findJaccard(lstMicrobiomes1.get(i), lstMicrobiomes2.get(j));
				}
				dCount++;
			}
		}
		
		return dTotal / dCount;
	}
	/**
	 * Takes sample-id pairs such as those returned by didMiceCooccur, looking up index 0 in mouse
	 * 1 and index 1 in mouse 2. The two lists are then averaged all-by-all like the other
	 * overload, so 2 pairs give 4 comparisons rather than 2, and an empty pair list gives NaN.
	 */
	public double compareMouseMicrobiomes(String sMouse1, String sMouse2, String sMetric, ArrayList<String[]> lstSamplePairs) {
		Mouse mse1 = get(sMouse1);
		Mouse mse2 = get(sMouse2);
		ArrayList<Microbiome> lstMicrobiomes1 = new ArrayList<Microbiome>();
		ArrayList<Microbiome> lstMicrobiomes2 = new ArrayList<Microbiome>();

		for (int i = 0;i<lstSamplePairs.size();i++) {
			lstMicrobiomes1.add(mse1.mapMicrobiome.get(lstSamplePairs.get(i)[0]));
			lstMicrobiomes2.add(mse2.mapMicrobiome.get(lstSamplePairs.get(i)[1]));
		}
		
		double dTotal = 0;
		double dCount = 0;
		for (int i = 0;i<lstMicrobiomes1.size();i++) {
			for (int j = 0;j<lstMicrobiomes2.size();j++) {
				if (sMetric.equals("bray-curtis")) {
					dTotal += Microbiome.findBrayCurtis(lstMicrobiomes1.get(i), lstMicrobiomes2.get(j));
				} else if (sMetric.equals("jaccard")) {
					dTotal += Microbiome.findJaccard(lstMicrobiomes1.get(i), lstMicrobiomes2.get(j));
				}
				dCount++;
			}
		}
		
		return dTotal / dCount;
	}
	/**
	 * Tests every sample of mouse 1 against every sample of mouse 2 and returns each matching
	 * {mouse1 sample id, mouse2 sample id} pair. The sibling methods below run the same scan and
	 * differ only in which Sample test they apply; both ids must already exist in mapMice.
	 */
	public ArrayList<String[]> didMiceCooccur(String sMouse1, String sMouse2) {
		ArrayList<String[]> lstOut = new ArrayList<String[]>();
		for (String s:mapMice.get(sMouse1).mapSample.keySet()) {
			Sample spl1 = mapMice.get(sMouse1).mapSample.get(s);
			for (String t:mapMice.get(sMouse2).mapSample.keySet()) {
				Sample spl2 = mapMice.get(sMouse2).mapSample.get(t);
				
				if (Sample.doLocationsMatch(spl1, spl2)) {
					lstOut.add(new String[] {s,t});
				}
			}
		}
		return lstOut;
	}
	/**
	 * Same scan as didMiceCooccur, keeping the pairs that pass Sample.doFieldsMatch.
	 */
	public ArrayList<String[]> didMiceCooccurInSameField(String sMouse1, String sMouse2) {
		ArrayList<String[]> lstOut = new ArrayList<String[]>();
		for (String s:mapMice.get(sMouse1).mapSample.keySet()) {
			Sample spl1 = mapMice.get(sMouse1).mapSample.get(s);
			for (String t:mapMice.get(sMouse2).mapSample.keySet()) {
				Sample spl2 = mapMice.get(sMouse2).mapSample.get(t);
				
				if (Sample.doFieldsMatch(spl1, spl2)) {
					lstOut.add(new String[] {s,t});
				}
			}
		}
		return lstOut;
	}
	/**
	 * Same scan as didMiceCooccur, keeping the pairs that pass Sample.doTimesAndLocationsMatch.
	 */
	public ArrayList<String[]> didMiceMeet(String sMouse1, String sMouse2) {
		ArrayList<String[]> lstOut = new ArrayList<String[]>();
		for (String s:mapMice.get(sMouse1).mapSample.keySet()) {
			Sample spl1 = mapMice.get(sMouse1).mapSample.get(s);
			for (String t:mapMice.get(sMouse2).mapSample.keySet()) {
				Sample spl2 = mapMice.get(sMouse2).mapSample.get(t);
				
				if (Sample.doTimesAndLocationsMatch(spl1, spl2)) {
					lstOut.add(new String[] {s,t});
				}
			}
		}
		return lstOut;
	}
	/**
	 * Keeps only samples whose sField starts with the given prefix, so "A" keeps both "A1" and
	 * "A2"; the matching microbiomes are handled afterwards by syncSamplesAndMicrobiomes.
	 */
	public void filterSamplesByField(String sField) {
		for(String s:mapMice.keySet()) {
			HashSet<String> set1 = new HashSet<String>();
			for (String t:mapMice.get(s).mapSample.keySet()) {
				if (!mapMice.get(s).mapSample.get(t).sField.startsWith(sField)) {
					set1.add(t);
				}
			}
			// Ids are collected first and removed only after the scan, because removing from a
			// HashMap while iterating its keySet throws ConcurrentModificationException.
			for(String t:set1) {
				mapMice.get(s).mapSample.remove(t);
			}
		}
		
		syncSamplesAndMicrobiomes();
	}
	/**
	 * Works like filterSamplesByField, except the season must match exactly instead of by prefix.
	 */
	public void filterSamplesBySeason(String sSeason) {
		for(String s:mapMice.keySet()) {
			HashSet<String> set1 = new HashSet<String>();
			for (String t:mapMice.get(s).mapSample.keySet()) {
				if (!mapMice.get(s).mapSample.get(t).sSeason.equals(sSeason)) {
					set1.add(t);
				}
			}
			for(String t:set1) {
				mapMice.get(s).mapSample.remove(t);
			}
		}
		
		syncSamplesAndMicrobiomes();
	}
	
	@Deprecated
	public ArrayList<Double[]> findChronoSimilarityBetweenMice(String sMetric) {
		// lstMice is rebuilt on each call, so mice added since the last call are included.
		loadMouseList();
		ArrayList<Double[]> lstOut = new ArrayList<Double[]>();

		// Starting i at 1 and keeping j below i visits each unordered pair of different mice once;
		// with 3 mice the pairs are (1,0), (2,0) and (2,1).
		for (int i = 1;i<lstMice.size();i++) {
			Mouse mse1 = mapMice.get(lstMice.get(i));
			for (int j = 0;j<i;j++) {
				Mouse mse2 = mapMice.get(lstMice.get(j));
				
				for (String s:mse1.mapSample.keySet()) {
					for (String t:mse2.mapSample.keySet()) {
						String sSample0 = s;
						String sSample1 = t;
						
						Double[] rgd1 = new Double[2];
						
						// Element 0 is the absolute date gap passed to ExtendedMathVersion1.round
						// with 6. Element 1 stays null if the metric is not one of the two names.
						rgd1[0] = ExtendedMathVersion1.round(Math.abs(mse1.mapSample.get(sSample0).dDate - mse2.mapSample.get(sSample1).dDate), 6);
						if (sMetric.equals("jaccard")) {
							rgd1[1] = Microbiome.findJaccard(mse1.mapMicrobiome.get(sSample0), mse2.mapMicrobiome.get(sSample1));
						} else if (sMetric.equals("bray-curtis")) {
							rgd1[1] = Microbiome.findBrayCurtis(mse1.mapMicrobiome.get(sSample0), mse2.mapMicrobiome.get(sSample1));
						}
						lstOut.add(rgd1);
					}
				}
			}
		}
		return lstOut;
	}
	/**
	 * Produces one row for every sample pair across each unordered pair of different mice, so the
	 * output grows with the product of the mice's sample counts.
	 */
	public ArrayList<Double[]> findSimilarityBetweenMice(String sMetric) {
		loadMouseList();
		ArrayList<Double[]> lstOut = new ArrayList<Double[]>();

		for (int i = 1;i<lstMice.size();i++) {
			Mouse mse1 = mapMice.get(lstMice.get(i));
			for (int j = 0;j<i;j++) {
				Mouse mse2 = mapMice.get(lstMice.get(j));
				
				for (String s:mse1.mapSample.keySet()) {
					for (String t:mse2.mapSample.keySet()) {
						String sSample0 = s;
						String sSample1 = t;
						
						// time difference, spatial distance, similarity
						Double[] rgd1 = new Double[5];
						
						rgd1[0] = ExtendedMathVersion1.round(Math.abs(mse1.mapSample.get(sSample0).dDate - mse2.mapSample.get(sSample1).dDate), 6);
						// The two samples' dX values are passed first and their dY values second.
						rgd1[1] = ExtendedMathVersion1.calculateEuclideanDistance(mse1.mapSample.get(sSample0).dX, mse2.mapSample.get(sSample1).dX, mse1.mapSample.get(sSample0).dY, mse2.mapSample.get(sSample1).dY);
						if (sMetric.equals("jaccard")) {
							// The microbiome is fetched under the same sample id as the sample, so
							// a sample with no stored microbiome passes null to the metric.
							rgd1[2] = Microbiome.findJaccard(mse1.mapMicrobiome.get(sSample0), mse2.mapMicrobiome.get(sSample1));
						} else if (sMetric.equals("bray-curtis")) {
							rgd1[2] = Microbiome.findBrayCurtis(mse1.mapMicrobiome.get(sSample0), mse2.mapMicrobiome.get(sSample1));
						}
						lstOut.add(rgd1);
					}
				}
			}
		}
		return lstOut;
	}
	/**
	 * Compares samples within each mouse and never across mice; each row holds the date gap, the
	 * distance and the similarity.
	 */
	public ArrayList<Double[]> findSimilarityWithinMice(String sMetric) {
		ArrayList<Double[]> lstOut = new ArrayList<Double[]>();

		for (String s1:mapMice.keySet()) {
			Mouse mse1 = mapMice.get(s1);
			// lstOrderedSamples is built only while it is null, so later calls reuse the list that
			// already exists.
			if (mse1.lstOrderedSamples == null) {
				mse1.orderSamplesChronologically();
			}
			// A mouse with 0 or 1 ordered samples has no pair to compare and is skipped.
			if (mse1.lstOrderedSamples.size() < 2) continue;
			// With 3 ordered samples the loops yield the pairs (1,0), (2,0) and (2,1), which gives
			// 3 rows.
			for (int i = 1;i<mse1.lstOrderedSamples.size();i++) {
				String sSample0 = mse1.lstOrderedSamples.get(i);
				for (int j = 0;j<i;j++) {
					
					String sSample1 = mse1.lstOrderedSamples.get(j);
					Double[] rgd1 = new Double[4];
					rgd1[0] = ExtendedMathVersion1.round(Math.abs(mse1.mapSample.get(sSample1).dDate - mse1.mapSample.get(sSample0).dDate),6);
					rgd1[1] = ExtendedMathVersion1.calculateEuclideanDistance(mse1.mapSample.get(sSample1).dX,mse1.mapSample.get(sSample0).dX,mse1.mapSample.get(sSample1).dY,mse1.mapSample.get(sSample0).dY);
					if (sMetric.equals("jaccard")) {
						rgd1[2] = Microbiome.findJaccard(mse1.mapMicrobiome.get(sSample1), mse1.mapMicrobiome.get(sSample0));
					} else if (sMetric.equals("bray-curtis")) {
						rgd1[2] = Microbiome.findBrayCurtis(mse1.mapMicrobiome.get(sSample1), mse1.mapMicrobiome.get(sSample0));
					}

					lstOut.add(rgd1);
				}
			}
		}
		return lstOut;
	}
	@Deprecated
	public ArrayList<Double[]> findChronoSimilarityWithinMouse(String sMouse, String sMetric) {
		// An unknown sMouse makes mse1 null, so the next line throws NullPointerException.
		Mouse mse1 = mapMice.get(sMouse);
		if (mse1.lstOrderedSamples == null) {
			mse1.orderSamplesChronologically();
		}
		
		ArrayList<Double[]> lstOut = new ArrayList<Double[]>();
		// With fewer than 2 samples there is no pair, so an empty list is returned.
		if (mse1.lstOrderedSamples.size() < 2) return lstOut;
		for (int i = 1;i<mse1.lstOrderedSamples.size();i++) {
			String sSample0 = mse1.lstOrderedSamples.get(i);
			for (int j = 0;j<i;j++) {
				String sSample1 = mse1.lstOrderedSamples.get(j);
				Double[] rgd1 = new Double[2];
				rgd1[0] = ExtendedMathVersion1.round(Math.abs(mse1.mapSample.get(sSample1).dDate - mse1.mapSample.get(sSample0).dDate),6);
				if (sMetric.equals("jaccard")) {
					rgd1[1] = Microbiome.findJaccard(mse1.mapMicrobiome.get(sSample1), mse1.mapMicrobiome.get(sSample0));
				} else if (sMetric.equals("bray-curtis")) {
					rgd1[1] = Microbiome.findBrayCurtis(mse1.mapMicrobiome.get(sSample1), mse1.mapMicrobiome.get(sSample0));
				}
				lstOut.add(rgd1);
			}
		}
		
		return lstOut;
	}
	
	@Deprecated
	public ArrayList<Double[]> findSimilarityToFirstObservation(String sMouse) {
		Mouse mse1 = mapMice.get(sMouse);
		if (mse1.lstOrderedSamples == null) {
			mse1.orderSamplesChronologically();
		}
		ArrayList<Double[]> lstOut = new ArrayList<Double[]>();
		if (mse1.lstOrderedSamples.size() == 0) return lstOut;
		String sSample0 = mse1.lstOrderedSamples.get(0);
		
		for (int i = 1;i<mse1.lstOrderedSamples.size();i++) {
			Double[] rgd1 = new Double[2];
			String sSample1 = mse1.lstOrderedSamples.get(i);
			// The difference is signed rather than absolute, so its sign follows the order of
			// lstOrderedSamples.
			rgd1[0] = mse1.mapSample.get(sSample1).dDate - mse1.mapSample.get(sSample0).dDate;
			rgd1[1] = Microbiome.findBrayCurtis(mse1.mapMicrobiome.get(sSample1), mse1.mapMicrobiome.get(sSample0));
			lstOut.add(rgd1);
		}

		return lstOut;
	}
	
	public Mouse get(String sMouse) {
		return mapMice.get(sMouse);
	}
	/**
	 * Groups mice by an exact coordinate string, so dX 1.0 and dY 2.5 give the key "1.0,2.5". A
	 * mouse sampled twice at the same spot is added again to the same set, which holds that same
	 * Mouse object only once.
	 */
	public HashMap<String, HashSet<Mouse>> getMiceAtLocation() {
		HashMap<String, HashSet<Mouse>> mapOut = new HashMap<String, HashSet<Mouse>>();
		for(String s:mapMice.keySet()) {
			Mouse mse1 = mapMice.get(s);
			for (String t:mse1.mapSample.keySet()) {
				Sample spl1 = mse1.mapSample.get(t);
				String sLocation = spl1.dX+","+spl1.dY;
				if (!mapOut.containsKey(sLocation)) {
					mapOut.put(sLocation, new HashSet<Mouse>());
				}
				mapOut.get(sLocation).add(mse1);
			}
		}
		return mapOut;
	}
	public HashMap<String, HashSet<Mouse>> getMiceAtLocationTime() {
		HashMap<String, HashSet<Mouse>> mapOut = new HashMap<String, HashSet<Mouse>>();
		for(String s:mapMice.keySet()) {
			Mouse mse1 = mapMice.get(s);
			for (String t:mse1.mapSample.keySet()) {
				Sample spl1 = mse1.mapSample.get(t);
				// Month and year are part of the key, so the same spot in different months or
				// years forms separate groups.
				String sLocationTime = spl1.dX + "," + spl1.dY + "," + spl1.sMonth + "," + spl1.sYear; 
				if (!mapOut.containsKey(sLocationTime)) {
					mapOut.put(sLocationTime, new HashSet<Mouse>());
				}
				mapOut.get(sLocationTime).add(mse1);
			}
		}
		return mapOut;
	}
	/**
	 * Uses a list rather than a set, so each sample contributes its own microbiome and a mouse
	 * sampled twice at one spot appears twice.
	 */
	public HashMap<String, ArrayList<Microbiome>> getMicrobiomesAtLocation() {
		HashMap<String, ArrayList<Microbiome>> mapOut = new HashMap<String, ArrayList<Microbiome>>();
		for(String s:mapMice.keySet()) {
			Mouse mse1 = mapMice.get(s);
			for (String t:mse1.mapSample.keySet()) {
				Sample spl1 = mse1.mapSample.get(t);
				String sLocation = spl1.dX+","+spl1.dY;
				if (!mapOut.containsKey(sLocation)) {
					mapOut.put(sLocation, new ArrayList<Microbiome>());
				}
				mapOut.get(sLocation).add(mse1.mapMicrobiome.get(t));
			}
		}
		return mapOut;
	}
	public HashMap<String, ArrayList<Microbiome>> getMicrobiomesAtLocationTime() {
		HashMap<String, ArrayList<Microbiome>> mapOut = new HashMap<String, ArrayList<Microbiome>>();
		for(String s:mapMice.keySet()) {
			Mouse mse1 = mapMice.get(s);
			for (String t:mse1.mapSample.keySet()) {
				Sample spl1 = mse1.mapSample.get(t);
				String sLocationTime = spl1.dX + "," + spl1.dY + "," + spl1.sMonth + "," + spl1.sYear; 
				if (!mapOut.containsKey(sLocationTime)) {
					mapOut.put(sLocationTime, new ArrayList<Microbiome>());
				}
				mapOut.get(sLocationTime).add(mse1.mapMicrobiome.get(t));
			}
		}
		return mapOut;
	}	
	public HashMap<String, ArrayList<Microbiome>> getMicrobiomesForEachMouse() {
		HashMap<String, ArrayList<Microbiome>> mapOut = new HashMap<String, ArrayList<Microbiome>>();
		for(String s:mapMice.keySet()) {
			mapOut.put(s, new ArrayList<Microbiome>());
			for(String t:mapMice.get(s).mapMicrobiome.keySet()) {
				mapOut.get(s).add(mapMice.get(s).mapMicrobiome.get(t));
			}
		}
		return mapOut;
	}
	/**
	 * Sums read counts per taxon over every microbiome of every mouse into one new Microbiome; for
	 * example, {A:3} and {A:2,B:1} pool to {A:5,B:1}.
	 */
	public Microbiome getPooledMicrobiome() {
		HashMap<String, Integer> mapNumberOfReads = new HashMap<String, Integer>();
		for(String s:mapMice.keySet()) {
			for (String t:mapMice.get(s).mapMicrobiome.keySet()) {
				for (String u:mapMice.get(s).mapMicrobiome.get(t).mapNumberOfReads.keySet()) {
					if (!mapNumberOfReads.containsKey(u)) {
						mapNumberOfReads.put(u, 0);
					}
					int iCount = mapNumberOfReads.get(u);
					iCount += mapMice.get(s).mapMicrobiome.get(t).mapNumberOfReads.get(u);
					mapNumberOfReads.put(u, iCount);
				}
			}
		}
		return new Microbiome(mapNumberOfReads);
	}

	public Set<String> keySet() {

		return mapMice.keySet();
	}
	/**
	 * Copies the current ids in mapMice's iteration order; the pair loops call this first.
	 */
	public void loadMouseList() {
		lstMice = new ArrayList<String>();
		for(String s:mapMice.keySet()) {
			lstMice.add(s);
		}
	}

	/**
	 * Draws iNumberOfReads reads from mcb1 with replacement, giving each taxon a chance
	 * proportional to its read count; with {A:3,B:1}, A is drawn with probability 3/4. Taxa that
	 * are never drawn are absent from the result, and an empty microbiome makes nextInt(0) throw
	 * IllegalArgumentException.
	 */
	public Microbiome sampleMicrobiomeWithReplacement(Microbiome mcb1, int iNumberOfReads) {
		// one entry per read, so a uniform pick is weighted by read count
		ArrayList<String> lstTaxaOccurrences = new ArrayList<String> (1000000);
		for (String s:mcb1.mapNumberOfReads.keySet()) {
			for (int j = 0;j<mcb1.mapNumberOfReads.get(s);j++) {
				lstTaxaOccurrences.add(s);
			}
		}
		// A new unseeded Random is created on each call, so repeated calls give different draws.
		Random rnd1 = new Random();
		HashMap<String, Integer> mapNumberOfReads = new HashMap<String, Integer>();
		for (int i = 0;i<iNumberOfReads;i++) {
			int i1 = rnd1.nextInt(lstTaxaOccurrences.size());
			String sTaxon = lstTaxaOccurrences.get(i1);
			if (!mapNumberOfReads.containsKey(sTaxon)) {
				mapNumberOfReads.put(sTaxon, 0);
			}
			int iCount = mapNumberOfReads.get(sTaxon);
			iCount++;
			mapNumberOfReads.put(sTaxon,iCount);
		}
		return new Microbiome(mapNumberOfReads);
	}
	/**
	 * Delegates to each Mouse; both filter methods call this after removing samples.
	 */
	public void syncSamplesAndMicrobiomes() {
		for (String s:mapMice.keySet()) {
			mapMice.get(s).syncSamplesAndMicrobiomes();
		}
	}
	/**
	 * Same scan as didMiceCooccur, keeping the pairs that pass Sample.doTimesMatch.
	 */
	public ArrayList<String[]> wereMiceContemporaneous(String sMouse1, String sMouse2) {
		ArrayList<String[]> lstOut = new ArrayList<String[]>();
		for (String s:mapMice.get(sMouse1).mapSample.keySet()) {
			Sample spl1 = mapMice.get(sMouse1).mapSample.get(s);
			for (String t:mapMice.get(sMouse2).mapSample.keySet()) {
				Sample spl2 = mapMice.get(sMouse2).mapSample.get(t);
				if (Sample.doTimesMatch(spl1, spl2)) {
					lstOut.add(new String[] {s,t});
				}
			}
		}
		return lstOut;
	}

}
