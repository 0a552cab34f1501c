/*
 * Divides the globe into sampling regions and loads species range polygons from a shapefile, with
 * optional attribute filters. It then walks the regions in order and skips any that the cluster
 * iterator excludes or that the land raster labels marine or coastal. For each remaining region it
 * draws paired sampling locations, surveys which ranges cover them, and computes turnover and
 * range-shape statistics. Each region adds one row to each of two outputs, "spcs" (species list)
 * and "obsr" (summary statistics), and both files are written only after every region is done.
 */
package edu.renvedex.TurnoverRangeShapeIUCN_TEMP;

import edu.renvedex.base.ClusterIteratorVersion1;
import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.GeospatialShape;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SetOperations;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.rasters.PointOnLand;

import java.util.ArrayList;
import java.util.HashMap;

/** Main class for the program. */
public class Main {

	/** Main method for the program. */
	public static void main(String[] rgsArgs) {
		Arguments arg1 = new Arguments(rgsArgs);
		String[] rgsSuffixes = new String[]{"spcs", "obsr"};

		System.out.println("Loading ranges...");
		HashMap<String, Polygon> mapRange = loadRanges(arg1.getValueString("sPathShapefile"), arg1.getValueStringArray("rgsFilters"));
		
		System.out.println("Loading sampling regions...");
		SamplingRegions reg1 = new SamplingRegions(arg1.getValueDouble("dSamplingArea"), arg1.getValueDouble("dHeight"));
		
		Samples smpPaired = new Samples();
		HashMap<String, ArrayList<String>> mapOut = new HashMap<String, ArrayList<String>>();
		for (int i = 0; i < rgsSuffixes.length; i ++) {
			mapOut.put(rgsSuffixes[i], new ArrayList<String>());
			mapOut.get(rgsSuffixes[i]).add(printHeader(rgsSuffixes[i]));
		}

		ClusterIteratorVersion1 itc1; 
		itc1 = new ClusterIteratorVersion1(arg1);
		
		PointOnLand ptl1 = new PointOnLand(arg1.getValueString("sLandRasterPath"));
		String sLocation;
		
		for (int i = 0; i < reg1.lstBounds.size(); i ++) {
			// The iterator advances once per region before the inclusion test, so it stays in step
			// with the region index even when a region is skipped.
			itc1.next();
			if (itc1.bInclude) {
				System.out.println("Analyzing sampling region " + (i + 1) + " of " + reg1.lstBounds.size() + "...");
				
				sLocation = ptl1.locate(reg1.lstBounds.get(i));
				if (sLocation.equals("marine") || sLocation.equals("coastal")) continue;
				
				// A fresh Random with the fixed seed 125 is built on each call, so every region
				// repeats the same random sequence, scaled to its own bounds.
				smpPaired.loadPairedSamplingLocations(125, arg1.getValueInt("iSamplingLocations"), reg1.lstBounds.get(i), arg1.getValueDouble("dRadius"), arg1.getValueDouble("dDistance"));
				// A region where no pair fits within 10000 draws writes no row either.
				if (smpPaired.rglSamplingLocations == null) continue;
				// Order matters: surveySpecies fills setAllSpecies and the pair comparisons that
				// the two analyze calls read, and the same Samples object is overwritten for each
				// region.
				smpPaired.surveySpecies(mapRange);
				smpPaired.analyzeDiversityResults();
				smpPaired.analyzeRangeResults(mapRange, arg1.getValueDouble("dRadius"));
				
				for (int k = 0; k < rgsSuffixes.length; k ++) {
					mapOut.get(rgsSuffixes[k]).add(printResults(rgsSuffixes[k], smpPaired, i, sLocation, arg1.getValueDouble("dSamplingArea"), arg1.getValueDouble("dRadius")));
				}				
			}
		}

		for (int k = 0; k < rgsSuffixes.length; k ++) {
			// The suffix replaces "obsr" in the configured path, so "out_obsr.csv" yields
			// "out_spcs.csv"; a path without "obsr" would send both outputs to the same file.
			FileIO.writeFileAndCompletion(mapOut.get(rgsSuffixes[k]), arg1.getValueString("sOutputPath").replace("obsr", rgsSuffixes[k]), 0, arg1.getValueInt("iTaskID"), arg1.getValueInt("iTotalTasks"));
		}

		System.out.println("Done.");
	}
	
	/** Returns first line in output file. */
	private static String printHeader(final String sOutputSuffix) {
		// Column order must match the appends in printResults; an unknown suffix yields null.
		if (sOutputSuffix.equals("spcs")) {
			return "SAMPLEID,LATITUDE_MIN,LATITUDE_MAX,LONGITUDE_MIN,LONGITUDE_MAX,SAMPLING_AREA,LOCATION,SPECIES";
		} else if (sOutputSuffix.equals("obsr")) {
			return "SAMPLEID,LATITUDE_MIN,LATITUDE_MAX,LONGITUDE_MIN,LONGITUDE_MAX,SAMPLING_AREA,LOCATION,RANGE_PERIMETER_TOTAL,RANGE_PERIMETER_MEAN,RANGE_AREA_TOTAL,RANGE_AREA_MEAN,RANGE_PERIMETER_AREA_RATIO,SORENSON_OBSERVED_MEAN,SORENSON_OBSERVED_STDEV,JACCARD_OBSERVED_MEAN,JACCARD_OBSERVED_STDEV,GAMMA_DIVERSITY,ALPHA_DIVERSITY_MEAN,ALPHA_DIVERSITY_STDEV,INTERSECTION_MEAN,UNION_MEAN,SPECIES_IN_ALL_SAMPLES";
		} else {
			return null;
		}
	}

	/** Returns one line of results for a sampling region. */
	private static String printResults(final String sOutputSuffix, final Samples smpPaired, final int iSampleID, final String sLocation, final double dSamplingArea, final double dRadius) {
		StringBuilder sbl1 = new StringBuilder();
		sbl1.append(iSampleID);
		sbl1.append("," + smpPaired.bds1.dLatitudeMin + "," + smpPaired.bds1.dLatitudeMax + "," + smpPaired.bds1.dLongitudeMin + "," + smpPaired.bds1.dLongitudeMax);
		// SAMPLING_AREA is computed from the region bounds and the disk radius, not taken from the
		// requested sampling area.
		sbl1.append("," + smpPaired.bds1.findInteriorParallelSetArea(dRadius));
		sbl1.append("," + sLocation);
		
		if (sOutputSuffix.equals("spcs")) {
			// Species are joined with ';' so the list stays in one comma-separated column.
			sbl1.append("," + SetOperations.toString(smpPaired.setAllSpecies, ";"));
		} else if (sOutputSuffix.equals("obsr")) {
			sbl1.append("," + ExtendedMathVersion1.calculateSum(smpPaired.lstPerim));
			sbl1.append("," + ExtendedMathVersion1.calculateMean(smpPaired.lstPerim));
			sbl1.append("," + ExtendedMathVersion1.calculateSum(smpPaired.lstArea));
			sbl1.append("," + ExtendedMathVersion1.calculateMean(smpPaired.lstArea));
			// Without this guard, a zero total area (for example, no species found) would make the
			// double division print NaN or Infinity instead of 0.
			if (ExtendedMathVersion1.calculateSum(smpPaired.lstArea) == 0d) {
				sbl1.append(",0");
			} else {
				sbl1.append("," + ExtendedMathVersion1.calculateSum(smpPaired.lstPerim) / ExtendedMathVersion1.calculateSum(smpPaired.lstArea));
			}
			// Sorenson and Jaccard lists skip pairs where both sites are empty, but intersection
			// and union record 0 for them, so these means can average over different counts.
			sbl1.append("," + ExtendedMathVersion1.calculateMean(smpPaired.lstSorenson));
			sbl1.append("," + ExtendedMathVersion1.calculateStDev(smpPaired.lstSorenson));
			sbl1.append("," + ExtendedMathVersion1.calculateMean(smpPaired.lstJaccard));
			sbl1.append("," + ExtendedMathVersion1.calculateStDev(smpPaired.lstJaccard));
			sbl1.append("," + smpPaired.setAllSpecies.size());
			sbl1.append("," + 1234);
			sbl1.append("," + 1234);
			sbl1.append("," + ExtendedMathVersion1.calculateMean(smpPaired.lstIntersection));
			sbl1.append("," + ExtendedMathVersion1.calculateMean(smpPaired.lstUnion));
			// Counts the species found at every sampling location in the region.
			sbl1.append("," + smpPaired.setEverywhereSpecies.size());
		} else {
			return null;
		}

		return sbl1.toString();
	}

	/** Load polygon data into a hash map. */
	private static HashMap<String, Polygon> loadRanges(final String sPathShapefile, final String[] rgsFilters) {
		GeospatialShape rng1 = new GeospatialShape(sPathShapefile);
		if (rgsFilters != null) {
		for (int i = 0; i < rgsFilters.length; i ++) {		
			// Each filter must have at least three colon-separated parts; fewer throws
			// ArrayIndexOutOfBoundsException, and any extra parts are ignored.
			rng1.addFilter(rgsFilters[i].split(":")[0], rgsFilters[i].split(":")[1], rgsFilters[i].split(":")[2]);
		}
		}
		ArrayList<String[]> lstPolygonString = rng1.getNextShape();
		
		HashMap<String, Polygon> mapRange = new HashMap<String, Polygon>(10000);
		// getNextShape returns null after the last shape; a repeated shape ID overwrites the
		// earlier polygon.
		while (lstPolygonString != null) {
			System.out.println("Loading range of " + rng1.getCurrentShapeID() + "...");
			mapRange.put(rng1.getCurrentShapeID(), new Polygon(lstPolygonString, 1234, false));
			// Bounds are initialized once here because the bounding-box overlap test in
			// surveySpecies reads them for every region.
			mapRange.get(rng1.getCurrentShapeID()).initializeBounds();
			lstPolygonString = rng1.getNextShape();
		}
		return mapRange;
	}
	
}
