package edu.renvedex.InterpolateMapsForMovie;

/**
 * Linear interpolation between two grids.
 * 
 *
 */
public class InterpolateGrids 
{
	/**
	 * Linear spatial linear interpolation.
	 * 
	 * @param rgdGrid1
	 * @param rgdGrid2
	 * @param dFraction		Ranges from 0 to 1.
	 * @return
	 */
	public static double[][] interpolateGrids(double[][] rgdGrid1, double[][] rgdGrid2, double dFraction)
	{
		double[][] rgdGrid = new double[360][720];
		
		for (int i=0;i<360;i++)
		{
			for (int j=0;j<720;j++)
			{
				// A -9999 in either grid stays -9999. Otherwise 0 gives grid1 and 1 gives grid2,
				// e.g. 2 and 6 at 0.25 give 3.
				if ((rgdGrid1[i][j]!=-9999) && (rgdGrid2[i][j]!=-9999))
					rgdGrid[i][j] =
						rgdGrid1[i][j] + dFraction*(rgdGrid2[i][j] - rgdGrid1[i][j]);
				else
					rgdGrid[i][j] = -9999;
			}
		}
		
		return rgdGrid;
	}
}
