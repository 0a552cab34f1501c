package edu.renvedex.FindRedlistStatus;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Finds the specified Redlist status for each sample.  If multiple taxa are
 * present, the specified function (e.g. proportion or totals) are returned.
 *
 */
public class Main
{
	public static void main(String[] rgsArgs)
	//Body of main() method.
	{
		//Declarations.
		Arguments arg1;
		Data datSpecies;
		Data datRedlist;
		HashMap<String,String> map1;
		ArrayList <String> lstOut;
		ArrayList<String> lstValues;
		double dValue;
		String []rgs1;

		//Define parser.
		arg1 = new Arguments(rgsArgs);
		datSpecies = new Data(arg1.getValueString("sSpeciesListsPath"));
		datRedlist = new Data(arg1.getValueString("sRedlistPath"));

		//Set up database in RAM.
		map1 = new HashMap<String,String>();
		for (int i = 1; i < datRedlist.iRows; i++)
		{
			// Statuses starting with -9999 count as missing, so those species are in neither the
			// count nor the total.
			if (!datRedlist.getString(i,arg1.getValueString("sRedlistHeader")).startsWith("-9999"))
				map1.put(datRedlist.getString(i,"Species"),datRedlist.getString(i,arg1.getValueString("sRedlistHeader")));
		}

		//Extract information.
		lstOut = new ArrayList<String>();
		lstOut.add("SampleID,Redlist");
		for (int i = 1; i < datSpecies.iRows; i++)
		{
			// A missing or unreadable SPECIES field gives -9999 for the sample.
			try
				{rgs1 = datSpecies.getString(i,"SPECIES").split(";");}
			catch (Exception e)
			{
				lstOut.add(datSpecies.getString(i,"SAMPLEID") + ",-9999");
				continue;
			}

			lstValues = new ArrayList<String>(rgs1.length);

			for (int k = 0; k < rgs1.length; k++)
			{
				// Only species with a status count; a species listed twice counts twice.
				if (map1.containsKey(rgs1[k]))
					lstValues.add(map1.get(rgs1[k]));
			}

			//Calculations.
			dValue = loadValue(lstValues, arg1.getValueString("sFunction"), arg1.getValueArrayList("lstValuesToCount"));

			lstOut.add(datSpecies.getString(i,"SAMPLEID") + "," + dValue);
		}

		//Output results.
		FileIO.writeFile(lstOut,arg1.getValueString("sOutputPath"),0,false);

		System.out.println("Done.");
	}

	/**
	 * count gives the number of statuses in lstValuesToCount; proportion divides that by all
	 * statuses, e.g. 2 of 5 gives 0.4. An empty list or unknown function gives -9999, and the
	 * empty check comes first, so there is never a division by zero.
	 */
	private static double loadValue(ArrayList<String> lstValues, String sFunction,
	              ArrayList<String> lstValuesToCount)
	//Count values to be counted, or give their proportion of all values.
	{
		//Declarations.
		double d1;
		double d2;

		//Define defaults.
		d1 = 0;
		d2 = 0;

		//Quit if no species overlap.
		if (lstValues.size() == 0)
			return -9999;

		//Sum counts.
		for (int i = 0; i < lstValues.size(); i++)
		{
			// Statuses must match exactly.
			if (lstValuesToCount.contains(lstValues.get(i)))
				d1++;
			d2++;
		}

		//Set output.
		if (sFunction.equals("count"))
			return d1;
		else if (sFunction.equals("proportion"))
			return d1 / d2;
		else
			return -9999;
	}
}
