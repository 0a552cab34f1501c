/*
 * Carries out the census step for alpha diversity. It seeds sampling locations, samples
 * communities from the smoothed ranges, and builds the species list and sampling area on the first
 * call. It then hands off to loadObservedDiversity. chooseRandomRanges shuffles that species list
 * and passes a capped count to loadMeanProbabilities.
 */
package edu.renvedex.ValidateDiversityEstimator;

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
	GeographicPointBounds b;
	
	public DiversityEstimator_AlphaDiversity(Arguments args, GeographicPointBounds bounds, SmoothedGeographicRanges smoothedRanges, double dMaximumDegree){
		
		super();
		
		// Writes into the caller's Arguments object, which is kept and reused for every later
		// census.
		args.updateArgument("iIterations", args.getValueInt("iCensusLocations"));
		
		this.arg1 = args;
		this.b = bounds;
		this.smr1 = smoothedRanges;
		
		this.dMaximumDegree = dMaximumDegree;
		
	}
	
	public void censusRandomCommunities(int iRndSeed){
		
		
		// The seed goes into the shared arguments before SamplingLocations0 is built from them;
		// chooseRandomRanges reads the same stored value back.
		arg1.updateArgument("iRndSeed", iRndSeed);

		SamplingLocations0 samplingLocations;
		
		samplingLocations = new SamplingLocations0(arg1, b);
		
		com1 = new CommunitySamples(smr1, samplingLocations, false);

		
		// Only the first census fills the species list and sampling area, and later iterations
		// reuse them.
		if(lstAllSpecies == null) {
			
			com1.findRangeAttributes();
			
			
			dSamplingArea = samplingLocations.dSamplingArea;

			lstAllSpecies = new ArrayList<String>();
			
			for(String sSpecies: com1.mapPerimeter.keySet()){
	
				// A species is kept when either its perimeter or its area is positive.
				if(com1.mapPerimeter.get(sSpecies) > 0 || com1.mapArea.get(sSpecies) > 0){
					lstAllSpecies.add(sSpecies);
				}
				
			}
			
		}
		
		// Each census gets a fresh map, so counts from the previous iteration do not carry over.
		mapObservedDiversity = new HashMap<Double, HashMap<Double, Double>>();
		
		loadObservedDiversity();
		
	}
	
	public abstract void loadObservedDiversity();
	
	public void chooseRandomRanges(int iRandomSeed){
		
		// Seeded from the iRndSeed stored by the latest census, so a census must have run first.
		Random r = new Random(arg1.getValueInt("iRndSeed"));

		Collections.shuffle(lstAllSpecies, r);
			
		int iRandomRanges;
	
		// Caps the count at the list size, since the subclass reads that many leading entries.
		if(arg1.getValueInt("iRandomRanges") > lstAllSpecies.size()) {
			
			iRandomRanges = lstAllSpecies.size();
			
		}else {
			
			iRandomRanges = arg1.getValueInt("iRandomRanges");
			
		}
		
		loadMeanProbabilities(iRandomRanges);
		
		return;
	}

	public abstract void loadMeanProbabilities(int iRandomRanges);
	
}
