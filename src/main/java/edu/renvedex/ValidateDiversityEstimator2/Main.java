/*
 * Runs the validation. It builds the ranges and region bounds from the arguments, then, for each
 * validation iteration, censuses a community and draws ranges with a total-richness estimator at
 * maximum degree 2. Each iteration's three estimates, its observed species count and the full
 * species count are written as a CSV row.
 */
package edu.renvedex.ValidateDiversityEstimator2;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;

public class Main {
	public static void main(String[] args) {
		Arguments arg1 = new Arguments(args);
		
		SmoothedGeographicRanges smr2 = new SmoothedGeographicRanges(arg1);
		GeographicPointBounds gpb1 = new GeographicPointBounds(arg1.getValueDouble("dLatMin"), arg1.getValueDouble("dLatMax"), arg1.getValueDouble("dLonMin"), arg1.getValueDouble("dLonMax"));
		new GeographicPointBounds(arg1.getValueDouble("dLatMin2"), arg1.getValueDouble("dLatMax2"), arg1.getValueDouble("dLonMin2"), arg1.getValueDouble("dLonMax2"));
		
		DiversityEstimator de1 = new DiversityEstimator_AlphaDiversity_TotalRichness(arg1, gpb1, smr2, 2);
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("ESTIMATE_1,ESTIMATE_2,ESTIMATE_3,OBSERVED_SPECIES_TOTAL,ACTUAL_SPECIES_TOTAL");
	
		double dTolerance = 1e-12;
		for (int i1 = 0; i1<arg1.getValueInt("iValidationIterations"); i1++) {
			System.out.println("Analyzing community "+(i1+1)+" of "+arg1.getValueInt("iValidationIterations")+"...");
			// Census seeds step by 7 from 991, so iteration 0 uses 991 and iteration 1 uses 998.
			de1.censusRandomCommunities(i1*7+991);
			de1.chooseRandomRanges(i1*11+991);
			
			double d1 = de1.findEstimate(1.0, dTolerance);
			double d2 = de1.findEstimate(2.0, dTolerance);
			double d3 = de1.findEstimate(3.0, dTolerance);
			
			// lstAllSpecies is filled on the first census only and the shuffle keeps its size, so
			// the last column repeats in every row.
			lstOut.add(d1+","+d2+","+d3+","+de1.dTotalObservedDiversity+","+de1.lstAllSpecies.size());
		}

		
		FileIO.writeFile(lstOut, "/home/researcher/DiversityEstimator_Output.csv", 0, false);
		
		System.out.println("Done.");
	}
}
