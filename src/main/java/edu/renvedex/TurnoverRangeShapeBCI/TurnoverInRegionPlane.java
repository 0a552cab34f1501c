package edu.renvedex.TurnoverRangeShapeBCI;

import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;

public class TurnoverInRegionPlane 
{
	private int iIterations;
	private double[][] rgdCounts;
	private double dSamplingArea;
	private double dDistance;
	
	/**
	 * Counts, for each pair of sampling points, how many ranges contain neither, only the first, only the second, or both points.
	 */
	public TurnoverInRegionPlane(Map<String, EuclideanPolygon> mapRange, double[] rgdSamplingBounds, int iIterations, double dDistance, int iRndSeed)
	{
		//initialize variables
		this.dDistance = dDistance;
		this.iIterations = iIterations;
		// Column k of a row is the count of ranges with pattern k (see arePointsInRange).
		this.rgdCounts = new double[iIterations][4];
		
		//load sampling points
		double[][] rgdSamplingPoints = loadSamplingPoints(rgdSamplingBounds, iRndSeed, iIterations, dDistance / 2);
		
		//if the sampling points are null, then skip all analyses
		if(rgdSamplingPoints == null)
		{
			// With no point pairs, each iteration records one range containing neither point.
			// Every observed metric then becomes 0.
			for(int k = 0; k < iIterations; k++)
			{
				rgdCounts[k][0] = rgdCounts[k][0] + 1;
			}
		}
		else
		{
			//analyze data
			int iCounter = 0;
			// The same pairs are reused for every range, so row k tallies all ranges at one fixed
			// pair.
			for(String key : mapRange.keySet())
			{
				iCounter++;
				EuclideanPolygon polygon = mapRange.get(key);
				if(EuclideanGeometry.doBoundsOverlap(polygon.getBounds(), rgdSamplingBounds) == true)
				{
					for(int k = 0; k < iIterations; k++)
					{
						//check to see whether points are in range
						int iPattern = arePointsInRange(polygon, new Point2D.Double(rgdSamplingPoints[k][1], rgdSamplingPoints[k][0]), new Point2D.Double(rgdSamplingPoints[k][3], rgdSamplingPoints[k][2]));
						
						//add to count
						rgdCounts[k][iPattern] = rgdCounts[k][iPattern] + 1;
					}
				}
			}
		}
		//find sampling area
		this.dSamplingArea = (rgdSamplingBounds[1] - rgdSamplingBounds[0]) * (rgdSamplingBounds[3] - rgdSamplingBounds[2]);
		this.dDistance = dDistance;
	}
	
	public double getObservedDifferenceSharedRatio()
	{
		double dSum = 0;
		for(int i = 0; i < rgdCounts.length; i++)
		{
			double dDenominator = rgdCounts[i][3];
			if(dDenominator > 0)
			{
				dSum = dSum + (rgdCounts[i][1] + rgdCounts[i][2]) / dDenominator; 
			}
		}
		// Dividing by all iterations counts pairs with no shared range as 0 rather than dropping
		// them.
		return(dSum / iIterations);
	}

	/**
	 * Function returns the Jaccard index
	 * @return
	 */
	public double getObservedMeanJaccard()
	{
		double dSum = 0;
		for(int i = 0; i < rgdCounts.length; i++)
		{
			double dDenominator = rgdCounts[i][1] + rgdCounts[i][2] + rgdCounts[i][3];
			if(dDenominator > 0)
			{
				dSum = dSum + rgdCounts[i][3] / dDenominator; 
			}
		}
		// Pairs where neither point lies in any range add 0 but still count in the divisor.
		return(dSum / iIterations);
	}
	
	
	public double getObservedMeanFirstPlot()
	{
		double dSum = 0;
		for(int i = 0; i < rgdCounts.length; i++)
		{
			dSum = dSum + rgdCounts[i][1] + rgdCounts[i][3];
		}
		return(dSum / iIterations);
	}
		
	public double getObservedMeanSecondPlot()
	{
		double dSum = 0;
		for(int i = 0; i < rgdCounts.length; i++)
		{
			dSum = dSum + rgdCounts[i][2] + rgdCounts[i][3];
		}
		return(dSum / iIterations);
	}
	
	public double getObservedMeanDifference()
	{
		double dSum = 0;
		for(int i = 0; i < rgdCounts.length; i++)
		{
			dSum = dSum + rgdCounts[i][1] + rgdCounts[i][2];
		}
		return(dSum / iIterations);
	}
	
	public double getObservedMeanDifference0()
	{
		double dSum = 0;
		for(int i = 0; i < rgdCounts.length; i++)
		{
			dSum = dSum + rgdCounts[i][1];
		}
		return(2*dSum / iIterations);
	}
	
	public double getObservedMeanShared()
	{
		double dSum = 0;
		for(int i = 0; i < rgdCounts.length; i++)
		{
			dSum = dSum + rgdCounts[i][3];
		}
		return(dSum / iIterations);
	}

	public double getObservedMeanSorenson()
	{
		double dSum = 0;
		for(int i = 0; i < rgdCounts.length; i++)
		{
			double dDenominator = rgdCounts[i][1] + rgdCounts[i][2] + 2*rgdCounts[i][3];
			if(dDenominator > 0)
			{
				dSum = dSum + 2*rgdCounts[i][3] / dDenominator; 
			}
		}
		return(dSum / iIterations);
	}
	
	public double getObservedMedianSorenson()
	{
		double[] rgdSorted = new double[rgdCounts.length];
		for(int i = 0; i < rgdCounts.length; i++)
		{
			double dDenominator = rgdCounts[i][1] + rgdCounts[i][2] + 2*rgdCounts[i][3];
			if(dDenominator > 0)
			{
				rgdSorted[i] = 2*rgdCounts[i][3] / dDenominator; 
			}
			else
			{
				// Pairs in no range count as 1 here, whereas getObservedMeanSorenson counts them
				// as 0.
				rgdSorted[i] = 1;
			}
		}
		Arrays.sort(rgdSorted);
		// For an even count this takes the upper middle value, for example index 500 of 1000.
		return(rgdSorted[rgdSorted.length / 2]);
	}
	public double getPredictedDifference(double dTotalPerimeter)
	{
		// Uses the form 2·P·d / (π·A). With P = 1000, d = 2 and A = 398² = 158404, the result is
		// about 0.00804.
		double dResult = 2 * dTotalPerimeter * dDistance / (dSamplingArea * Math.PI);  
		return dResult;
	}
	
	public double getPredictedDifferenceSharedRatio(double dTotalPerimeter, double dTotalArea)
	{
		double dResult = 0;
		double dDenominator = getPredictedShared(dTotalPerimeter, dTotalArea);
		if(dDenominator == 0){dResult = 0;}
		else{dResult = getPredictedDifference(dTotalPerimeter) / dDenominator;}
		return dResult;
	}
	
	public double getPredictedJaccard(double dTotalPerimeter, double dTotalArea)
	{
		double dResult = 0;
		double dDenominator = getPredictedDifference(dTotalPerimeter) + getPredictedShared(dTotalPerimeter, dTotalArea);
		if(dDenominator == 0){dResult = 0;}
		else{dResult = getPredictedShared(dTotalPerimeter, dTotalArea) / dDenominator;}
		return dResult;
	}
	
	public double getPredictedOnePlot(double dTotalArea)
	{
		double dResult = dTotalArea / dSamplingArea;
		return dResult;
	}
	
	public double getPredictedShared(double dTotalPerimeter, double dTotalArea)
	{
		// Expected occupancy at one point (area / A) equals shared plus one-sided difference. The
		// one-sided difference is half the total difference.
		double dResult = getPredictedOnePlot(dTotalArea) - 0.5 * getPredictedDifference(dTotalPerimeter);
		return dResult;
	}
	
	public double getPredictedSorenson(double dTotalPerimeter, double dTotalArea)
	{
		double dResult = 0;
		// 2·onePlot equals difference + 2·shared, which is the Sorenson denominator.
		double dDenominator = 2 * getPredictedOnePlot(dTotalArea);
		if(dDenominator == 0){dResult = 0;}
		else{dResult = (2 * getPredictedShared(dTotalPerimeter, dTotalArea)) / (dDenominator);}
		
		return dResult;
	}

	public double getSamplingArea()
	{
		return(dSamplingArea);
	}

	/**
	 * Helper function returns array of sampling point pairs of size iIterations x 4. Columns are the y and x
	 * coordinates of the first point, then the y and x coordinates of the second point (at distance dDistance).
	 * Returns null if a valid pair could not be found within the attempt limit.
	 * @param rgdSamplingBounds
	 * @param iRndSeed
	 * @param iIterations
	 * @param dRadiusDiskCheck
	 * @return
	 */
	private double[][] loadSamplingPoints(double[] rgdSamplingBounds, int iRndSeed, int iIterations, double dRadiusDiskCheck)
	{
		//initialize variables
		double[][] rgdSamplingPoints = null;
		// A fixed seed gives the same relative point layout in every window of the same size, so
		// windows differ only by location.
		Random rnd = new Random(iRndSeed);
		rgdSamplingPoints = new double[iIterations][4];
		
		//generate sampling points
		for(int i = 0; i < iIterations; i++)
		{
			//initialize variables
			int iCounter = 0;
			boolean bContinue;
			double dX, dY;
			double[] rgdDestination;
			
			// Repeats the draw until both the start point and its destination keep a
			// dRadiusDiskCheck disk inside the bounds, for at most 10000 attempts.
			do
			{
				bContinue = true; 
			
				iCounter++;
				
				//generate sampling location
				double dU = rnd.nextDouble();
				double dV = rnd.nextDouble();
				double dW = rnd.nextDouble();
				dX = rgdSamplingBounds[0] + dU * (rgdSamplingBounds[1] - rgdSamplingBounds[0]);
				dY = rgdSamplingBounds[2] + dV * (rgdSamplingBounds[3] - rgdSamplingBounds[2]);
				
				//generate theta
				double dTheta = 2 * Math.PI * dW;
				
				//compute destination
				rgdDestination = EuclideanGeometry.findDestination(dX, dY, dDistance, dTheta);
				
				//retry if the disk around the initial point (dX, dY) is not within bounds
				if(EuclideanGeometry.isDiskInBounds(dX, dY, dRadiusDiskCheck, rgdSamplingBounds) == false){bContinue = false;}
				
				//retry if the disk around the destination point is not within bounds
				if(EuclideanGeometry.isDiskInBounds(rgdDestination[0], rgdDestination[1], dRadiusDiskCheck, rgdSamplingBounds) == false){bContinue = false;}
				
			} while(iCounter < 10000 && bContinue == false);
			
			//write points
			if(bContinue == false)
			{
				// One failed iteration discards every pair already drawn, so the whole window is
				// treated as having no pairs.
				return(null);
			}
			else
			{
				// Rows are stored as y, x of the first point, then y, x of the destination;
				// findDestination returns x first.
				rgdSamplingPoints[i][0] = dY;
				rgdSamplingPoints[i][1] = dX;
				rgdSamplingPoints[i][2] = rgdDestination[1];
				rgdSamplingPoints[i][3] = rgdDestination[0];
			}			
		}
		
		return(rgdSamplingPoints);
	}

	/**
	 * Function finds whether pointA and pointB are contained within polygon.
	 * Returns integer that indicates the pattern of whether first point and second 
	 * point are in range. 0 if neither in range, 1 if only first in range, 2 if only second point in range, and 3 if both points in range.
	 * @return
	 */
	private int arePointsInRange(EuclideanPolygon polygon, Point2D.Double pointA, Point2D.Double pointB)
	{
		//initialize variables
		int iPattern = 0;
		
		//find whether first point is in range
		if(EuclideanGeometry.containsPointEvenOdd(pointA.y, pointA.x, polygon, 1) == true)
		{
			//find whether second point is in range
			if(EuclideanGeometry.containsPointEvenOdd(pointB.y, pointB.x, polygon, 1) == true)
			{
				iPattern = 3;
			}
			else
			{
				iPattern = 1;
			}
		}
		else
		{
			//find whether second point is in range
			if(EuclideanGeometry.containsPointEvenOdd(pointB.y, pointB.x, polygon, 1) == true)
			{
				iPattern = 2;
			}
			else
			{
				iPattern = 0;
			}						
		}
		return iPattern;
	}

}
