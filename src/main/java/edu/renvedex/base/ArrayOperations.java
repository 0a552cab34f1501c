/*
 * Static helpers that work on arrays, lists and string matrices whose row 0 holds column headers.
 * No method changes its arguments: each one builds a new array, list, map or string, or returns an
 * index. Joined output uses commas with no quoting, which matches the comma split used when
 * rebuilding a matrix.
 */
package edu.renvedex.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

/**
 * Helpers for converting, combining, joining and sorting arrays and lists.
 */
public class ArrayOperations {
	
	/**
	 * Elements are placed in the set's iteration order, so for a HashSet the result order is not
	 * sorted; a null element throws on unboxing.
	 */
	public static double[] convertHashSetToArray(Set<Double> set1)
	{
		double rgdOut[] = new double[set1.size()];
		int i1 = 0; 
		for (Double d: set1)
		{
			rgdOut[i1] = d;
			i1++;
		}
		return rgdOut; 
	}
	
	public static String[] combineArrays(String rgs1[], String rgs2[])
	{
		String rgsOut[] = new String[rgs1.length + rgs2.length];
		int i1 = 0;
		for (int i = 0; i < rgs1.length; i++)
		{
			rgsOut[i1] = rgs1[i];
			i1++;
		}
		for (int i = 0; i < rgs2.length; i++) {
			rgsOut[i1] = rgs2[i];
			i1++;
		}
		return rgsOut;
	}
	
	/**
	 * Only row 0 is searched, and the first case-insensitive match wins. When no header matches,
	 * the method returns -9999, so callers must test for that value before using it as an index.
	 */
	public static int findColumnWithHeaderIgnoreCase(String rgs1[][], String sHeader)
	{
		int iCol = -9999; 
		for (int j = 0; j < rgs1[0].length; j++)
		{
			if (rgs1[0][j].equalsIgnoreCase(sHeader))
			{
				iCol = j; 
				break; 
			}
		}
		return iCol; 
	}
	
	/**
	 * Headers that are not found map to -9999. A header listed twice ends up as a single key.
	 */
	public static HashMap<String, Integer> findColumnsWithHeadersIgnoreCase(String rgs1[][], ArrayList<String> lstHeaders)
	{
		HashMap<String, Integer> mapOut = new HashMap<String, Integer>(); 
		for (int i = 0; i < lstHeaders.size(); i++)
		{
			mapOut.put(lstHeaders.get(i), findColumnWithHeaderIgnoreCase(rgs1, lstHeaders.get(i)));
		}
		return mapOut; 
	}
	
	public static double[][] createNewFilledArray(int iRows, int iCols, double dValue)
	{
		double rgdOut[][] = new double[iRows][iCols];
		for (int i = 0; i < iRows; i++)
		{
			for (int j = 0; j < iCols; j++)
			{
				rgdOut[i][j] = dValue;
			}
		}
		return rgdOut; 
	}
	
	/**
	 * The column count is taken from row 0 for every row, so the input must be rectangular; a 2x3
	 * matrix becomes 3x2 with rgsOut[j][i] = rgs1[i][j].
	 */
	public static String[][] transpose(String rgs1[][])
	{
		String rgsOut[][] = new String[rgs1[0].length][rgs1.length];
		
		for (int i = 0; i < rgs1.length; i++)
		{
			for (int j = 0; j < rgs1[0].length; j++)
			{
				rgsOut[j][i] = rgs1[i][j];
			}
		}
		
		return rgsOut; 
	}
	
	public static ArrayList<String> convertArrayToArrayList(String rgs1[])
	{
		ArrayList<String> lst1 = new ArrayList<String>(rgs1.length);
		for (int i = 0; i < rgs1.length; i++)
		{
			lst1.add(rgs1[i]);
		}
		return lst1; 
	}
	
	public static ArrayList<Double> convertArrayToArrayList(Double rgd1[]) throws Exception
	{
		ArrayList<Double> lst1 = new ArrayList<Double>(rgd1.length);
		for (int i = 0; i < rgd1.length; i++)
		{
			lst1.add(rgd1[i]);
		}
		return lst1; 
	}
	
	/**
	 * Any entry that is not numeric makes Double.parseDouble throw NumberFormatException, and no
	 * partial list is returned.
	 */
	public static ArrayList<Double> convertStringToDouble(ArrayList<String> lst1)
	{
		ArrayList<Double> lstOut = new ArrayList<Double>(lst1.size());
		for (int i = 0; i < lst1.size(); i++)
			lstOut.add(Double.parseDouble(lst1.get(i)));
		return lstOut; 
	}
	
	public static double[] convertArrayListToMatrix(ArrayList<Double> lst1)
	{
		double[] rgdOut = new double[lst1.size()];
		for (int i = 0; i < lst1.size(); i++)
		{
			rgdOut[i] = lst1.get(i);
		}
		return rgdOut; 
	}
	
	/**
	 * Each line is split on commas. A line with fewer fields than iColumns leaves nulls, so "a,b"
	 * with 3 columns gives {"a","b",null}. A line with more fields throws
	 * ArrayIndexOutOfBoundsException. String.split drops trailing empty fields, so "a,b," yields
	 * two fields.
	 */
	public static String[][] convertArrayListToMatrix(ArrayList<String> lst1, int iColumns)
	{
		String rgsOut[][] = new String[lst1.size()][iColumns];
		for (int i = 0; i < lst1.size(); i++)
		{
			String rgs1[] = lst1.get(i).split(",");
			for (int j = 0; j < rgs1.length; j++)
			{
				rgsOut[i][j] = rgs1[j];
			}
		}
		return rgsOut; 
	}
	
	/**
	 * An empty list returns "". Elements that contain commas are not escaped.
	 */
	public static String join(ArrayList<String> lst1)
	{
		StringBuilder sbl1 = new StringBuilder();
		for (int i = 0; i < lst1.size(); i++)
		{
			if (i > 0)
				sbl1.append(",");
			sbl1.append(lst1.get(i));
		}
		return sbl1.toString();
	}
	
	public static String join(String[] rgs1)
	{
		StringBuilder sbl1 = new StringBuilder();
		for (int i = 0; i < rgs1.length; i++) {
			if (i > 0)
				sbl1.append(",");
			sbl1.append(rgs1[i]);
		}
		return sbl1.toString();
	}
	
	public static String join(Double[] rgd1)
	{
		StringBuilder sbl1 = new StringBuilder();
		for (int i = 0; i < rgd1.length; i++) {
			if (i > 0)
				sbl1.append(",");
			sbl1.append(rgd1[i]);
		}
		return sbl1.toString();
	}
	
	/**
	 * Produces the same comma format as join(Double[]), with each value written by its Double
	 * string form.
	 */
	public static String convertArrayListToString(ArrayList<Double> lst1)
	{
		StringBuilder sbl1 = new StringBuilder();
		for (int i = 0; i < lst1.size(); i++)
		{
			if (i > 0)
				sbl1.append(",");
			sbl1.append(lst1.get(i));
		}
		return sbl1.toString();
	}
	
	/**
	 * Uses the natural String order, which is case-sensitive, so "Z" sorts before "a".
	 */
	public static ArrayList<String> sort(ArrayList<String> lst1)
	{
		String rgs1[] = new String[lst1.size()];
		for (int i = 0; i < lst1.size(); i++)
		{
			rgs1[i] = lst1.get(i);
		}
		Arrays.sort(rgs1);
		ArrayList<String> lst2 = new ArrayList<String>();
		for (int i = 0; i < rgs1.length; i++)
		{
			lst2.add(rgs1[i]);
		}
		return lst2; 
	}
	
	/**
	 * Sorting the primitive copy puts NaN last and -0.0 before 0.0; a null element throws on
	 * unboxing.
	 */
	public static ArrayList<Double> sortDouble(ArrayList<Double> lst1)
	{
		double rgd1[] = new double[lst1.size()];
		for (int i = 0; i < lst1.size(); i++)
		{
			rgd1[i] = lst1.get(i);
		}
		Arrays.sort(rgd1);
		ArrayList<Double> lst2 = new ArrayList<Double>();
		for (int i = 0; i < rgd1.length; i++)
		{
			lst2.add(rgd1[i]);
		}
		return lst2; 
	}
	
	
}
