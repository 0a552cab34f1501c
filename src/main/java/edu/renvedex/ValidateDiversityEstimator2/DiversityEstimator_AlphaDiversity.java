/*
 * Shared skeleton for alpha-diversity estimators. Each estimator censuses a random set of sampling
 * locations over a fixed region, then draws a random subset of the species whose ranges have
 * positive perimeter or area. censusRandomCommunities must run before chooseRandomRanges. It
 * builds com1, fills lstAllSpecies and dSamplingArea on its first call only, and then hands off to
 * the subclass's loadObservedDiversity. chooseRandomRanges then shuffles that list and passes a
 * capped count to loadMeanProbabilities.
 */
package edu.renvedex.ValidateDiversityEstimator2;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.ranges.CommunitySamples;
import edu.renvedex.ranges.SamplingLocations0;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public abstract class DiversityEstimator_AlphaDiversity extends DiversityEstimator {
	public double dSamplingArea;
	public CommunitySamples com1;

	GeographicPointBounds bounds;
	
	
	/**************************************************************************************************/
	public DiversityEstimator_AlphaDiversity(Arguments arg1, GeographicPointBounds bounds, SmoothedGeographicRanges smr1, double dMaximumDegree) {
		// Overwrites iIterations in the caller's Arguments object with the value of
		// iCensusLocations, so anything reading that same object afterwards sees the changed
		// value.
		arg1.updateArgument("iIterations", arg1.getValueInt("iCensusLocations"));
		
		this.arg1 = arg1;
		this.bounds = bounds;
				
		this.smr1 = smr1;
		
		this.dMaximumDegree = dMaximumDegree;
	}
	/**************************************************************************************************/
		
	
	/**************************************************************************************************/
	public void censusRandomCommunities(int iRndSeed) {
		// The seed has to be stored before SamplingLocations0 receives arg1, and
		// chooseRandomRanges later reads this same stored seed.
		arg1.updateArgument("iRndSeed", iRndSeed);
		SamplingLocations0 sls = new SamplingLocations0(arg1, bounds);
		com1 = new CommunitySamples(smr1, sls, false);
		
		// Runs only on the first census, so later censuses reuse the species list and the sampling
		// area from the first one.
		if (lstAllSpecies == null) {
			com1.findRangeAttributes();
			dSamplingArea = sls.dSamplingArea;
			lstAllSpecies = new ArrayList<String>();
			for (String s1 : com1.mapPerimeter.keySet()) {
				if (com1.mapPerimeter.get(s1) > 0.0 || com1.mapArea.get(s1) > 0.0) {
					lstAllSpecies.add(s1);
				}
			}
		}
		
		mapObservedDiversity = new HashMap<Double, Double>();
		loadObservedDiversity();
	}
	/**************************************************************************************************/
	public abstract void loadObservedDiversity();
	
	
	/**************************************************************************************************/
	public void chooseRandomRanges(int iRandomSeed) {
		Random rnd1 = new Random(arg1.getValueInt("iRndSeed"));
		// Shuffles in place, so the first iSize entries form a random draw that the subclasses
		// read by index. For example, with 50 species an iRandomRanges of 80 gives 50, and an
		// iRandomRanges of 20 gives 20.
		Collections.shuffle(lstAllSpecies, rnd1);
		
		int iSize = 0;
		if (arg1.getValueInt("iRandomRanges") > lstAllSpecies.size()) {
			iSize = lstAllSpecies.size();
		} else {
			iSize = arg1.getValueInt("iRandomRanges");
		}
		
		loadMeanProbabilities(iSize);
	}
	/**************************************************************************************************/
	public abstract void loadMeanProbabilities(int iNumberOfRanges);
}
