/*
 * For each latitude and longitude box given on the command line, estimates the raster's mean from
 * random points and its semivariance from random point pairs at a fixed distance. Each box yields
 * one CSV row. Both estimates use the same number of random draws, and every read takes vertical
 * level 0 with no time. A box with no valid samples reports -9999 for that statistic.
 */
package edu.renvedex.GeospatialRasters.SummarizeWithinBounds;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;

import java.util.ArrayList;

public class Main {

	public static void main(String[] rgsArgs) {
		
		//Get arguments
		Arguments arguments = new Arguments( rgsArgs );
		
		//Load raster
		NetcdfIOVersion1 cdf = new NetcdfIOVersion1( arguments.getValueString( "sRasterPath" ), "reading" );
		
		//Setup output file
		ArrayList<String> lstOut = new ArrayList<String>();
		// Each row appended below puts bounds.toString() where these four bound columns are.
		lstOut.add( "LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax,Mean,Semivariance");
		
		double dMean, dSemivar;
		GeographicPointBounds bounds;
		
		// The count of boxes comes from rgdLatitudeMin. The other three arrays are read at the
		// same index, so they must be at least as long.
		for (int i = 0; i < arguments.getValueDoubleArray( "rgdLatitudeMin" ).length; i++) {
			
			//Load bounds (supposedly of a shapefile polygon but could be anything)
			bounds = new GeographicPointBounds( 
					arguments.getValueDoubleArray( "rgdLatitudeMin" )[i],
					arguments.getValueDoubleArray( "rgdLatitudeMax" )[i],
					arguments.getValueDoubleArray( "rgdLongitudeMin" )[i],
					arguments.getValueDoubleArray( "rgdLongitudeMax" )[i] );
			
			//Find mean of region using random points
			dMean = findMean( bounds, arguments.getValueInt( "iIterations" ), cdf );
			
			//Find semivariance of region using random pairs at a fixed distance
			dSemivar = findSemivariance( 
					bounds, 
					arguments.getValueInt( "iIterations" ), 
					cdf, 
					arguments.getValueDouble( "dSemivarianceDistance" ) );
			
			//Print this away
			lstOut.add( bounds.toString()+","+dMean+","+dSemivar );
		}
		
		//Close raster
		cdf.closeReader();
		
		//Write file
		FileIO.writeFile( lstOut, arguments.getValueString( "sOutputPath" ), 0, false );
		
		System.out.println( "Done." );
	}
	/**
	 * Estimates semivariance as half the mean squared difference of valid pairs. For example, pair
	 * differences of 2 and 4 give 0.5 * (4 + 16) / 2 = 5.
	 */
	private static double findSemivariance(
			GeographicPointBounds bounds, 
			int iIterations, 
			NetcdfIOVersion1 cdf,
			double dDistance ) {
		
		SphericalGeometry geometry = new SphericalGeometry();
		double 
			dOut = 0,
			dCount = 0,
			rgd[], dValue1, dValue2;
		
		//Randomly sample region and get semivariance
		for (int i = 0; i < iIterations; i++) {
			rgd = geometry.findRandomPairOfPoints( bounds.rgdArray, dDistance );
			
			// A -9999 in the first element stops sampling early, and the pairs already gathered
			// still count.
			if ( rgd[0] == -9999 )
				break;
			
			dValue1 = cdf.readValue( rgd[0], rgd[1], 0, null );
			dValue2 = cdf.readValue( rgd[2], rgd[3], 0, null );
			// A pair counts only when both reads are non-null, so dCount can be less than
			// iIterations.
			if ( dValue1 != cdf.dNullValue && dValue2 != cdf.dNullValue ) {
				dCount++;
				dOut += Math.pow( (dValue1 - dValue2), 2);
			}
		}
		
		if (dCount == 0)
			return -9999;
		
		return 0.5*dOut/dCount;
	}
	
	/**
	 * Averages the valid values at iIterations random points in the box, with equal weight. For
	 * example, reads of 1, 3, null and 5 give 9 / 3 = 3.
	 */
	private static double findMean(GeographicPointBounds bounds, int iIterations, NetcdfIOVersion1 cdf) {
		
		SphericalGeometry geometry = new SphericalGeometry();
		double 
			dOut = 0, 
			dCount = 0, 
			rgd[], dValue;
		
		//Randomly sample region and get mean
		for (int i = 0; i < iIterations; i++) {
			rgd = geometry.findRandomPoint( bounds.rgdArray );

			dValue = cdf.readValue( rgd[0], rgd[1], 0, null );
			if ( dValue != cdf.dNullValue ) {
				dCount++;
				dOut += dValue;
			}
		}

		// Same -9999 marker as findSemivariance when nothing valid was read.
		if (dCount == 0)
			return -9999;
		
		return dOut/dCount;
	}
	
}
