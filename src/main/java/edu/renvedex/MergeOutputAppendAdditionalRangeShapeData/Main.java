/*
 * Merges same-shaped CSV files cell by cell, starting from the first listed file. Each "++" cell
 * is replaced by the value at the same position in the first later file whose cell is not "++",
 * and the result is written to one merged CSV.
 */
package edu.renvedex.MergeOutputAppendAdditionalRangeShapeData;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

public class Main {
	public static void main(String[] args)
	{
		Arguments arguments = new Arguments(args);
		
		String[] files = FileIO.getFileList(arguments.getValueString("sInputDir"));
		
		String[][] out = FileIO.readFile(arguments.getValueString("sInputDir") + "/" + files[0], ",");
		
		for (int i = 1; i < files.length; i++)
		{
			String[][] file = FileIO.readFile(arguments.getValueString("sInputDir") + "/" + files[i], ",");
			
			for (int k = 0; k < file.length; k++)
				for (int j = 0; j < file[0].length; j++)
				{
					// Once filled, a cell is never replaced by a later file.
					if (out[k][j].equals("++") && !file[k][j].equals("++"))
						out[k][j] = file[k][j];
				}
		}
		
		FileIO.writeFile(out, arguments.getValueString("sOutputDir") + "/AppendAdditionalRangeShapeData_Merged.csv", ",", 0, false);
		
		System.out.println("Done.");
	}
}
