/*
 * Estimates total richness from detection chances: each chosen species' range area gives the
 * chance it is seen at least once over the census locations. The observed species count is divided
 * by the mean chance. chooseRandomRanges supplies areas for subsets of up to four species, of
 * which only single-species entries are read here.
 */
package edu.renvedex.ValidateDiversityEstimator1;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DiversityEstimator_AlphaDiversity_TotalRichness extends DiversityEstimator_AlphaDiversity{

	private Map<HashSet<String>, Double> mapArea;
	private Map<Integer, HashSet<HashSet<String>>> mapObservedSpeciesSets;
	
	public DiversityEstimator_AlphaDiversity_TotalRichness(Arguments arg1, GeographicPointBounds bds1,	SmoothedGeographicRanges smr1) {
		super(arg1, bds1, smr1);
	}

	@Override
	public void chooseRandomRanges() {
		Collections.shuffle(lstSpecies);
		
		int i1;
		if(arg1.getValueInt("iRandomRanges") > lstSpecies.size()){
			i1 = lstSpecies.size();
		}else{
			i1 = arg1.getValueInt("iRandomRanges");
		}
		
		ArrayList<String> lst1 = new ArrayList<String>();
		for(int i=0; i< i1; i++){
			lst1.add(lstSpecies.get(i));
		}
		
		// Subset counts grow fast: 10 chosen species give 10 + 45 + 120 + 210 = 385 subsets.
		ArrayList<HashSet<String>> lstSpeciesSets = loadSpeciesSubsets(lst1,4);
		mapArea = com1.getRangeIntersectionAreas(lstSpeciesSets, 10000);
	}

	
	public void loadObservedRichnesses(){
		
		mapObservedSpeciesSets = new HashMap<Integer, HashSet<HashSet<String>>>();
		mapObservedSpeciesSets.put(1, new HashSet<HashSet<String>>());
		mapObservedSpeciesSets.put(2, new HashSet<HashSet<String>>());

		setAll = new HashSet<String>();
		
		for(int j : com1.mapSpecies.keySet()){
			for(String sSpecies : com1.mapSpecies.get(j).get(0)){
				setAll.add(sSpecies);
			}
		}
	}
	
	
	public double findEstimate(double dMoment, double dTolerance, boolean bCensusRichnesses){
		
		// Only the first moment is defined; dTolerance and bCensusRichnesses are not used.
		if(dMoment != 1){
			return -9999.0;
		}
		
		
		// Holds iCensusLocations, copied in by the superclass constructor.
		double dSamplingLocations = arg1.getValueInt("iIterations");
		double d1 = 0.0;
		double dCounter = 0.0;
		
		// mean probability that a single species is detected at least once
		for(HashSet<String> set : mapArea.keySet()){
			if (set.size() != 1) {
				continue;
			}
			// E.g. area / As = 0.1 over 10 locations gives 1 - 0.9^10 ≈ 0.65, so 40 species seen
			// estimate about 61.
			d1 += 1.0 - Math.pow((1-mapArea.get(set)/dSamplingArea),dSamplingLocations);
			dCounter++;
		}
		d1 /= dCounter;
		
		return this.setAll.size() / d1;

	}
	
}
