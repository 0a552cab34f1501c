/*
 * Beta-diversity estimator that splits the census between two alpha estimators, one per region.
 * censusRandomCommunities samples both regions, builds the species list and shared set on the
 * first call, and averages the number of species shared by each pair of communities.
 * chooseRandomRanges averages the product of the two regions' range areas for a random subset of
 * species. findEstimate scales the mean shared count by the product of the sampling areas over
 * that mean, ignoring its arguments.
 */
package edu.renvedex.ValidateDiversityEstimator0;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DiversityEstimator_BetaDiversity extends DiversityEstimator
{
	private DiversityEstimator_AlphaDiversity dva1;
	private DiversityEstimator_AlphaDiversity dva2;
	private HashSet<String> setSharedSpecies;
	private double dMeanAreaProduct;
	private double dMeanShared;
	private double dSamplingAreaProduct;
	
	public DiversityEstimator_BetaDiversity(Arguments arg1,GeographicPointBounds bds1,GeographicPointBounds bds2,SmoothedGeographicRanges smr1)
	{
		// Halves the locations before the alpha estimators are built, so each region gets half,
		// using integer division (101 becomes 50). Each alpha constructor then sets iIterations to
		// the halved value.
		arg1.updateArgument("iCensusLocations",arg1.getValueInt("iCensusLocations")/2);
		
		this.arg1=arg1;
		dva1=new DiversityEstimator_AlphaDiversity(arg1,bds1,smr1);
		dva2=new DiversityEstimator_AlphaDiversity(arg1,bds2,smr1);
		// -9999 marks that the first census has not run yet.
		dTotalSpecies=-9999D;
	}
	
	@Override
	public void censusRandomCommunities(int iRndSeed)
	{
		//census both regions
		dva1.censusRandomCommunities(iRndSeed);
		// Gives the second region a different seed from the first.
		dva2.censusRandomCommunities(iRndSeed+17);
		dSamplingAreaProduct=dva1.dSamplingArea*dva2.dSamplingArea;
		
		if (dTotalSpecies==-9999D)
		{
			this.setSharedSpecies=new HashSet<>();
			this.lstSpecies=new ArrayList<>();
			for (String sRandSpecies1:dva1.com1.mapPerimeter.keySet())
			{
				if (dva1.com1.mapPerimeter.get(sRandSpecies1)>0||dva1.com1.mapArea.get(sRandSpecies1)>0)
				{
					this.lstSpecies.add(sRandSpecies1);
					if (dva2.com1.mapPerimeter.keySet().contains(sRandSpecies1))
					{
						if (dva2.com1.mapPerimeter.get(sRandSpecies1)>0||dva2.com1.mapArea.get(sRandSpecies1)>0)
						{
							this.setSharedSpecies.add(sRandSpecies1);
						}
					}
				}
			}
			for (String sRandSpecies1:dva2.com1.mapPerimeter.keySet())
			{
				if (dva2.com1.mapPerimeter.get(sRandSpecies1)>0||dva2.com1.mapArea.get(sRandSpecies1)>0)
				{
					if (!this.lstSpecies.contains(sRandSpecies1))
					{
						this.lstSpecies.add(sRandSpecies1);
					}
				}
			}
			// dTotalSpecies counts only species with a range in both regions, not the union held
			// in lstSpecies.
			dTotalSpecies=this.setSharedSpecies.size();
		}
		
		//compute mean number of shared species
		dMeanShared=0;
		double dCounter=0;
		for (Integer iCommunity1:dva1.com1.mapSpecies.keySet())
		{
			for (Integer iCommunity2:dva2.com1.mapSpecies.keySet())
			{
				dCounter=dCounter+1;
				// Loops over the smaller list and checks the larger. The shared count is the same
				// either way.
				if (dva1.com1.mapSpecies.get(iCommunity1).get(0).size()<dva2.com1.mapSpecies.get(iCommunity2).get(0).size())
				{
						for (String sRandSpecies1:dva1.com1.mapSpecies.get(iCommunity1).get(0))
						{if (dva2.com1.mapSpecies.get(iCommunity2).get(0).contains(sRandSpecies1))
							{dMeanShared=dMeanShared+1;}}
				}else{
						for (String sRandSpecies1:dva2.com1.mapSpecies.get(iCommunity2).get(0))
						{if (dva1.com1.mapSpecies.get(iCommunity1).get(0).contains(sRandSpecies1))
							{dMeanShared=dMeanShared+1;}}
					}
			}
		}
		// Divides by the number of community pairs. If either region has no communities, the
		// result is 0/0 = NaN.
		dMeanShared=dMeanShared/dCounter;
		
		//find total number of species
		this.setAll=new HashSet<>();
		// Observed total is the intersection of the species seen in the two regions.
		for (String sRandSpecies1:dva1.setAll)
		{if (dva2.setAll.contains(sRandSpecies1))
			{this.setAll.add(sRandSpecies1);}}
	}
	
	@Override
	public void chooseRandomRanges()
	{
		//ready list of species
		Collections.shuffle(lstSpecies);
		
		//if n>number of species, n=number of species
		int i1;
		if (arg1.getValueInt("iRandomRanges")>lstSpecies.size())
		{i1=lstSpecies.size();}
		else
		{i1=arg1.getValueInt("iRandomRanges");}
				
		//find marginals
		dMeanAreaProduct=0;
		double dCounter=0;
		// lstSpecies also holds species found only in region 2, hence the key checks. Only species
		// with positive area in both regions count. If none qualify, the mean is NaN.
		for (int i=0;i<i1;i++)
		{if (dva1.mapArea.containsKey(lstSpecies.get(i))&&dva1.mapArea.get(lstSpecies.get(i))>0)
			{if (dva2.mapArea.containsKey(lstSpecies.get(i))&&dva2.mapArea.get(lstSpecies.get(i))>0)
				{dMeanAreaProduct=dMeanAreaProduct+dva1.mapArea.get(lstSpecies.get(i))*dva2.mapArea.get(lstSpecies.get(i));
				dCounter=dCounter+1;}}}
		System.out.println(dCounter);
		dMeanAreaProduct=dMeanAreaProduct/dCounter;
	}
	
	@Override
	public double findEstimate(double dMoment,double dTolerance,boolean bCentral)
	{
		System.out.println(dMeanShared);
		// For example, 2 shared species on average, sampling areas 10 and 20 (product 200) and a
		// mean area product of 50 give 2·200/50 = 8.
		return dMeanShared*dSamplingAreaProduct/dMeanAreaProduct;
	}
	
	@Override
	public int findTotalObservedNumberSpecies()
	{
		return this.setAll.size();
	}
}
