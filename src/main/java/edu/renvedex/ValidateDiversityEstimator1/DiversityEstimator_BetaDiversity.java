package edu.renvedex.ValidateDiversityEstimator1;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.Polynomial;
import edu.renvedex.io.Arguments;
import edu.renvedex.ranges.CommunitySamples;
import edu.renvedex.ranges.SamplingLocations0;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Estimates the species shared by two regions from co-occurrences between sample pairs, one sample
 * from each region. censusRandomCommunities must run before chooseRandomRanges, and both before
 * findEstimate, which reads rgdShared, mapMeanOccurrences and mapMeanProductArea.
 */
public class DiversityEstimator_BetaDiversity extends DiversityEstimator{

	/**
	 * Keys run from 1 to 4 only, the subset sizes built in chooseRandomRanges; findEstimate
	 * returns -9999 for any moment without a key.
	 */
	private Map<Integer, Double> mapMeanProductArea; 							// maps number of intersections to mean of product of areas of species intersections
	
	//		FOR BETA-DIVERSITY, THESE ARE IN ADDITION TO THOSE IN THE "DiversityEstimator" CLASS
	private CommunitySamples communities2;										// samples of second community
	private GeographicPointBounds bounds2;										// bounds for second community
	private HashSet<String> setSharedSpecies;									// set of species with positive area or perimeter in the sample locations of both communities
	private double dSamplingAreaProduct;										// product of sampling areas of the sample locations in 2 communities		
	private double[][] rgdShared;												// matrix of numbers of shared species between samples in the two communities
	
	/*
	 * CONSTRUCTOR
	 */
	public DiversityEstimator_BetaDiversity(
			Arguments arguments,
			GeographicPointBounds bounds1,
			GeographicPointBounds bounds2,
			SmoothedGeographicRanges ranges){
		
		// SET DEFAULT ARGUMENTS
		arguments.updateArgument("iCensusLocations", arguments.getValueInt("iCensusLocations")/2);
		// Reads the value already halved on the line above, so both arguments end up at half the
		// given iCensusLocations; for example 21 becomes 10 by integer division. The caller's
		// Arguments object is changed in place.
		arguments.updateArgument("iIterations", arguments.getValueInt("iCensusLocations"));
		
		// LOAD FIELDS
		this.arg1 = arguments;

		this.bds1 = bounds1;
		this.bounds2 = bounds2;
		this.smr1 = ranges;
	}

	@Override
	public void censusRandomCommunities(int iRndSeed){
		
		/*
		 * CHOOSE RANDOM LOCATIONS
		 */
		
		// CHOOSE RANDOM SAMPLE LOCATIONS FOR COMMUNITIES 1 AND 2
		arg1.updateArgument("iRndSeed", iRndSeed);
		SamplingLocations0 locations1 = new SamplingLocations0(arg1, bds1);
		SamplingLocations0 locations2 = new SamplingLocations0(arg1, bounds2);
		
		/*
		 * CREATE SAMPLES OF COMMUNITIES 1 AND 2
		 */
		com1 = new CommunitySamples(smr1, locations1, false);
		communities2 = new CommunitySamples(smr1, locations2, false);

		// FIND CHARACTERISTICS OF EACH RANGE INTERSECTING SAMPLE LOCATIONS
		// IF SPECIES LIST IS ALREADY ESTABLISHED THEN BOTH COMMUNITIES NEED NOT BE
		// CALCULATED
		if(lstSpecies==null){

			com1.findRangeAttributes();
			communities2.findRangeAttributes();
			setSharedSpecies=new HashSet<String>();
			lstSpecies=new ArrayList<String>();
			dSamplingAreaProduct = locations1.dSamplingArea * locations2.dSamplingArea;
			// mapArea is read for each key of mapPerimeter, so each community's mapArea must hold
			// those keys or unboxing null throws.
			for(String s: com1.mapPerimeter.keySet()){
				
				// IF SPECIES S HAS POSITIVE AREA OR PERIMETER INSIDE BOTH COMMUNITIES'
				//  SAMPLE LOCAITONS, ADD S TO SPECIES LIST
				if(   (com1.mapPerimeter.get(s) > 0.0 || com1.mapArea.get(s) > 0.0)
				   && communities2.mapPerimeter.keySet().contains(s) 
				   && (communities2.mapPerimeter.get(s) > 0.0 || communities2.mapArea.get(s) > 0.0)
				   ){
					lstSpecies.add(s);
					setSharedSpecies.add(s);
				}
			}
			
			// SET TOTAL NUMBER OF SPECIES
			dTotalSpecies = setSharedSpecies.size();
		}
		
		/*
		 * FIND MATRIX OF NUMBERS OF OVERLAPPING SPECIES
		 */
		rgdShared = new double[com1.mapSpecies.size()][communities2.mapSpecies.size()];

		// LOAD SET OF ALL SPECIES
		HashSet<String> setAll1 = new HashSet<String>();
		HashSet<String> setAll2 = new HashSet<String>();
		
		// Sample keys index rgdShared directly, so they must run from 0 to the sample count minus
		// one. Each cell counts species of sample i in community 1 also found in sample j of
		// community 2.
		for(Integer i: com1.mapSpecies.keySet()){
			for(Integer j: communities2.mapSpecies.keySet()){
				
				for(String s: com1.mapSpecies.get(i).get(0)){
					setAll1.add(s);
					if(communities2.mapSpecies.get(j).get(0).contains(s)){rgdShared[i][j]++;}
				}

				for(String s: communities2.mapSpecies.get(j).get(0)){
					setAll2.add(s);
				}
								
			}
		}
		
		// The observed total is the species seen in samples of both communities, not their union.
		setAll = new HashSet<String>();
		for(String s: setAll1){
			if(setAll2.contains(s)){setAll.add(s);}
		}
		
		
		// Cleared on each census so findEstimate recomputes co-occurrence means from the new
		// rgdShared rather than reusing earlier ones.
		mapMeanOccurrences=new HashMap<Double,Double>();
	}
	
	/**
	 * Choose a random sample of the species ranges
	 */
	@Override
	public void chooseRandomRanges(){
		
		/*
		 * CHOOSE iRandomRanges RANDOM RANGES FROM TOTAL SPECIES LIST
		 */
		Collections.shuffle(lstSpecies);
		
		// NUMBER OF RANGES TO SELECT IS AT MOST THE SIZE OF THE SPECIES LIST
		int speciesCount;
		if(arg1.getValueInt("iRandomRanges") > lstSpecies.size()){
			speciesCount=lstSpecies.size();
		}else{
			speciesCount = arg1.getValueInt("iRandomRanges");
		}
		
		// Subsets of up to four species are built from this list. With 10 species that is 10 + 45
		// + 120 + 210 = 385 sets, so cost climbs steeply with iRandomRanges.
		ArrayList<String> sharedSample=new ArrayList<String>();
		for(int i=0; i<speciesCount; i++){
			if(setSharedSpecies.contains(lstSpecies.get(i))){
				sharedSample.add(lstSpecies.get(i));
			}
		}
		
		// GET ALL POSSIBLE SPECIES SUBSETS
		ArrayList<HashSet<String>> lstSpeciesSets = 
				loadSpeciesSubsets(sharedSample, 4);
				
		// FIND DISTRIBUTION OF PRODUCTS OF AREAS OF SPECIES INTERSECTION
		//			AND MEAN OF PRODUCT OF AREAS
		Map<HashSet<String>, Double> areas1 = 
				com1.getRangeIntersectionAreas(lstSpeciesSets, 10000);
		// areas2 must hold every subset key of areas1, or the product below unboxes null.
		Map<HashSet<String>, Double> areas2 = 
				communities2.getRangeIntersectionAreas(lstSpeciesSets, 10000);
		mapMeanProductArea = new HashMap<Integer, Double>();
		Map<Integer, Double> mapCount = new HashMap<Integer, Double>();
		double dValue;
		int iIntersections;
		// FOR EACH MULTI-SPECIES RANGE INTERSECTION:
		for(HashSet<String> set: areas1.keySet()){
			// Products are grouped by subset size. For example, two pairs with area products 2 and
			// 4 give key 2 a mean of 3.
			iIntersections = set.size();
			if(!mapMeanProductArea.containsKey(iIntersections)){
				mapMeanProductArea.put(iIntersections, 0.0);
				mapCount.put(iIntersections, 0.0);
			}
			dValue = mapMeanProductArea.get(iIntersections);
			dValue += areas1.get(set) * areas2.get(set);
			mapMeanProductArea.put(iIntersections, dValue);
			dValue = mapCount.get(iIntersections);
			dValue += 1;
			mapCount.put(iIntersections, dValue);
		}

		//		DIVIDE TOTAL BY COUNTS FOR EACH KEY IN mapMeanProductArea
		for(Integer i: mapMeanProductArea.keySet()){
			dValue = mapMeanProductArea.get(i);
			dValue /= mapCount.get(i);
			mapMeanProductArea.put(i, dValue);
		}
		
	}	
	
	/**
	 * Return beta diversity estimate for given moment
	 * 
	 * @param dMoment
	 * @return
	 */
	@Override
	public double findEstimate(double dMoment, double dTolerance, boolean bCentral){
		
		/*
		 * CHECK TO SEE IF WE HAVE ALL NECESSARY MOMENTS -- IF NOT THEN ESTIMATE TO EXTENT POSSIBLE
		 */
		double dOut=-9999.0;
		//		CALCULATE ALL NECESSARY MOMENT ESTIMATES UP TO DMOMENT
		for(double d=1.0; d<=dMoment; d+=1.0){
			// Means are cached by moment, so each moment from 1 to dMoment is computed once per
			// census. A fractional moment such as 2.5 caches 1 and 2, then fails the check below.
			if(!mapMeanOccurrences.containsKey(d)){
				mapMeanOccurrences.put(d, findMeanObservedNumberOfCoOccurrences(d));	
			}
		}
		
		if(!mapMeanOccurrences.containsKey(dMoment)){
			return -9999.0;
		}
		
		// A moment needs species subsets of that size, so only 1 to 4 can pass, and only if enough
		// shared species were sampled.
		if(!mapMeanProductArea.containsKey((int) dMoment)){
			return -9999.0;
		}
		/*
		 * CREATE POLYNOMIAL
		 */
		Polynomial polynomial = new Polynomial("Polynomial");
		Set<Double> roots;
		if(dMoment==1.0){
			// IF CALCULATING FIRST MOMENT ONLY, SOLUTION IS A SIMPLE QUOTIENT
			return mapMeanOccurrences.get(1.0)*dSamplingAreaProduct/mapMeanProductArea.get(1);

		}else if(dMoment==2.0){

			// USE QUADRATIC EQUATION
			roots = new HashSet<Double>();			
			// Solves S(S-1)/2 * P2 = O2 * A for S, where P2 is the mean product area and A the
			// sampling area product; only the larger root is kept. Example: O2*A/P2 = 1 gives (1 +
			// 3)/2 = 2. A negative discriminant gives NaN, which the positive-root filter drops.
			roots.add((1.0 + Math.sqrt(1.0 + 8.0 * dSamplingAreaProduct * mapMeanOccurrences.get(2.0) / mapMeanProductArea.get(2))) / 2.0);
			
		}else if(dMoment==3.0 && !bCentral){
			// FILL IN POLYNOMIAL TERMS
			polynomial.loadPolynomialTerm(0.0, -mapMeanOccurrences.get(3.0));
			// Coefficients of S(S-1)(S-2)/6 * P3/A - O3, since S(S-1)(S-2) = S^3 - 3S^2 + 2S.
			// Central moments fall to the -9999 branch.
			polynomial.loadPolynomialTerm(1.0, 2.0 * mapMeanProductArea.get(3) / (3.0 * 2.0 * dSamplingAreaProduct));			
			polynomial.loadPolynomialTerm(2.0, -3.0 * mapMeanProductArea.get(3)/ (3.0 * 2.0 * dSamplingAreaProduct));
			polynomial.loadPolynomialTerm(3.0, 1.0 * mapMeanProductArea.get(3) / (3.0 * 2.0 * dSamplingAreaProduct));

			// FIND ALL POSSIBLE POLYNOMIAL ROOTS
			roots= polynomial.solveAll(-100.0, 1000.0, 10.0, 4.0, dTolerance);
			
		}else if(dMoment==4.0 && !bCentral){
			// FILL IN POLYNOMIAL TERMS
			polynomial.loadPolynomialTerm(0.0,                   -mapMeanOccurrences.get(4.0));
			// S(S-1)(S-2)(S-3) = S^4 - 6S^3 + 11S^2 - 6S, divided by 4! as in the cubic case.
			polynomial.loadPolynomialTerm(1.0,    -6.0 * mapMeanProductArea.get(4) / (4.0 * 3.0 * 2.0 * dSamplingAreaProduct));	
			polynomial.loadPolynomialTerm(2.0,    11.0 * mapMeanProductArea.get(4) / (4.0 * 3.0 * 2.0 * dSamplingAreaProduct));
			polynomial.loadPolynomialTerm(3.0,    -6.0 * mapMeanProductArea.get(4) / (4.0 * 3.0 * 2.0 * dSamplingAreaProduct));
			polynomial.loadPolynomialTerm(4.0,    1.0  * mapMeanProductArea.get(4) / (4.0 * 3.0 * 2.0 * dSamplingAreaProduct));

			// FIND ALL POSSIBLE POLYNOMIAL ROOTS
			roots= polynomial.solveAll(-100.0, 1000.0, 10.0, 4.0, dTolerance);
					
		}else{
			return -9999.0;
		}
		
		// FROM ROOTS, KEEP POSITIVE ROOTS -- A SINGLE POSITIVE ROOT IS THE ESTIMATE OF TOTAL NUMBER OF SPECIES
		Set<Double> positiveRoots = new HashSet<Double>();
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
			// Tolerance grows tenfold per call and stops once it reaches 1.0; starting from 1e-12
			// that is about 13 calls.
			return findEstimate(dMoment, 10.0 * dTolerance, bCentral);
		}else{
			return dOut;	
		}
		
	}
	
	/**
	 * Return mean observed number of co-occurrences of moment dOccurrences
	 * across pairs of samples from the two communities
	 * 
	 * @param dOccurrences
	 * @return
	 */
	public double findMeanObservedNumberOfCoOccurrences(double dOccurrences){
		double sum=0.0;
		double dCount=0.0;
		
		// FOR ALL PAIRS OF SAMPLES WITH DIFFERENT INDICES
		for(int i=0; i<rgdShared.length; i++){
			// Pairs with equal indices are skipped, so a 3-by-3 matrix averages over 6 pairs. With
			// no samples, dCount stays 0 and the result is NaN.
			for(int j=0; j<rgdShared[0].length; j++){
				if(i!=j){
					// C(k, d) counts the d-species sets a pair shares; for example, 5 shared
					// species give 10 sets for d = 2.
					sum+=findBinomial(rgdShared[i][j],(dOccurrences));
					dCount++;
				}
			}
		}

			
		return sum/dCount;

	}	
	
	/**
	 * Return total observed number of species in ranges
	 * sampled
	 * 
	 * @return
	 */
	@Override
	public int findTotalObservedNumberSpecies(){
		return setAll.size();
	}
	

}
