package edu.renvedex.FindRelationship;

import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.ranges.SmoothedGeographicRanges;
import edu.renvedex.ranges.UnsmoothedGeographicRanges;

import java.util.HashMap;
import java.util.Map;

/******************************************************************************
 * 
 * VariableRadiusSamplingPlot represents a sampling plot and the distribution of
 * species within that plot. It allows any geographic location to be chosen as the
 * center of the sampling plot, without the species in the sampling plot being aggregated.
 *
 ******************************************************************************/

public class VariableRadiusSamplingPlot {
	//These variables store the shortest and farthest distances from dLatCenter and dLonCenter
	//to the species occurrence areas. There is one value per species.
	private Map<String,Double> mapMinimumDistance;
	/**
	 * Both maps always hold the same keys, one per species kept by the constructor.
	 */
	private Map<String,Double> mapMaximumDistance;

	//This variable stores the sampling plot radius.
	public double dRadius0;
	
	//These variables store the latitude and longitude to use as the center of a plot.
	public double dLatCenter;
	public double dLonCenter;

	//These variables store the total perimeter/area for all species represented in this plot.
	public double dTotalRangePerimeter = -9999;
	public double dTotalRangeArea = -9999;


	/******************************************************************************
	 * Constructor
	 *
	 * Arguments:
	 * 
	 * dRadius0, The sampling plot radius.
	 * dLatCenter, dLonCenter, Locate the sampling plot at this position.
	 * smoothedRanges, A SmoothedGeographicRanges object storing species ranges.
	 * unsmoothedRanges, An UnsmoothedGeographicRanges object storing species areas.
	 * dMaximumRangeArea, Species with ranges that exceed this area are not used to
	 * compute the SAR or EAR (dMaximumRangeArea equals -9999 if no limit is applied).
	 * 
	 ******************************************************************************/
	public VariableRadiusSamplingPlot(double dRadius0, double dLatCenter, double dLonCenter,
			SmoothedGeographicRanges smoothedRanges, UnsmoothedGeographicRanges unsmoothedRanges, double dMaximumRangeArea) {

		//Store the latitude and longitude of the center, and the sampling plot size.
		this.dLatCenter = dLatCenter;
		this.dLonCenter = dLonCenter;
		this.dRadius0 = dRadius0;

		//Initialize the SphericalGeometry object and the distance data structures.
		SphericalGeometry oMath = new SphericalGeometry();
		mapMinimumDistance = new HashMap<String,Double>();
		mapMaximumDistance = new HashMap<String,Double>();
		
		//Cycle through every species for which we have smoothed range data.
		for(String s : smoothedRanges.mapSmoothedRange.keySet()) {
			//Only information from species for which we have unsmoothed range data should be used.
			if(unsmoothedRanges.mapArea.containsKey(s) == true) {
				//Don't use species with ranges that exceed dMaximumRangeArea.
				if((unsmoothedRanges.mapArea.get(s) > dMaximumRangeArea) && (dMaximumRangeArea != -9999)) {
					continue;
				}
			}
			else {
				// Species with smoothed but no unsmoothed data are left out of both maps.
				continue;
			}
			
	
			//Find the shortest and farthest distances to the species range and store these values.
			double[] rgdDistances = oMath.findDistanceToPolygon(dLatCenter, dLonCenter, smoothedRanges.mapSmoothedRange.get(s),
					"even-odd");
			mapMinimumDistance.put(s,rgdDistances[0]);
			mapMaximumDistance.put(s, rgdDistances[1]);
		}
	}

	
	/******************************************************************************
	 * 
	 * countSpeciesSAR returns the number of species within dRadius - dRadius0 kilometers
	 * to the sampling plot center.
	 ******************************************************************************/
	public double countSpeciesSAR(double dRadius) {
		double dCount = 0;
		// The plot radius is subtracted because the plot already reaches dRadius0 from the center.
		// With dRadius0 = 100 and dRadius = 250, species within 150 are counted. Below zero the
		// distance is set to 0, so only species at distance 0 count.
		double distance = dRadius - dRadius0;
		if(distance < 0) {
			distance = 0;
		}

		for(String s : mapMinimumDistance.keySet()) {
			if(mapMinimumDistance.get(s) <= distance) {
				dCount++;
			}
		}

		return(dCount);
	}


	/******************************************************************************
	 * 
	 * countSpeciesEAR returns the number of species beyond a 20015.08679602055 - dRadius
	 * kilometers from the sampling plot center.
	 ******************************************************************************/
	public double countSpeciesEAR(double dRadius) {
		// This counts species whose shortest distance is greater than 20015.08679602055 - dRadius
		// - dRadius0. With dRadius = 1000 and dRadius0 = 100, that threshold is 18915.08679602055.
		// If the threshold goes negative it is set to 0, so species at distance 0 are not counted.
		double dRadiusSAR = 20015.08679602055 - dRadius;
		
		return(getTotalNumberOfSpecies() - countSpeciesSAR(dRadiusSAR));
	}

	
	//Counts the species whose farthest distance is within dRadius + dRadius0 kilometers of the center.
	public double countSpeciesEAR0(double dRadius) {
		double dCount = 0;
		// Unlike the SAR count, this uses the farthest distance and adds dRadius0.
		double distance = dRadius + dRadius0;
		if(distance < 0) {
			distance = 0;
		}
		
		for(String s : mapMaximumDistance.keySet()) {
			if(mapMaximumDistance.get(s) <= distance) {
				dCount++;
			}
		}
		
		return(dCount);
	}
	
	
	/******************************************************************************
	 * 
	 * getTotalNumberOfSpecies returns the number of species stored for this sampling plot.
	 ******************************************************************************/
	public double getTotalNumberOfSpecies() {
		// Returned as a double to match the count methods. The value depends only on the species
		// filter, not on the plot center.
		return(mapMinimumDistance.size());
	}
}
