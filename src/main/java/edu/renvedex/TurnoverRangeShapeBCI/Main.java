/*
 * Reads species range polygons from a CSV, groups the vertex rows by species and builds one
 * polygon per species with a fixed seed. It then slides a fixed-size sampling window across a 1000
 * by 500 plane in steps of 25. For each window it sums the perimeter and area that each
 * overlapping range reports for the window, and passes the same ranges to TurnoverInRegionPlane to
 * count random point pairs. Predicted and observed turnover measures for each window become one
 * CSV row in the user's home directory. A flag instead writes synthetic elliptical ranges for
 * testing.
 */
package edu.renvedex.TurnoverRangeShapeBCI;

import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * This program generates turnover estimates for regions in the North America BCI
 * dataset using the range shape metrics.
 */
public class Main 
{
	public static void main(String args[])
	{
		//generate test data?
		boolean bGenerateTestData = false;
		// When true, only test data is written and the analysis is skipped entirely.
		if(bGenerateTestData == true)
		{
			simulateData();
			JOptionPane.showMessageDialog(null, "Done.");
			return;
		}
		
		//specify arguments
		String sPathRanges = "/home/user1/Desktop/Beta-Diversity Project/Data/Smoothed BCI Ranges/BCI_Ranges_20.0_SMOOTH.csv";
		double dRadius = 1.0;
		double dHeight = 400;
		double dWidth = 400;
		// Number of random point pairs drawn per window; every observed mean is divided by it.
		int iIterations = 1000;
		
		//specify other variables
		Map<String, EuclideanPolygon> mapRange = new HashMap<String, EuclideanPolygon>(5000);
		ArrayList<String> lines = new ArrayList<String>();
		lines.add("Y_MIN,Y_MAX,X_MIN,X_MAX,CONTINENT,SAMPLING_AREA,RANGE_PERIMETER_TOTAL,RANGE_AREA_TOTAL," + 
			"SYMMETRIC_DIFFERENCE_PREDICTED,SYMMETRIC_DIFFERENCE_OBSERVED," + 
			"SHARED_PREDICTED,SHARED_OBSERVED," + 
			"SORENSON_PREDICTED,SORENSON_OBSERVED," + 
			"JACCARD_PREDICTED,JACCARD_OBSERVED");
		// One seed serves every polygon and every window, so each window draws the same uniform
		// fractions of its own bounds.
		int iRndSeed = 1223;
		
		//load ranges: rows SPECIES,POLYGON,X,Y, one polygon of rings per species
		String[][] rgsRanges = FileIO.readFile(sPathRanges, ",");
		Map<String, ArrayList<String[]>> mapRows = new HashMap<String, ArrayList<String[]>>();
		// Starts at 1 to skip the header row; column 0 is the species key, and the polygon, x and
		// y columns are kept per species in file order.
		for(int i = 1; i < rgsRanges.length; i++)
		{
			mapRows.computeIfAbsent(rgsRanges[i][0], s -> new ArrayList<String[]>()).add(new String[] {rgsRanges[i][1], rgsRanges[i][2], rgsRanges[i][3]});
		}
		for(String key : mapRows.keySet())
		{
			mapRange.put(key, new EuclideanPolygon(mapRows.get(key), iRndSeed));
		}
		double[] rgdSamplingBounds = null;
		double dX = 0.0;
		double dY = 0.0;
		
		// Rows start at y = 500 - height (100 for height 400) and step down to 0, and x runs 0 to
		// 600, giving 5 by 25 = 125 windows.
		for(dY = 500.0 - dHeight; dY >= 0; dY -= 25.0)
		{
			for(dX = 0; dX <= 1000 - dWidth; dX += 25)
			{
				System.out.println("Analyzing x=" + dX + ", y=" + dY + "...");		
				
				//reset sampling bounds
				rgdSamplingBounds = new double[4];
				// Bounds are [xmin, xmax, ymin, ymax] inset by the radius; x = 0, width 400,
				// radius 1 gives 1 to 399, while the row's first columns report the uninset
				// window.
				rgdSamplingBounds[0] = dX + dRadius;
				rgdSamplingBounds[1] = dX + dWidth - dRadius;
				rgdSamplingBounds[2] = dY + dRadius;
				rgdSamplingBounds[3] = dY + dHeight - dRadius;
				
				//initialize line
				StringBuilder sb = new StringBuilder();
				sb.append(dY + "," + (dY + dHeight) + "," + dX + "," + (dX + dWidth) + "," + "North America" + ",");
		
				//compute totals
				double dAreaTotal = 0.0;
				double dPerimeterTotal = 0.0;
				for(String key : mapRange.keySet())
				{
					// Only ranges whose bounding box overlaps the inset bounds count, the same
					// filter the turnover counts apply.
					if(EuclideanGeometry.doBoundsOverlap(mapRange.get(key).getBounds(), rgdSamplingBounds) == true)
					{
						dPerimeterTotal = dPerimeterTotal + mapRange.get(key).findPerimeter(rgdSamplingBounds);
						dAreaTotal = dAreaTotal + mapRange.get(key).findArea(rgdSamplingBounds);
					}
				}
				
				// Pairs are set the diameter 2 * radius apart; the predicted measures reuse the
				// totals just summed.
				TurnoverInRegionPlane obj = new TurnoverInRegionPlane(mapRange, rgdSamplingBounds, iIterations, 2*dRadius, iRndSeed);
				sb.append(obj.getSamplingArea() + ",");
				sb.append(dPerimeterTotal + "," + dAreaTotal + ",");
				sb.append(obj.getPredictedDifference(dPerimeterTotal) + "," + obj.getObservedMeanDifference() + ",");
				sb.append(obj.getPredictedShared(dPerimeterTotal, dAreaTotal) + "," + obj.getObservedMeanShared() + ",");
				sb.append(obj.getPredictedSorenson(dPerimeterTotal, dAreaTotal) + "," + obj.getObservedMeanSorenson() + ",");
				// Each data row ends with a trailing comma, unlike the header.
				sb.append(obj.getPredictedJaccard(dPerimeterTotal, dAreaTotal) + "," + obj.getObservedMeanJaccard() + ",");
				
				//add to lines
				lines.add(sb.toString());
					
			}
		}
		
		//write output
		String[][] rgsOut = new String[lines.size()][1];
		for(int i = 0; i < lines.size(); i++)
		{
			rgsOut[i][0] = lines.get(i);
		}
		FileIO.writeFile(rgsOut, System.getProperty("user.home") + "/" + "TurnoverOutput_" + (int)dHeight + "Meters_" + (int)(dHeight*dWidth) + "SamplingArea.csv", "", 0, false);
		
		//display success message
		JOptionPane.showMessageDialog(null, "Done.");
	}
	
	
	/**
	 * Function simulates data for testing purposes
	 */
	private static void simulateData()
	{
		//specify variables
		String sPath = "/home/user1/Desktop/TEST_DATA.csv";
		String[][] rgsOut = null;
		
		//initiate file
		rgsOut = new String[1][1];
		rgsOut[0][0] = "SPECIES" + "," + "POLYGON" + "," + "X" + "," + "Y";
		FileIO.writeFile(rgsOut, sPath, "", 0, false);
		
		//generate several ellipses
		for(int i = 0; i < 300; i++)
		{
			//initiate array
			rgsOut = new String[40][1];
			
			//generate data for current ellipse
			double dX = Math.random() * 1000;
			double dY = Math.random() * 500;
			double dA = 1 + Math.random();
			double dRadius = Math.random() * 400;
			for(int k = 0; k < 40; k++)
			{
				// Dividing by 39 rather than 40 makes k = 39 reach 2π, so the last vertex repeats
				// the first and closes the ring.
				double dTheta = k * 2 * Math.PI / 39;
				// The x semi-axis is dA (1 to 2) times the y radius, and every ellipse uses
				// polygon 0.
				rgsOut[k][0] = i + "," + "0" + "," + (dX + dA * dRadius * Math.cos(dTheta)) + "," + (dY + dRadius * Math.sin(dTheta)); 
			}
			
			//write file
			FileIO.writeFile(rgsOut, sPath, "", 0, true);
		}
	}
}
