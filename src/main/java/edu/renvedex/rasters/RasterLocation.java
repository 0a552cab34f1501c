package edu.renvedex.rasters;

import edu.renvedex.base.Time;

/**
 * A point of a raster: its latitude, longitude, vertical level and time.
 */
public class RasterLocation {

	public double dLat;
	public double dLon;
	public double dVert;
	public Time tim1;

	public RasterLocation() {
	}

	public RasterLocation(double dLat, double dLon, double dVert, Time tim1) {
		this.dLat = dLat;
		this.dLon = dLon;
		this.dVert = dVert;
		this.tim1 = tim1;
	}
}
