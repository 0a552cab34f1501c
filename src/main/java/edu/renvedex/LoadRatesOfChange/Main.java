/*
 * Groups consecutive rows by SamplingRegionID and collects points for four beta metrics against E
 * and against C. Only rows with nonzero SpeciesReassigned add points. Zero rows set the baseline
 * E0 and C0, and a point is added only when E or C differs from that baseline. Each group gives
 * one line of absolute slopes, so the input must be sorted by region; a region split into two runs
 * gives two lines.
 */
package edu.renvedex.LoadRatesOfChange;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

// LoadRatesOfChange.Main -sDataPath "/Projects/SpeciesArea/data_Data.txt" -sOutputPath "/Projects/SpeciesArea/data_SimSlopes.csv"
public class Main
{
	public static void main(String[] rgsArgs)
	{
		HashMap<String, RateData> map = null;
		String sSamplingRegion = null;
		double dE0 = 0, dC0 = 0;
		Arguments arg = new Arguments(rgsArgs);
		String[] rgsMetrics = new String[]{"BetaA", "BetaW", "BetaS", "BetaJ"};
		ArrayList<String> lst = new ArrayList<String>();
		
		// Create header
		String sHeader = "SamplingRegionID";
		// This gives "SamplingRegionID,dBetaAdE,dBetaAdC,..." with E before C, in the order
		// compileOutput appends.
		for(int i = 0; i < rgsMetrics.length; i++) sHeader += ",d" + rgsMetrics[i] + "dE,d" + rgsMetrics[i] + "dC";
		lst.add(sHeader);
		
		// Load in data
		Data data = new Data(arg.getValueString("sDataPath"));
		
		// Iterate through all lines
		for(int i = 1; i < data.iRows; i++)
		{
			sSamplingRegion = data.getString(i, "SamplingRegionID");
			// A change from the previous row's ID starts a new group. The old group is written
			// first, except at i=1, where nothing has been collected yet.
			if(!sSamplingRegion.equals(data.getString(i - 1, "SamplingRegionID")))
			{
				// Save out the past Sampling Region
				if(i != 1) lst.add(compileOutput(data.getString(i - 1, "SamplingRegionID"), map, rgsMetrics));
				
				// Create a new map
				map = new HashMap<String, RateData>();
				for(int j = 0; j < rgsMetrics.length; j++) map.put(rgsMetrics[j], new RateData());
			}
			
			// Get current E & C values
			double dE = data.getDouble(i, "MathcalE");
			double dC = data.getDouble(i, "MathcalC");
			if(data.getDouble(i, "SpeciesReassigned") != 0)
			{
				for(int j = 0; j < rgsMetrics.length; j++)
				{
					double dDiversity = data.getDouble(i, rgsMetrics[j]);
					// Example: with baseline E0=2.0 and C0=5.0, a reassigned row with E=2.0 and
					// C=6.0 adds a point to the C lists only.
					if(dE != dE0)
					{
						map.get(rgsMetrics[j]).lstEX.add(dE);
						map.get(rgsMetrics[j]).lstEY.add(dDiversity);
					}
					if(dC != dC0)
					{
						map.get(rgsMetrics[j]).lstCX.add(dC);
						map.get(rgsMetrics[j]).lstCY.add(dDiversity);
					}
				}
			}
			else
			{
				// The baseline is not reset when a new region starts, so it carries over until the
				// next zero row; it begins at 0.
				dE0 = dE;
				dC0 = dC;
			}
		}
		
		// Add the last set of records
		lst.add(compileOutput(sSamplingRegion, map, rgsMetrics));
		
		// Save out .csv
		FileIO.writeFile(lst, arg.getValueString("sOutputPath"));
		System.out.println("Done.");
	}
	
	private static String compileOutput(String sSamplingRegionID, HashMap<String, RateData> map, String[] rgsMetrics)
	{
		// Create a line for the Sampling Region
		StringBuilder sb = new StringBuilder();
		sb.append(sSamplingRegionID);
		for(int i = 0; i < rgsMetrics.length; i++)
		{
			// Taking absolute values keeps only the size of each slope and drops its sign.
			double dSimSlopeC = ExtendedMathVersion1.calculateSlope(map.get(rgsMetrics[i]).lstCX, map.get(rgsMetrics[i]).lstCY);
			double dSimSlopeE = ExtendedMathVersion1.calculateSlope(map.get(rgsMetrics[i]).lstEX, map.get(rgsMetrics[i]).lstEY);
			sb.append("," + Math.abs(dSimSlopeE) + "," + Math.abs(dSimSlopeC));
		}

		return sb.toString();
	}
}
