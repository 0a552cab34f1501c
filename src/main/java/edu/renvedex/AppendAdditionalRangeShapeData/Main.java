/*
 * Appends seven range-shape columns to each row of a comma-separated results table. For each data
 * row, a cluster iterator is advanced in step with the table. Rows the iterator excludes get "++"
 * placeholders. Included rows use their first column as a row index into a second table, read
 * latitude and longitude bounds from it, build a CommunitySamples over smoothed ranges with those
 * bounds, and append its perimeter, area, ratio and disjoint-region figures. main works from one
 * data path and one range set, while main0 picks the turnover table and range set per taxon named
 * in each row. The new fields are concatenated onto the last cell rather than added as array
 * cells, so a row joined with commas reads as seven more columns.
 */
package edu.renvedex.AppendAdditionalRangeShapeData;

import edu.renvedex.base.ClusterIteratorVersion1;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.ranges.CommunitySamples;
import edu.renvedex.ranges.SmoothedGeographicRanges;

import java.util.HashMap;
import java.util.Map;

public class Main {

	public static void main(String[] args)
	{
		Arguments pArgs = new Arguments(args);

		// Smoothing radius handed to SmoothedGeographicRanges as --dRadius; it is fixed at 50
		// whatever arguments are given.
		int iSmoothingRadius = 50;

		// read post processed results
		String[][] sFilePostProcessResults = FileIO.readFile(pArgs.getValueString("sDataPath").replace(".data", ".land"), ",");

		// get last column index
		int iPostProcessDataLastColumnIndex = sFilePostProcessResults[0].length - 1;

		// add headers for landscape analysis
		sFilePostProcessResults[0][iPostProcessDataLastColumnIndex] = 
				sFilePostProcessResults[0][iPostProcessDataLastColumnIndex]
				+ ","
						+ "RANGE_PERIMETER_TOTAL,"
						+ "RANGE_PERIMETER_MEAN,"
						+ "RANGE_AREA_TOTAL,"
						+ "RANGE_AREA_MEAN,"
						+ "PERIMETER_AREA_RATIO_TOTALMEAN,"
						+ "PERIMETER_AREA_RATIO_MEAN,"
						+ "DISJOINT_REGIONS_TOTAL";

		// read turnover results
		String[][] sTurnoverOutput = FileIO.readFile(pArgs.getValueString("sDataPath"), ",");

		// initialize polygon manager
		SmoothedGeographicRanges ABRanges = new SmoothedGeographicRanges(new Arguments(new String[] {
				"--dRadius=" + iSmoothingRadius, 
				"--sPathSmoothedRanges=" + pArgs.getValueString("sPathSmoothedRanges")
		}));

		// initialize cluster iterator
		ClusterIteratorVersion1 pAllClustersIt = new ClusterIteratorVersion1(pArgs);
		
		// iterate through all samples
		for(int i=1; i<sFilePostProcessResults.length; i++)
		{

			// The total printed is the array length, which counts the header row, so the last
			// sample shows as e.g. "100 of 101". The iterator below is advanced once per data row,
			// before the include check, so its position stays matched to row i.
			System.out.println("Analyzing sample " + (i) + " of " + (sFilePostProcessResults.length) + "...");

			// increment cluster iterator
			pAllClustersIt.next();
			
			// if not including sample
			if(!pAllClustersIt.bInclude)
			{
				// Excluded rows still get seven fields so that every row keeps the same column
				// count as the extended header.
				sFilePostProcessResults[i][iPostProcessDataLastColumnIndex] = 
						sFilePostProcessResults[i][iPostProcessDataLastColumnIndex]
						+ ",++,++,++,++,++,++,++";

				continue;
			}
			
			// The first column is a row index into sTurnoverOutput, whose columns 0 to 3 are read
			// as latitude min, latitude max, longitude min and longitude max.
			int iTaskRow = Integer.parseInt(sFilePostProcessResults[i][0]);

			// get bounds for AB
			double dLatMin = Double.parseDouble(sTurnoverOutput[iTaskRow][0]);
			double dLatMax = Double.parseDouble(sTurnoverOutput[iTaskRow][1]);
			double dLonMin = Double.parseDouble(sTurnoverOutput[iTaskRow][2]);
			double dLonMax = Double.parseDouble(sTurnoverOutput[iTaskRow][3]);

			// instantiate geographic bounds object
			GeographicPointBounds pABArea = new GeographicPointBounds(
					dLatMin,
					dLatMax,
					dLonMin,
					dLonMax
					);


			// Built from the smoothed ranges and the bounds; its public fields supply the seven
			// appended values in the same order as the new headers.
			CommunitySamples A = new CommunitySamples(ABRanges, pABArea);

			// get perimeter and area of all samples
			sFilePostProcessResults[i][iPostProcessDataLastColumnIndex] = 
					sFilePostProcessResults[i][iPostProcessDataLastColumnIndex]
							+ "," + A.dPerimeterTotal
							+ "," + A.dPerimeterMean
							+ "," + A.dAreaTotal
							+ "," + A.dAreaMean
							+ "," + A.dPerimeterAreaTotalRatio
							+ "," + A.dPerimeterAreaRatioMean
							+ "," + A.dDisjointRegionsTotal;
			
			// A statistic of -9999.0 is rewritten as "--", e.g. ",12.5,-9999.0" becomes
			// ",12.5,--". The replace runs over the whole cell, so fields present before this step
			// are matched too.
			sFilePostProcessResults[i][iPostProcessDataLastColumnIndex] =  sFilePostProcessResults[i][iPostProcessDataLastColumnIndex].replace(",-9999.0", ",--");

		}

		// write out all results
		if(pArgs.getValueInt("iTotalTasks") == -9999 || pArgs.getValueInt("iTaskID") == -9999)
		{
			// When either iTotalTasks or iTaskID is -9999, the .land file read at the start is
			// overwritten; otherwise each task writes its own copy with "_" and its task ID
			// appended to that path.
			FileIO.writeFile(
					sFilePostProcessResults, 
					pArgs.getValueString("sDataPath").replace(".data", ".land"), 
					",", 
					0, 
					false
					);
			
			// The completion file is written only after the data file, for the same path.
			FileIO.writeCompletionFile(pArgs.getValueString("sDataPath").replace(".data", ".land"));

			pArgs.printArguments(pArgs.getValueString("sDataPath"), true, "AppendAdditionalRangeShapeData");

		}
		else
		{
			FileIO.writeFile(
					sFilePostProcessResults, 
					pArgs.getValueString("sDataPath").replace(".data", ".land") + "_" + pArgs.getValueInt("iTaskID"), 
					",", 
					0, 
					false
					);
			
			FileIO.writeCompletionFile(pArgs.getValueString("sDataPath").replace(".data", ".land") + "_" + pArgs.getValueInt("iTaskID"));
			
			// Only task 1 prints the arguments, so a run split across tasks records them once.
			if(pArgs.getValueInt("iTaskID") == 1)
			{
				pArgs.printArguments(pArgs.getValueString("sDataPath"), true, "AppendAdditionalRangeShapeData");
			}
			
		}

		System.out.println("Done.");

	}

	/**
	 * Reads results from sPostProcessedResultsPath and handles three taxa, each with its own
	 * turnover table and smoothed range set, then writes one CSV into sOutputDir named with the
	 * task ID. It writes no completion file.
	 */
	public static void main0(String[] args)
	{
		Arguments pArgs = new Arguments(args);

		int iSmoothingRadius = 50;

		// read post processed results
		String[][] sFilePostProcessResults = FileIO.readFile(pArgs.getValueString("sPostProcessedResultsPath"), ",");

		// get last column index
		int iPostProcessDataLastColumnIndex = sFilePostProcessResults[0].length - 1;

		// add headers for landscape analysis
		sFilePostProcessResults[0][iPostProcessDataLastColumnIndex] = 
				sFilePostProcessResults[0][iPostProcessDataLastColumnIndex]
				+ ","
						+ "RANGE_PERIMETER_TOTAL,"
						+ "RANGE_PERIMETER_MEAN,"
						+ "RANGE_AREA_TOTAL,"
						+ "RANGE_AREA_MEAN,"
						+ "PERIMETER_AREA_RATIO_TOTALMEAN,"
						+ "PERIMETER_AREA_RATIO_MEAN,"
						+ "DISJOINT_REGIONS_TOTAL";

		// read turnover results
		Map<String, String[][]> mapTurnoverOutput = new HashMap<String, String[][]>();
		// Keys must match the taxon text in column 1 of the results exactly; any other value makes
		// get return null, and the bounds lookup then throws a NullPointerException.
		mapTurnoverOutput.put("Amphibians", FileIO.readFile(pArgs.getValueString("sAmphibiansTurnoverOutputPath"), ","));
		mapTurnoverOutput.put("Birds", FileIO.readFile(pArgs.getValueString("sBirdsTurnoverOutputPath"), ","));
		mapTurnoverOutput.put("Mammals", FileIO.readFile(pArgs.getValueString("sMammalsTurnoverOutputPath"), ","));

		// initialize range maps
		Map<String, SmoothedGeographicRanges> mapSmoothedRanges = new HashMap<String, SmoothedGeographicRanges>();
		// One Arguments variable is reused for all three taxa. Each SmoothedGeographicRanges is
		// constructed right after its arguments are assigned, before the variable is overwritten.
		Arguments pSmoothedRangesArgs;

		// amphibians
		pSmoothedRangesArgs = new Arguments(new String[] {
				"--dRadius=" + iSmoothingRadius, 
				"--sPathSmoothedRanges=" + pArgs.getValueString("sAmphibiansSmoothedRangesPath")
		});
		mapSmoothedRanges.put("Amphibians", new SmoothedGeographicRanges(pSmoothedRangesArgs));

		// birds
		pSmoothedRangesArgs = new Arguments(new String[] {
				"--dRadius=" + iSmoothingRadius, 
				"--sPathSmoothedRanges=" + pArgs.getValueString("sBirdsSmoothedRangesPath")
		});
		mapSmoothedRanges.put("Birds", new SmoothedGeographicRanges(pSmoothedRangesArgs));

		// mammals
		pSmoothedRangesArgs = new Arguments(new String[] {
				"--dRadius=" + iSmoothingRadius, 
				"--sPathSmoothedRanges=" + pArgs.getValueString("sMammalsSmoothedRangesPath")
		});
		mapSmoothedRanges.put("Mammals", new SmoothedGeographicRanges(pSmoothedRangesArgs));

		// initialize cluster iterator
		ClusterIteratorVersion1 pAllClustersIt = new ClusterIteratorVersion1(pArgs);

		// iterate through all samples
		for(int i=1; i<sFilePostProcessResults.length; i++)
		{

			System.out.println("Analyzing sample " + (i) + " of " + (sFilePostProcessResults.length) + "...");

			// increment cluster iterator
			pAllClustersIt.next();

			// if not including sample
			if(!pAllClustersIt.bInclude)
			{
				sFilePostProcessResults[i][iPostProcessDataLastColumnIndex] = 
						sFilePostProcessResults[i][iPostProcessDataLastColumnIndex]
						+ ",++,++,++,++,++,++,++";

				continue;
			}

			// get task row and taxon
			int iTaskRow = Integer.parseInt(sFilePostProcessResults[i][0]);
			// The taxon selects both the turnover table for the bounds and the smoothed range set
			// passed to CommunitySamples.
			String sTaxon = sFilePostProcessResults[i][1];	

			// get bounds for AB
			double dLatMin = Double.parseDouble(mapTurnoverOutput.get(sTaxon)[iTaskRow][0]);
			double dLatMax = Double.parseDouble(mapTurnoverOutput.get(sTaxon)[iTaskRow][1]);
			double dLonMin = Double.parseDouble(mapTurnoverOutput.get(sTaxon)[iTaskRow][2]);
			double dLonMax = Double.parseDouble(mapTurnoverOutput.get(sTaxon)[iTaskRow][3]);

			GeographicPointBounds pABArea = new GeographicPointBounds(
					dLatMin,
					dLatMax,
					dLonMin,
					dLonMax
					);


			CommunitySamples A = new CommunitySamples(mapSmoothedRanges.get(sTaxon), pABArea);

			// get perimeter and area of all samples
			sFilePostProcessResults[i][iPostProcessDataLastColumnIndex] = 
					sFilePostProcessResults[i][iPostProcessDataLastColumnIndex]
							+ "," + A.dPerimeterTotal
							+ "," + A.dPerimeterMean
							+ "," + A.dAreaTotal
							+ "," + A.dAreaMean
							+ "," + A.dPerimeterAreaTotalRatio
							+ "," + A.dPerimeterAreaRatioMean
							+ "," + A.dDisjointRegionsTotal;

			// Same -9999.0 to "--" rewrite as in main.
			sFilePostProcessResults[i][iPostProcessDataLastColumnIndex] =  sFilePostProcessResults[i][iPostProcessDataLastColumnIndex].replace(",-9999.0", ",--");
		}

		// write out all results
		FileIO.writeFile(
				sFilePostProcessResults, 
				pArgs.getValueString("sOutputDir") + "/PostProcessResults_AdditionalRangeShapeDataAppended_ " + pArgs.getValueInt("iTaskID") + ".csv", 
				",", 
				0, 
				false
				);

		System.out.println("Done.");

	}

}
