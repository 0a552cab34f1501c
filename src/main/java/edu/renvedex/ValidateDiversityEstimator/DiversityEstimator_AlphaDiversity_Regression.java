/*
 * Fills the two regression maps for alpha diversity. For each degree, loadObservedDiversity builds
 * a histogram of how many species subsets of that size occur in exactly k sampled communities.
 * loadMeanProbabilities takes subsets of the first shuffled species and turns each intersection
 * area into a per-location probability. It then averages, for each degree, the binomial chance of
 * that subset turning up at exactly k of N locations.
 */
package edu.renvedex.ValidateDiversityEstimator;

import edu.renvedex.base.CombinatoricAlgorithms;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DiversityEstimator_AlphaDiversity_Regression extends DiversityEstimator_AlphaDiversity{

	public DiversityEstimator_AlphaDiversity_Regression(Arguments args, GeographicPointBounds bounds, SmoothedGeographicRanges smoothedRanges, double dMaximumDegree){
		
		super(args, bounds, smoothedRanges, dMaximumDegree);
		
	}
	
	@Override
	public void loadObservedDiversity() {
		
		Map<Double, HashSet<HashSet<String>>> mapObservedSubsets = new HashMap<Double, HashSet<HashSet<String>>>();
		
		for(int iDegree = 1; iDegree <= dMaximumDegree; iDegree++){
			mapObservedSubsets.put(iDegree * 1.0, new HashSet<HashSet<String>>());
		}
		
		for(int iDegree = 1; iDegree <= dMaximumDegree; iDegree++){
			
			// Counts how many communities yield each subset; a HashSet result adds at most one per
			// community.
			Map<HashSet<String>, Double> mapFrequency = new HashMap<HashSet<String>, Double>();
			
			double dSetSize = iDegree * 1.0;
			
			for(Integer iCommunityIndex: com1.mapSpecies.keySet()) {
				
				CombinatoricAlgorithms objC0 = new CombinatoricAlgorithms();
				
				// A community's species are read from the entry stored under key 0.
				HashSet<HashSet<String>> hstSpeciesSets = objC0.findAllSubsets(com1.mapSpecies.get(iCommunityIndex).get(Integer.valueOf(0)), iDegree);
				
				if(hstSpeciesSets != null) {
					
					for(HashSet<String> hstSpeciesSet: hstSpeciesSets) {

						if(mapFrequency.containsKey(hstSpeciesSet)) {
							
							double dFrequency = mapFrequency.get(hstSpeciesSet);
							
							dFrequency++;
							
							mapFrequency.put(hstSpeciesSet, dFrequency);
							
						}else {
							
							mapFrequency.put(hstSpeciesSet, 1.0);
							
						}
						
					}
					
					
				}
				
			}
		
			// At degree 1 the map size is the number of distinct species seen in any community.
			if(iDegree == 1) dTotalObservedDiversity = mapFrequency.size();
			mapObservedDiversity.put(Double.valueOf(dSetSize), new HashMap());

			// Keys 1 to N (the community count) are preset to zero, so the increment below always
			// finds a value, because a subset's frequency lies between 1 and N.
			for(int i = 1; i <= com1.mapSpecies.keySet().size(); i++) {
				
				mapObservedDiversity.get(dSetSize).put(Double.valueOf(i), Double.valueOf(0));
				
			}
			
			// Example: {A} and {B} in 3 communities and {C} in 1 gives degree 1 the entries 1→1
			// and 3→2, with the other keys left at 0.
			for(HashSet<String> hstSpeciesSet: mapFrequency.keySet()) {
				double dNumberOfLocations = mapFrequency.get(hstSpeciesSet);
				
				double dFrequency = mapObservedDiversity.get(dSetSize).get(dNumberOfLocations);
				
				dFrequency++;
				
				mapObservedDiversity.get(dSetSize).put(dNumberOfLocations, Double.valueOf(dFrequency));
			}
			
		}
		
	}
	
	@Override
	public void loadMeanProbabilities(int iRandomRanges){
				
		ArrayList<String> lstSubsetSpecies = new ArrayList<String>();
		
		for(int i = 0; i < iRandomRanges; i++) {
			lstSubsetSpecies.add(lstAllSpecies.get(i));
		}
		
		
		ArrayList<HashSet<String>> lstSpeciesSets = loadSpeciesSubsets(lstSubsetSpecies, (int)dMaximumDegree);
		
		Map<HashSet<String>, Double> mapArea = com1.getRangeIntersectionAreas(lstSpeciesSets, 10000);
		
		// N, the number of censused communities, is used as the binomial trial count.
		double dCensusedLocations = com1.mapSpecies.size();
		
		Map<Double, Double> mapCount = new HashMap();
		
		mapMeanProbability = new HashMap();
		
		// Every degree gets keys 0 to N and a zero set count, so the lookups in the following
		// loops always find an entry.
		for(double d = 1.0; d <= dMaximumDegree; d += 1.0){
			
			mapCount.put(d, 0.0);
			
			HashMap<Double,Double> mapProbability = new HashMap();
			
			for(int i = 0; i <= dCensusedLocations; i++){
				mapProbability.put(Double.valueOf(i), 0.0);
			}
			
			mapMeanProbability.put(d, mapProbability);
			
		}
		
		for(HashSet<String> hstSpecies: mapArea.keySet()) {
			
			double dSetSize = hstSpecies.size();
			
			// Set sizes never exceed dMaximumDegree because loadSpeciesSubsets was capped at it,
			// so this lookup is never null.
			double dValue = mapCount.get(dSetSize);
			dValue++;
			mapCount.put(dSetSize, Double.valueOf(dValue));
			
			HashMap<Double,Double> mapProbability = mapMeanProbability.get(dSetSize);

			for(Double dLocations: mapProbability.keySet()){
				
				double dValue2 = mapProbability.get(dLocations);
				// With p = area / sampling area this adds p^k (1-p)^(N-k). For p = 0.5, N = 2, k =
				// 1 that is 0.25.
				dValue2 += Math.pow(mapArea.get(hstSpecies)/dSamplingArea, dLocations) * Math.pow((1.0 - mapArea.get(hstSpecies)/dSamplingArea), dCensusedLocations - dLocations);
				mapProbability.put(dLocations, dValue2);
				
			}
			
			mapMeanProbability.put(dSetSize, mapProbability);
			
		}
		
		for(Double dSetSize: mapCount.keySet()) {
			
			
			for(Double dLocations: mapMeanProbability.get(dSetSize).keySet()){
				
				double dTemp = mapMeanProbability.get(dSetSize).get(dLocations);
				
				// Multiplying by C(N,k) and dividing by the set count gives the mean probability.
				// In the example, 0.25 × 2 = 0.5 for a single set. A degree with no sets gives 0/0
				// = NaN.
				dTemp = (dTemp * findBinomial(dCensusedLocations, dLocations)) / mapCount.get(dSetSize);
				
				mapMeanProbability.get(dSetSize).put(dLocations, dTemp);
				
			}
			
			
		}
		
	}
	
}
