package edu.renvedex.ValidateAnalysis0;

/**
 * Circle on the sphere given by centre latitude, longitude and radius.
 */
public class SamplingPlot {

	//Declare global memory variable(s)
	public double dLatCenter;
	public double dLonCenter;
	public double dRadius;
}
