/*
 * Builds a global grid of latitude bands of fixed height, starting at the north pole and moving
 * south. Each band is cut into boxes of one width, recomputed per band from the target area and
 * the band's latitudes. Boxes that would cross 180° longitude are dropped.
 */
package edu.renvedex.TurnoverRangeShapeIUCN_TEMP;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;

import java.util.ArrayList;

/** Sampling frame. */
public class SamplingRegions{

	/** List of sampling bounds. */
	public ArrayList<GeographicPointBounds> lstBounds;
	
	/** Constructor. */
	public SamplingRegions(final double dSamplingArea, final double dHeight) {
		SphericalGeometry sph1 = new SphericalGeometry();
		
		lstBounds = new ArrayList<GeographicPointBounds>();
		double dWidth;
		
		// With dHeight 10, the first band is 80 to 90 and the last is -90 to -80.
		for (double dLatitudeMin = 90 - dHeight; dLatitudeMin >= -90; dLatitudeMin -= dHeight) {
			dWidth = sph1.findBoundsWidth(dSamplingArea, dLatitudeMin, dLatitudeMin + dHeight);

			// With width 7, boxes start at -180, -173, and so on; a leftover strip narrower than 7
			// at the east edge stays uncovered.
			for (double dLongitudeMin = -180, dLongitudeStep = dWidth; dLongitudeMin <= 180; dLongitudeMin += dLongitudeStep) {
				if (dLongitudeMin + dWidth > 180) {
					// Skip bounding boxes that would extend past 180 degrees longitude.
				} else {
					lstBounds.add(new GeographicPointBounds(dLatitudeMin, dLatitudeMin + dHeight, dLongitudeMin, dLongitudeMin + dWidth));
				}
			}
		}
	}
}
