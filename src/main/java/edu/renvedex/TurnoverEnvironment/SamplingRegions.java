/*
 * Tiles the globe into latitude bands of height dHeight from the north pole downward, cutting each
 * band into boxes whose longitude width findBoundsWidth derives from dSamplingArea.
 */
package edu.renvedex.TurnoverEnvironment;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;

import java.util.ArrayList;

public class SamplingRegions {
		public ArrayList<GeographicPointBounds> lstBounds;

		public SamplingRegions(double dSamplingArea, double dHeight)
		  {
			//intialize spherical class
			SphericalGeometry sph1 = new SphericalGeometry();

			//make bounds list
			lstBounds = new ArrayList<GeographicPointBounds>();

			//first top row
			double dLat = 90 - dHeight;
			while(dLat >= -90.0)
			{
				//find longitudinal width
				double dWidth = sph1.findBoundsWidth(dSamplingArea, dLat, dLat + dHeight);
				double dLonStep = dWidth;

				//produce columns
				double dLon = -180.0;
				do
				{
					// A box that would pass 180 degrees is dropped, so a band can leave a strip
					// uncovered at its eastern end.
					if(dLon + dWidth <= 180.0)
					{
						lstBounds.add(new GeographicPointBounds(dLat, dLat + dHeight, dLon, dLon + dWidth));
					}
					dLon = dLon + dLonStep;
				}while(dLon <= 180.0);

				//update dLat
				dLat = dLat - dHeight;
			}
	  }
	}
