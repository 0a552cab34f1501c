/*
 * Estimates total richness S from local richness: for order k it sets the mean number of k-species
 * combinations per location, Ok, equal to C(S, k) times the mean k-range intersection area Ak over
 * the sampling area As, then solves for S. chooseRandomRanges supplies Ak, and
 * loadObservedRichnesses supplies the richnesses after each census. findEstimate caches Ok per
 * order and solves the resulting polynomial. Moments 3.5 and 4.5 add the equations of orders 1 to
 * 3 or 1 to 4.
 */
package edu.renvedex.ValidateDiversityEstimator1;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.Polynomial;
import edu.renvedex.io.Arguments;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DiversityEstimator_AlphaDiversity_LocalRichness extends DiversityEstimator_AlphaDiversity{

	public DiversityEstimator_AlphaDiversity_LocalRichness(Arguments arg1, GeographicPointBounds bds1,	SmoothedGeographicRanges smr1) {
		super(arg1, bds1, smr1);
	}

	@Override
	public void chooseRandomRanges() {
		Collections.shuffle(lstSpecies);
		
		int i1;
		// Uses at most iRandomRanges species; e.g. asking for 50 with 30 listed uses all 30.
		if(arg1.getValueInt("iRandomRanges") > lstSpecies.size()){
			i1 = lstSpecies.size();
		}else{
			i1 = arg1.getValueInt("iRandomRanges");
		}
		
		Set<String> set1 = new HashSet<String>();
		for(int i=0; i< i1; i++){
			set1.add(lstSpecies.get(i));
		}
		
		// when all species are used, the intersection areas only need computing once
		if (i1 != lstSpecies.size() || mapMeanArea == null){
			// findEstimate reads keys 1.0 to 7.0 from this map, so this must run before it.
			mapMeanArea = com1.getRangeIntersectionAreas(set1, 10000);
		}
	}

	
	public void loadObservedRichnesses(){
		
		setAll = new HashSet<String>();
		mapRichness = new HashMap<Integer, Double>();
		
		for(int j : com1.mapSpecies.keySet()){
			// A location's richness is the size of the first species set stored for it.
			mapRichness.put(j, (double)com1.mapSpecies.get(j).get(0).size());
			for(String sSpecies : com1.mapSpecies.get(j).get(0)){
				setAll.add(sSpecies);
			}
		}
		
		// The cache is cleared because a new census changes the richnesses it was built from.
		mapMeanOccurrences = new HashMap<Double, Double>();
	}
	
	
	public double findEstimate(double dMoment, double dTolerance, boolean bCensusRichnesses){
		
		double dOut = -9999.0;
		
		// Fills each whole order from 1 up to dMoment, so 3.5 fills orders 1, 2 and 3.
		for(double d=1; d<=dMoment;d++){
			if(!mapMeanOccurrences.containsKey(d)){
				mapMeanOccurrences.put(d, findMeanObservedNumberOfCoOccurrences(d));
			}
		}

		Polynomial fcn1 = new Polynomial("Polynomial");
		
		Set<Double> set1;
		if(dMoment == 1 && !bCensusRichnesses){
			set1 = new HashSet<Double>();
			// Order 1 is linear, S = O1 * As / A1; e.g. O1 = 12, As = 100, A1 = 20 gives 60.
			set1.add(mapMeanOccurrences.get(1.0) * this.dSamplingArea / mapMeanArea.get(1.0));
			
		}else if(dMoment == 2 && !bCensusRichnesses){
			fcn1.loadPolynomialTerm(0, -mapMeanOccurrences.get(2.0));
			fcn1.loadPolynomialTerm(1, -mapMeanArea.get(2.0)/(2*dSamplingArea));
			fcn1.loadPolynomialTerm(2, mapMeanArea.get(2.0)/(2*dSamplingArea));
			set1 = new HashSet<Double>();
			// Solves (A2 / (2 As)) * S(S - 1) = O2 by the quadratic formula's positive root; e.g.
			// A2/As = 0.2 and O2 = 9 give (1 + sqrt(361)) / 2 = 10.
			set1.add((1 + Math.sqrt(1 + (8 * dSamplingArea * mapMeanOccurrences.get(2.0)) / mapMeanArea.get(2.0)))/2);
			
		}else if(dMoment == 3 && !bCensusRichnesses){
			// For orders 3 to 7 the coefficients are those of S(S-1)...(S-k+1) over k!, scaled by
			// Ak / As; for k = 3 that is S^3 - 3S^2 + 2S over 6.
			fcn1.loadPolynomialTerm(0, -mapMeanOccurrences.get(3.0));
			fcn1.loadPolynomialTerm(1, 2*mapMeanArea.get(3.0)/(6*dSamplingArea));
			fcn1.loadPolynomialTerm(2, -3*mapMeanArea.get(3.0)/(6*dSamplingArea));
			fcn1.loadPolynomialTerm(3, 1*mapMeanArea.get(3.0)/(6*dSamplingArea));
			set1 = fcn1.solveAll(-100, 1000, 10, 4, dTolerance);
			
			
		}else if(dMoment == 4 && !bCensusRichnesses){
			fcn1.loadPolynomialTerm(0, -mapMeanOccurrences.get(4.0));
			fcn1.loadPolynomialTerm(1, -6*mapMeanArea.get(4.0)/(24*dSamplingArea));
			fcn1.loadPolynomialTerm(2, 11*mapMeanArea.get(4.0)/(24*dSamplingArea));
			fcn1.loadPolynomialTerm(3, -6*mapMeanArea.get(4.0)/(24*dSamplingArea));
			fcn1.loadPolynomialTerm(4, 1*mapMeanArea.get(4.0)/(24*dSamplingArea));
			set1 = fcn1.solveAll(-100, 1000, 10, 4, dTolerance);
			
			
		}else if(dMoment == 5 && !bCensusRichnesses){
			fcn1.loadPolynomialTerm(0, -mapMeanOccurrences.get(5.0));
			fcn1.loadPolynomialTerm(1, 24*mapMeanArea.get(5.0)/(120*dSamplingArea));
			fcn1.loadPolynomialTerm(2, -50*mapMeanArea.get(5.0)/(120*dSamplingArea));
			fcn1.loadPolynomialTerm(3, 35*mapMeanArea.get(5.0)/(120*dSamplingArea));
			fcn1.loadPolynomialTerm(4, -10*mapMeanArea.get(5.0)/(120*dSamplingArea));
			fcn1.loadPolynomialTerm(5, 1*mapMeanArea.get(5.0)/(120*dSamplingArea));
			set1 = fcn1.solveAll(-100, 1000, 10, 4, dTolerance);
			
			
		}else if(dMoment == 6 && !bCensusRichnesses){
			fcn1.loadPolynomialTerm(0, -mapMeanOccurrences.get(6.0));
			fcn1.loadPolynomialTerm(1, -120*mapMeanArea.get(6.0)/(720*dSamplingArea));
			fcn1.loadPolynomialTerm(2, 274*mapMeanArea.get(6.0)/(720*dSamplingArea));
			fcn1.loadPolynomialTerm(3, -225*mapMeanArea.get(6.0)/(720*dSamplingArea));
			fcn1.loadPolynomialTerm(4, 85*mapMeanArea.get(6.0)/(720*dSamplingArea));
			fcn1.loadPolynomialTerm(5, -15*mapMeanArea.get(6.0)/(720*dSamplingArea));
			fcn1.loadPolynomialTerm(6, 1*mapMeanArea.get(6.0)/(720*dSamplingArea));

			set1 = fcn1.solveAll(-100, 1000, 10, 4, dTolerance);
			
			
		}else if(dMoment == 7 && !bCensusRichnesses){
			fcn1.loadPolynomialTerm(0, -mapMeanOccurrences.get(7.0));
			fcn1.loadPolynomialTerm(1, 720*mapMeanArea.get(7.0)/(5040*dSamplingArea));
			fcn1.loadPolynomialTerm(2, -1764*mapMeanArea.get(7.0)/(5040*dSamplingArea));
			fcn1.loadPolynomialTerm(3, 1624*mapMeanArea.get(7.0)/(5040*dSamplingArea));
			fcn1.loadPolynomialTerm(4, -735*mapMeanArea.get(7.0)/(5040*dSamplingArea));
			fcn1.loadPolynomialTerm(5, 175*mapMeanArea.get(7.0)/(5040*dSamplingArea));
			fcn1.loadPolynomialTerm(6, -21*mapMeanArea.get(7.0)/(5040*dSamplingArea));
			fcn1.loadPolynomialTerm(7, 1*mapMeanArea.get(7.0)/(5040*dSamplingArea));
			set1 = fcn1.solveAll(-100, 1000, 10, 4, dTolerance);
			
			
//Extrapolated 3.5 moment solution
		}else if(dMoment == 3.5 && !bCensusRichnesses){
			// Sums the order 1, 2 and 3 equations: constant -(O1 + O2 + O3), and each power of S
			// gathers its terms from A1/As * S, A2/As * C(S,2) and A3/As * C(S,3).
			fcn1.loadPolynomialTerm(0,  -mapMeanOccurrences.get(3.0) - mapMeanOccurrences.get(2.0) - mapMeanOccurrences.get(1.0));
			fcn1.loadPolynomialTerm(1,  (2 * mapMeanArea.get(3.0) / (6 * dSamplingArea)) + (mapMeanArea.get(1.0) / dSamplingArea) - (mapMeanArea.get(2.0) / (2 * dSamplingArea)));
			fcn1.loadPolynomialTerm(2,  ( -3 * mapMeanArea.get(3.0) / (6 * dSamplingArea)) + (mapMeanArea.get(2.0) / (2 * dSamplingArea)));
			fcn1.loadPolynomialTerm(3,  (1 * mapMeanArea.get(3.0) / (6 * dSamplingArea)));
			set1 = fcn1.solveAll(-100, 1000, 10, 4, dTolerance);

//Extrapolated 4.5 moment solution
		}else if(dMoment == 4.5 && !bCensusRichnesses){
			// Same as 3.5 with the order 4 equation added, so orders 1 to 4 need cached means and
			// areas.
			fcn1.loadPolynomialTerm(0,  -mapMeanOccurrences.get(4.0) - mapMeanOccurrences.get(3.0) - mapMeanOccurrences.get(2.0) - mapMeanOccurrences.get(1.0));
			fcn1.loadPolynomialTerm(1,  (-6 * mapMeanArea.get(4.0) / (24 * dSamplingArea)) + (2 * mapMeanArea.get(3.0) / (6 * dSamplingArea)) + (mapMeanArea.get(1.0) / dSamplingArea) - (mapMeanArea.get(2.0) / (2 * dSamplingArea)));
			fcn1.loadPolynomialTerm(2,  ( 11 * mapMeanArea.get(4.0) / (24 * dSamplingArea)) - (3 * mapMeanArea.get(3.0) / (6 * dSamplingArea)) + (mapMeanArea.get(2.0) / (2 * dSamplingArea)));
			fcn1.loadPolynomialTerm(3,  ( -6 * mapMeanArea.get(4.0) / (24 * dSamplingArea)) + (1 *  mapMeanArea.get(3.0) / (6 * dSamplingArea)));
			fcn1.loadPolynomialTerm(4,  (1 * mapMeanArea.get(4.0) / (24 * dSamplingArea)));
			set1 = fcn1.solveAll(-100, 1000, 10, 4, dTolerance);
			
		}else{
			// Any other moment, or any moment with bCensusRichnesses true, has no equation.
			return -9999.0;
		}
			
		Set<Double> set2 = new HashSet<Double>();
		for(double d1 : set1){
			// Only positive roots can be species counts.
			if(d1 > 0){
				set2.add(d1);
			}
		}
		
		// No positive root leaves dOut at -9999, one positive root is taken, and several are
		// ambiguous and also give -9999.
		if(set2.size() <= 1){
			for(double d1 : set2){
				dOut = d1;
			}
		}else{
			System.out.println("Multiple positive roots found.");
			dOut = -9999.0;
		}	
		
		// retry with a looser tolerance when no unique positive root was found
		if(dOut == -9999.0 && dTolerance < 1.0){
			// Tolerance grows tenfold per retry until it reaches 1; e.g. starting at 0.001 retries
			// near 0.01, 0.1 and 1.
			return this.findEstimate(dMoment, dTolerance*10, bCensusRichnesses);
		}
				
		return dOut;
	}
}
