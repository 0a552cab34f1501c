/*
 * Validation driver. It reads the arguments, loads ranges, builds two regions' bounds and a beta
 * estimator, and then, for each validation iteration, calls census, chooseRandomRanges and
 * findEstimate in that order. The CSV rows it collects are written once at the end.
 */
package edu.renvedex.ValidateDiversityEstimator0;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;

/**
 * Validate Diversity Estimator
 * Main.java
 * Purpose: Runs a series of entries to validate the diversity estimator
**/

public class Main{

	public static void main(String[] rgsArgs){
	    
		//READ ARGUMENTS
		Arguments arg1=new Arguments(rgsArgs);
		
		//LOAD GEOGRAPHIC DATA
		SmoothedGeographicRanges smr1=new SmoothedGeographicRanges(arg1);
		
		//BOUNDS
		GeographicPointBounds bds1=new GeographicPointBounds(arg1.getValueDouble("dLatMin"),arg1.getValueDouble("dLatMax"),arg1.getValueDouble("dLonMin"),arg1.getValueDouble("dLonMax"));
		// The second region's bounds come from the arguments with the suffix 2.
		GeographicPointBounds bds2=new GeographicPointBounds(arg1.getValueDouble("dLatMin2"),arg1.getValueDouble("dLatMax2"),arg1.getValueDouble("dLonMin2"),arg1.getValueDouble("dLonMax2"));
		
		//BETA DIVERSITY ESTIMATOR
		DiversityEstimator div1=new DiversityEstimator_BetaDiversity(arg1,bds1,bds2,smr1);
	
		//COMPUTE ESTIMATES
		ArrayList<String> lstOut=new ArrayList<>();
		lstOut.add("ESTIMATE,OBSERVED_SPECIES_TOTAL,ACTUAL_SPECIES_TOTAL");
		double dTolerance=1E-12;
		for (int i=0;i<arg1.getValueInt("iValidationIterations");i++)
		{
			System.out.println("Analyzing community "+(i+1)+" of "+arg1.getValueInt("iValidationIterations")+"...");
			// The seed is drawn from Math.random in 0..9999, so runs cannot be reproduced.
			div1.censusRandomCommunities((int) (10000*Math.random()));
			div1.chooseRandomRanges();
			// The moment and tolerance are ignored by the beta estimator. The columns are
			// estimate, observed shared species and species shared by range.
			lstOut.add(div1.findEstimate(1,dTolerance,false)+","+div1.findTotalObservedNumberSpecies()+","+div1.dTotalSpecies);
		}
		// Output is written only after every iteration finishes. A failure inside the loop leaves
		// no file.
		FileIO.writeFile(lstOut,"/home/user/DiversityEstimator_Output.csv",0,false);
		System.out.println("Done.");
	}
}
