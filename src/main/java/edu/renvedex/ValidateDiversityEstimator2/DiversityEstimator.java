package edu.renvedex.ValidateDiversityEstimator2;

import edu.renvedex.base.CombinatoricAlgorithms;
import edu.renvedex.base.Polynomial;
import edu.renvedex.io.Arguments;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses must fill mapObservedDiversity, mapMeanProbability and dMaximumDegree before
 * findEstimate. findEstimate solves for the total species count S that makes expected values match
 * observed ones.
 */
public abstract class DiversityEstimator {

	public double dMaximumDegree;									// maximum moment that can be estimated
	public ArrayList<String> lstAllSpecies = null;					// total list of species
	public SmoothedGeographicRanges smr1;							// object holding species ranges
	public Arguments arg1;											// object holding command line parameters
	public Map<Double, Double> mapObservedDiversity;				// map holding the mean observed diversity of each moment
	public Map<Double, Double> mapMeanProbability = null;		    // map holding the mean probability of each moment
	public double dTotalObservedDiversity;									// total observed diversity
	
	/*
	 * CENSUS RANDOM COMMUNITY
	 */
	public abstract void censusRandomCommunities(int iRndSeed);
	
	
	/**
	 * Choose a random sample of the species ranges
	 * 
	 * @param iRandomRanges
	 */
	public abstract void chooseRandomRanges(int iRandomRanges);
	
	/**
	 * Return estimated moment for given dMoment; requires that observed diversities, etc. have been run for 
	 * dMoment or greater; returns -9999 otherwise
	 * 
	 * @param dMoment
	 * @param dTolerance
	 * @return
	 */
	public double findEstimate(double dMoment, double dTolerance){
		
		/*
		 * CHECK TO SEE IF WE HAVE ALL NECESSARY MOMENTS -- IF NOT THEN RETURN -9999
		 */
		double dOut=-9999.0;
		// Compared on the floor, so half-step moments pass when their integer part is in range.
		// With dMaximumDegree 3, 3.5 is allowed and 4.5 returns -9999.
		if(Math.floor(dMoment)>dMaximumDegree){
			return -9999.0;
		}
		/*
		 * CREATE POLYNOMIAL
		 */
		Polynomial polynomial = new Polynomial("Polynomial");
		Set<Double> roots;
		if(dMoment==1){
			// IF CALCULATING FIRST MOMENT ONLY, SOLUTION IS A SIMPLE QUOTIENT
			roots= new HashSet<Double>();
			// O1 / P1. A P1 of zero gives infinity, which passes the positive-root filter as the
			// estimate.
			roots.add(mapObservedDiversity.get(1.0)/mapMeanProbability.get(1.0));
		}else if(dMoment==2){

			// FILL IN POLYNOMIAL TERMS
			polynomial.loadPolynomialTerm(0.0, -mapObservedDiversity.get(2.0));
			// These terms are loaded, but the root comes from the closed form below. It solves P2
			// * S(S-1)/2 = O2; for example O2/P2 = 3 gives (1 + 5)/2 = 3, and C(3,2) = 3 checks.
			polynomial.loadPolynomialTerm(1.0, -mapMeanProbability.get(2.0) / 2.0);			
			polynomial.loadPolynomialTerm(2.0, mapMeanProbability.get(2.0) / 2.0);

			// USE QUADRATIC EQUATION
			roots = new HashSet<Double>();			
			roots.add((1.0 + Math.sqrt(1 + 8 * mapObservedDiversity.get(2.0) / mapMeanProbability.get(2.0))) / 2.0);
			
		}else if(dMoment==3){
			// FILL IN POLYNOMIAL TERMS
			polynomial.loadPolynomialTerm(0.0, -mapObservedDiversity.get(3.0));
			// P3 * C(S,3) - O3, with S(S-1)(S-2) = S^3 - 3S^2 + 2S.
			polynomial.loadPolynomialTerm(1.0, 2.0 * mapMeanProbability.get(3.0) / 6.0);			
			polynomial.loadPolynomialTerm(2.0, -3.0 * mapMeanProbability.get(3.0) / 6.0);
			polynomial.loadPolynomialTerm(3.0, 1.0 * mapMeanProbability.get(3.0) / 6.0);

			// FIND ALL POSSIBLE POLYNOMIAL ROOTS
			roots= polynomial.solveAll(-100.0, 1000.0, 10.0, 4.0, dTolerance);
			
		}else if(dMoment==4){
			// FILL IN POLYNOMIAL TERMS
			polynomial.loadPolynomialTerm(0.0,                   -mapObservedDiversity.get(4.0));
			// Each degree n uses the expansion of S(S-1)...(S-n+1) over n!. Since S = 1 is a root
			// of each, every row's coefficients other than the constant must sum to zero, e.g. -6
			// + 11 - 6 + 1 = 0.
			polynomial.loadPolynomialTerm(1.0,   -6.0 * mapMeanProbability.get(4.0) / 24.0);	
			polynomial.loadPolynomialTerm(2.0,   11.0 * mapMeanProbability.get(4.0) / 24.0);
			polynomial.loadPolynomialTerm(3.0,   -6.0 * mapMeanProbability.get(4.0) / 24.0);
			polynomial.loadPolynomialTerm(4.0,    1.0 * mapMeanProbability.get(4.0) / 24.0);

			// FIND ALL POSSIBLE POLYNOMIAL ROOTS
			roots= polynomial.solveAll(-100.0, 1000.0, 10.0, 4.0, dTolerance);
		}else if(dMoment==5){
			// FILL IN POLYNOMIAL COEFFICIENTS
			polynomial.loadPolynomialTerm(0.0,  	-1.0 * mapObservedDiversity.get(5.0));
			// S(S-1)(S-2)(S-3)(S-4) = S^5 - 10S^4 + 35S^3 - 50S^2 + 24S, over 5! = 120.
			polynomial.loadPolynomialTerm(1.0, 24.0 * mapMeanProbability.get(5.0) / 120.0);
			polynomial.loadPolynomialTerm(2.0,-50.0 * mapMeanProbability.get(5.0) / 120.0);
			polynomial.loadPolynomialTerm(3.0, 35.0 * mapMeanProbability.get(5.0) / 120.0);
			polynomial.loadPolynomialTerm(4.0,-10.0 * mapMeanProbability.get(5.0) / 120.0);
			polynomial.loadPolynomialTerm(5.0,  1.0 * mapMeanProbability.get(5.0) / 120.0);
			
			// FIND ALL POSSIBLE POLYNOMIAL ROOTS
			roots= polynomial.solveAll(-100.0, 1000.0, 10.0, 4.0, dTolerance);
		}else if(dMoment==6){
			// FILL IN POLYNOMIAL COEFFICIENTS
			polynomial.loadPolynomialTerm(0.0, 	         -mapObservedDiversity.get(6.0));
			polynomial.loadPolynomialTerm(1.0,  -120.0 * mapMeanProbability.get(6.0) / 720.0);
			polynomial.loadPolynomialTerm(2.0,   274.0 * mapMeanProbability.get(6.0) / 720.0);
			polynomial.loadPolynomialTerm(3.0,  -225.0 * mapMeanProbability.get(6.0) / 720.0);
			polynomial.loadPolynomialTerm(4.0,    85.0 * mapMeanProbability.get(6.0) / 720.0);
			polynomial.loadPolynomialTerm(5.0,   -15.0 * mapMeanProbability.get(6.0) / 720.0);
			polynomial.loadPolynomialTerm(6.0,     1.0 * mapMeanProbability.get(6.0) / 720.0);
			
			// FIND ALL POSSIBLE POLYNOMIAL ROOTS
			roots= polynomial.solveAll(-100.0, 1000.0, 10.0, 4.0, dTolerance);
		}else if(dMoment==7){
			// FILL IN POLYNOMIAL COEFFICIENTS
			polynomial.loadPolynomialTerm(0.0,   -1.0 * mapObservedDiversity.get(7.0));
			polynomial.loadPolynomialTerm(1.0, 720.0 * mapMeanProbability.get(7.0) / 5040.0);
			polynomial.loadPolynomialTerm(2.0,-1764.0 * mapMeanProbability.get(7.0) / 5040.0);
			polynomial.loadPolynomialTerm(3.0, 1624.0 * mapMeanProbability.get(7.0) / 5040.0);
			polynomial.loadPolynomialTerm(4.0, -735.0 * mapMeanProbability.get(7.0) / 5040.0);
			polynomial.loadPolynomialTerm(5.0,  175.0 * mapMeanProbability.get(7.0) / 5040.0);
			polynomial.loadPolynomialTerm(6.0,  -21.0 * mapMeanProbability.get(7.0) / 5040.0);
			polynomial.loadPolynomialTerm(7.0,    1.0 * mapMeanProbability.get(7.0) / 5040.0);
			
			// FIND ALL POSSIBLE POLYNOMIAL ROOTS
			roots= polynomial.solveAll(-100.0, 1000.0, 10.0, 4.0, dTolerance);
		}else if(dMoment==3.5){

			// FILL IN POLYNOMIAL TERMS
			polynomial.loadPolynomialTerm(0.0, -mapObservedDiversity.get(3.0) - mapObservedDiversity.get(2.0) - mapObservedDiversity.get(1.0));
			// Moments 1 to 3 combined: P1*S + P2*C(S,2) + P3*C(S,3) = O1 + O2 + O3. The S term
			// gathers P1 - P2/2 + 2P3/6 and the S^2 term gathers P2/2 - 3P3/6.
			polynomial.loadPolynomialTerm(1.0,  2.0 * mapMeanProbability.get(3.0) / 6.0 + mapMeanProbability.get(1.0) - mapMeanProbability.get(2.0) / 2.0);
			polynomial.loadPolynomialTerm(2.0, -3.0 * mapMeanProbability.get(3.0) / 6.0 + mapMeanProbability.get(2.0) / 2.0);
			polynomial.loadPolynomialTerm(3.0,                                1.0 * mapMeanProbability.get(3.0) / 6.0);

			// FIND ALL POSSIBLE POLYNOMIAL ROOTS
			roots= polynomial.solveAll(-100.0, 1000.0, 10.0, 4.0, dTolerance);
			
		}else if(dMoment==4.5){
			// FILL IN POLYNOMIAL TERMS
			polynomial.loadPolynomialTerm(0.0,                                                                                                                   -mapObservedDiversity.get(4.0) - mapObservedDiversity.get(3.0) - mapObservedDiversity.get(2.0) - mapObservedDiversity.get(1.0));	
			// Same as 3.5 with the moment-4 term added to each power.
			polynomial.loadPolynomialTerm(1.0,  -6.0 * mapMeanProbability.get(4.0) / 24.0 + 2.0 * mapMeanProbability.get(3.0) / 6.0 + mapMeanProbability.get(1.0) - mapMeanProbability.get(2.0) / 2.0);	
			polynomial.loadPolynomialTerm(2.0,  11.0 * mapMeanProbability.get(4.0) / 24.0  - 3.0 * mapMeanProbability.get(3.0) / 6.0 + mapMeanProbability.get(2.0) / 2.0);
			polynomial.loadPolynomialTerm(3.0,  -6.0 * mapMeanProbability.get(4.0) / 24.0 + 1.0 * mapMeanProbability.get(3.0) / 6.0);
			polynomial.loadPolynomialTerm(4.0,   1.0 * mapMeanProbability.get(4.0) / 24.0);

			// FIND ALL POSSIBLE POLYNOMIAL ROOTS
			roots= polynomial.solveAll(-100.0, 1000.0, 10.0, 4.0, dTolerance);
		}else{
			return -9999.0;
		}
		
		// FROM ROOTS, KEEP POSITIVE ROOTS -- A SINGLE POSITIVE ROOT IS THE ESTIMATE OF TOTAL NUMBER OF SPECIES
		Set<Double> positiveRoots = new HashSet<Double>();
		// Zero and negative roots are dropped. If none remain, dOut stays -9999 and the retry
		// below runs.
		for(double root: roots){
			if(root>0){positiveRoots.add(root);}
		}
		// IF ONLY ONE ROOT THEN ESTIMATE IS THAT ROOT VALUE
		if(positiveRoots.size()<=1){
			for(double root: positiveRoots){
				dOut = root;
			}
		// OTHERWISE RETURN -9999
		}else{
			System.out.println("Multiple positive roots found.");
			dOut =  -9999.0;
		}
		
		// IF ESTIMATE IS MISSING, SOLVE WITH TOLERANCE INCREASED TENFOLD, IF TOLERANCE IS BELOW 1.0
		if(dOut == -9999.0 && dTolerance < 1.0){
			// Loosens tolerance tenfold until it reaches 1.0, after which -9999 is returned as is.
			return findEstimate(dMoment, 10.0 * dTolerance);
		}else{
			return dOut;	
		}
	}

	
	/*
	 * LOAD ALL SUBSETS OF SPECIES OF SIZE @ MOST iMaxSubsetSize FROM lstAllSpecies
	 */
	public ArrayList<HashSet<String>> loadSpeciesSubsets(int iMaxSubsetSize){
		
		// lstAllSpecies starts null, so it must be loaded before this overload is called.
		return loadSpeciesSubsets(lstAllSpecies, iMaxSubsetSize);
	}

	/*
	 * LOAD ALL SUBSETS OF SPECIES OF SIZE @ MOST iMaxSubsetSize FOR LIST lstSpecies
	 */
	public ArrayList<HashSet<String>> loadSpeciesSubsets(ArrayList<String> lstSpecies, int iMaxSubsetSize){
		
		/*
		 * ITERATE THROUGH ALL POSSIBLE SUBSET SIZES AND STORE EACH SUBSET OF THAT SIZE AS HASHSET
		 */
		ArrayList<HashSet<String>> lstSpeciesSets = 
				new ArrayList<HashSet<String>>();
		for (int i = 1; i <= lstSpecies.size(); i++) {		
			// Sizes run from 1 to the smaller of list size and iMaxSubsetSize. For example, 5
			// species with a maximum of 2 give 5 + 10 = 15 sets; an empty list gives an empty
			// result.
			if(i > iMaxSubsetSize){return lstSpeciesSets;}
			
			CombinatoricAlgorithms combinatorics = new CombinatoricAlgorithms();

			// APPEND ALL SETS OF SIZE i TO LIST OF SETS OF ALL SIZES
			HashSet<HashSet<String>> subsets = combinatorics.findAllSubsets(lstSpecies, i);
			for(HashSet<String> set: subsets){
				lstSpeciesSets.add(set);
			}
		}
		return lstSpeciesSets;
	}
	
	/**
	 * Returns C(n, k) rounded to a whole number, or 0 when k > n; k = 0 gives 1.
	 */
	public double findBinomial(double dN, double dK){
		
		if(dN<dK){return 0;}
		
		// USE LOG NOTATION: FACTORIAL(N) DIVIDED BY THE LARGER OF FACTORIAL(K) AND FACTORIAL(N-K),
		// THEN DIVIDED BY THE SMALLER ONE
		double logSum=0.0;
		// Only factors above the larger of k and n-k are multiplied in, then the smaller factorial
		// is divided out. For n = 5, k = 2: log(5*4) - log(2) = log(10).
		if(dK>dN-dK){
			for(double d=dN; d>dK; d--){
				logSum += Math.log(d);	
			}
			for(double d=dN-dK; d>1; d--){
				logSum -= Math.log(d);	
			}
		}else{
			for(double d=dN; d>dN-dK; d--){
				logSum += Math.log(d);	
			}
			for(double d=dK; d>1; d--){
				logSum -= Math.log(d);	
			}
		}
		
		
		// Rounding removes the small exp/log error so exact counts come back; results beyond the
		// long range saturate at Long.MAX_VALUE.
		return Math.round(Math.exp(logSum));
		
	}
	
}
