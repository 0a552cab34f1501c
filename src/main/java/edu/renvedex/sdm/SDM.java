package edu.renvedex.sdm;

/**
 * A fitted species distribution model: its prediction at a place, and the folder, depth and month
 * (counted from January 1900) of the maps printed from it.
 */
public abstract class SDM {

	public String sDirOutput;
	public double dVert = 0;
	public double dMonth = 1;

	/**The model's prediction at the location, -9999 where it has none.**/
	public abstract double findPrediction(double dLat, double dLon);
}
