package edu.renvedex.GenerateSamplingRegions;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;

import java.util.ArrayList;

//SamplingRegions
public class SamplingRegions {
	
	//latitudes and longitudes
	public ArrayList<GeographicPointBounds> lstBounds;

	//constructor
	public SamplingRegions(double dSamplingArea, double dHeight)
	{
		
		//spherical geometry
		SphericalGeometry sph1=new SphericalGeometry();
		
		//arrange latitudes and longitudes
		lstBounds=new ArrayList<GeographicPointBounds>();
		
		//latitude
		for(double dLat=90-dHeight;dLat>=-90;dLat-=dHeight)
		{
			
			//longitude step
			double dLonStep;
			
			//width
			double dWidth=sph1.findBoundsWidth(dSamplingArea,dLat,dLat+dHeight);
			// The step equals the width, so boxes in a band abut with no gap or overlap. The width
			// is recomputed for each latitude band.
			dLonStep=dWidth;
			
			//longitude
			double dLon=-180;
			do
			{
				
				// Boxes that would cross 180 are skipped, not wrapped. The continue jumps to the
				// while test, so dLon must be advanced first.
				if((dLon+dWidth)>180)
				{
					
					//update
					dLon+=dLonStep;
					continue;
					
				}
				

				//add to list
				lstBounds.add(new GeographicPointBounds(dLat,dLat+dHeight,dLon,dLon+dWidth));
				
				//move to next longitude
				dLon+=dLonStep;
				
			}while(dLon<=180);
			
		}
		
	}
	
}
