/*
 * Command-line calculator that reads one or two numeric arrays from the parsed arguments, chooses
 * a statistic by the sFunction argument and prints only its result. Each branch turns rgd1 into a
 * list before calling the math helpers, except count, which prints the array length directly. An
 * sFunction matching no branch prints nothing. Any exception thrown in a branch is answered by
 * printing the caller-supplied sErrorValue instead of a result.
 */
package edu.renvedex.ElementaryMath;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;

import java.util.ArrayList;

public class Main 
{
	public static void main(String[] rgsArgs)
	{
		// Quiet mode is switched on right after parsing, before any argument value is read.
		Arguments arg1 = new Arguments(rgsArgs); arg1.bQuiet = true;

		try
		{
			if (arg1.getValueString("sFunction").equals("median"))
			{
				ArrayList<Double> lst1 = ArrayOperations.convertArrayToArrayList(arg1.getValueDoubleArray("rgd1"));
				System.out.println(ExtendedMathVersion1.calculateMedian(lst1));
			}
			else if (arg1.getValueString("sFunction").equals("minimum"))
			{
				ArrayList<Double> lst1 = ArrayOperations.convertArrayToArrayList(arg1.getValueDoubleArray("rgd1"));
				System.out.println(ExtendedMathVersion1.calculateMinimum(lst1));
			}
			else if (arg1.getValueString("sFunction").equals("mean"))
			{
				ArrayList<Double> lst1 = ArrayOperations.convertArrayToArrayList(arg1.getValueDoubleArray("rgd1"));
				System.out.println(ExtendedMathVersion1.calculateMean(lst1));
			}
			else if (arg1.getValueString("sFunction").equals("stdev"))
			{
				ArrayList<Double> lst1 = ArrayOperations.convertArrayToArrayList(arg1.getValueDoubleArray("rgd1"));
				System.out.println(ExtendedMathVersion1.calculateStDev(lst1));
			}
			else if (arg1.getValueString("sFunction").equals("count"))
			{
				System.out.println(arg1.getValueDoubleArray("rgd1").length);
			}
			else if (arg1.getValueString("sFunction").equals("subtractmean"))
			{
				ArrayList<Double> lst1 = ArrayOperations.convertArrayToArrayList(arg1.getValueDoubleArray("rgd1"));
				System.out.println(ArrayOperations.convertArrayListToString(ExtendedMathVersion1.subtractMean(lst1)));
			}
			else if (arg1.getValueString("sFunction").equals("spearmancorrelation"))
			{
				// Spearman correlation is the only function that also reads a second array, rgd2,
				// which is paired with rgd1.
				ArrayList<Double> lst1 = ArrayOperations.convertArrayToArrayList(arg1.getValueDoubleArray("rgd1"));
				ArrayList<Double> lst2 = ArrayOperations.convertArrayToArrayList(arg1.getValueDoubleArray("rgd2"));
				System.out.println(ExtendedMathVersion1.calculateSpearmanCorrelation(lst1, lst2));
			}
		}
		catch (Exception e)
		{
			System.out.println(arg1.getValueString("sErrorValue"));
		}
	}
}
