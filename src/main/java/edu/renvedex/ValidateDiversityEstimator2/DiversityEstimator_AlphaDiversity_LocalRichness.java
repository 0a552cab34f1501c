/*
 * Estimates local richness. The observed value at each degree is a mean over the sampled
 * locations, and the mean probabilities are intersection areas of the drawn ranges taken as
 * fractions of the sampling area. Both results are keyed by degree or set size as a double.
 */
package edu.renvedex.ValidateDiversityEstimator2;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DiversityEstimator_AlphaDiversity_LocalRichness extends DiversityEstimator_AlphaDiversity {

	/**************************************************************************************************/
	public DiversityEstimator_AlphaDiversity_LocalRichness(Arguments arg1, GeographicPointBounds bounds, SmoothedGeographicRanges smr1, double dMaximumDegree) {
		super(arg1, bounds, smr1, dMaximumDegree);
	}
	/**************************************************************************************************/
	
	
	/**************************************************************************************************/
	public void loadObservedDiversity() {
		// hsTotalRichness gathers distinct species over all locations, while lstLocalRichness
		// holds one species count per location in the key order of mapSpecies.
		HashSet<String> hsTotalRichness = new HashSet<String>();
		ArrayList<Double> lstLocalRichness = new ArrayList<Double>();
		
		for (Integer iLocation : com1.mapSpecies.keySet()) {
			lstLocalRichness.add((double)(com1.mapSpecies.get(iLocation).get(0)).size());
			for (String s1 : com1.mapSpecies.get(iLocation).get(0)) {
				hsTotalRichness.add(s1);
			}
		}

		dTotalObservedDiversity = hsTotalRichness.size();
		// Degrees run 1, 2 and onward up to dMaximumDegree and are stored as keys 1.0, 2.0 and so
		// on. With richness 3 and 5 at two locations, the 1.0 entry is
		// (findBinomial(3,1)+findBinomial(5,1))/2. With no locations at all the division gives
		// NaN.
		for (int i1 = 1; i1<=dMaximumDegree; i1++) {
			double dPartialSum = 0.0;
			for (int i2 = 0; i2<lstLocalRichness.size(); i2++) { // note: includes every location
				dPartialSum += findBinomial(lstLocalRichness.get(i2), i1);
			}

			mapObservedDiversity.put((double)i1, dPartialSum/lstLocalRichness.size());
		}
	}
	/**************************************************************************************************/
	
	/**************************************************************************************************/
	public void loadMeanProbabilities(int iNumberOfRanges) {
		Set<String> hsRanges = new HashSet<String>();
				
		// ==========================================================================================================
		// goal: load random ranges into hash set
		// ==========================================================================================================
		for (int i1 = 0; i1<iNumberOfRanges; i1++) {
			hsRanges.add(lstAllSpecies.get(i1));
		}		

		
		// ==========================================================================================================
		// goal: find range intersection probabilities for random ranges
		// ==========================================================================================================
		if (iNumberOfRanges != lstAllSpecies.size() || mapMeanProbability.size() == 0) {
			mapMeanProbability = com1.getRangeIntersectionAreas(hsRanges, 10000);

		
			// ==========================================================================================================
			// goal: map range intersection areas to range intersection probabilities
			// ==========================================================================================================
			for (Double dSetSize : mapMeanProbability.keySet()) {
				double dProbability = mapMeanProbability.get(dSetSize);
				// Replacing the value of an existing key is not a structural change, so the keySet
				// loop keeps going. An area equal to half the sampling area becomes 0.5.
				mapMeanProbability.put(dSetSize, dProbability/dSamplingArea);
			}
		}
		
	}
}
