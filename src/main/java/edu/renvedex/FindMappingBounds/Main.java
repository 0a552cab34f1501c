package edu.renvedex.FindMappingBounds;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

/*
 * INPUT FILES
 * 
 * mapping data file (sMappingDataPath)
 *  Column 1 = SAMPLEID 
 *  Column 2 = BARCODE
 *  Column 3 = LATITUDE
 *  Column 4 = LONGITUDE
 */

public class Main 
{
	public static void main(String[] rgsArgs)
	{		
		//get input arguments and read supporting datasets
		Arguments arg1 = new Arguments(rgsArgs);
		Data dat1 = new Data(arg1.getValueString("sMappingDataPath"));

		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("Variable,Min,Max");
		
		//process each value
		for (int i = 5; i < dat1.iCols; i++)
		{
			//get the min and max
			ArrayList<Double> lst1 = dat1.getDoubleColumn(dat1.getString(0, i));
			
			// Only columns from index 5 onward get an output row with their name, minimum and
			// maximum. Earlier columns are not summarized.
			lstOut.add(dat1.getString(0, i) + "," + 
					ExtendedMathVersion1.calculateMinimum(lst1) + "," + 
					ExtendedMathVersion1.calculateMaximum(lst1));
		}

		FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath"));

		System.out.println("Done.");
	}
}
