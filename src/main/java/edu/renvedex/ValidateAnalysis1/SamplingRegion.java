package edu.renvedex.ValidateAnalysis1;

/**
 * Circle on the sphere given by centre latitude, longitude and radius.
 */
public class SamplingRegion {

	//Declare global memory variable(s)
	public double dLatCenter;
	public double dLonCenter;
	public double dRadius;
}
