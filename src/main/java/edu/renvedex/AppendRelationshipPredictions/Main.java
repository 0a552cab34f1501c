/*
 * Appends SAR and EAR predictions to a per-taxon CSV, adding two fields for each smoothing radius
 * in rgdRadii. The unsmoothed ranges are loaded once and shared by every radius. For each radius,
 * a SmoothedGeographicRanges is built from the arguments and filtered by unsmoothed area. Each
 * data row's plot radius then feeds both predictions, which are concatenated onto that row's last
 * cell. The table goes to .pred or .diameterfiltered.pred, the per-radius summary goes to .args
 * only without diameter filtering, and the arguments go to .log.
 */
package edu.renvedex.AppendRelationshipPredictions;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.ranges.SmoothedGeographicRanges;
import edu.renvedex.ranges.UnsmoothedGeographicRanges;

import java.util.ArrayList;

public class Main
{
	public static void main(String[] args)
	{
		Arguments arguments = new Arguments(args);
		
		String[][] rgsCSV = FileIO.readFile(arguments.getValueString("sOutputDir") + "/" + arguments.getValueString("sTaxon") + ".data", ",");
		int iLastColumn = rgsCSV[0].length - 1;
		// Row 0 is the header. n is read only from column 3 of the first data row and is used for
		// every row and every radius, while each row's plot radius in km is read from column 1.
		double dTotalSpecies = Double.parseDouble(rgsCSV[1][3]);
		
		ArrayList<String> lstArguments = new ArrayList<String>();
		lstArguments.add("n (total number of species),s (smoothing radius; km),\\bar{F_s} (mean smoothed range area; km^2),\\bar{L_s} (mean smoothed range perimter; km),A (surface area of earth; km^2)");
		
		UnsmoothedGeographicRanges unsmoothedRanges = new UnsmoothedGeographicRanges(arguments.getValueString("sUnsmoothedAreasDir"), arguments.getValueString("sUnsmoothedDiametersDir"));
		
		for (int r = 0; r < arguments.getValueDoubleArray("rgdRadii").length; r++)
		{
			// These two updates must come before the SmoothedGeographicRanges constructor, because
			// it is given the whole arguments object.
			arguments.updateArgument("dRadius", arguments.getValueDoubleArray("rgdRadii")[r].doubleValue());
			arguments.updateArgument("sSmoothedRangesPath", arguments.getValueString("sSmoothedRangesDir") + "/" + arguments.getValueString("sTaxon") + "_" + arguments.getValueDoubleArray("rgdRadii")[r] + "_SMOOTH.csv");
			SmoothedGeographicRanges smoothedRanges = new SmoothedGeographicRanges(arguments);
			smoothedRanges.filterByUnsmoothedRangeArea(unsmoothedRanges, arguments.getValueDouble("dMaximumRangeArea"));
			
			rgsCSV[0][iLastColumn]
					+= ","
					+ "SAR_PREDICTION_SMOOTHING_RADIUS_"
					+ smoothedRanges.dRadius
					+ ","
					+ "EAR_PREDICTION_SMOOTHING_RADIUS_"
					+ smoothedRanges.dRadius;
			
			for (int i = 1; i < rgsCSV.length; i++)
			{
				double dPlotRadius = Double.parseDouble(rgsCSV[i][1]);
				
				// Each prediction reads the smoothedRanges fields after its own filter call: the
				// SAR after a call with half the circumference minus the plot radius, and the EAR
				// after a call with the plot radius. These steps must therefore stay in this
				// order.
				if (arguments.getValueBoolean("bFilterByDiameter"))
				{
					//20015.08... km is half of the earth's circumference
					smoothedRanges.filterByUnsmoothedRangeDiameter(unsmoothedRanges, 20015.086796020572 - dPlotRadius);
				}
				
				double dPrediction = getPredictionSAR(
						dPlotRadius,
						dTotalSpecies,
						smoothedRanges.dRadius,
						smoothedRanges.dTotalRangePerimeter,
						smoothedRanges.dTotalRangeArea,
						smoothedRanges.dOmittedSpecies
					);
				
				rgsCSV[i][iLastColumn] += "," + dPrediction;
				
				if (arguments.getValueBoolean("bFilterByDiameter"))
				{
					smoothedRanges.filterByUnsmoothedRangeDiameter(unsmoothedRanges, dPlotRadius);
				}
				
				dPrediction = getPredictionEAR(
						dPlotRadius,
						dTotalSpecies,
						smoothedRanges.dRadius,
						smoothedRanges.dTotalRangePerimeter,
						smoothedRanges.dTotalRangeArea,
						smoothedRanges.dOmittedSpecies
					);
				
				rgsCSV[i][iLastColumn] += "," + dPrediction;
			}
			
			// One summary line per radius: n, the smoothing radius, the total smoothed area and
			// perimeter each divided by n, and the earth's area in km^2.
			lstArguments.add(
					dTotalSpecies
					+ ","
					+ smoothedRanges.dRadius
					+ ","
					+ (smoothedRanges.dTotalRangeArea / dTotalSpecies)
					+ ","
					+ (smoothedRanges.dTotalRangePerimeter / dTotalSpecies)
					+ ","
					+ 5.10064471909788E08
				);
		}
		
		if (arguments.getValueBoolean("bFilterByDiameter"))
		{
			FileIO.writeFile(
					rgsCSV,
					arguments.getValueString("sOutputDir")
							+ "/"
							+ arguments.getValueString("sTaxon")
							+ ".diameterfiltered.pred",
					",",
					0,
					false
				);
		}
		else
		{
			FileIO.writeFile(
					rgsCSV,
					arguments.getValueString("sOutputDir")
							+ "/"
							+ arguments.getValueString("sTaxon")
							+ ".pred",
					",",
					0,
					false
				);
			
			FileIO.writeFile(
					lstArguments,
					arguments.getValueString("sOutputDir")
							+ "/"
							+ arguments.getValueString("sTaxon")
							+ ".args",
					0,
					false
				);	
		}
		
		arguments.printArguments(
				arguments.getValueString("sOutputDir")
					+ "/"
					+ arguments.getValueString("sTaxon")
					+ ".log",
				true,
				"AppendRelationshipPredictions"
			);
		
		System.out.println("Done.");
	}

	//earth radius 6371 km; earth surface area 5.10064471909788E08 km^2
	public static double getPredictionSAR(double dPlotRadius, double dTotalSpecies, double dSmoothingRadius, double dTotalRangePerimeter, double dTotalRangeArea, double dIncludedSpecies)
	{
		// With R = 6371 km and t = (plot radius - smoothing radius) / R, the result is
		// (perimeter·R·sin t + 2πR²(1 - cos t)·(n - sixth argument) + area·cos t) / earth area +
		// sixth argument. Example: when the plot radius equals the smoothing radius, t = 0, so the
		// result is dTotalRangeArea / 5.10064471909788E08 plus the sixth argument.
		double dOut = 0f;
		dOut += dTotalRangePerimeter * 6371.0 * Math.sin((dPlotRadius - dSmoothingRadius) / 6371.0);
		dOut += -2D * Math.PI * (dTotalSpecies - dIncludedSpecies) * 6371.0 * 6371.0 * (Math.cos((dPlotRadius - dSmoothingRadius) / 6371.0) - 1);
		dOut += dTotalRangeArea * Math.cos((dPlotRadius - dSmoothingRadius) / 6371.0);
		dOut /= 5.10064471909788E08;
		dOut += dIncludedSpecies;
		return dOut;
	}

	/**
	 * Evaluates the SAR at the complementary radius (half the circumference minus the plot radius)
	 * and subtracts it from n. Example: a plot radius of 20015.086796020572 km gives a SAR radius
	 * of 0.
	 */
	public static double getPredictionEAR(double dPlotRadius, double dTotalSpecies, double dSmoothingRadius, double dTotalRangePerimeter, double dTotalRangeArea, double dOmittedSpecies)
	{
		double dRadiusSAR = 20015.086796020572 - dPlotRadius;
		double dSARPrediction = getPredictionSAR(dRadiusSAR, dTotalSpecies, dSmoothingRadius, dTotalRangePerimeter, dTotalRangeArea, dOmittedSpecies);
		return (dTotalSpecies - dSARPrediction);
	}
}
