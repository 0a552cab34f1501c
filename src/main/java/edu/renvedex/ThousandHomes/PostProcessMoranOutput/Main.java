package edu.renvedex.ThousandHomes.PostProcessMoranOutput;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {
	public static void main(String[] rgsArgs) {
		/** Declare and parse arguments */
		Arguments arguments = new Arguments(rgsArgs);
		
		/** Load raw data */
		String[][] rgsData = FileIO.readFile(arguments.getValueString("sDataPath"), ",");
		
		/** Branch into functions */
		if (arguments.getValueString("sAnalysis").equals("distance")) {}
		else if (arguments.getValueString("sAnalysis").equals("moransi")) {
			/** Rewrite output */
			for (int i = 1; i < rgsData.length; i++) {
				/** Reset negative values to 0.0001 */
				if (Double.parseDouble(rgsData[i][8]) < 0) {
					// Negative values in column 8 become 0.0001. Row 0 is the header and is
					// skipped.
					rgsData[i][8] = "0.0001";
				}
				
				/** Reset missing values */
				if (Double.parseDouble(rgsData[i][11]) < arguments.getValueDouble("dFractionNeighborsThreshold")) {
					// This runs after the negative reset, so a row below the neighbor-fraction
					// threshold in column 11 always ends with -9999 in columns 8 and 9.
					rgsData[i][8] = "-9999";
					rgsData[i][9] = "-9999";
				}
			}
			
			FileIO.writeFile(rgsData, arguments.getValueString("sOutputPath"), ",", 0, false);
		}
		
		/** Say goodbye */
		System.out.println("Done.");
	}

	/**
	 * Returns the distance with the largest Moran value among entries whose neighbor fraction is
	 * above 0.2, and ties keep the first. Returns -9999 when no entry qualifies or the best value
	 * is below 0.1.
	 */
	private static double findDistance(ArrayList<Double> lstMoran, ArrayList<Double> lstDistance, ArrayList<Double> lstNumberOfPairs, ArrayList<Double> lstZ, ArrayList<Double> lstWithNeighbors) {
		/** Declare variables */
		double dMaxDistance = -9999;
		double dMaxMoran = -99999999;
		double dThreshold = 0.1;
		
		/** Find the distance with the greatest positive spatial autocorrelation */
		for (int i = 0; i < lstMoran.size(); i++) {
			if (lstMoran.get(i) > dMaxMoran && lstWithNeighbors.get(i) > 0.2) {
				dMaxDistance = lstDistance.get(i);
				dMaxMoran = lstMoran.get(i);
			}
		}
		
		/** Check threshold condition */
		if (dMaxMoran < dThreshold) {
			dMaxDistance = -9999;
		}
		
		/** Return */
		return dMaxDistance;
	}
}
