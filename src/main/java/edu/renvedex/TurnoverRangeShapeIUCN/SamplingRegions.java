/*
 * Tiles the globe into rectangles of height dHeight in bands running south from the north pole.
 * Each band's width comes from findBoundsWidth for area dSamplingArea, laid west to east from
 * -180°, and a rectangle that would pass 180° is left out.
 */
package edu.renvedex.TurnoverRangeShapeIUCN;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;

import java.util.ArrayList;

public class SamplingRegions
{
	public ArrayList<GeographicPointBounds> lstBounds;

	//------------------------------------------------------------------------------------------------------------------------------------------
	
	public SamplingRegions(double dSamplingArea, double dHeight)
	{
		SphericalGeometry sph1 = new SphericalGeometry();
		lstBounds = new ArrayList<GeographicPointBounds>();
		
		double dWidth;
		double dLat = 90.0 - dHeight;                              //Latitude of base of regions in band (degrees)		
		double dLng;                                 //Longitude of western edge of region (degrees)
		// With dHeight 30, band bases run from 60 down to -90, giving six bands.
		while(dLat>=-90.0)
		{
			dWidth = sph1.findBoundsWidth(dSamplingArea, dLat, dLat + dHeight);
			dLng = -180.0;
			do
			{
				if((dLng + dWidth) > 180.0)
					dLng += dWidth;
				else
				{
					lstBounds.add(new GeographicPointBounds(dLat,dLat + dHeight, dLng, dLng + dWidth));
					dLng += dWidth;
				}
			} while(dLng<=180.0);
			dLat -= dHeight;
		}
	}
}
