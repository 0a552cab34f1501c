package edu.renvedex.ranges;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;

import java.util.HashMap;
import java.util.HashSet;

/**
 * A sampling disk of radius dRadius km around (dLat, dLon) and the species whose ranges reach it.
 */
public class SamplingLocation {

	private static final SphericalGeometry SPH1 = new SphericalGeometry();

	public double dLat;
	public double dLon;
	public double dRadius;

	/**Species count of the last loadSpecies; kept by clearSpeciesSet**/
	public double dSpecies = 0;

	/**Shared and unshared species with the location last compared; kept by clearSpeciesSet**/
	public double dIntersection = 0;
	public double dSymDifference = 0;

	public HashSet<String> setSpecies = new HashSet<String>();

	public SamplingLocation(double dLat, double dLon, double dRadius) {
		this.dLat = dLat;
		this.dLon = dLon;
		this.dRadius = dRadius;
	}

	/**
	 * Keeps the species whose range lies within dRadius km of the centre (radius 0: holds the
	 * centre). The disk lies inside the bounds, so the bounds add no test.
	 */
	public void loadSpecies(HashMap<String,Polygon> mapRange, GeographicPointBounds bds1) {
		loadSpecies(mapRange, bds1, new HashSet<String>(), new HashSet<String>());
	}

	/**As above; species known to be everywhere are added and those known to be nowhere skipped, untested.**/
	public void loadSpecies(HashMap<String,Polygon> mapRange, GeographicPointBounds bds1, HashSet<String> setEverywhere, HashSet<String> setNowhere) {
		setSpecies = new HashSet<String>();
		for (String s : mapRange.keySet()) {
			if (setEverywhere.contains(s) || (!setNowhere.contains(s) && SPH1.findDistanceToPolygon(dLat, dLon, mapRange.get(s), "even-odd")[0] <= dRadius)) {
				setSpecies.add(s);
			}
		}
		dSpecies = setSpecies.size();
	}

	/**Sets dIntersection and dSymDifference of this location from the two species sets.**/
	public void compareToSamplingLocation(SamplingLocation slc1) {
		dIntersection = 0;
		for (String s : setSpecies) {
			if (slc1.setSpecies.contains(s)) dIntersection++;
		}
		dSymDifference = setSpecies.size() + slc1.setSpecies.size() - 2 * dIntersection;
	}

	public void clearSpeciesSet() {
		setSpecies.clear();
	}
}
