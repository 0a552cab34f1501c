/*
 * Groups one numeric column of a data file by the values of a category column and reports
 * statistics per category. The arguments give the data path, both header names and an output path.
 * Rows whose value is NaN or whose category begins with -9999 are dropped. Each remaining category
 * gets its mean, minimum, maximum, standard deviation, count, sum and number of distinct values.
 * These go to the console when sOutputPath is -9999 and are otherwise written as CSV lines to that
 * path.
 */
package edu.renvedex.SummarizeByCategory;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

public class Main
{
	public static void main(String[] rgsArgs)
	{
		Arguments argHandler = new Arguments(rgsArgs);
		Data datData = new Data(argHandler.getValueString("sDataPath"));
		HashMap<String, ArrayList<Double>> mapValues = new HashMap<String, ArrayList<Double>>();
		for (int iRow = 1; iRow < datData.iRows; iRow++)
		{
			double dValue = datData.getDouble(iRow, argHandler.getValueString("sValueHeader"));
			if (Double.isNaN(dValue) == false)
			{
				String sCategory = datData.getString(iRow, argHandler.getValueString("sCategoryHeader"));
				// A prefix test is used, so both -9999 and -9999.0 are skipped, along with the NaN
				// values filtered above.
				if (sCategory.startsWith("-9999") == false)
				{
					// Only the first value for a category creates its list, so every list in the
					// map holds at least one value when the statistics run.
					if (mapValues.containsKey(sCategory) == false)
					{
						mapValues.put(sCategory, new ArrayList<Double>());
					}
					mapValues.get(sCategory).add(dValue);
				}
			}
		}
		// -9999 stands for an output path that was not given, so the results are printed to
		// standard output instead of a file.
		if (argHandler.getValueString("sOutputPath").equals("-9999") == true)
		{
			System.out.println("Category,Mean,Minimum,Maximum,StDev,N,Sum,NUniqueValues");
			for (String sCat : mapValues.keySet())
			{
				System.out.println(sCat + "," + ExtendedMathVersion1.calculateMean(mapValues.get(sCat)) + "," + ExtendedMathVersion1.calculateMinimum(mapValues.get(sCat)) +
						"," + ExtendedMathVersion1.calculateMaximum(mapValues.get(sCat)) + "," + ExtendedMathVersion1.calculateStDev(mapValues.get(sCat)) + 
						"," + mapValues.get(sCat).size() + "," + ExtendedMathVersion1.calculateSum(mapValues.get(sCat)) + "," + ExtendedMathVersion1.calculateNUniqueValues(mapValues.get(sCat)));
			}		
		}
		else
		{
			ArrayList<String> lstOut = new ArrayList<String>();
			lstOut.add("Category,Mean,Minimum,Maximum,StDev,N,Sum,NUniqueValues");
			// The map is a HashMap, so category rows come out in no fixed order.
			for (String sCat : mapValues.keySet())
			{
				lstOut.add(sCat + "," + ExtendedMathVersion1.calculateMean(mapValues.get(sCat)) + "," + ExtendedMathVersion1.calculateMinimum(mapValues.get(sCat)) +
						"," + ExtendedMathVersion1.calculateMaximum(mapValues.get(sCat)) + "," + ExtendedMathVersion1.calculateStDev(mapValues.get(sCat)) + 
						"," + mapValues.get(sCat).size() + "," + ExtendedMathVersion1.calculateSum(mapValues.get(sCat)) + "," + ExtendedMathVersion1.calculateNUniqueValues(mapValues.get(sCat)));
			}
			FileIO.writeFile(lstOut, argHandler.getValueString("sOutputPath"));
		}
	}
}
