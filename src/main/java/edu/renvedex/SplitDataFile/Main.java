package edu.renvedex.SplitDataFile;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class Main
{
	public static void main(String[] rgsArgs)
	{
		Arguments argHandler = new Arguments(rgsArgs);
		argHandler.bQuiet = true;
		HashMap<String, Integer> mapFile;
		// read in existing splitting map
		if (argHandler.getValueString("sMappingFilePath").equals("-9999") == true)
		{
			mapFile = new HashMap<String, Integer>();
		}
		else
		{
			// Loading an earlier map keeps keys already assigned in a previous run going to the
			// same output file number.
			mapFile = loadOutputFileNumbers(new Data(argHandler.getValueString("sMappingFilePath")));		
		}

		// iFile is incremented before each new key is assigned, so with iFiles = 3 new keys go to
		// files 2, 3, 1, 2, and so on.
		int iFile = 1;
		BufferedReader br = null;
		HashMap<Integer, PrintWriter> mapPrinter = new HashMap<Integer, PrintWriter>();
		try
		{
			// read in big CSV file
			br = new BufferedReader(new FileReader(argHandler.getValueString("sDataPath")));
			String sLine = br.readLine();
			String[] rgs = sLine.split(",");
			
			// identify splitting column
			int iCol = -9999;
			for (int i = 0; i < rgs.length; i++)
			{
				if (rgs[i].equals(argHandler.getValueString("sSplittingColumn")) == true)
				{
					iCol = i;
					break;
				}
			}
			if (iCol == -9999)
			{
				throw new IllegalArgumentException("Splitting column not found in header: " + argHandler.getValueString("sSplittingColumn"));
			}
			
			// set up printers to print to output files
			for (int i = 1; i <= argHandler.getValueInt("iFiles"); i++)
			{
				// The last "csv" in the output file name becomes "<i>.csv", so out.csv gives out.1.csv,
				// out.2.csv, and so on. Existing files are overwritten, and each one gets the
				// header line.
				mapPrinter.put(i,new PrintWriter(new FileWriter(FileIO.replaceCsvInFileName(argHandler.getValueString("sOutputPath"), i + ".csv"),false)));
				mapPrinter.get(i).println(sLine);
			}

			while((sLine = br.readLine()) != null)
			{
				// split line into tokens
				rgs = sLine.trim().split(",", -1);
				
				// Keys are taken from the trimmed line, but the untrimmed line is what gets
				// printed.
				if (mapFile.containsKey(rgs[iCol]) == false)
				{
					// this key hasn't been mapped to an output file before, so assign it
					iFile++;
					if (iFile > argHandler.getValueInt("iFiles"))
					{
						iFile = 1;
					}
					mapFile.put(rgs[iCol], iFile);
				}
				
				// print line
				mapPrinter.get(mapFile.get(rgs[iCol])).println(sLine);
			}
			br.close();
			
			// close all output files
			for (Integer i : mapPrinter.keySet())
			{
				mapPrinter.get(i).close();
			}
		}
		catch (Exception ex)
		{
			// After an exception the splitting map is still saved below, including any keys
			// assigned before the failure.
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if (br != null)
				{
					br.close();
				}
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
			for (PrintWriter pw : mapPrinter.values())
			{
				pw.close();
			}
		}
		
		// save splitting map
		ArrayList<String> lstMap = new ArrayList<String>();
		lstMap.add("Key,OutputFileNumber");
		for (String sKey : mapFile.keySet())
		{
			lstMap.add(sKey + "," + mapFile.get(sKey));
		}
		// Written in the Key,OutputFileNumber layout that loadOutputFileNumbers reads back, in
		// HashMap order.
		FileIO.writeFile(lstMap, FileIO.replaceCsvInFileName(argHandler.getValueString("sOutputPath"), "splittingmap.csv"));
		
		System.out.println("Done.");
	}
	/**
	 * Reads a saved splitting map from row 1 onward. If a key repeats, the later row wins.
	 */
	private static HashMap<String, Integer> loadOutputFileNumbers(Data datMapping)
	{
		HashMap<String, Integer> mapOut = new HashMap<String, Integer>();
		for (int iRow = 1; iRow < datMapping.iRows; iRow++)
		{
			mapOut.put(datMapping.getString(iRow, "Key"), datMapping.getInteger(iRow, "OutputFileNumber"));
		}
		return mapOut;
	}
}
