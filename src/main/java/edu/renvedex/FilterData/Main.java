/*
 * Reads a comma-separated table and applies each filter named in rgsFilters in order, each one to
 * the previous filter's output, then writes the result. With no filters, the table is written
 * unchanged.
 */
package edu.renvedex.FilterData;

import edu.renvedex.base.FilterMatrix;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

public class Main 
{
	public static void main(String[] rgsArgs)
	{
		Arguments arg1 = new Arguments(rgsArgs);
		
		String[][] rgsData = FileIO.readFile(arg1.getValueString("sDataPath"), ",");
		
		String[] rgsFilters = arg1.getValueStringArray("rgsFilters");
		
		if (rgsFilters != null)
		{
			for (int i = 0; i < rgsFilters.length; i++)
			{			
				FilterMatrix flt1 = new FilterMatrix(rgsData, rgsFilters[i]);
			
				rgsData = flt1.getMatrix();
			}
		}
		
		FileIO.writeFile(rgsData, arg1.getValueString("sOutputPath"), ",", 0, false);
		
		System.out.println("Done.");
	}
}
