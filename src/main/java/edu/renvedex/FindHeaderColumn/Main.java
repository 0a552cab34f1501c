/*
 * Prints the zero-based index of the first header cell equal to sSearchString and stops there, or
 * prints -9999 when no header cell matches.
 */
package edu.renvedex.FindHeaderColumn;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

public class Main 
{
	public static void main(String[] rgsArgs)
	{
		//get input arguments
		Arguments arg1 = new Arguments(rgsArgs);		
	
		String[][] rgsData = FileIO.readFile(arg1.getValueString("sDataPath"), ",");
		
		for (int i = 0; i < rgsData[0].length; i++)
		{
			if (rgsData[0][i].equals(arg1.getValueString("sSearchString")))
			{
				System.out.println(i);
				return;
			}
		}
		
		System.out.println("-9999");
	}
}
