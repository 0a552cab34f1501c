/*
 * Groups the CSV files in a directory by the part of each file name before its last underscore,
 * and writes one NetCDF file per group. For each group, printMap reads every matching file in a
 * first pass to collect the distinct values of columns 4 and 5 and their pairs, which set up the
 * writer's axes. It then rereads the files once per pair to fill and write a 360 by 720 grid from
 * columns 0, 1 and 6. mapNameOf and the name logic in loadMapList must give the same result, or
 * groups would match no files.
 */
package edu.renvedex.MergeDrawMapOutput;

import edu.renvedex.base.Time;
import edu.renvedex.base.Time_Month;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;

import java.util.ArrayList;

public class Main {
	public static void main(String[] args)
	{
		Arguments arguments = new Arguments(args);
		
		ArrayList<String> mapNames = loadMapList(arguments.getValueString("sDirFiles"));
		
		for (int i = 0; i < mapNames.size(); i++)
			printMap(mapNames.get(i), arguments.getValueString("sDirOutput"), arguments.getValueString("sDirFiles"));
		
		System.out.println("Done.");
	}
	
	private static void printMap(String sName, String sOutputDir, String sDirFiles)
	{
		String[] files = FileIO.getFileList(sDirFiles);
		
		ArrayList<Double> lstVert = new ArrayList<Double>();
		ArrayList<Time> lstTime = new ArrayList<Time>();
		
		ArrayList<String> lstVertTime = new ArrayList<String>();
		ArrayList<Double> lstTimeDouble = new ArrayList<Double>();
		
		for (int i = 0; i < files.length; i++)
			if (mapNameOf(files[i]).equals(sName))
			{
				String[][] data = FileIO.readFile(sDirFiles + "/" + files[i], ",");
				
				for (int k = 0; k < data.length; k++)
				{
					double[] row = new double[7];
					
					for (int j = 0; j < 7; j++)
						row[j] = Double.parseDouble(data[k][j]);
					
					// Column layout as used below: row[0] and row[1] are grid indices, row[4] the
					// vertical value, row[5] the time value, row[6] the cell value; only the first
					// seven columns are parsed, so a shorter row throws.
					if (!lstVert.contains(row[4]))
						lstVert.add(row[4]);
					
					if (!lstTimeDouble.contains(row[5]))
					{
						lstTimeDouble.add(row[5]);
						lstTime.add(new Time_Month(row[5]));
					}
					
					// Builds the pair as text from Double's string form, e.g. 10 and 3 give
					// "10.0,3.0"; it is parsed back below to the same doubles.
					String vertTime = row[4] + "," + row[5];
					if (!lstVertTime.contains(vertTime))
						lstVertTime.add(vertTime);
				}
			}
		
		// Both axes are passed in first-seen order, and they must be complete before any grid is
		// written.
		NetcdfIOVersion1 writer = new NetcdfIOVersion1(sOutputDir + "/" + sName + ".nc", "writing");
		writer.initializeWriter(0.5, "meters", lstVert, "months", "gregorian", lstTime, sName, "NA");
		
		for (int l = 0; l < lstVertTime.size(); l++)
		{
			double[] key = new double[2];
			key[0] = Double.parseDouble(lstVertTime.get(l).split(",")[0]);
			key[1] = Double.parseDouble(lstVertTime.get(l).split(",")[1]);
			
			// A fresh grid for each pair, so cells without a matching row stay 0 and no values
			// carry over from the previous pair.
			double[][] map = new double[360][720];
			
			for (int i = 0; i < files.length; i++)
				if (mapNameOf(files[i]).equals(sName))
				{
					String[][] data = FileIO.readFile(sDirFiles + "/" + files[i], ",");
					
					for (int k = 0; k < data.length; k++)
					{
						double[] row = new double[7];
						
						for (int j = 0; j < 7; j++)
							row[j] = Double.parseDouble(data[k][j]);
						
						// Exact equality holds because the key was parsed from the string form of
						// these same parsed values.
						if (row[4] == key[0] && row[5] == key[1])
							map[(int)row[0]][(int)row[1]] = row[6];
					}
				}
			
			writer.writeGrid(map, key[0], new Time_Month(key[1]));
		}
		
		writer.closeWriter();
	}
	
	private static String mapNameOf(String file)
	{
		// Drops the last underscore-separated piece, e.g. "Birds_max_3.csv" gives "Birds_max"; a
		// name with no underscore is returned whole.
		String[] parts = file.split("_");
		StringBuilder name = new StringBuilder();
		name.append(parts[0]);
		for (int k = 1; k < parts.length - 1; k++)
			name.append("_" + parts[k]);
		return name.toString();
	}
	
	private static ArrayList<String> loadMapList(String sDirFiles)
	{
		String[] files = FileIO.getFileList(sDirFiles);
		
		ArrayList<String> mapNames = new ArrayList<String>();
		
		for (int i = 0; i < files.length; i++)
		{
			String[] parts = files[i].split("_");
			
			StringBuilder name = new StringBuilder();
			name.append(parts[0]);
			for (int k = 1; k < parts.length - 1; k++)
				name.append("_" + parts[k]);
			
			if (!mapNames.contains(name.toString()))
				mapNames.add(name.toString());
		}
		
		return mapNames;
	}
}
