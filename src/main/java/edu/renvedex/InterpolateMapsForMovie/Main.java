/*
 * Turns a monthly raster into 365 daily grids by linear interpolation between mid-month values.
 * Months are read from a NetCDF file the user picks, and days are written to InterpolatedRaster.nc
 * in the home directory. The writer is initialized first, with a 365-day time axis starting at the
 * chosen day. Each month pair then fills the days from its 15th up to the day before the next
 * month's 15th, with December wrapping into January.
 */
package edu.renvedex.InterpolateMapsForMovie;

import edu.renvedex.base.Time;
import edu.renvedex.base.Time_DayOfYear;
import edu.renvedex.base.Time_Month;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;

import java.util.ArrayList;

import javax.swing.JOptionPane;

/** 
 * Linear interpolation between two grids for a movie.
 * 
 *
 */
public class Main 
{

	/**
	 * Primary method of the program.
	 * 
	 * @param args
	 */
	public static void main(String[] args) 
	{
		int iStartDay = Integer.parseInt(
				JOptionPane.showInputDialog("Enter the movie start day:", "79"));
		double dElevation = 0.0;
		String sPath = FileIO.getPath("Enter the raster to interpolate " +
				"for movie:", "");
		NetcdfIOVersion1 cNCReader = new NetcdfIOVersion1(sPath, "reading");
		
		ArrayList<Double> lstElevations = new ArrayList<Double>();
		lstElevations.add(dElevation);
		ArrayList<Time> lstTimes = new ArrayList<Time>();
		// Builds 365 consecutive day numbers from iStartDay, wrapping past 365 with the modulo;
		// day 365 is handled apart because 365 % 365 is 0, so with the default 79 the list runs 79
		// to 365, then 1 to 78.
		for (int i=iStartDay; i<=iStartDay + 364; i++)
		{
			if (i!=365)
				lstTimes.add(new Time_DayOfYear(i % 365));
			else
				lstTimes.add(new Time_DayOfYear(365));
		}
		NetcdfIOVersion1 cNCWriter = new NetcdfIOVersion1(
				System.getProperty("user.home") +
						"/InterpolatedRaster.nc", "writing");
		cNCWriter.initializeWriter(0.5, "meters", lstElevations,
				"days since 2006-12-31", "gregorian", lstTimes, 
				cNCReader.getVariableName(), cNCReader.getUnits());
		
		for (int i=1;i<=12;i++)
		{
			if (i<12)
			{
				double[][] rgdGrid1 = cNCReader.readGrid(
						dElevation, new Time_Month(i));
				double[][] rgdGrid2 = cNCReader.readGrid(
						dElevation, new Time_Month(i+1));
				int iDayStart = findDayInYear(15, i);
				int iDayEnd = findDayInYear(15, i+1);
				
				// For January, iDayStart 15 and iDayEnd 46 cover days 15 to 45 with fractions 0/31
				// to 30/31; day 46 is left to February, where its fraction is 0.
				for (int j=iDayStart;j<iDayEnd;j++)
				{
					System.out.println("Interpolating for day " + j + "...");
					
					double dFraction = (double) (j - iDayStart)/
							(double) (iDayEnd - iDayStart);
					double[][] rgdGrid = InterpolateGrids.interpolateGrids(rgdGrid1, rgdGrid2, dFraction);
					cNCWriter.writeGrid(rgdGrid, dElevation, new Time_DayOfYear(j));
				}
			}
			else
			{
				double[][] rgdGrid1 = cNCReader.readGrid(
						dElevation, new Time_Month(12.0));
				double[][] rgdGrid2 = cNCReader.readGrid(
						dElevation, new Time_Month(1.0));
				int iDayStart = findDayInYear(15, 12);
				int iDayEnd = findDayInYear(15, 1);
				
				for (int j=iDayStart;j<=365;j++)
				{
					System.out.println("Interpolating for day " + j + "...");
					
					// December's span crosses the year end, so 365 is added: from day 349 to day
					// 15 of the next year is 31 days.
					double dFraction = (double) (j - iDayStart)/(double) (iDayEnd + 365 - iDayStart);
					double[][] rgdGrid = InterpolateGrids.interpolateGrids(rgdGrid1, rgdGrid2, dFraction);
					cNCWriter.writeGrid(rgdGrid, dElevation, new Time_DayOfYear(j));
				}
				
				for (int j=1;j<iDayEnd;j++)
				{
					System.out.println("Interpolating for day " + j + "...");
					
					// Early January days continue December's fraction, e.g. day 14 gives
					// (14+365-349)/31 = 30/31, so every day from 1 to 365 is written exactly once
					// across the loop.
					double dFraction = (double) (j + 365 - iDayStart)/(double) (iDayEnd +
							365 - iDayStart);
					double[][] rgdGrid = InterpolateGrids.interpolateGrids(rgdGrid1, rgdGrid2, dFraction);
					cNCWriter.writeGrid(rgdGrid, dElevation, new Time_DayOfYear(j));
				}
			}
		}
		
		cNCWriter.closeWriter();
		cNCReader.closeReader();
		
		JOptionPane.showMessageDialog(null, "Done.");
	}
	
	/**
	 * Converts a day of a month to the day of the (non-leap) year.
	 * 
	 * @param iDay
	 * @param iMonth
	 * @return
	 */
	private static int findDayInYear(int iDay, int iMonth)
	{
		int iDayInYear = -9999;
		if (iMonth==1)
			iDayInYear = 1;
		else if (iMonth==2)
			iDayInYear = 32;
		else if (iMonth==3)
			iDayInYear = 60;
		else if (iMonth==4)
			iDayInYear = 91;
		else if (iMonth==5)
			iDayInYear = 121;
		else if (iMonth==6)
			iDayInYear = 152;
		else if (iMonth==7)
			iDayInYear = 182;
		else if (iMonth==8)
			iDayInYear = 213;
		else if (iMonth==9)
			iDayInYear = 244;
		else if (iMonth==10)
			iDayInYear = 274;
		else if (iMonth==11)
			iDayInYear = 305;
		else if (iMonth==12)
			iDayInYear = 335;
		
		// Adds the offset within the month to the month's first day, e.g. (15, 3) gives 60 + 14 =
		// 74; a month outside 1 to 12 starts from the -9999 base instead.
		iDayInYear += iDay - 1;
		
		return iDayInYear;
	}

}
