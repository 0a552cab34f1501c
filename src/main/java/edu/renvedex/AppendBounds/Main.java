/*
 * Appends a lower and an upper species-count bound to each row of a CSV, using smoothed range data
 * built from the command-line arguments. Column 1 of each row is read as plot radius, and the
 * total species comes once from row 1, column 3. The upper bound is delegated to
 * AppendRelationshipPredictions with the range totals. The lower bound sums cosines over each cap
 * radius. Both values are concatenated onto the last cell, and the table is written to
 * sOutputPath.
 */
package edu.renvedex.AppendBounds;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.ranges.SmoothedGeographicRanges;

public class Main {

	public static void main(String[] args)
	{
		Arguments pArgs = new Arguments(args);

		SmoothedGeographicRanges pABRanges = new SmoothedGeographicRanges(pArgs);

		// read data
		String[][] sData = FileIO.readFile(pArgs.getValueString("sDataPath"), ",");

		// get last column index
		int iAddCol = sData[0].length - 1;

		// get total species
		double dTotalSpecies = Double.parseDouble(sData[1][3]);

		// add headers for lower and upper bounds
		sData[0][iAddCol] = sData[0][iAddCol] + "," + "SAR_LB_SMOOTHING_RADIUS_" + pABRanges.dRadius + ",SAR_UB_SMOOTHING_RADIUS_" + pABRanges.dRadius;

		// process data
		for(int i=1; i<sData.length; i++)
		{
			double dPlotRadius = Double.parseDouble(sData[i][1]);
			
			// get upper bound
			double dUB = getUpperBoundSAR(
					dPlotRadius, 
					dTotalSpecies, 
					pABRanges.dRadius,
					pABRanges.dTotalRangePerimeter,
					pABRanges.dTotalRangeArea,
					pABRanges.dOmittedSpecies
					);
			
			// get lower bound
			double dLB = getLowerBoundSAR(
					dPlotRadius, 
					dTotalSpecies, 
					pABRanges
					);
			
			// add bounds
			sData[i][iAddCol] = sData[i][iAddCol] + "," + dLB + "," + dUB;
			
		}

		// write data
		FileIO.writeFile(
				sData, 
				pArgs.getValueString("sOutputPath"), 
				",", 
				0, 
				false
				);
		
		System.out.println("Done.");
	}

	private static double getLowerBoundSAR(
			double dPlotRadius, 
			double dTotalSpecies, 
			SmoothedGeographicRanges ranges) 
	{

		double dOut = 0;
		
		// sum of cosines of angular distances (earth radius 6371 km)
		for(String key : ranges.mapCapRadius.keySet())
		{
			// For cap radius r, distance = plot radius + r - smoothing radius, turned into radians
			// by dividing by 6371. For example, plot 100, r 200 and radius 50 give 250/6371 ≈
			// 0.0392 rad, with cos ≈ 0.99923.
			double dDistance = (dPlotRadius + ranges.mapCapRadius.get(key) - ranges.dRadius);
			double dAngle = dDistance/6371.0;
			double dCos = Math.cos(dAngle);
			dOut = dOut + dCos;
		}
		
		// Half of total species minus the cosine sum. For example, a total of 10 and a sum of 9.99
		// give 0.005.
		dOut = 0.5 * (dTotalSpecies - dOut);
		
		return dOut;
	}

	private static double getUpperBoundSAR(double dPlotRadius, double dTotalSpecies, double dRadius, double dTotalRangePerimeter, double dTotalRangeArea, double dOmittedSpecies) {

		// Arguments are passed through unchanged, so the upper bound equals that class's SAR
		// prediction.
		return edu.renvedex.AppendRelationshipPredictions.Main.getPredictionSAR(
				dPlotRadius, 
				dTotalSpecies, 
				dRadius, 
				dTotalRangePerimeter, 
				dTotalRangeArea, 
				dOmittedSpecies
				);
	}
	
}
