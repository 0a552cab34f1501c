package edu.renvedex.TurnoverEnvironment0;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;

import java.util.ArrayList;

/**
 * This class constructs a set of sampling regions.
 */

public class SamplingRegions
{
	// local fields
	
	public ArrayList<GeographicPointBounds> lstBounds;
	
	/**
	 * Default class constructor.
	 * @param dSamplingArea sampling region area
	 * @param dHeight latitudinal height of sampling region
	 */
	
	public SamplingRegions(double dSamplingArea, double dHeight)
	{
		// local fields to populate list of sampling regions

		double dLatitude;
		double dLongitude;
		double dLongitudeStep;
		double dWidth;
		SphericalGeometry sphere;
		
		// instantiate objects
		
		sphere = new SphericalGeometry();
		
		lstBounds = new ArrayList<GeographicPointBounds>();
		
		// Rows of height dHeight run south from the pole while a row start is at least -90. If
		// dHeight does not divide 180 evenly, a southern band is left out. For example, dHeight=7
		// ends with the row starting at -85, so -90 to -85 is unsampled.
		for (dLatitude = (90 - dHeight); dLatitude >= -90.0; dLatitude = dLatitude - dHeight)
		{
			// find sampling bounds longitudinal width

			dWidth = sphere.findBoundsWidth(dSamplingArea, dLatitude, dLatitude + dHeight);
			
			// set longitudinal step to the bounds width
			
			dLongitudeStep = dWidth;
			
			// iterate over longitudes
			
			for (dLongitude = -180; dLongitude <= 180.0; dLongitude = dLongitude + dLongitudeStep)
			{
				// don't analyze bounds that extend beyond 180 degrees longitude
				
				if ((dLongitude + dWidth) > 180.0)
				{
					// Regions do not wrap across 180 degrees, so a remainder strip narrower than
					// dWidth at the east end of each row is unsampled.
					continue;
				}
				
				// assign sample regions
				
				lstBounds.add(new GeographicPointBounds(dLatitude, dLatitude + dHeight,
					dLongitude, dLongitude + dWidth));
			}
		}
	}
}
