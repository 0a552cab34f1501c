package edu.renvedex.TurnoverEnvironment;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.PointOnLand;

import java.util.ArrayList;
import java.util.HashMap;

public class Main {
	public static void main(String[] rgsArgs) {
		/** Declare and parse arguments */
		Arguments arguments = new Arguments(rgsArgs);
		
		/** Set up output suffixes */
		String[] rgsSuffixes = {"envr"};
		
		/** Load sampling regions */
		System.out.println("Loading sampling regions...");
		SamplingRegions regions = new SamplingRegions(arguments.getValueDouble("dSamplingArea"), arguments.getValueDouble("dHeight"));
		
		/** Declare paired samples object */
		Samples_Environment smpPaired = new Samples_Environment();
		
		/** Start or update output hash maps */
		HashMap<String, ArrayList<String>> mapOut = new HashMap<String, ArrayList<String>>();
		// Each suffix gets its own list of lines that starts with its header. Only envr is defined
		// here.
		for (int i = 0; i < rgsSuffixes.length; i++) {
			mapOut.put(rgsSuffixes[i], new ArrayList<String>());
			mapOut.get(rgsSuffixes[i]).add(printHeader(rgsSuffixes[i]));
		}

		/** Initialize objects to read land raster */
		PointOnLand pointOnLand = new PointOnLand(arguments.getValueString("sLandRasterPath"));
		
		/** Open environmental raster */
		NetcdfIOVersion1 netcdfReader = new NetcdfIOVersion1(arguments.getValueString("sRasterPath"), "reading", arguments.getValueString("sVariable"));
		
		/** Initialize environmental levels variable */
		ArrayList<Double> lstEnvironmentalLevels = new ArrayList<Double>(100);
		
		/** Set up environmental levels */
		for (double d = arguments.getValueDouble("dEnvironmentMin"); d <= arguments.getValueDouble("dEnvironmentMax"); d += arguments.getValueDouble("dEnvironmentStep")) lstEnvironmentalLevels.add(d);
		
		/** Loop through sampling regions */
		for (int i = 0; i < regions.lstBounds.size(); i++) {
			/** Print statement */
			System.out.println("Analyzing sampling region " + (i+1) + " of " + regions.lstBounds.size() + "...");
			
			/** Make sure sampling region is on land */
			String sLocation = pointOnLand.locate(regions.lstBounds.get(i));
			
			// Regions located as marine produce no row, so the written sample IDs, which are
			// region indices, can skip numbers.
			if (!sLocation.equals("marine")) {
				/** Select paired random samples */
				smpPaired.loadPairedSamplingLocations(125, arguments.getValueInt("iSamplingLocations"), regions.lstBounds.get(i), arguments.getValueDouble("dRadius"), arguments.getValueDouble("dDistance"));
				// A region where no pair fits within 10000 draws writes no row, as a marine one.
				if (smpPaired.rglSamplingLocations == null) continue;
				
				/** Survey environment at sampling regions */
				smpPaired.surveyEnvironment(netcdfReader);
				
				/** Analyze environmental data */
				smpPaired.analyzeEnvironmentalData(lstEnvironmentalLevels);
				
				/** Print out summary statistics */
				for (int k = 0; k < rgsSuffixes.length; k++) {
					// The fields from printResults must stay in the same order as the columns from
					// printHeader.
					mapOut.get(rgsSuffixes[k]).add(printResults(rgsSuffixes[k], smpPaired, i, sLocation, arguments.getValueDouble("dSamplingArea"), arguments.getValueDouble("dRadius")));
				}
			}
		}
		
		/** Print files */
		for (int k = 0; k < rgsSuffixes.length; k++) FileIO.writeFile(mapOut.get(rgsSuffixes[k]), arguments.getValueString("sOutputPath").replace("obsr", rgsSuffixes[k]), 0, false);
		
		/** Clean up */
		netcdfReader.closeReader();

		/** Say goodbye */
		System.out.println("Done.");
	}
	
	private static String printHeader(String sOutputSuffix) {
		// The suffix is ignored here. These ten columns match the fields that printResults
		// appends.
		return "SAMPLEID" + ",LATITUDE_MIN,LATITUDE_MAX,LONGITUDE_MIN,LONGITUDE_MAX,SAMPLING_AREA"	+ ",LOCATION" + ",ENVIRONMENT_TOTAL_ISOCLINE_LENGTH,ENVIRONMENT_MEAN_ISOCLINE_LENGTH,ENVIRONMENT_RANGE";
	}

	/**
	 * Reports the bounds and area of bds1 only, with the region index as the sample ID.
	 */
	private static String printResults(String sOutputSuffix, Samples_Environment smpPaired, int iSampleID, String sLocation, double dSamplingArea, double dRadius) {
		/** String builder for output */
		StringBuilder builder = new StringBuilder();

		/** Record the sample ID */
		builder.append(iSampleID);
		
		/** Print sample coordinates and other metadata */
		builder.append("," + smpPaired.bds1.dLatitudeMin + "," + smpPaired.bds1.dLatitudeMax + "," + smpPaired.bds1.dLongitudeMin + "," + smpPaired.bds1.dLongitudeMax);
		
		/** Print sampling area */
		builder.append("," + smpPaired.bds1.findInteriorParallelSetArea(dRadius));
		
		/** Print sampling location */
		builder.append("," + sLocation);
		
		/** Record the output */
		builder.append("," + smpPaired.dTotalLength + "," + smpPaired.dMeanLength + "," + smpPaired.dRange);
		
		/** Return */
		return builder.toString();
	}
	
	/**
	 * Semivariance at dDistance is half the mean squared difference over random point pairs,
	 * skipping pairs with a null raster value. For example, values 3 and 5 in one valid pair give
	 * 0.5 * 4 = 2.
	 */
	private static double findSemivariance(GeographicPointBounds bounds, int iIterations, NetcdfIOVersion1 netcdfReader, double dDistance) {
		/** Declare helper objects */
		SphericalGeometry sphere = new SphericalGeometry();
		
		/** Accumulate squared differences over random point pairs */
		double dOut = 0;
		// A dCount of 0 makes the method return -9999 instead of dividing by zero.
		double dCount = 0;
		// The loop stops early at the first pair that cannot be found, which is flagged by -9999
		// in the first coordinate.
		for (int i = 0; i < iIterations; i++) {
			/** Select paired points */
			double[] rgdPoints = sphere.findRandomPairOfPoints(bounds.rgdArray, dDistance);
				
			/** Stop if a pair of points could not be found */
			if (rgdPoints[0] == -9999) break;
				
			/** Find values at these point pairs */
			double dValue1 = netcdfReader.readValue(rgdPoints[0], rgdPoints[1], 0, null);
			double dValue2 = netcdfReader.readValue(rgdPoints[2], rgdPoints[3], 0, null);
				
			/** Check for null */
			if (dValue1 != netcdfReader.dNullValue && dValue2 != netcdfReader.dNullValue) {
				/** Record data point in output variable */
				dCount++;
				dOut += Math.pow(dValue1 - dValue2, 2);
			}
		}

		/** Return */
		if (dCount == 0) return -9999;
		return 0.5 * dOut / dCount;
	}	
}
