/*
 * Runs the validation loop for the diversity estimator. It reads the arguments, builds the
 * smoothed ranges and bounds, and creates a regression estimator with maximum degree 2. Each of
 * iValidationIterations rounds runs a census, then picks random ranges, then appends a CSV row
 * with three estimates and two species totals. The rows are written to one file at the end.
 */
package edu.renvedex.ValidateDiversityEstimator;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;

public class Main {


	public static void main(String[] args) {
		
		
		Arguments arguments;
		SmoothedGeographicRanges smoothedRanges;
		GeographicPointBounds bounds;
		GeographicPointBounds bounds_smoothedRanges;

		
		ArrayList<String> lstOut;
		
		
		int iMaxDegree;
		
		arguments = new Arguments(args);

		smoothedRanges = new SmoothedGeographicRanges(arguments);
		
		
		bounds = new GeographicPointBounds(arguments.getValueDouble("dLatMin"), arguments.getValueDouble("dLatMax"), arguments.getValueDouble("dLonMin"), arguments.getValueDouble("dLonMax") );
		
		bounds_smoothedRanges = new GeographicPointBounds(arguments.getValueDouble("dLatMin2"), arguments.getValueDouble("dLatMax2"), arguments.getValueDouble("dLonMin2"), arguments.getValueDouble("dLonMax2") );

		DiversityEstimator diversityEstimator;
		
		// With degree 2 as the maximum, the ESTIMATE_3 column is always the -9999 sentinel.
		iMaxDegree = 2;
		
		diversityEstimator = new DiversityEstimator_AlphaDiversity_Regression(arguments, bounds, smoothedRanges, iMaxDegree);
		
		lstOut = new ArrayList();

		lstOut.add("ESTIMATE_1,ESTIMATE_2,ESTIMATE_3,OBSERVED_SPECIES_TOTAL,ACTUAL_SPECIES_TOTAL");
		
		double dCorrectionFactor = 0.000000000001;
		
		for(int i = 0; i < arguments.getValueInt("iValidationIterations"); i++) {

			// The census must come first: it resets the observed map and stores the seed that
			// chooseRandomRanges shuffles with.
			diversityEstimator.censusRandomCommunities(7 * i + 991);

			diversityEstimator.chooseRandomRanges(11 * i + 991);
		
			// ACTUAL_SPECIES_TOTAL is the species list fixed at the first census, while
			// OBSERVED_SPECIES_TOTAL comes from the current census.
			lstOut.add(diversityEstimator.findEstimate(1, dCorrectionFactor) + "," + diversityEstimator.findEstimate(2, dCorrectionFactor) + "," + diversityEstimator.findEstimate(3, dCorrectionFactor) + "," + diversityEstimator.dTotalObservedDiversity + "," + diversityEstimator.lstAllSpecies.size());
			
		}
		
		// All rows are written only once every iteration has finished, so an exception in any
		// round leaves no output file.
		FileIO.writeFile(lstOut, "/home/researcher/DiversityEstimator_Output.csv", 0, false);
		
		
		
		System.out.println("Done.");
		
	}

}
