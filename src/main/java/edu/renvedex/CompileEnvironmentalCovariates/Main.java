/*
 * Estimates, for each row of a comma-separated bounds file, an area and a shape ratio of the
 * raster's data region inside those bounds. main opens the raster once, then for each row builds
 * bounds from columns 1 to 4 and a SamplingLocations0 whose rgdSamplingPoints rows hold point
 * pairs. It passes that object to getEnvironmentalValues, calls closePointOnLand, and prints the
 * two results on one line.
 */
package edu.renvedex.CompileEnvironmentalCovariates;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.ranges.SamplingLocations0;

import java.util.ArrayList;

public class Main
{
	public static void main(String[] args)
	{
		Arguments iaArguments = new Arguments(args);
		
		NetcdfIOVersion1 rioRaster = new NetcdfIOVersion1(iaArguments.getValueString("sRasterPath"), "reading");
		
		String[][] rgsBounds = FileIO.readFile(iaArguments.getValueString("sBoundsPath"), ",");
		
		for (int i = 0; i < rgsBounds.length; i++)
		{
			// Column 0 is not read, and non-numeric text in columns 1 to 4 throws and ends the
			// whole run.
			GeographicPointBounds bds1 = new GeographicPointBounds(Double.parseDouble(rgsBounds[i][1]), Double.parseDouble(rgsBounds[i][2]),
					Double.parseDouble(rgsBounds[i][3]), Double.parseDouble(rgsBounds[i][4]));
			SamplingLocations0 slxRanges = new SamplingLocations0(iaArguments, bds1);
			
			double[] rgdOut = getEnvironmentalValues(slxRanges, rioRaster);
			
			slxRanges.closePointOnLand();
			
			System.out.println(rgdOut[0] + "," + rgdOut[1]);
		}
	}
	
	/**
	 * The second slot stays 0 when no first point holds data.
	 */
	public static double[] getEnvironmentalValues(SamplingLocations0 slxRanges, NetcdfIOVersion1 rioRaster)
	{
		double[] rgdOut = new double[2];
		
		ArrayList<Double> dlsPerimeter = new ArrayList<Double>();
		ArrayList<Double> dlsArea = new ArrayList<Double>();
		double dValue0, dValue1;
		
		//each sampling point pair counts toward the area if its first point has data, and toward the perimeter if the pair differs
		for (int i = 0; i < slxRanges.rgdSamplingPoints.length; i++)
		{
			dValue0 = rioRaster.readValue(slxRanges.rgdSamplingPoints[i][0], slxRanges.rgdSamplingPoints[i][1], 0, null);
			dValue1 = rioRaster.readValue(slxRanges.rgdSamplingPoints[i][2], slxRanges.rgdSamplingPoints[i][3], 0, null);
				
			if (dValue0 != rioRaster.dNullValue)
				dlsArea.add(1d);
			
			// A data point paired with a null point also counts, because the null value differs
			// from any data value.
			if (dValue0 != dValue1)
				dlsPerimeter.add(1d);
		}
				
		SphericalGeometry sg1 = new SphericalGeometry();
		
		double dArea = sg1.findAreaBounds(slxRanges.bds1.rgdArray);
		
		// For example, a bounds area of 1000 with dlsArea summing to 40 over 100 pairs gives 1000
		// * 40 / 100 = 400.
		rgdOut[0] = dArea * ExtendedMathVersion1.calculateSum(dlsArea) /  (double) slxRanges.rgdSamplingPoints.length;
		
		if (dlsArea.size() > 0)
		{
			// Continuing the example, 10 differing pairs and dDistance 5 give pi * 1000 * 10 / 100
			// / 10, about 31.4, which the next step divides by sqrt(400) = 20 to about 1.57.
			rgdOut[1] = Math.PI * dArea * ExtendedMathVersion1.calculateSum(dlsPerimeter) / (double) slxRanges.rgdSamplingPoints.length / (2d * slxRanges.dDistance);
			// Only reached when some point holds data, so rgdOut[0] is not 0 from an empty
			// area count.
			rgdOut[1] /= Math.sqrt(rgdOut[0]);
		}
		
		return rgdOut;
	}
	
	/**
	 * Gives the mean value at first points that hold data, and half the mean squared difference
	 * over pairs where both points hold data.
	 */
	public static double[] getEnvironmentalValues0(SamplingLocations0 slxRanges, NetcdfIOVersion1 rioRaster)
	{
		double[] rgdOut = new double[2];
		
		ArrayList<Double> dlsPerimeter = new ArrayList<Double>();
		ArrayList<Double> dlsArea = new ArrayList<Double>();
		double dValue0, dValue1;
		
		for (int i = 0; i < slxRanges.rgdSamplingPoints.length; i++)
		{
			dValue0 = rioRaster.readValue(slxRanges.rgdSamplingPoints[i][0], slxRanges.rgdSamplingPoints[i][1], 0, null);
			dValue1 = rioRaster.readValue(slxRanges.rgdSamplingPoints[i][2], slxRanges.rgdSamplingPoints[i][3], 0, null);
				
			if (dValue0 != rioRaster.dNullValue)
			{
				dlsArea.add(dValue0);
				
				if (dValue1 != rioRaster.dNullValue)
					dlsPerimeter.add(Math.pow(dValue0 - dValue1, 2));
			}
		}
		
		rgdOut[0] = ExtendedMathVersion1.calculateMean(dlsArea);
		rgdOut[1] = ExtendedMathVersion1.calculateMean(dlsPerimeter);
		
		// When calculateMean returns -9999 the halving is skipped, so that value passes through
		// unchanged.
		if (rgdOut[1] != -9999d)
			rgdOut[1] = 0.5d * rgdOut[1];
		 
		return rgdOut;
	}
}
