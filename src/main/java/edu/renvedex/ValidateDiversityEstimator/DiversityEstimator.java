/*
 * Holds the shared state and arithmetic for estimating diversity by regression. A subclass fills
 * mapObservedDiversity in censusRandomCommunities and mapMeanProbability in chooseRandomRanges.
 * findEstimate then fits observed counts against mean probabilities for one degree. Both maps must
 * be filled before an estimate is asked for, because findEstimate reads from both. Two helpers
 * support the subclasses: one gathers species subsets up to a size limit, and one computes
 * binomial coefficients from a sum of logarithms.
 */
package edu.renvedex.ValidateDiversityEstimator;

import edu.renvedex.base.CombinatoricAlgorithms;
import edu.renvedex.io.Arguments;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class DiversityEstimator {
	
	/**
	 * Outer key is the degree d given to findEstimate, inner key an observation index, value the Y
	 * of the regression.
	 */
	public Map<Double, HashMap<Double, Double>> mapObservedDiversity;
	public double dMaximumDegree;
	public ArrayList<String> lstAllSpecies = null;
	public double dTotalObservedDiversity;
	
	public Arguments arg1;
	public SmoothedGeographicRanges smr1;

	
	/**
	 * Same keys as mapObservedDiversity, holding the X values; it stays null until a subclass
	 * fills it.
	 */
	public Map<Double, HashMap<Double, Double>> mapMeanProbability = null;

	public abstract void censusRandomCommunities(int iRndSeed);

    public abstract void chooseRandomRanges(int iRandomSeed);

    public double findEstimate(double d,double dCorrectionFactor){
		
		// Degrees above 2 return the sentinel -9999 without reading either map, so Main's degree-3
		// column always holds -9999.
		if(d > 2){
			return -9999;
		}
		
		
		double dMeanX;
		double dMeanY;
		
		double dSumXY;
		double dSumX2;
		
		dMeanX = 0.0;
		dMeanY = 0.0;
		
		dSumXY = 0.0;
		dSumX2 = 0.0;
		
		double n = 0.0;
		
		// Each observed key must also be present in mapMeanProbability for d, otherwise get
		// returns null and unboxing throws NullPointerException.
		for(double dObservationIndex: mapObservedDiversity.get(d).keySet()){
			
			// Degree 1 echoes index, X and Y as comma-separated rows on standard output.
			if(d == 1){
				System.out.println(Double.toString(dObservationIndex) + "," + mapMeanProbability.get(d).get(dObservationIndex) + "," + mapObservedDiversity.get(d).get(dObservationIndex));
			}
			
			dMeanX += mapMeanProbability.get(d).get(dObservationIndex) * 1;
			dMeanY += mapObservedDiversity.get(d).get(dObservationIndex) * 1;
			n++;
		}
		
		// An empty key set leaves n at zero, and the means become NaN.
		dMeanX /= n;
		dMeanY /= n;
		
		for(double dObservationIndex: mapObservedDiversity.get(d).keySet()){
			dSumXY += (mapObservedDiversity.get(d).get(dObservationIndex) - dMeanY) * (mapMeanProbability.get(d).get(dObservationIndex) - dMeanX);
			dSumX2 += (mapMeanProbability.get(d).get(dObservationIndex) - dMeanX) * (mapMeanProbability.get(d).get(dObservationIndex) - dMeanX);
		}
		
		// Least-squares slope Sxy/Sxx; if every X is equal, Sxx is zero and the slope is infinite
		// or NaN.
		double dSlope = dSumXY / dSumX2;
		
		return dSlope;
	}
	
	public ArrayList<HashSet<String>> loadSpeciesSubsets(int iMaxSubsetSize){
		return loadSpeciesSubsets(lstAllSpecies, iMaxSubsetSize);
	}
	
	public ArrayList<HashSet<String>> loadSpeciesSubsets(ArrayList<String> lstSpecies, int iMaxSubsetSize){
		
		ArrayList<HashSet<String>> lstSpeciesSets = new ArrayList<HashSet<String>>();
		
		// Collects what findAllSubsets returns for each size from 1 up to the smaller of the list
		// size and iMaxSubsetSize.
		for(int i = 1; i <= lstSpecies.size(); i++) {
			
			if(i > iMaxSubsetSize){
				break;
			}
			
			CombinatoricAlgorithms objC0 = new CombinatoricAlgorithms();
			
			HashSet<HashSet<String>> hstSpeciesSets = objC0.findAllSubsets(lstSpecies, i);
				
			for(HashSet<String> hstSpeciesSet: hstSpeciesSets) {
				lstSpeciesSets.add(hstSpeciesSet);
			}
			
		}
		
		return lstSpeciesSets;
	}
	
	//binomial coefficient computed as a sum of logarithms, rounded to the nearest integer
	public double findBinomial(double dN, double dK){
		
		if(dN < dK){
			return 0.0;
		}
		
		double dLog = 0.0;
		
		// Starts from the larger of k and n-k so both loops run over fewer terms. For C(5,2) the
		// else branch adds log5+log4 and subtracts log2, giving exp(log 10) = 10.
		if(dK > dN - dK){
			for(double d = dN; d > dK; d -= 1.0){
				dLog += Math.log(d);
			}
			for(double d = dN - dK; d > 1.0; d -= 1.0){
				dLog -= Math.log(d);
			}
		}else{
			for(double d = dN; d > dN - dK; d -= 1.0){
				dLog += Math.log(d);
			}
			for(double d = dK; d > 1.0; d -= 1.0){
				dLog -= Math.log(d);
			}
		}
		
		// Rounding removes the floating-point error left by exp of the log sum; dK of 0 gives
		// exp(0) = 1.
		return Math.rint(Math.exp(dLog));
	}
	
	//slope of a regression through the origin
	public double findEstimate0(double d, double dCorrectionFactor){
		
		if(d > 2){
			return -9999;
		}
		
		double dSumXY = 0.0;
		double dSumX2 = 0.0;
		
		// Walks the degree-1 keys whatever d is, so those keys must also exist in the degree-d
		// maps.
		for(double dObservationIndex: mapObservedDiversity.get(1.0).keySet()){
			dSumXY += mapObservedDiversity.get(d).get(dObservationIndex) * mapMeanProbability.get(d).get(dObservationIndex);
			dSumX2 += mapMeanProbability.get(d).get(dObservationIndex) * mapMeanProbability.get(d).get(dObservationIndex);
		}
		
		double dSlope = dSumXY / dSumX2;
		
		System.out.println(dSlope);
		
		return dSlope;
	}
}
