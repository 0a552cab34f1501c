package edu.renvedex.SmoothRangeBCI;

import edu.renvedex.io.FileIO;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * This main class loads a BCI coordinate-species data file, smooths the range of occurrences for each species using a generous threshold distance,
 * and saves the smoothed ranges to file.
 *
 */
public class Main {
	
	//OBJECTS
	public static final int RND_SEED = 5678;
	
	/**
	 * This main method in this class loads a BCI coordinate-species data file, smooths the range of occurrences for each species using a generous threshold distance,
	 * and saves the smoothed ranges to file.
	 */
	public static void main(String[] rgsArgs)
	{
		//SECTION 1: Initialize parameters and data in-loop
		////////////////////////////////////////////////
		
		//OBJECTS
		String sPath = "/home/researcher/Desktop/Beta-Diversity Project/Data/Raw BCI Data/SortedData.csv";
		double dRadius = 20; //radius about each occurrence
		double dXMin = 0;
		double dYMin = 0;
		double dXMax = 1000;
		double dYMax = 500;
		// Radius goes into the file name through Double.toString, so 20 gives
		// Ranges_20.0_SMOOTH.csv.
		String sOutPath = System.getProperty("user.home") + "/Ranges_" + Double.toString(dRadius) + "_SMOOTH.csv";
		String[][] rgs2 = new String[1][1];
		rgs2[0][0] = "SPECIES,POLYGON,X,Y";
		// Writing the header with append false truncates any earlier output; every species is
		// appended after it.
		FileIO.writeFile(rgs2, sOutPath, ",", 0, false);
		// Grid cell size for the contour scan; smaller steps follow the disk outlines more closely
		// but test more cells.
		double dStep = 2;
		
		//Step 1: Read in file
		String[][] rgsData = FileIO.readFile(sPath, ",");
		
		//Step 2: Load occurrence map
		Map<String, ArrayList<Point2D.Double>> mapData = LoadOccurrenceMap.loadOccurrenceMap(rgsData);
		
		
		int i = 0;
		// HashMap key order is unspecified, so species may be written in any order; i only numbers
		// the progress messages.
		for (String s: mapData.keySet())
		{
			i++;
			System.out.println("Analyzing species " + i + " (" + s + ")...");
			SmoothOccurrences smt = new SmoothOccurrences(s, dRadius, dStep, mapData.get(s), dXMin, dXMax, dYMin, dYMax);
			smt.loadSmoothedRange();
			rgs2 = smt.getSmoothedRangeArray();
			FileIO.writeFile(rgs2, sOutPath, ",", 0, true);
		}

		JOptionPane.showMessageDialog(null, "Done.");
	}

}
