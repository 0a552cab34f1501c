/*
 * At construction, derives length, initial bearing and day gap from the two vertices' "dX", "dY"
 * and "timDate" values and stores them as edge properties; sMode picks spherical or planar
 * geometry.
 */
package edu.renvedex.base;

import org.joda.time.Days;

public class GraphEdge_SpatioTemporal extends GraphEdge
{
	public String sMode;
	SphericalGeometry sph1;
	
	
	
	public GraphEdge_SpatioTemporal( GraphVertex vtxStart, GraphVertex vtxEnd, int iID, String sMode )
	{
		super( vtxStart, vtxEnd, iID );
		
		this.sMode=sMode;
		
		// sMode and sph1 must be set before the put calls below, since the helpers read both.
		sph1=new SphericalGeometry();
		
		put( "dLength", Double.valueOf( findDistance( vtxStart.getDouble( "dX" ), vtxStart.getDouble( "dY" ), vtxEnd.getDouble( "dX" ), vtxEnd.getDouble( "dY" ) ) ) );
		put( "dInitialBearing", Double.valueOf( findInitialBearing( vtxStart.getDouble( "dX" ), vtxStart.getDouble( "dY" ), vtxEnd.getDouble( "dX" ), vtxEnd.getDouble( "dY" ) ) ) );
		put( "dTimeDifference", Double.valueOf( findTimeDifference() ) );
	}
	

	private double findDistance( double dX1, double dY1, double dX2, double dY2 )
	{
		// Spherical mode passes y as latitude and x as longitude; any other mode yields NaN.
		if ( sMode.equals( "latitude-longitude" ) )
			return sph1.findDistance( dY1, dX1, dY2, dX2 );
		else if ( sMode.equals( "euclidean" ) )
			return Math.sqrt( Math.pow( dX2-dX1, 2 ) +  Math.pow( dY2-dY1, 2 ) );
		else
			return Double.NaN;
	}

	
	private double findInitialBearing( double dXStart, double dYStart, double dXEnd, double dYEnd )
	{
		if ( sMode.equals( "latitude-longitude" ) )
			return sph1.findInitialBearing360( dYStart, dXStart, dYEnd, dXEnd );
		else if ( sMode.equals( "euclidean" ) )
		{
			// Angle of the vector from end to start, minus 90 and wrapped into 0 to 360; an end
			// one unit further along x gives 180 minus 90, which is 90.
			double d1=Math.atan2( dYStart-dYEnd, dXStart-dXEnd );
			// radians to degrees
			d1 *= 57.2957795130823;
			d1 -= 90;
			if ( d1 < 0 )
				d1 += 360;
			return d1;
		}
		else
			return Double.NaN;
	}
	
	
	private double findTimeDifference()
	{
		// Whole days between the dates, made non-negative so vertex order does not matter.
		return Math.abs( Days.daysBetween( vtxEnd.getTime( "timDate" ).dtm1, vtxStart.getTime( "timDate" ).dtm1 ).getDays() );
	}	
}
