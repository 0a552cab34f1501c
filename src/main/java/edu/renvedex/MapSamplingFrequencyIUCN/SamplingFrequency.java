package edu.renvedex.MapSamplingFrequencyIUCN;

import java.util.TreeMap;

/**
 * Counts, for each grid cell, how many added rectangles contain the cell's center. Row 0 is the
 * northernmost row.
 */
public class SamplingFrequency 
{
	//variables
	private TreeMap<Double, Integer> mapLat=new TreeMap<Double, Integer>();
	private TreeMap<Double, Integer> mapLon=new TreeMap<Double, Integer>();
	private double[][] rgdFrequencies;
	
	//constructor
	public SamplingFrequency(double dResolution)
	{
		//variables
		double dLat;
		double dLon;
		int iRow;
		int iCol;
		
		//esimate number of rows
		iRow=-1;
		// Keys are cell centers. With resolution 0.5 they run from 89.75 down to -89.75, giving
		// 360 rows.
		dLat=90.0-dResolution/2.0;
		do
		{
			iRow++;
			mapLat.put(dLat, iRow);
			dLat-=dResolution;
		} while(dLat>=-90);
		
		//esimate number of columns
		iCol=-1;
		// Centers run from -179.75 to 179.75 at resolution 0.5, giving 720 columns.
		dLon=-180.0+dResolution/2.0;
		do
		{
			iCol++;
			mapLon.put(dLon, iCol);
			dLon+=dResolution;
		} while(dLon<=180);
		
		//initialize matrix of frequencies
		rgdFrequencies=new double[iRow+1][iCol+1];
		
	}//end constructor
	
	/**
	 * Element 0 is the south bound, 1 north, 2 west and 3 east. Only cells whose centers fall
	 * inside these bounds are counted. If no center falls inside, a min index exceeds its max and
	 * nothing is added.
	 */
	public void addRectangle(double[] rgdRectangle)
	{
		
		//variables
		double dLat;
		double dLon;
		int iRowMin;
		int iRowMax;
		int iColMin;
		int iColMax;
		
		//locate key for minimum row
		dLat=mapLat.floorKey(rgdRectangle[1]);
		iRowMin=mapLat.get(dLat);
		
		//locate key for maximum row
		dLat=mapLat.ceilingKey(rgdRectangle[0]);
		iRowMax=mapLat.get(dLat);
		
		//locate key for minimum longitude
		dLon=mapLon.ceilingKey(rgdRectangle[2]);
		iColMin=mapLon.get(dLon);
		
		//locate key for maximum longitude
		dLon=mapLon.floorKey(rgdRectangle[3]);
		iColMax=mapLon.get(dLon);
		
		//add to freqencies
		for(int i=iRowMin; i<=iRowMax; i++)
		{
			for(int j=iColMin; j<=iColMax; j++)
			{
				rgdFrequencies[i][j]+=1;
			}
		}
		
	}//end method add rectangle
	
	public double[][] getFrequencies()
	{
		return rgdFrequencies;
	}
}
