package edu.renvedex.FindMeanTraitData;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Finds mean trait value for samples based upon taxa present.
 */
public class Main
{
	public static void main(String[] rgsArgs)
	//Body of main() method.
	{
		//Declarations.
		double dValue;
		Arguments arg1;
		Data datTraits;
		Data datSpeciesLists;
		ArrayList<Double> lstData;

		//Define parser.
		arg1 = new Arguments(rgsArgs);
		datSpeciesLists = new Data(arg1.getValueString("sSpeciesListsPath"));
		datTraits = new Data(arg1.getValueString("sTraitDataPath"));

		//Set up database in RAM.
		System.out.println("TraitMean,TraitSum");
		HashMap<String, Double> mapTrait = new HashMap<String, Double>();
		// Starts at row 1, so row 0 is never read as a trait value.
		for (int i = 1; i < datTraits.iRows; i++)
		{
			dValue = datTraits.getDouble(i,arg1.getValueString("sTraitHeader"));
			dValue = applyFunction(arg1.getValueString("sFunction"),dValue);

			// -9999 marks a value the function rejected and NaN a missing one; such species stay out
			// of the map and count toward no sample. A species named twice keeps its last valid value.
			if (dValue != -9999 && !Double.isNaN(dValue))
				mapTrait.put(datTraits.getString(i,arg1.getValueString("sSpeciesHeader")),dValue);
		}

		//Calculate mean and sum values.
		String []rgsSpecies;
		for (int i = 1; i < datSpeciesLists.iRows; i++)
		{
			// A row whose list can't be read still prints a -9999 line, so output lines stay in
			// step with input rows.
			try
				{rgsSpecies = datSpeciesLists.getString(i,arg1.getValueString("sSpeciesListHeader")).split(";");}
			catch (Exception e)
			{
				System.out.println("-9999,-9999");
				continue;
			}

			lstData = new ArrayList<Double>(100);
			for (int k = 0; k < rgsSpecies.length; k++)
			{
				// Species without a trait value are ignored; a species listed twice in a sample
				// counts twice.
				if (mapTrait.containsKey(rgsSpecies[k]))
					lstData.add(mapTrait.get(rgsSpecies[k]));
			}

			if (lstData.size() == 0)
				System.out.println("-9999,-9999");
			else
				System.out.println(ExtendedMathVersion1.calculateMean(lstData) + "," + ExtendedMathVersion1.calculateSum(lstData));
		}
	}

	private static double applyFunction(String sFunction,double dValue)
	//Applies the named transformation to a value; -9999 marks an invalid result.
	{
		// Unknown function names return the value unchanged, as with identity.
		if (sFunction.equals("reciprocalsqrt"))
		{
			if (dValue > 0)
				return 1 / Math.sqrt(dValue);
			else
				return -9999;
		}
		else if (sFunction.equals("reciprocalsq"))
		{
			if (dValue > 0)
				return 1 / Math.pow(dValue, 2);
			else
				return -9999;
		}
		else if (sFunction.equals("log"))
		{
			if (dValue > 0)
				return Math.log(dValue);
			else
				return -9999;
		}
		else if (sFunction.equals("circleratio"))
		{
			//Areas below 17600 give a ratio of one.
			if (dValue > 0)
			{
				if (dValue < 17600)
					return 1;
				else
				{
					// For an area of 17600: sqrt(17600*PI) is about 235.1, giving 23514 / (17600 +
					// 11757 + 7854), about 0.632.
					double dOut = 100 * Math.sqrt(dValue * Math.PI);
					dOut = dOut / (dValue + (50 * Math.sqrt(dValue * Math.PI)) + Math.PI * Math.pow(50,2));
					return dOut;
				}
			}
			
			else
				return -9999;
		}
		else if (sFunction.equals("identity"))
			return dValue;
		else
			return dValue;
	}

}
