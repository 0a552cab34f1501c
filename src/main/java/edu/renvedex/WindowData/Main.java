/*
 * Groups the rows of a data file into fixed-width windows of one column and writes, for each
 * window, the mean, standard error and count of another column. The window column's maximum sets
 * how many windows exist, each keyed by its lower bound, and each row is filed under the largest
 * bound not above its window value. Windows with no rows are left out of the output.
 */
package edu.renvedex.WindowData;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.TreeMap;

public class Main {

	public static void main(String rgsArgs[]) {
		
		Arguments arg1 = new Arguments(rgsArgs);
		Data dat1 = new Data(arg1.getValueString("sDataPath"));
		ArrayList<Double> lstWindowValues = dat1.getDoubleColumn(arg1.getValueString("sWindowHeader"));
		double dMax = ExtendedMathVersion1.calculateMaximum(lstWindowValues);
		double dWindowSize = arg1.getValueDouble("dWindowSize");
		TreeMap<Double, ArrayList<Double>> mapValues = new TreeMap<Double, ArrayList<Double>>(); 
		// create one bucket per window, keyed by the window's lower bound
		double dInverseWindowSize = 1.0 / dWindowSize;
		// The bound k / (1 / w) equals k * w, and the loop continues while the bound is at most
		// the maximum; for example, a maximum of 2.5 with a width of 1 gives keys 0, 1 and 2.
		for (int k = 0; k / dInverseWindowSize <= dMax; k++)
		{
			mapValues.put(k / dInverseWindowSize, new ArrayList<Double>());
		}
		for (int i = 1; i < dat1.iRows; i++)
		{
			double dWindowValue = dat1.getDouble(i, arg1.getValueString("sWindowHeader"));
			double dValue = dat1.getDouble(i, arg1.getValueString("sDataHeader"));
			// floorKey picks the window below the value, so 1.7 goes to key 1. A value below 0 has
			// no floor key, so unboxing the null result throws.
			dWindowValue = mapValues.floorKey(dWindowValue);
			mapValues.get(dWindowValue).add(dValue);
		}
		// output 
		ArrayList<String> lstOut = new ArrayList<String>(); 
		lstOut.add("Window_Median,Mean,StError,N");
		for (double d: mapValues.keySet())
		{
			// The first output column is the window's midpoint; for example, key 1 with width 1
			// writes 1.5.
			if (mapValues.get(d).size() > 0)
				lstOut.add((d + dWindowSize/2.0) + "," + ExtendedMathVersion1.calculateMean(mapValues.get(d)) + "," + ExtendedMathVersion1.calculateStError(mapValues.get(d))
						+ "," + mapValues.get(d).size());
		}
		FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath"), 0, false);
		System.out.println("Done.");
	}
	
}
