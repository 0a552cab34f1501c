/*
 * Computes species–area (SAR) and endemics–area (EAR) relationships for one task's share of a
 * batch job over sampling locations. Main loads smoothed and unsmoothed species ranges and builds
 * sampling points from the arguments and bounds. It keeps only the points the task iterator
 * assigns to this task and builds one VariableRadiusSamplingPlot per kept point. For each radius
 * in rgdRadii, findRelationship runs once for SAR and once for EAR over all kept plots, and the
 * two results are joined into one CSV row. The rows go to a per-task data file, a completion
 * marker follows, and task 1 also writes the run's log.
 */
package edu.renvedex.FindRelationship;

import edu.renvedex.base.ClusterIteratorVersion1;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.ranges.SamplingLocations0;
import edu.renvedex.ranges.SmoothedGeographicRanges;
import edu.renvedex.ranges.UnsmoothedGeographicRanges;

import java.util.ArrayList;

public class Main {
	/******************************************************************************
	 * 
	 * Main method
	 ******************************************************************************/
	public static void main(String[] args) {
		//Initialize the parameters object.
		Arguments parameters = new Arguments(args);
		
		//Load the necessary data sets
		SmoothedGeographicRanges smoothedRanges = new SmoothedGeographicRanges(parameters);
		UnsmoothedGeographicRanges unsmoothedRanges = 
			new UnsmoothedGeographicRanges(parameters.getValueString("sUnsmoothedAreasDir"),
					parameters.getValueString("sUnsmoothedDiametersDir"));
		
		//Initialize the SamplingLocations and ClusterIterator
		GeographicPointBounds getLocationBounds = new GeographicPointBounds(parameters.getValueDouble("dLatMin"),
				parameters.getValueDouble("dLatMax"), parameters.getValueDouble("dLonMin"),
				parameters.getValueDouble("dLonMax"));
		SphericalGeometry oMath = new SphericalGeometry();
		
		// The iterator splits the points by task ID and total task count, and its position
		// advances once per sampling point.
		ClusterIteratorVersion1 taskIterator = new ClusterIteratorVersion1(parameters.getValueInt("iTaskID"),
				parameters.getValueInt("iTotalTasks"));
		SamplingLocations0 samplingLocations = new SamplingLocations0(parameters, getLocationBounds);

		//Load up the list of VariableRadiusSamplingPlot's
		ArrayList<VariableRadiusSamplingPlot> lstPlots = new ArrayList<VariableRadiusSamplingPlot>(samplingLocations.rgdSamplingPoints.length);
		for(int i = 0; i < samplingLocations.rgdSamplingPoints.length; i++) {
			System.out.println("Loading data for sampling plot " + i + " of " + samplingLocations.rgdSamplingPoints.length + "...");
			
			// next is called for every point, skipped ones included, so bInclude is decided per
			// index i before any plot is built.
			taskIterator.next();
			if(taskIterator.bInclude == false) {
				continue;
			}
			
			lstPlots.add(new VariableRadiusSamplingPlot(parameters.getValueDouble("dRadius0"),
					samplingLocations.rgdSamplingPoints[i][0], samplingLocations.rgdSamplingPoints[i][1], 
					smoothedRanges, unsmoothedRanges, parameters.getValueDouble("dMaximumRangeArea")));			
		}

		//Find the area each radius encloses
		
		ArrayList<String> lstOut = new ArrayList<String>();
		// The header has ten columns: four plot columns written only by the SAR call, then mean,
		// sum and sum of squares for SAR and again for EAR.
		lstOut.add("SAMPLING_PLOT_AREA,SAMPLING_PLOT_RADIUS,NUMBER_OF_SAMPLED_LOCATIONS,TOTAL_SPECIES,"
				+ "MEAN_SPECIES_RICHNESS_SAR,TOTAL_SPECIES_OCCURRENCES_SAR,TOTAL_SPECIES_OCCURRENCES_SQUARED_SAR,"
				+ "MEAN_SPECIES_RICHNESS_EAR,TOTAL_SPECIES_OCCURRENCES_EAR,TOTAL_SPECIES_OCCURRENCES_SQUARED_EAR");

		// With no plots for this task no data file is written; the check also keeps
		// findRelationship from dividing by zero and from calling lstPlots.get(0) on an empty
		// list.
		if(lstPlots.size() > 0) {
			for(int k = 0; k < parameters.getValueDoubleArray("rgdRadii").length; k++) {
				// SAR is called with bOutputPlotInfo true and EAR with false, so the plot columns
				// appear once per row, matching the header.
				String sOutputLine = findRelationship("SAR", k, parameters, lstPlots, oMath,
						samplingLocations, true) + "," + findRelationship("EAR", k, parameters, lstPlots, oMath,
								samplingLocations, false);
				lstOut.add(sOutputLine);
			}

			FileIO.writeFile(lstOut, parameters.getValueString("sOutputDir") + "/" + parameters.getValueString("sTaxon")  +
					".data_" + parameters.getValueInt("iTaskID"), 0, false);
		}

		//Set a flag to indicate that this task has finished.
		FileIO.writeCompletionFile(parameters.getValueString("sOutputDir") + "/" + parameters.getValueString("sTaxon")  +
				".data_" + parameters.getValueInt("iTaskID"));

		//Finally, in the task where iTaskID equals 1, print out information about how the task was run.
		if(parameters.getValueInt("iTaskID") == 1) {
			parameters.printArguments(parameters.getValueString("sOutputDir") + "/" + parameters.getValueString("sTaxon")  
					+ ".log", false, "FindRelationship");
		}
		
		//And we're done.
		System.out.println("Done.");
	}
	
	
	
	
	/******************************************************************************
	 * 
	 * Function findRelationship takes a relationship type (SAR or EAR), identifies the
	 * mean number of species discovered within dRadius0 kilometers of the center from
	 * lstPlots, and finds the area encompassed by dRadius kilometers.
	 ******************************************************************************/
	public static String findRelationship(String sRelationshipType, int iRadiusRow, Arguments parameters,
			ArrayList<VariableRadiusSamplingPlot> lstPlots, SphericalGeometry oMath,
			SamplingLocations0 samplingLocations, boolean bOutputPlotInfo) {
		double dRadius = parameters.getValueDoubleArray("rgdRadii")[iRadiusRow];

		double dMeanSpecies = 0;
		double dSpeciesSum = 0;
		double dSpeciesSum2 = 0;

		for(int i = 0; i < lstPlots.size(); i++) {
			System.out.println("Analyzing radius " + (iRadiusRow + 1) + ", iteration " + (i + 1) + 
					" of " + samplingLocations.rgdSamplingPoints.length + "...");

			double dSpecies;
			if(sRelationshipType.equals("SAR")) {
				dSpecies = lstPlots.get(i).countSpeciesSAR(dRadius);
			}
			else if(sRelationshipType.equals("EAR")) {
				dSpecies = lstPlots.get(i).countSpeciesEAR(dRadius);
			}
			else {
				// An unknown relationship type returns the -9999 marker at once, without plot
				// columns, even when bOutputPlotInfo is true.
				return "-9999";
			}

			// Example: three plots counting 2, 4 and 6 species give dSpeciesSum 12 and
			// dSpeciesSum2 4+16+36 = 56, and after the division dMeanSpecies is 4. Count, sum and
			// sum of squares together are enough to derive the variance across plots.
			dMeanSpecies += dSpecies;
			dSpeciesSum += dSpecies;
			dSpeciesSum2 += dSpecies * dSpecies;
		}

		dMeanSpecies = dMeanSpecies / (double) lstPlots.size();

		// Area of the spherical cap whose radius is this row's radius, written as the first
		// column.
		double dPlotArea = oMath.findCapArea(parameters.getValueDoubleArray("rgdRadii")[iRadiusRow]);

		StringBuilder sb = new StringBuilder();
		if(bOutputPlotInfo) {
			sb.append(dPlotArea);
			sb.append("," + dRadius);
			sb.append("," + lstPlots.size());
			// The total is read from the first plot only; each plot keeps the same species set,
			// since the constructor's filter depends on the ranges and dMaximumRangeArea, not on
			// the plot center.
			sb.append("," + lstPlots.get(0).getTotalNumberOfSpecies() + ",");
		}
		sb.append(dMeanSpecies);
		sb.append("," + dSpeciesSum);
		sb.append("," + dSpeciesSum2);
		return sb.toString();
	}
}
