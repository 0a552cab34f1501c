/*
 * Base for estimators that sample random communities inside geographic bounds, draw random species
 * ranges and solve for a species-count estimate. Subclasses fill the public fields in
 * censusRandomCommunities and chooseRandomRanges, and findEstimate reads them. findBinomial
 * supplies the co-occurrence counts. The constructor changes the shared Arguments before storing
 * the inputs.
 */
package edu.renvedex.ValidateDiversityEstimator0;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.ranges.CommunitySamples;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public abstract class DiversityEstimator
{
	public Arguments arg1;
	public CommunitySamples com1;
	public SmoothedGeographicRanges smr1;
	public GeographicPointBounds bds1;
	public ArrayList<String> lstSpecies;
	public Map<String,Double> mapRandomAreas;
	public Map<Integer,Double> mapRichness;
	public Set<String> setAll;
	public double dTotalSpecies;
	public double dSamplingArea;
	
	public DiversityEstimator(){};
	
	public DiversityEstimator(Arguments arg1,GeographicPointBounds bds1,SmoothedGeographicRanges smr1)
	{
		// Overwrites iIterations in the shared Arguments object, so later readers of that object
		// get the census-location count.
		arg1.updateArgument("iIterations",arg1.getValueInt("iCensusLocations"));
		
		this.arg1=arg1;
		this.bds1=bds1;
		this.smr1=smr1;
	}
	
	public abstract void censusRandomCommunities(int iRndSeed);
	public abstract void chooseRandomRanges();
	public abstract int findTotalObservedNumberSpecies();
	public abstract double findEstimate(double dMoment,double dMinArea,boolean bCentral);
	
	public double findBinomial(double dN,double dK)
	{
		// No k-subsets exist when k exceeds n, e.g. C(3,5) = 0.
		if (dN<dK) {return 0;}
		
		double dOut=0;
		
		// Cancels the larger of k and n-k so fewer logs are summed. For n=5, k=3: log 5 + log 4 -
		// log 2 = log 10.
		if (dK>(dN-dK))
		{
			for (double dI=dN;dI>dK;dI--)
			{
				dOut=dOut+Math.log(dI);
			}
			for (double dI=dN-dK;dI>1;dI--)
			{
				dOut=dOut-Math.log(dI);
			}
		}else {
			for (double dI=dN;dI>(dN-dK);dI--)
			{dOut=dOut+Math.log(dI);}
			for (double dI=dK;dI>1;dI--)
			{dOut=dOut-Math.log(dI);}
		}
		// Rounding removes the small float error left by exp of a log sum. If the sum overflows to
		// Infinity, Math.round returns Long.MAX_VALUE.
		return Math.round(Math.exp(dOut));
	}
	
}
