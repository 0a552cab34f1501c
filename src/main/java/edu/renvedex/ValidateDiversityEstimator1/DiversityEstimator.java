/*
 * Supplies the shared state and helpers for the species-richness estimators. Subclasses fill the
 * range, community and argument fields, choose ranges, run a census and then ask for an estimate
 * at a given moment. loadSpeciesSubsets lists every species subset up to a size cap, and
 * findBinomial counts k-species combinations.
 */
package edu.renvedex.ValidateDiversityEstimator1;

import edu.renvedex.base.CombinatoricAlgorithms;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.ranges.CommunitySamples;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class DiversityEstimator {
	
	public GeographicPointBounds bds1;
	public SmoothedGeographicRanges smr1;
	public CommunitySamples com1;
	public Arguments arg1;

	/**
	 * Stays null until the first census fills it, so subclasses can do that setup only once.
	 */
	public ArrayList<String> lstSpecies = null;
	public Set<String> setAll;
	public Map<Double,Double> mapMeanOccurrences;

	public double dTotalSpecies;
	
	public abstract void chooseRandomRanges();
	public abstract void censusRandomCommunities(int iRndSeed);
	public abstract int findTotalObservedNumberSpecies();
	public abstract double findEstimate(double dMoment, double dTolerance, boolean bCentral);

	/**
	 * Builds every subset of 1 to min(list size, iMaxSubsetSize) species, smallest first; e.g. 4
	 * species with cap 4 give 4+6+4+1 = 15 sets, and an empty list gives none.
	 */
	public ArrayList<HashSet<String>> loadSpeciesSubsets(ArrayList<String> lstSpecies, int iMaxSubsetSize) {
		ArrayList<HashSet<String>> lstSpeciesSets = new ArrayList<HashSet<String>>();
		
		int iCounter = 0;
		for(int i=1; i<=lstSpecies.size(); i++){
			
			if(i > iMaxSubsetSize){
				break;
			}
			
			// NEXKSB yields successive 1-based k-subsets; -9999 in the first slot marks the end
			CombinatoricAlgorithms cmb1 = new CombinatoricAlgorithms();
			int[] rgi1 = cmb1.NEXKSB(lstSpecies.size(),i);
			while(rgi1[0] != -9999){
				
				lstSpeciesSets.add(new HashSet<String>());
				for(int j=0; j<rgi1.length; j++){
					
					// Shifts the 1-based index to a list position; iCounter points at the set just
					// added.
					lstSpeciesSets.get(iCounter).add(lstSpecies.get(rgi1[j]-1));
				}
				iCounter++;
				rgi1 = cmb1.NEXKSB(lstSpecies.size(),i);
			}
		}
		
		return lstSpeciesSets;
	}
	
	// binomial coefficient computed in log space to avoid overflow
	public double findBinomial(double dN, double dK){

		// With dK = 0 both loops are empty and exp(0) gives 1.
		if (dN < dK){
			return 0.0;
		}

		double d1 = 0.0;

		// Adds the logs of the top factors over the larger of dK and dN-dK and subtracts the log
		// factorial of the smaller; e.g. dN=5, dK=2 gives log5+log4-log2, exp = 10.
		if(dK > dN-dK){
			for(double d=dN; d>dK; d--){
				d1 += Math.log(d);
			}
			for(double d=dN-dK; d>1; d--){
				d1 -= Math.log(d);
			}
		}else{
			for(double d=dN; d>dN-dK; d--){
				d1 += Math.log(d);
			}
			for(double d=dK; d>1; d--){
				d1 -= Math.log(d);
			}
		}

		return Math.round(Math.exp(d1));
	}	

}
