/*
 * Runs a census of sampling locations over the smoothed ranges and keeps each location's richness,
 * which subclasses fill through loadObservedRichnesses. The first census also fixes the species
 * list and sampling area, so it must run before chooseRandomRanges, which reads both.
 */
package edu.renvedex.ValidateDiversityEstimator1;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.ranges.CommunitySamples;
import edu.renvedex.ranges.SamplingLocations0;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;
import java.util.Map;

public abstract class DiversityEstimator_AlphaDiversity extends DiversityEstimator {

	public Map<Integer,Double> mapRichness;
	public Map<Double,Double> mapMeanArea = null;
	public double dSamplingArea;
	
	public abstract void loadObservedRichnesses();
	
	
		
	public DiversityEstimator_AlphaDiversity(Arguments arg1, GeographicPointBounds bds1, SmoothedGeographicRanges smr1){
		// Copies iCensusLocations into iIterations of the shared Arguments; the total-richness
		// estimator reads it as its location count.
		arg1.updateArgument("iIterations", arg1.getValueInt("iCensusLocations"));
		this.arg1 = arg1;
		this.bds1 = bds1;
		this.smr1 = smr1;
	}
	
	
	public void censusRandomCommunities(int iRndSeed){
		
		// The seed goes into the shared arguments before SamplingLocations0 is built from them.
		arg1.updateArgument("iRndSeed", iRndSeed);

		SamplingLocations0 slc1 = new SamplingLocations0(arg1, bds1);
		com1 = new CommunitySamples(smr1, slc1, false);
		
		// species list and sampling area are computed only on the first census
		if(lstSpecies == null){
			com1.findRangeAttributes();
			dSamplingArea = slc1.dSamplingArea;
			lstSpecies = new ArrayList<String>();
			for(String sSpecies : com1.mapPerimeter.keySet()){
				// Species with no positive perimeter or area are left out.
				if(com1.mapPerimeter.get(sSpecies) > 0 || com1.mapArea.get(sSpecies) > 0){
					lstSpecies.add(sSpecies);
				}
			}
			dTotalSpecies = lstSpecies.size();
		}
		loadObservedRichnesses();
	}
	
	
	
	/**
	 * Mean over locations of C(richness, k); e.g. richnesses 3 and 5 with k = 2 give (3 + 10) / 2
	 * = 6.5.
	 */
	public double findMeanObservedNumberOfCoOccurrences(double dOccurrences){
		double d1 = 0;

		for(int i : mapRichness.keySet()){
			d1 += findBinomial(mapRichness.get(i),dOccurrences);
		}
		return d1/mapRichness.size();
	}
	
	public int findTotalObservedNumberSpecies(){
		return setAll.size();
	}
}
