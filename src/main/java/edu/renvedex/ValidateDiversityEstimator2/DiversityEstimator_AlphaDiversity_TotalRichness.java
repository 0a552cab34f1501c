/*
 * Estimates total richness from co-occurring species sets. loadObservedDiversity counts, per
 * degree, the distinct sets among those findAllSubsets returns for each location's species.
 * loadMeanProbabilities averages, per set size, the chance that at least one censused location
 * falls in the intersection of a set of drawn ranges. Map keys are degrees as doubles, from 1.0 to
 * dMaximumDegree.
 */
package edu.renvedex.ValidateDiversityEstimator2;

import edu.renvedex.base.CombinatoricAlgorithms;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DiversityEstimator_AlphaDiversity_TotalRichness extends DiversityEstimator_AlphaDiversity {

	/**************************************************************************************************/
	public DiversityEstimator_AlphaDiversity_TotalRichness(Arguments arg1, GeographicPointBounds bounds, SmoothedGeographicRanges smr1, double dMaximumDegree) {
		super(arg1, bounds, smr1, dMaximumDegree);
	}
	/**************************************************************************************************/
	
	
	/**************************************************************************************************/
	public void loadObservedDiversity() {
		// Maps each degree to the union of sets seen at any location. HashSet equality compares
		// contents, so the same species set found at two locations counts once.
		Map<Double, HashSet<HashSet<String>>> mapObservedRichness = new HashMap<Double, HashSet<HashSet<String>>>();	
		for (int i1 = 1; i1<=dMaximumDegree; i1++) {
			mapObservedRichness.put((double)i1, new HashSet<HashSet<String>>());
		}

		for (Integer iLocation : com1.mapSpecies.keySet()) {		
			for (int i1 = 1; i1<=dMaximumDegree; i1++) {	
				double dSetSize = i1;
				
				CombinatoricAlgorithms cals = new CombinatoricAlgorithms();
				HashSet<HashSet<String>> hsSubsets = cals.findAllSubsets(com1.mapSpecies.get(iLocation).get(0), i1);
				// A null result adds nothing for that location and degree.
				if (hsSubsets != null) {
					for (HashSet<String> hs1 : hsSubsets) {
						mapObservedRichness.get(dSetSize).add(hs1);				
					}
				}				
			}
		}

		for (Double dSetSize : mapObservedRichness.keySet()) {
			// Example: if the locations yield {a},{b} and {b},{c} at degree 1 and {a,b},{b,c} at
			// degree 2, the counts are 3 and 2.
			mapObservedDiversity.put(dSetSize, (double)(mapObservedRichness.get(dSetSize).size()));
		}

		// Needs dMaximumDegree of at least 1, so that the 1.0 entry exists to unbox.
		dTotalObservedDiversity = mapObservedDiversity.get(1.0);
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

		// lstRanges holds the first iNumberOfRanges entries of the shuffled species list.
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
		// Preloading every size with zero lets the loop below read and add without checks. Every
		// set it meets must have a size from 1 to dMaximumDegree, or the unboxing fails.
		for (double d1 = 1.0; d1<=dMaximumDegree; d1+=1.0) {
			mapCounts.put(d1, 0.0);
			mapMeanProbability.put(d1, 0.0);
		}

		// The number of locations in the current census serves as the exponent below.
		double dCensusedLocations = com1.mapSpecies.size();
		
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
			// Let p be the set's intersection area as a fraction of the sampling area and N the
			// number of censused locations. This adds 1-(1-p)^N, the chance that at least one of N
			// independent points, each landing in the intersection with probability p, does so.
			// For p = 0.1 and N = 20 this is 1 - 0.9^20 ≈ 1 - 0.122 = 0.878.
			dValue += 1.0 - Math.pow(
					1.0 - mapRangeIntersections.get(hsSpecies)/dSamplingArea,
					dCensusedLocations);
			
			mapMeanProbability.put(dSetSize, dValue);
		}

		for (Double dSetSize : mapCounts.keySet()) {
			double dValue = mapMeanProbability.get(dSetSize);
			double dCount = mapCounts.get(dSetSize);
			// Turns each sum into a mean over the sets of that size. A size with no sets gives
			// 0/0, which is NaN.
			mapMeanProbability.put(dSetSize, dValue/dCount);
		}
	}
}
