package edu.renvedex.ValidateDiversityEstimator1;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.ArrayList;

/**
 * Each iteration draws a random community and writes one CSV row: estimates for moments 1 to 4,
 * the observed species total and dTotalSpecies. A value of -9999 means that moment gave no
 * estimate.
 */
public class Main {
	
	/*
	 * MAIN METHOD
	 */
	public static void main(String[] rgsArgs) {

		// LOAD ARGUMENTS AND IMPORT CENSUS DATA
		Arguments arguments = new Arguments(rgsArgs);
		// Loaded once and shared by every iteration's census.
		SmoothedGeographicRanges ranges = new SmoothedGeographicRanges(arguments);

		// CREATE GEOGRAPHIC POINT BOUNDS FOR ESTIMATOR
		GeographicPointBounds bounds = new GeographicPointBounds(
				arguments.getValueDouble("dLatMin"),
				arguments.getValueDouble("dLatMax"),
				arguments.getValueDouble("dLonMin"),	
				arguments.getValueDouble("dLonMax")); 
		
		GeographicPointBounds bounds2 = new GeographicPointBounds(
				arguments.getValueDouble("dLatMin2"),
				arguments.getValueDouble("dLatMax2"),
				arguments.getValueDouble("dLonMin2"),	
				arguments.getValueDouble("dLonMax2")); 
		
		// CREATE DIVERSITY ESTIMATOR
		DiversityEstimator estimator = 
				new DiversityEstimator_AlphaDiversity_LocalRichness(arguments, bounds, ranges);
		
		// CREATE LIST TO HOLD ESTIMATES
		ArrayList<String> lstOut = new ArrayList<String>();

		// ADD TOP OF HEADER
		lstOut.add("ESTIMATE_1,ESTIMATE_2,ESTIMATE_3,ESTIMATE_4,OBSERVED_SPECIES_TOTAL,ACTUAL_SPECIES_TOTAL");
		
		// ESTIMATE PRECISION
		double dTolerance = 0.000000000001;
		
		// FOR ALL COMMUNITIES TO ANALYZE:
		for(int i=0; i<arguments.getValueInt("iValidationIterations"); i++){
			
			/*
			 * CREATE ESTIMATE AND ADD TO LIST
			 */
			System.out.println("Analyzing community " + (i+1) + " of " + arguments.getValueInt("iValidationIterations") + "...");
			
			// CHOOSE RANDOM COMMUNITY
			estimator.censusRandomCommunities((int) (10E3 * Math.random()));
			// Must follow the census, which sets the species list drawn from here. The census seed
			// above is an integer from 0 to 9999.
			estimator.chooseRandomRanges();
			
			// CREATE ENTRY
			lstOut.add(
					estimator.findEstimate(1, dTolerance, false) + "," + 
					estimator.findEstimate(2, dTolerance, false) + "," + 
					estimator.findEstimate(3, dTolerance, false) + "," + 
					estimator.findEstimate(4, dTolerance, false) + "," + 
					estimator.findTotalObservedNumberSpecies() + "," +
					estimator.dTotalSpecies
					);
			
		}

		// WRITE ESTIMATES TO CSV FILE
		FileIO.writeFile(lstOut, "/home/analyst/DiversityEstimator_Output.csv", 0, false);
				
		// NOTIFY
		System.out.println("Done.");
	}

}
