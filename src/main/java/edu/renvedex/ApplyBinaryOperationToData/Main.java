/*
 * Reads a CSV into Data, calls transformDataBinary with two source header names, a function name
 * and an output header name, then writes the modified table to sOutputPath.
 */
package edu.renvedex.ApplyBinaryOperationToData;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

public class Main
{
	public static void main(String[] args)
	{
		Arguments arguments = new Arguments(args);
		
		Data data = new Data(arguments.getValueString("sDataPath"));
		
		data.transformDataBinary(
				arguments.getValueString("sHeader1"),
				arguments.getValueString("sHeader2"),
				arguments.getValueString("sFunction"),
				arguments.getValueString("sOutputHeader")
			);
		
		FileIO.writeFile(data.rgsData, arguments.getValueString("sOutputPath"), ",", 0, false);
		
		System.out.println("Done.");
	}
}
