/*
 * Sums the numeric columns of all partial files named "<sTaxon>.data_…", except the ".complete"
 * ones, into one table. It then recomputes two ratio columns from the totals and writes the result
 * as "<sTaxon>.data" beside a log of the arguments. The first matching file supplies the header
 * and the starting rows.
 */
package edu.renvedex.MergeOutputFindRelationship;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

public class Main {
	public static void main(String[] args)
	{
		String[][] out = null;
		
		Arguments arguments = new Arguments(args);
		
		FileIO.checkAndWaitForCompletion(arguments.getValueString("sOutputDir") + "/" + arguments.getValueString("sTaxon") + ".data", 1, arguments.getValueInt("iTotalTasks"));
		
		String[] files = FileIO.getFileList(arguments.getValueString("sOutputDir"));
		
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].startsWith(arguments.getValueString("sTaxon") + ".data_") && !files[i].endsWith(".complete"))
			{
				String[][] parts = FileIO.readFile(arguments.getValueString("sOutputDir") + "/" + files[i], ",");
				
				if (out == null)
				{
					// The rows of out are the first file's own row arrays, so later sums are
					// written into them.
					out = new String[parts.length][parts[0].length];
					
					for (int k = 0; k < out.length; k++)
						out[k] = parts[k];
				}
				else
				{
					// Row 0 is the header and is skipped. Rows are matched by position, so every
					// partial file must list its rows in the same order; a mismatch in columns 0,
					// 1 or 3 is only printed.
					for (int k = 1; k < parts.length; k++)
					{
						for (int j=0;j<4;j++)
							if (j != 2)
								if (!parts[k][j].equals(out[k][j]))
									System.out.println("ERROR: fields not identical");
						
						// Adds up columns 2 and 4 to 9; column 3 keeps the first file's value.
						// Columns 4 and 7 are summed here but replaced below.
						for (int j=2;j<10;j++)
							if (j!=3)
								out[k][j] = Double.toString(Double.parseDouble(out[k][j]) + Double.parseDouble(parts[k][j]));
					}
				}
			}
		}
		
		for (int i=1;i<out.length;i++)
		{
			// Ratios are taken over the totals, e.g. a column 5 sum of 6 and a column 2 sum of 3
			// give 2.0; a zero total gives NaN or Infinity, not an exception.
			out[i][4] = Double.toString(Double.parseDouble(out[i][5])/Double.parseDouble(out[i][2]));
			out[i][7] = Double.toString(Double.parseDouble(out[i][8])/Double.parseDouble(out[i][2]));
		}
		
		FileIO.writeFile(out, arguments.getValueString("sOutputDir") + "/" + arguments.getValueString("sTaxon") + ".data", ",", 0, false);
		
		arguments.printArguments(arguments.getValueString("sOutputDir") + "/" + arguments.getValueString("sTaxon") + ".log", true, "MergeOutputFindRelationship");
		
		System.out.println("Done.");
	}
}
