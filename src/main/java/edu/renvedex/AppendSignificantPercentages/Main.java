/*
 * Relabels each category in a CSV with the percentage of its rows whose p-value is at or below
 * dAlpha. The category and p-value columns are chosen by index arguments. The first pass tallies
 * all rows and significant rows per category, the second computes the percentages, and the third
 * rewrites each category cell in place before the table is written.
 */
package edu.renvedex.AppendSignificantPercentages;

import edu.renvedex.base.HashMap_ExtendedVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.HashMap;

public class Main
{
	public static void main(String[] args)
	{
		Arguments arguments = new Arguments(args);
		Data data = new Data(arguments.getValueString("sDataPath"));
		
		double dAlpha = arguments.getValueDouble("dAlpha");
		
		HashMap_ExtendedVersion1<String> mapTotalN
				= new HashMap_ExtendedVersion1<String>(data.iRows);
		HashMap_ExtendedVersion1<String> mapSigN
				= new HashMap_ExtendedVersion1<String>(data.iRows);
		
		for (int i = 1; i < data.iRows; i++)
		{
			String sCategory = data.getString(i, arguments.getValueInt("iCategoryHeader"));
			double dP = data.getDouble(i, arguments.getValueInt("iValueHeader"));
			
			mapTotalN.putSum(sCategory, 1D);
			if (dP <= dAlpha)
			{
				mapSigN.putSum(sCategory, 1D);
			}
		}
		
		HashMap<String, Double> mapFrac = new HashMap<String, Double>();
		for (String s : mapTotalN.keySet())
		{
			if (!mapSigN.containsKey(s))
			{
				mapFrac.put(s, 0D);
			}
			else
			{
				mapFrac.put(s, 100D * mapSigN.get(s) / mapTotalN.get(s));
			}
		}
		
		for (int i = 1; i < data.iRows; i++)
		{
			String sCategory = data.getString(i, arguments.getValueInt("iCategoryHeader"));
			// Shares strictly between 0 and 1 show as (<1%). Others are rounded to whole numbers:
			// for example, 1 significant row of 3 gives 33.33 and (33%), and no significant rows
			// give (0%).
			if (mapFrac.get(sCategory) < 1D && mapFrac.get(sCategory) > 0D)
			{
				sCategory += " (<1%)";
			}
			else
			{
				sCategory += " (" + String.format("%1$,.0f", mapFrac.get(sCategory)) + "%)";
			}
			data.rgsData[i][arguments.getValueInt("iCategoryHeader")] = sCategory;
		}
		
		FileIO.writeFile(data.rgsData, arguments.getValueString("sOutputPath"), ",", 0, false);
		System.out.println("Done.");
	}
}
