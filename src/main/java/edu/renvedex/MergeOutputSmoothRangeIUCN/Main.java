/*
 * Groups CSV files by the first three underscore-separated parts of their names and concatenates
 * each group's rows into one output CSV under a fixed header. Files whose names contain Caudata,
 * Gymnophiona or Anura are also added to an Amphibians group. Files whose names contain Mammals
 * but whose first part is not Mammals are also added to a Mammals group. A primary group is
 * written only if its task numbers cover 1 to iTotalTasks.
 */
package edu.renvedex.MergeOutputSmoothRangeIUCN;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

public class Main {
	public static void main(String[] args)
	{
		Arguments arguments = new Arguments(args);
		
		String[] files = FileIO.getFileList(arguments.getValueString("sInputDir"));
		
		HashMap<String,ArrayList<String>> mapFiles = new HashMap<String,ArrayList<String>>();
		HashMap<String,ArrayList<Integer>> mapCounters = new HashMap<String,ArrayList<Integer>>();
		
		for (int i = 0; i < files.length; i++)
		{
			String[] parts = files[i].split("_");
			
			// For example "Birds_a_b_7.csv" goes to "Birds_a_b.csv" with task number 7; a name
			// with fewer than four parts, or a non-integer fourth part, throws.
			String sOutputPath = arguments.getValueString("sOutputDir") + "/" + parts[0] + "_" + parts[1] + "_" + parts[2] + ".csv";
			
			if (!mapFiles.containsKey(sOutputPath))
			{
				mapFiles.put(sOutputPath, new ArrayList<String>());
				// Task numbers are recorded only under the primary path, so the combined groups
				// get no completeness check.
				mapCounters.put(sOutputPath, new ArrayList<Integer>());
			}
			
			mapFiles.get(sOutputPath).add(arguments.getValueString("sInputDir") + "/" + files[i]);
			mapCounters.get(sOutputPath).add(Integer.parseInt(parts[3].replace(".csv", "")));
			
			if (files[i].contains("Caudata") || files[i].contains("Gymnophiona") || files[i].contains("Anura"))
			{
				sOutputPath = arguments.getValueString("sOutputDir") + "/Amphibians_" + parts[1] + "_" + parts[2] + ".csv";
				
				if (!mapFiles.containsKey(sOutputPath))
					mapFiles.put(sOutputPath, new ArrayList<String>());
				
				mapFiles.get(sOutputPath).add(arguments.getValueString("sInputDir") + "/" + files[i]);
			}
			
			if (files[i].contains("Mammals") && !parts[0].equals("Mammals"))
			{
				sOutputPath = arguments.getValueString("sOutputDir") + "/Mammals_" + parts[1] + "_" + parts[2] + ".csv";
				
				if (!mapFiles.containsKey(sOutputPath))
					mapFiles.put(sOutputPath, new ArrayList<String>());
				
				mapFiles.get(sOutputPath).add(arguments.getValueString("sInputDir") + "/" + files[i]);
			}
		}
		
		for (String s : mapCounters.keySet())
		{
			// Any key containing these pieces skips the check, including a primary group whose
			// first part is Amphibians or Mammals.
			if (s.contains("Amphibians_") || s.contains("Mammals_"))
				continue;
			
			boolean bMissingFiles = false;
			
			for (int i = 1; i <= arguments.getValueInt("iTotalTasks"); i++)
				if (!mapCounters.get(s).contains(i))
				{
					System.out.println("File " + i + " of " + arguments.getValueInt("iTotalTasks") + " missing for " + s + "...");
					bMissingFiles = true;
				}
			
			if (bMissingFiles)
			{
				System.out.println("Files missing from " + s + ". Skipping...");
				// Only the primary group is dropped; its files already added to an Amphibians or
				// Mammals group are still written.
				mapFiles.remove(s);
			}
		}
		
		// HashMap key order is unspecified, so groups are written in no fixed order; files within
		// a group keep directory-listing order.
		for (String s : mapFiles.keySet())
		{
			System.out.println("Analyzing " + s + "...");
			
			String[][] out = new String[1][1];
			
			out[0][0] = "SPECIES,POLYGON,X,Y";
			
			// The header is written once with the final flag false, and each file afterwards with
			// true, so this call must come before the loop.
			FileIO.writeFile(out, s, "", 0, false);
			
			for (int i = 0; i < mapFiles.get(s).size(); i++)
			{
				String[][] data = FileIO.readFile(mapFiles.get(s).get(i), ",");
				
				FileIO.writeFile(data, s, ",", 1, true);
			}
		}
		
		System.out.println("Done.");
	}
}
