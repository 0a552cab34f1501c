/*
 * Loads continent polygons from a shapefile and finds which one contains a given point. When the
 * point itself hits nothing, it can optionally search nearby offsets. Each lookup also stores its
 * answer in sContinent.
 */
package edu.renvedex.rasters;

import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.ShapefileIOVersion1;

import java.util.HashMap;
import java.util.Map;

public class Continent {
	private Map<String, Polygon> mapContinent;
	private SphericalGeometry sph1;
	public String sContinent;

	public Continent(String sContinentsShapefilePath) {
		sph1 = new SphericalGeometry();
		this.mapContinent = new HashMap<String, Polygon>();
		ShapefileIOVersion1 shp1 = new ShapefileIOVersion1(sContinentsShapefilePath, "CONTINENT");
		while(shp1.hasNext()) {
				shp1.next();
				// Keyed by shape ID, so a repeated ID keeps only the last polygon read.
				this.mapContinent.put(shp1.sShapeID, shp1.ply1);
		}
	}

	public String findContinent(double dLat, double dLon, boolean bRejectNA) {
		// HashMap order decides which polygon wins if several contain the point.
		for (String sKey : this.mapContinent.keySet()) {
			if(this.sph1.isPointPolygon(dLat, dLon, this.mapContinent.get(sKey), "winding")==1) {
				this.sContinent = sKey;
				return sKey;
			}
		}

		// if a point doesn't fall on a polygon, then it will try offsets of up to 2.5 degrees in increments of 0.5 degrees and return the first polygon hit
		if(bRejectNA) {
			// Tries an 11 by 11 grid of offsets from -2.5 to 2.5. The 2.51 bound keeps 2.5 in
			// range despite rounding in the repeated 0.5 steps. The scan starts at the south-west
			// corner, so the hit returned is the first in scan order, not the nearest.
			for (double dLatTemp=-2.5; dLatTemp<=2.51; dLatTemp+=0.5) {
				for (double dLonTemp=-2.5; dLonTemp<=2.51; dLonTemp+=0.5) {
					for (String sKey : this.mapContinent.keySet()) {
						if(this.sph1.isPointPolygon(dLat+dLatTemp, dLon+dLonTemp, this.mapContinent.get(sKey), "winding")==1) {
							this.sContinent = sKey;
							return sKey;
						}
					}
				}
			}
		}

		// "-9999" marks a point with no continent.
		this.sContinent = "-9999";
		return "-9999";
	}
}
