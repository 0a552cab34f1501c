/*
 * Alpha-diversity estimator for one region. censusRandomCommunities samples random locations,
 * records each community's richness and the union of observed species, and on its first call fixes
 * the species list and range areas. chooseRandomRanges shuffles that list and obtains mean
 * range-intersection areas for a random subset. findEstimate averages binomial co-occurrence
 * counts over communities and solves for the species count. The three calls must run in that
 * order, since each reads maps the previous one built.
 */
package edu.renvedex.ValidateDiversityEstimator0;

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

public class DiversityEstimator_AlphaDiversity extends DiversityEstimator
{
	//attributes
	private Map<Double,Double> mapMeanArea=null;
	/**
	 * Mean co-occurrence per moment order. It is cleared on every census, so each value is
	 * computed at most once per sample set.
	 */
	private Map<Double,Double> mapMeanOccurrences;
	/**
	 * Range area per species with positive perimeter or area. It is built only on the first
	 * census, so a non-null value means initialization is done.
	 */
	public Map<String,Double> mapArea=null;
	/**
	 * Hides the inherited public lstSpecies, which stays unset for this class.
	 */
	private ArrayList<String> lstSpecies;
	
	//constructor
	public DiversityEstimator_AlphaDiversity(Arguments arg1,GeographicPointBounds bds1,SmoothedGeographicRanges smr1)
	{
		super(arg1,bds1,smr1);
	}
	
	@Override
	public void censusRandomCommunities(int iRndSeed)
	{
		//update seed
		arg1.updateArgument("iRndSeed",iRndSeed);
		
		//get random samples
		SamplingLocations0 slc1=new SamplingLocations0(arg1,bds1);
		this.com1=new CommunitySamples(smr1,slc1,false);
	
		//if intial census, vectorize species
		if (mapArea==null)
		{
			// Runs only on the first census. Later censuses reuse the species list, areas and
			// dSamplingArea taken here.
			com1.findRangeAttributes();
			dSamplingArea=slc1.dSamplingArea;
			mapArea=new HashMap<>();
			lstSpecies=new ArrayList<>();
			for (String sRandSpecies1:com1.mapPerimeter.keySet())
			{
				// A species with zero perimeter and zero area is left out, so dTotalSpecies counts
				// only species that have a range.
				if (com1.mapPerimeter.get(sRandSpecies1)>0||com1.mapArea.get(sRandSpecies1)>0)
				{
					mapArea.put(sRandSpecies1,com1.mapArea.get(sRandSpecies1));
					lstSpecies.add(sRandSpecies1);
				}
			}
			dTotalSpecies=lstSpecies.size();
		}
		
		
		this.setAll=new HashSet<>();
		this.mapRichness=new HashMap<>();
		for (Integer iCommunity1:com1.mapSpecies.keySet())
		{
			// Richness is the size of the community's first species list, stored as a double so
			// findBinomial can take it.
			this.mapRichness.put(iCommunity1,(double) com1.mapSpecies.get(iCommunity1).get(0).size());
			for (String sRandSpecies1:this.com1.mapSpecies.get(iCommunity1).get(0))
			{
				setAll.add(sRandSpecies1);
			}
		}
	
		mapMeanOccurrences=new HashMap<>();		
	}
	
	@Override
	public void chooseRandomRanges()
	{
		//ready list of species
		Collections.shuffle(lstSpecies);
		
		//if n>number of species, n=number of species
		int i1;
		// Clamps the draw size. For example, iRandomRanges 500 with 120 species gives 120.
		if (arg1.getValueInt("iRandomRanges")>lstSpecies.size())
		{i1=lstSpecies.size();}
		else
		{i1=arg1.getValueInt("iRandomRanges");}
				
		mapRandomAreas=new HashMap<>();
        Set<String> set1=new HashSet<>();
		for (int i=0;i<i1;i++)
		{
			mapRandomAreas.put(lstSpecies.get(i),mapArea.get(lstSpecies.get(i)));
			set1.add(lstSpecies.get(i));
		}
		
		//census map
		if (i1!=lstSpecies.size()||mapMeanArea==null)
		{mapMeanArea=com1.getRangeIntersectionAreas(set1,10000);
		}
	}
	
	@Override
	public double findEstimate(double dMoment,double dTolerance,boolean bCentral)
	{
		//initialize output
		double dOut=-9999;
		
		//find mean observed occurrences
		for (double d1=1;d1<=dMoment;d1++)
		{
			if (!mapMeanOccurrences.containsKey(d1))
			{
				mapMeanOccurrences.put(d1,findMeanObservedNumberOfCoOccurrences(d1));
			}
		}
		
		//initialize function
		Polynomial fcn1=new Polynomial("Polynomial");
		
		//non-central moments
		Set<Double> set1;
		// Each order-k equation is C(S,k)·meanArea_k/samplingArea = meanOccurrences_k, solved for
		// S. Order 1 is linear: S = m1·D/A1.
		if (dMoment==1&&!bCentral)
		{
			set1=new HashSet<>();
			set1.add(mapMeanOccurrences.get(1D)*dSamplingArea/mapMeanArea.get(1D));
		}else if (dMoment==2&&!bCentral)
		{
			fcn1.loadPolynomialTerm(0,-mapMeanOccurrences.get(2D));
			fcn1.loadPolynomialTerm(1,-mapMeanArea.get(2D)/(2*dSamplingArea));
			fcn1.loadPolynomialTerm(2,mapMeanArea.get(2D)/(2*dSamplingArea));
			set1=new HashSet<>();
			// Closed-form positive root of (A/2D)(S² - S) - m2 = 0. The polynomial loaded just
			// above does not reach the result here.
			set1.add((1+Math.sqrt(1+8*dSamplingArea*mapMeanOccurrences.get(2D)/mapMeanArea.get(2D)))/2);
		}else if (dMoment==3&&!bCentral)
		{
			// The coefficients expand S(S-1)(S-2)/3!, that is S³ - 3S² + 2S over 6. The higher
			// orders follow the same falling-factorial pattern.
			fcn1.loadPolynomialTerm(0,-mapMeanOccurrences.get(3D));
			fcn1.loadPolynomialTerm(1,2*mapMeanArea.get(3D)/(6*dSamplingArea));
			fcn1.loadPolynomialTerm(2,-3*mapMeanArea.get(3D)/(6*dSamplingArea));
			fcn1.loadPolynomialTerm(3,1*mapMeanArea.get(3D)/(6*dSamplingArea));
			set1=fcn1.solveAll(-100,1000,10,4,dTolerance);
		}else if (dMoment==4&&!bCentral)
		{
			fcn1.loadPolynomialTerm(0,-mapMeanOccurrences.get(4D));
			fcn1.loadPolynomialTerm(1,-6*mapMeanArea.get(4D)/(24*dSamplingArea));
			fcn1.loadPolynomialTerm(2,11*mapMeanArea.get(4D)/(24*dSamplingArea));
			fcn1.loadPolynomialTerm(3,-6*mapMeanArea.get(4D)/(24*dSamplingArea));
			fcn1.loadPolynomialTerm(4,1*mapMeanArea.get(4D)/(24*dSamplingArea));
			set1=fcn1.solveAll(-100,1000,10,4,dTolerance);
		}else if (dMoment==5&&!bCentral)
		{
			fcn1.loadPolynomialTerm(0,-mapMeanOccurrences.get(5D));
			fcn1.loadPolynomialTerm(1,24*mapMeanArea.get(5D)/(120*dSamplingArea));
			fcn1.loadPolynomialTerm(2,-50*mapMeanArea.get(5D)/(120*dSamplingArea));
			fcn1.loadPolynomialTerm(3,35*mapMeanArea.get(5D)/(120*dSamplingArea));
			fcn1.loadPolynomialTerm(4,-10*mapMeanArea.get(5D)/(120*dSamplingArea));
			fcn1.loadPolynomialTerm(5,1*mapMeanArea.get(5D)/(120*dSamplingArea));
			set1=fcn1.solveAll(-100,1000,10,4,dTolerance);
		}else if (dMoment==6&&!bCentral)
		{
			fcn1.loadPolynomialTerm(0,-mapMeanOccurrences.get(6D));
			fcn1.loadPolynomialTerm(1,-120*mapMeanArea.get(6D)/(720*dSamplingArea));
			fcn1.loadPolynomialTerm(2,274*mapMeanArea.get(6D)/(720*dSamplingArea));
			fcn1.loadPolynomialTerm(3,-225*mapMeanArea.get(6D)/(720*dSamplingArea));
			fcn1.loadPolynomialTerm(4,85*mapMeanArea.get(6D)/(720*dSamplingArea));
			fcn1.loadPolynomialTerm(5,-15*mapMeanArea.get(6D)/(720*dSamplingArea));
			fcn1.loadPolynomialTerm(6,1*mapMeanArea.get(6D)/(720*dSamplingArea));
			set1=fcn1.solveAll(-100,1000,10,4,dTolerance);
		}else if (dMoment==7&&!bCentral)
		{
			fcn1.loadPolynomialTerm(0,-mapMeanOccurrences.get(7D));
			fcn1.loadPolynomialTerm(1,720*mapMeanArea.get(7D)/(5040*dSamplingArea));
			fcn1.loadPolynomialTerm(2,-1764*mapMeanArea.get(7D)/(5040*dSamplingArea));
			fcn1.loadPolynomialTerm(3,1624*mapMeanArea.get(7D)/(5040*dSamplingArea));
			fcn1.loadPolynomialTerm(4,-735*mapMeanArea.get(7D)/(5040*dSamplingArea));
			fcn1.loadPolynomialTerm(5,175*mapMeanArea.get(7D)/(5040*dSamplingArea));
			fcn1.loadPolynomialTerm(6,-21*mapMeanArea.get(7D)/(5040*dSamplingArea));
			fcn1.loadPolynomialTerm(7,1*mapMeanArea.get(7D)/(5040*dSamplingArea));
			set1=fcn1.solveAll(-100,1000,10,4,dTolerance);
		}
		
		//factorials
		else if (dMoment==3.5&&!bCentral)
		{
			// Sums the order-1, order-2 and order-3 equations, so each coefficient is the sum of
			// the matching terms above. The 4.5 branch sums orders 1 to 4 the same way.
			fcn1.loadPolynomialTerm(0,-mapMeanOccurrences.get(3D)-mapMeanOccurrences.get(2D)-mapMeanOccurrences.get(1D));
			fcn1.loadPolynomialTerm(1,2*mapMeanArea.get(3D)/(6*dSamplingArea)+mapMeanArea.get(1D)/(dSamplingArea)-mapMeanArea.get(2D)/(2*dSamplingArea));
			fcn1.loadPolynomialTerm(2,-3*mapMeanArea.get(3D)/(6*dSamplingArea)+mapMeanArea.get(2D)/(2*dSamplingArea));
			fcn1.loadPolynomialTerm(3,1*mapMeanArea.get(3D)/(6*dSamplingArea));
			set1=fcn1.solveAll(-100,1000,10,4,dTolerance);
		}else if (dMoment==4.5&&!bCentral)
		{
			fcn1.loadPolynomialTerm(0,-mapMeanOccurrences.get(4D)-mapMeanOccurrences.get(3D)-mapMeanOccurrences.get(2D)-mapMeanOccurrences.get(1D));
			fcn1.loadPolynomialTerm(1,-6*mapMeanArea.get(4D)/(24*dSamplingArea)+2*mapMeanArea.get(3D)/(6*dSamplingArea)+mapMeanArea.get(1D)/(dSamplingArea)-mapMeanArea.get(2D)/(2*dSamplingArea));
			fcn1.loadPolynomialTerm(2,11*mapMeanArea.get(4D)/(24*dSamplingArea)-3*mapMeanArea.get(3D)/(6*dSamplingArea)+mapMeanArea.get(2D)/(2*dSamplingArea));
			fcn1.loadPolynomialTerm(3,-6*mapMeanArea.get(4D)/(24*dSamplingArea)+1*mapMeanArea.get(3D)/(6*dSamplingArea));
			fcn1.loadPolynomialTerm(4,1*mapMeanArea.get(4D)/(24*dSamplingArea));
			set1=fcn1.solveAll(-100,1000,10,4,dTolerance);
		}
		
		
		
		//solutions are not defined -> return error value
		else
		{return -9999;}
		
		
		//find positive real root
		Set<Double> setReal=new HashSet<>();
		// Only positive roots can be a species count.
		for (double d1:set1)
		{
			if (d1>0)
			{
				setReal.add(d1);
			}
		}
		
		//return single positive real root
		if (setReal.size()<=1)
		{
			for (double d1:setReal)
			{
				dOut=d1;
			}
		}else{
			//if solution is not single positive real root, return error value
			System.out.println("Multiple positive roots found.");
			dOut=-9999D;
		}
		
		//if no solution has been found, repeat
		if (dOut==-9999&&dTolerance<1)
		{
			return findEstimate(dMoment,dTolerance*10,bCentral);
		}else{
			return dOut;
		}
	}

	@Override
	public int findTotalObservedNumberSpecies()
	{
		return setAll.size();
	}
	
	/**
	 * Mean over communities of C(richness, k), the number of k-species sets that co-occur. With
	 * richness 5 and 3 and k=2: (10+3)/2 = 6.5. With no communities, the result is 0/0 = NaN.
	 */
	public double findMeanObservedNumberOfCoOccurrences(double dOccurrences)
	{
		double dOut=0;
		
		for (int iCommunity1:this.mapRichness.keySet())
		{dOut=dOut+this.findBinomial(this.mapRichness.get(iCommunity1),dOccurrences);}

		//average over communities
		return dOut/this.mapRichness.size();
	}
}
