/*
 * Counts how often each field and value pair occurs among rows whose VALUE_TYPE is string or
 * categorical, adding 1.0 per row through putSum. The results are written as FIELD,VALUE,COUNT
 * lines to sOutputPath.
 */
package edu.renvedex.SummarizeMetadata;

import edu.renvedex.base.HashMap_ExtendedVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main
{
	public static void main(String[] rgsArgs)
	{
		Arguments argHandler = new Arguments(rgsArgs);
		Data dat = new Data(argHandler.getValueString("sFlattenedMetadataPath"));
		HashMap_ExtendedVersion1<String> map = new HashMap_ExtendedVersion1<String>();
		for (int iRow = 1; iRow < dat.iRows; iRow++)
		{
			if (dat.getString(iRow, "VALUE_TYPE").equals("string") == true || dat.getString(iRow, "VALUE_TYPE").equals("categorical") == true)
			{
				// The key joins columns 1 and 2 with a comma, so each key fills both the FIELD and
				// VALUE columns of its output line.
				map.putSum(dat.getString(iRow, 1) + "," + dat.getString(iRow, 2), 1.0);
			}
		}
		ArrayList<String> lstOut = new ArrayList<String>(10000);
		lstOut.add("FIELD,VALUE,COUNT");
		for (String sKey : map.keySet())
		{
			lstOut.add(sKey + "," + map.get(sKey));
		}
		FileIO.writeFile(lstOut, argHandler.getValueString("sOutputPath"));
		System.out.println("Done.");
	}
}
