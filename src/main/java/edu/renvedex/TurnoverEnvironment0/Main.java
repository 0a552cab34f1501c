package edu.renvedex.TurnoverEnvironment0;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.PointOnLand;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>The Main class controls the sampling process.</p>
 * 
 */

public class Main
{
	/**
	 * Main method.
	 * 
	 * @param args command-line arguments
	 */

	public static void main(String[] args)
	{
		// local fields
		
		Arguments argObj;
		HashMap<String, ArrayList<String>> mapOut;
		int i;
		int j;
		PointOnLand land;
		NetcdfIOVersion1 ncdf;
		SamplingRegions smpRegions;
		Samples_Environment smpPaired;
		String sLocation;
		String[] rgsOutputSuffix;
		
		// instantiate objects
		
		argObj = new Arguments(args);
		// Only one output suffix is defined; each suffix gets its own list of rows and its own
		// output file.
		rgsOutputSuffix = "envr".split(";");
		
		System.out.println("Loading sampling regions...");
		
		smpRegions = new SamplingRegions
			(argObj.getValueDouble("dSamplingArea"), argObj.getValueDouble("dHeight"));
		smpPaired = new Samples_Environment();

		mapOut = new HashMap<String, ArrayList<String>>();
		
		for (i = 0; i < rgsOutputSuffix.length; i++)
		{
			mapOut.put(rgsOutputSuffix[i], new ArrayList<String>());
			// The header row is added first so it is line one of each file; its columns must stay
			// in the same order as printResults.
			mapOut.get(rgsOutputSuffix[i]).add(printHeader(rgsOutputSuffix[i]));
		}
		
		land = new PointOnLand(argObj.getValueString("sLandRasterPath"));
		ncdf = new NetcdfIOVersion1(argObj.getValueString("sRasterPath"),
			"reading", argObj.getValueString("sVariable"));
		
		// iterate over sampling bounds
		
		for (i = 0; i < smpRegions.lstBounds.size(); i++)
		{
			System.out.println("Analyzing sampling region " + (i + 1) + " of " +
				smpRegions.lstBounds.size() + "...");

			// Regions classified as "marine" are skipped entirely and produce no row.
			sLocation = land.locate(smpRegions.lstBounds.get(i));
			
			// check if sampling area intersects with land
			
			if (!sLocation.equals("marine"))
			{
				// load, survey and analyze samples
				
				smpPaired.loadPairedSamplingLocations(125, argObj.getValueInt("iSamplingLocations"), 
					smpRegions.lstBounds.get(i), argObj.getValueDouble("dRadius"),
					argObj.getValueDouble("dDistance"));
				// A region where no pair fits within 10000 draws writes no row, as a marine one.
				if (smpPaired.rglSamplingLocations == null) continue;
				
				// Locations were just drawn with the fixed seed 125, so every run reuses the same
				// random sequence in each region. Surveying reads the arrays that loading builds,
				// so the order of these three calls matters.
				smpPaired.surveyEnvironment(ncdf);
				smpPaired.analyzeEnvironmentalData();
				
				// print results
				
				for (j = 0; j < rgsOutputSuffix.length; j++)
				{
					// SAMPLEID is the region index i, not a row counter, so skipped marine regions
					// leave gaps in the IDs.
					mapOut.get(rgsOutputSuffix[j]).add(printResults(rgsOutputSuffix[j],
						smpPaired, i, sLocation, argObj.getValueDouble("dSamplingArea"),
						argObj.getValueDouble("dRadius")));
				}
			}
		}
		
		// write out results
		
		for (i = 0; i < rgsOutputSuffix.length; i++)
		{
			// The suffix replaces "obsr" in the output path; a path without "obsr" is used
			// unchanged.
			FileIO.writeFile(mapOut.get(rgsOutputSuffix[i]),
				argObj.getValueString("sOutputPath").replace("obsr", rgsOutputSuffix[i]),
				0, false);
		}
		
		// The reader stays open until every region has been surveyed, since each survey reads from
		// it.
		ncdf.closeReader();
		System.out.println("Done.");
	}
	
	/**
	 * Private helper method.
	 * 
	 * @param sOutputSuffix file suffix 
	 * @return a string containing the header row
	 */

	private static String printHeader(String sOutputSuffix)
	{
		StringBuilder	sbl1;
		String sOut;
		
		sbl1 = new StringBuilder();
		
		sbl1.append("SAMPLEID");
		sbl1.append(",LATITUDE_MIN");
		sbl1.append(",LATITUDE_MAX");
		sbl1.append(",LONGITUDE_MIN");
		sbl1.append(",LONGITUDE_MAX");
		sbl1.append(",SAMPLING_AREA");
		sbl1.append(",LOCATION");
		sbl1.append(",ENVIRONMENT_TURNOVER");
		sbl1.append(",ENVIRONMENT_MEAN");
		sbl1.append(",ENVIRONMENT_RANGE");
		
		sOut = sbl1.toString();
		
		return sOut;
	}
	
	/**
	 * Private helper method.
	 * 
	 * @param sOutputSuffix file suffix
	 * @param smpPaired Samples_Environment object
	 * @param iSampleID integer sampling area index
	 * @param sLocation string indicating sampling area location
	 * @param dSamplingArea sampling region area
	 * @param dRadius search radius
	 * @return a string containing the summary values
	 */
	
	private static String printResults(String sOutputSuffix, Samples_Environment smpPaired,
		int iSampleID, String sLocation, double dSamplingArea, double dRadius)
	{
		// local fields
		
		StringBuilder sbl1;
		String sOut;
		
		// build and return output string
		
		sbl1 = new StringBuilder();
		
		sbl1.append(iSampleID);
		sbl1.append("," + smpPaired.bds1.dLatitudeMin);
		sbl1.append("," + smpPaired.bds1.dLatitudeMax);
		sbl1.append("," + smpPaired.bds1.dLongitudeMin);
		sbl1.append("," + smpPaired.bds1.dLongitudeMax);
		// This column is computed from the region bounds and dRadius, not taken from the
		// dSamplingArea argument.
		sbl1.append("," + smpPaired.bds1.findInteriorParallelSetArea(dRadius));
		sbl1.append("," + sLocation);		
		sbl1.append("," + smpPaired.dTurnover);
		sbl1.append("," + smpPaired.dMean);
		sbl1.append("," + smpPaired.dRange);
		
		sOut = sbl1.toString();
		
		return sOut;
	}
	
	/**
	 * Estimates semivariance at lag dDistance as half the mean squared difference over valid point
	 * pairs. For example, pair differences 2 and 4 give 0.5 * (4 + 16) / 2 = 5. Returns -9999 when
	 * no pair had two non-null values.
	 */
	private static double findSemivariance(GeographicPointBounds bounds, int iIterations,
		NetcdfIOVersion1 ncdf, double dDistance)
	{
		// local fields
		
		boolean bReadValues;
		double dOut;
		double dCount;
		double dValue1;
		double dValue2;
		double dNullValue;
		double[] rgdPoints;
		int i;
		SphericalGeometry sphere;
		
		// instantiate objects
		
		dOut = 0.0;
		dCount = 0.0;
		
		sphere = new SphericalGeometry();
		
		// iterate over random samples
		
		for (i = 0; i < iIterations; i++)
		{
			bReadValues = true;
			
			// randomly select two points within distance dDistance
			
			rgdPoints = sphere.findRandomPairOfPoints(bounds.rgdArray, dDistance);
			
			// failure -> break loop
			
			if (rgdPoints[0] == -9999.0)
			{
				// A first coordinate of -9999 marks a failed draw; pairs already summed are kept.
				break;
			}
			
			// read values
			
			dValue1 = ncdf.readValue(rgdPoints[0], rgdPoints[1], 0, null);
			dValue2 = ncdf.readValue(rgdPoints[2], rgdPoints[3], 0, null);
			dNullValue = ncdf.dNullValue;
			
			// don't use values equal to nullValue
			
			if ((dValue1 == dNullValue) || (dValue2 == dNullValue))
			{
				bReadValues = false;
			}
			
			if (bReadValues)
			{
				// increment counter
				
				dCount++;
				
				// sum squared differences
				
				dOut = dOut + Math.pow((dValue1 - dValue2), 2);
			}
		}
		
		// failure -> return -9999
		
		if (dCount == 0.0)
		{
			return -9999.0;
		}
		
		// average and divide by 2
		
		else
		{
			dOut = 0.5 * dOut / dCount;
		}
		
		return dOut;
	}
}
