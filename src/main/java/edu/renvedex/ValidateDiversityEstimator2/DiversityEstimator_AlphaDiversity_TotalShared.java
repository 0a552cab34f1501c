/*
 * Estimates richness shared between two halves of the census. loadObservedDiversity precomputes
 * per-location subsets and splits the locations 25 times into a group of floor(n/2) and a group
 * with the rest. It counts the sets observed in both groups at each degree, averages over the
 * splits, and takes total observed diversity as the distinct species over all locations.
 * loadMeanProbabilities reuses the two group sizes stored here, so it must run after
 * loadObservedDiversity, which censusRandomCommunities calls. Before that, both sizes hold -9999.
 */
package edu.renvedex.ValidateDiversityEstimator2;

import edu.renvedex.base.CombinatoricAlgorithms;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DiversityEstimator_AlphaDiversity_TotalShared extends DiversityEstimator_AlphaDiversity {
	/**
	 * Sizes of the two location groups. They are set per census in loadObservedDiversity and read
	 * as exponents in loadMeanProbabilities.
	 */
	private double dPartitionSize1 = -9999.0;
	private double dPartitionSize2 = -9999.0;

	/**************************************************************************************************/
	public DiversityEstimator_AlphaDiversity_TotalShared(Arguments arg1, GeographicPointBounds bounds, SmoothedGeographicRanges smr1, double dMaximumDegree) {
		super(arg1, bounds, smr1, dMaximumDegree);
	}
	/**************************************************************************************************/
	
		
	/**************************************************************************************************/
	public void loadObservedDiversity() {
		// ==========================================================================================================
		// goal: establish partitions
		// ==========================================================================================================
		dPartitionSize1 = Math.floor(com1.mapSpecies.keySet().size()/2.0);
		// With 15 locations, the groups hold 7 and 8.
		dPartitionSize2 = com1.mapSpecies.keySet().size() - dPartitionSize1;
		
		
		// ==========================================================================================================
		// goal: find number of subsets for each location
		// ==========================================================================================================
		Map<Integer, HashMap<Double, HashSet<HashSet<String>>>> mapRichness = new HashMap<Integer, HashMap<Double, HashSet<HashSet<String>>>>();
		for (Integer iLocation : com1.mapSpecies.keySet()) {		
			for (int i1 = 1; i1<=dMaximumDegree; i1++) {

				CombinatoricAlgorithms cals = new CombinatoricAlgorithms();
				HashSet<HashSet<String>> hsSubsets = cals.findAllSubsets(com1.mapSpecies.get(iLocation).get(0), i1);
				
				if (!mapRichness.containsKey(iLocation)) {
					mapRichness.put(iLocation, new HashMap<Double, HashSet<HashSet<String>>>());
				}
				mapRichness.get(iLocation).put((double)i1, hsSubsets);
			}
		}
		

		
		// ==========================================================================================================
		// goal: randomly partition locations and map observed diversities
		// ==========================================================================================================
		ArrayList<Integer> lstLocations = new ArrayList<Integer>();
		for (Integer iLocation : com1.mapSpecies.keySet()) {
			lstLocations.add(iLocation);
		}
		
		for (int i1 = 1; i1<=dMaximumDegree; i1++) {
			mapObservedDiversity.put((double)i1, 0.0);
		}
		// Number of random splits that are averaged.
		double dPartitions = 25.0;
		for (double d1 = 0.0; d1<dPartitions; d1+=1.0) {
			// Shuffles with Collections' own random source rather than the seed stored in arg1.
			Collections.shuffle(lstLocations);
			
			Map<Double, HashSet<HashSet<String>>> mapObservedRichness1 = new HashMap<Double, HashSet<HashSet<String>>>();
			Map<Double, HashSet<HashSet<String>>> mapObservedRichness2 = new HashMap<Double, HashSet<HashSet<String>>>();
			for (int i1 = 1; i1<=dMaximumDegree; i1++) {
				mapObservedRichness1.put((double)i1, new HashSet<HashSet<String>>());
				mapObservedRichness2.put((double)i1, new HashSet<HashSet<String>>());
			}
			
			
			for (Integer iLocation : com1.mapSpecies.keySet()) {		
				for (int i1 = 1; i1<=dMaximumDegree; i1++) {
					double dSetSize = i1;

					// The location key is compared with the group size and also used as a position
					// in the shuffled list, so the keys must run from 0 to n-1. Position iLocation
					// then picks which location's subsets join a group. With 15 locations,
					// positions 0 to 6 fill group 1 and positions 7 to 14 fill group 2.
					if (iLocation < dPartitionSize1) {
						HashSet<HashSet<String>> hsSubsets = mapObservedRichness1.get(dSetSize);
						// A null entry from findAllSubsets leaves the group's set unchanged.
						if (mapRichness.get(lstLocations.get(iLocation)).get(dSetSize) != null) {
							
							for (HashSet<String> hs1 : mapRichness.get(lstLocations.get(iLocation)).get(dSetSize)) {
								hsSubsets.add(hs1);
							}
							mapObservedRichness1.put((double)i1, hsSubsets);
						}
					} else {
						HashSet<HashSet<String>> hsSubsets = mapObservedRichness2.get(dSetSize);
						if (mapRichness.get(lstLocations.get(iLocation)).get(dSetSize) != null) {

							for (HashSet<String> hs1 : mapRichness.get(lstLocations.get(iLocation)).get(dSetSize)) {
								hsSubsets.add(hs1);
							}
							mapObservedRichness2.put((double)i1, hsSubsets);
						}
					}
					

				}
			}
			
			// Adds this split's count of sets observed in both groups, degree by degree.
			for (Double dSetSize : mapObservedDiversity.keySet()) {
				double dValue = mapObservedDiversity.get(dSetSize);
				dValue += countSharedSpecies(mapObservedRichness1.get(dSetSize), mapObservedRichness2.get(dSetSize));
				mapObservedDiversity.put(dSetSize, dValue);
			}
		}
		
		for (Double dSetSize : mapObservedDiversity.keySet()) {
			double dValue = mapObservedDiversity.get(dSetSize);
			// Turns the sum over 25 splits into a mean; for example, a summed count of 125 gives
			// 5.
			dValue/= dPartitions;
			mapObservedDiversity.put(dSetSize, dValue);
		}
		
		// Total observed diversity ignores the splits and counts distinct species over every
		// location.
		HashSet<String> hsTotalRichness = new HashSet<String>();
		for (Integer iLocation : com1.mapSpecies.keySet()) {
			for (String s1 : com1.mapSpecies.get(iLocation).get(0)) {
				hsTotalRichness.add(s1);
			}
		}
		dTotalObservedDiversity = hsTotalRichness.size();

	}
	/**************************************************************************************************/
	
	
	/**************************************************************************************************/
	private double countSharedSpecies(HashSet<HashSet<String>> hs1, HashSet<HashSet<String>> hs2) {
		if (hs1 == null || hs2 == null) {
			return 0.0;
		}
		if (hs1.size() < hs2.size()) {
			double dShared = 0.0;
			for (HashSet<String> hs3 : hs1) {
				if (hs2.contains(hs3)) {
					dShared += 1.0;
				}
			}
			return dShared;
		} else {
			double dShared = 0.0;
			for (HashSet<String> hs3 : hs2) {
				if (hs1.contains(hs3)) {
					dShared += 1.0;
				}
			}
			return dShared;
		}
	}
	/**************************************************************************************************/
	
	
	/**************************************************************************************************/
	public void loadMeanProbabilities(int iNumberOfRanges) {
		ArrayList<String> lstRanges = new ArrayList<String>();
				
		// ==========================================================================================================
		// goal: choose range subset and load
		// ==========================================================================================================
		for (int i1 = 0; i1<iNumberOfRanges; i1++) {
			lstRanges.add(lstAllSpecies.get(i1));
		}		

		// The first iNumberOfRanges entries of the shuffled species list are combined into sets by
		// loadSpeciesSubsets, and each set then gets an intersection area.
		ArrayList<HashSet<String>> lstRangeSubsets = loadSpeciesSubsets( lstRanges, (int)dMaximumDegree);

		
		// ==========================================================================================================
		// goal: find range intersection probabilities
		// ==========================================================================================================
		Map<HashSet<String>, Double> mapRangeIntersections = com1.getRangeIntersectionAreas(lstRangeSubsets, 10000);
		
		
		// ==========================================================================================================
		// goal: sum range intersection areas
		// ==========================================================================================================
		Map<Double, Double> mapCounts = new HashMap<Double, Double>();
		mapMeanProbability = new HashMap<Double, Double>();
		// Every set met below must have a size from 1 to dMaximumDegree, or reading its count
		// fails on unboxing.
		for (double d1 = 1.0; d1<=dMaximumDegree; d1+=1.0) {
			mapCounts.put(d1, 0.0);
			mapMeanProbability.put(d1, 0.0);
		}
		
		for (HashSet<String> hsSpecies : mapRangeIntersections.keySet()) {
			
			// ======================================================================================================
			// goal: find set size
			// ======================================================================================================
			double dSetSize = hsSpecies.size();
			
			
			// ======================================================================================================
			// goal: increment count by 1
			// ======================================================================================================
			double dValue = mapCounts.get(dSetSize);
			dValue += 1.0;
			mapCounts.put(dSetSize, dValue);

			
			// ======================================================================================================
			// goal: add partial probability
			// ======================================================================================================
			dValue = mapMeanProbability.get(dSetSize);
			// Let p be the set's intersection area as a fraction of the sampling area. This adds
			// (1-(1-p)^n1)(1-(1-p)^n2), the chance that each group has at least one point in the
			// intersection when every point lands there independently with probability p. For p =
			// 0.1, n1 = 7 and n2 = 8 this is 0.522 × 0.570 ≈ 0.297.
			dValue += 
				(1.0 - Math.pow(
					1.0 - mapRangeIntersections.get(hsSpecies)/dSamplingArea,
					dPartitionSize1))*
				(1.0 - Math.pow(
						1.0 - mapRangeIntersections.get(hsSpecies)/dSamplingArea,
						dPartitionSize2));
			
			mapMeanProbability.put(dSetSize, dValue);
		}

		for (Double dSetSize : mapCounts.keySet()) {
			double dValue = mapMeanProbability.get(dSetSize);
			double dCount = mapCounts.get(dSetSize);
			// Takes the mean over the sets of each size, and a size with no sets gives NaN.
			mapMeanProbability.put(dSetSize, dValue/dCount);
		}

	}
}
