/*
 * Reduces a raster to one value per cell of a mask by taking the minimum, maximum or mean of the
 * values read at a list of times. summarizeTimes resets the result arrays, visits each masked
 * cell, and passes every time to updateSummary. It then calls finalizeSummary, which turns the
 * mean sums into averages. The value -9999 marks both missing input and cells that have no value
 * yet. A summary type other than the three recognized ones leaves every cell at -9999.
 */
package edu.renvedex.GeospatialRasters.SummarizeAcrossTime;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterIterator;
import edu.renvedex.rasters.RasterMask;

import java.util.ArrayList;

public class RastersSummary {
	
	public String sSummaryType;
	public RasterMask msk1;
	public NetcdfIOVersion1 cdf1;
	/**
	 * Indexed relative to the mask's minimum row and column. For "mean" it holds running sums
	 * until finalizeSummary runs.
	 */
	public double[][] rgdSummary;
	/**
	 * Counts valid values per cell and is used only by "mean".
	 */
	private double[][] rgdCount;
	
	public RastersSummary(
			String sSummaryType, 
			RasterMask msk1,
			NetcdfIOVersion1 cdf1 ) {
		
		this.sSummaryType = sSummaryType;
		this.msk1 = msk1;
		this.cdf1 = cdf1;
	}
	
	public void summarizeTimes(ArrayList<Time> lstTimes) {
		RasterIterator iterator = new RasterIterator( 0, null, null );
		msk1.maskRasterIterator( iterator );
		// Recreated on every call, so values from an earlier time window never carry over.
		rgdSummary = ArrayOperations.createNewFilledArray( msk1.iRows, msk1.iCols, -9999 );
		rgdCount = new double[msk1.iRows][msk1.iCols];
		
		while( iterator.hasNext() ) {
			iterator.next();
			
			for (int i = 0; i < lstTimes.size(); i++)
				updateSummary( iterator, lstTimes.get( i ) );
		}
		
		finalizeSummary();
	}
	
	private void updateSummary(RasterIterator iterator, Time time) {
		
		double dValue = cdf1.readValue( iterator.dLat, iterator.dLon, iterator.dVert, time );
		// Missing input is skipped, so it never takes part in a minimum, maximum or mean.
		if ( dValue != -9999 ) {
			
			if ( dValue > 10000 )
				System.out.println( "HERE" );
			
			int iRow = iterator.iRow - msk1.iRowMin;
			int iCol = iterator.iCol - msk1.iColMin;
			
			if ( sSummaryType.equals( "minimum" ) ) {
				// The first valid value replaces the marker rather than being compared with it.
				// Otherwise a minimum over positive data would stay at -9999.
				if ( rgdSummary[iRow][iCol] == -9999 )
					rgdSummary[iRow][iCol] = dValue;
				else if ( dValue < rgdSummary[iRow][iCol] )
					rgdSummary[iRow][iCol] = dValue;
			}
			else if ( sSummaryType.equals( "maximum" ) ) {
				if ( rgdSummary[iRow][iCol] == -9999 )
					rgdSummary[iRow][iCol] = dValue;
				else if ( dValue > rgdSummary[iRow][iCol] )
					rgdSummary[iRow][iCol] = dValue;
			}
			else if ( sSummaryType.equals( "mean" ) ) {
				// For example, values 2, 4 and 9 give a sum of 15 and a count of 3, which
				// finalizeSummary turns into 5.
				if ( rgdSummary[iRow][iCol] == -9999 ) {
					rgdSummary[iRow][iCol] = dValue;
					rgdCount[iRow][iCol] = 1;
				}
				else {
					rgdSummary[iRow][iCol] += dValue;
					rgdCount[iRow][iCol]++;
				}
			}
		}
	}
	
	private void finalizeSummary() {
		// Cells still at -9999 are left as missing, which also avoids dividing by a zero count.
		if ( sSummaryType.equals( "mean" ) ) {
			for ( int i = 0; i < rgdSummary.length; i++)
				for ( int j = 0; j < rgdSummary[0].length; j++ )
					if (rgdSummary[i][j] != -9999)
						rgdSummary[i][j] = rgdSummary[i][j]/rgdCount[i][j];
		}
	}
}
