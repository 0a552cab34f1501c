/*
 * Reads a comma-separated table and, for each distinct pair of values in columns 0 and 3, keeps
 * the row with the largest number in column 6, then prints those rows. The two maps share the same
 * key and stay in step: one holds the best score, the other the joined row. Rows print in HashMap
 * order, not input order.
 */
package edu.renvedex.HistoricalPrediction.FindBestHomogenousModels;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.HashMap;

public class Main 
{
	public static void main(String[] rgsArgs)
	{
		Arguments arg1 = new Arguments(rgsArgs);
		String[][] rgsData = FileIO.readFile(arg1.getValueString("sDataPath"), ",");
		
		// store the best cv skill for every distinct pair of columns 0 and 3.
		HashMap<String, Double> mapCVR2 = new HashMap<String, Double>();
		HashMap<String, String> mapLine = new HashMap<String, String>();
	
		String sDataTaxon;
		double dValue;
		for(int i = 0; i < rgsData.length; i++)
		{
			// The two fields are joined with a comma, so "a" and "b" give the key "a,b".
			sDataTaxon = rgsData[i][0] + "," + rgsData[i][3];
			dValue = Double.parseDouble(rgsData[i][6]);
			if(!mapCVR2.containsKey(sDataTaxon))
			{
				mapCVR2.put(sDataTaxon, dValue);
				mapLine.put(sDataTaxon, ArrayOperations.join(rgsData[i]));
			}
			else
			{
				// The test is strictly greater, so on a tie the earlier row is kept.
				if(dValue > mapCVR2.get(sDataTaxon))
				{
					mapCVR2.put(sDataTaxon, dValue);
					mapLine.put(sDataTaxon, ArrayOperations.join(rgsData[i]));
				}
			}
		}
		
		for(String s : mapLine.keySet())
		{
			System.out.println(mapLine.get(s));
		}
	}
}
