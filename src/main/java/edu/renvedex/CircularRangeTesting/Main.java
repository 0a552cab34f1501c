/*
 * Simulates species ranges as spherical caps with lognormally distributed areas and compares an
 * observed mean species count with two analytical predictions. Ranges are built once. Then, for
 * each radius in rgdRadii, iSamplingPlots random caps of radius 20015.08679602055 minus that
 * radius are tested against every range, and the species whose ranges miss the cap are counted.
 * getPredictionEAR and getPredictionEARCorrected both subtract a getPredictionSAR result at the
 * complementary radius from a species total. The table goes to CircularRangeTesting.csv under
 * sOutputDir, and the arguments are logged to sLogPath.
 */
package edu.renvedex.CircularRangeTesting;

import edu.renvedex.base.SphericalCap;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

import org.apache.commons.math3.distribution.LogNormalDistribution;

public class Main {
	
	public static void main(String[] rgsArgs) {
		SphericalCap spcSamplingPlot = null;
		Arguments arguments = new Arguments(rgsArgs);
		SphericalGeometry sphericalGeometry = new SphericalGeometry();
		LogNormalDistribution rangeAreaDistribution = new LogNormalDistribution(arguments.getValueDouble("dMeanRangeArea"),arguments.getValueDouble("dStdevRangeArea"));
		SphericalCap[] caps = new SphericalCap[arguments.getValueInt("iSpecies")];
		double[] rgdRangeArea = new double[arguments.getValueInt("iSpecies")];
		double[] rgdRangePerimeter = new double[arguments.getValueInt("iSpecies")];
		double[] rgdRangeRadius = new double[arguments.getValueInt("iSpecies")];
		double dTotalRangeArea = 0;
		double dTotalRangePerimeter = 0;
		for(int i = 0; i < caps.length; i++) {
			double[] point = sphericalGeometry.findRandomPoint();
			// Inverts the cap area formula A = 2πR²(1-cos(r/R)) to turn a sampled area into a
			// radius r, then limits r to 20015.08679602055.
			double dRangeRadius = Math.min(SphericalGeometry.RADIUS*Math.acos(1-(rangeAreaDistribution.sample()/(2*Math.PI*SphericalGeometry.RADIUS*SphericalGeometry.RADIUS))),20015.08679602055);
			// A sampled area above 4πR² pushes the acos argument below -1, which yields NaN; such
			// ranges fall back to a radius of 250.
			if(Double.isNaN(dRangeRadius)) dRangeRadius = 250;
			caps[i] = new SphericalCap(point[0],point[1],dRangeRadius);
			rgdRangeArea[i] = caps[i].findArea();
			rgdRangePerimeter[i] = caps[i].findPerimeter();
			rgdRangeRadius[i] = caps[i].dRadius;
			dTotalRangeArea+=rgdRangeArea[i];
			dTotalRangePerimeter+=rgdRangePerimeter[i];
		}
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("SAMPLING_PLOT_RADIUS,SAMPLING_PLOT_AREA,MEAN_SPECIES_RICHNESS_EAR_OBSERVED,MEAN_SPECIES_RICHNESS_EAR_PREDICTED,MEAN_SPECIES_RICHNESS_EAR_PREDICTED_CORRECTED");
		for(int i = 0; i < arguments.getValueDoubleArray("rgdRadii").length; i++) {
			double dRadius = arguments.getValueDoubleArray("rgdRadii")[i];
			System.out.println("Analyzing radius "+(i+1)+" of "+arguments.getValueDoubleArray("rgdRadii").length+"...");
			double dMean = 0;
			for(int j = 0; j < arguments.getValueInt("iSamplingPlots"); j++) {
				double[] point = sphericalGeometry.findRandomPoint();
				spcSamplingPlot = new SphericalCap(point[0],point[1],20015.08679602055-dRadius);
				double dSpeciesCount = 0;
				for(int k = 0; k < caps.length; k++) {
					if(caps[k].intersects(spcSamplingPlot)) dSpeciesCount++;
				}
				// Turns the count of ranges touching the plot into the count that miss it; for
				// example, 100 species with 30 touching gives 70.
				dSpeciesCount = arguments.getValueInt("iSpecies")-dSpeciesCount;
				dMean+=dSpeciesCount;
			}
			dMean/=arguments.getValueInt("iSamplingPlots");
			StringBuilder row = new StringBuilder();
			row.append(dRadius);
			// Uses the last plot's area; every plot in this loop has the same radius, so any of
			// them would give the same value.
			row.append(","+(5.10064471909788E8-spcSamplingPlot.findArea()));
			row.append(","+dMean);
			row.append(","+getPredictionEAR(dRadius,(double)(caps.length),0,dTotalRangePerimeter,dTotalRangeArea));
			row.append(","+getPredictionEARCorrected(dRadius,0,rgdRangePerimeter,rgdRangeArea,rgdRangeRadius));
			lstOut.add(row.toString());
		}
		FileIO.writeFile(lstOut, arguments.getValueString("sOutputDir")+"/CircularRangeTesting.csv",0, false);
		arguments.printArguments(arguments.getValueString("sLogPath"), false, "CircularRangeTesting");
		System.out.println("Done.");
	}
	
	/**
	 * Evaluates at the plot radius minus the smoothing radius and adds three terms: total
	 * perimeter times R·sin, a per-species cap-area term 2πN·R²(1-cos), and total range area times
	 * cos. The sum is divided by the fixed constant 5.10064471909788E8.
	 */
	public static double getPredictionSAR(double dPlotRadius, double dTotalSpecies, double dSmoothingRadius, double dTotalRangePerimeter, double dTotalRangeArea) {
		double dOut = dTotalRangePerimeter*SphericalGeometry.RADIUS*Math.sin((dPlotRadius-dSmoothingRadius)/SphericalGeometry.RADIUS);
		dOut+=(-1.0*(2*Math.PI)*dTotalSpecies*SphericalGeometry.RADIUS*SphericalGeometry.RADIUS*(Math.cos((dPlotRadius-dSmoothingRadius)/SphericalGeometry.RADIUS)-1.0));
		dOut+=dTotalRangeArea*Math.cos((dPlotRadius-dSmoothingRadius)/SphericalGeometry.RADIUS);
		return dOut/5.10064471909788E8;
	}
	
	public static double getPredictionEAR(double dPlotRadius, double dTotalSpecies, double dSmoothingRadius, double dTotalRangePerimeter, double dTotalRangeArea) {
		double dRadiusSAR = 20015.086796020572-dPlotRadius;
		double dSARPrediction = getPredictionSAR(dRadiusSAR,dTotalSpecies,dSmoothingRadius,dTotalRangePerimeter,dTotalRangeArea);
		return dTotalSpecies-dSARPrediction;
	}
	
	/**
	 * Works like getPredictionEAR, but only species whose range radius is strictly below the plot
	 * radius add to the species count and to the perimeter and area totals.
	 */
	public static double getPredictionEARCorrected(double dPlotRadius, double dSmoothingRadius, double[] rgdRangePerimeter, double[] rgdRangeArea, double[] rgdRangeRadius) {
		double dTotalRangeArea = 0;
		double dTotalRangePerimeter = 0;
		double dTotalSpecies = 0;
		for(int i = 0; i < rgdRangeRadius.length; i++) {
			if(rgdRangeRadius[i] < dPlotRadius) {
				dTotalRangeArea+=rgdRangeArea[i];
				dTotalRangePerimeter+=rgdRangePerimeter[i];
				dTotalSpecies++;
			}
		}
		double dRadiusSAR = 20015.086796020572-dPlotRadius;
		double dSARPrediction = getPredictionSAR(dRadiusSAR,dTotalSpecies,dSmoothingRadius,dTotalRangePerimeter,dTotalRangeArea);
		return dTotalSpecies-dSARPrediction;
	}

}
