/*
 * Predicts a value for a circular plot of radius r inside a region of radius R from gamma, E and
 * H. The plot's area and perimeter are compared with those of the shrunken region R - r to give a
 * weight k_1 on E. A term growing with R - r is then subtracted.
 */
package edu.renvedex.CompileResults0;

public class SARPrediction {
	private double dGamma;
	private double dRadiusRegion;
	private double dMathcalE;
	private double dMathcalH;
	
	public SARPrediction(double dGamma, double dRadiusRegion, double dMathcalE, double dMathcalH) {
		this.dGamma = dGamma;
		this.dRadiusRegion = dRadiusRegion;
		this.dMathcalE = dMathcalE;
		this.dMathcalH = dMathcalH;
	}
	
	public double calculatePrediction(double dRadiusSamplingPlot) {
		double a_p = Math.PI * Math.pow(dRadiusSamplingPlot, 2);
		double l_p = 2 * Math.PI * dRadiusSamplingPlot;
		double a = Math.PI * Math.pow(dRadiusRegion - dRadiusSamplingPlot, 2);
		double l = 2 * Math.PI * (dRadiusRegion - dRadiusSamplingPlot);
		// Example: r = 0 makes a_p 0, so k_1 is 1 and the result is gamma - E - (R/75)(gamma -
		// E)/(2H); negative k_1 is clamped to 0.
		double k_1 = 1 - (2 * Math.PI * a_p) / (2 * Math.PI * (a + a_p) + l * l_p);
		if (k_1 < 0)
			k_1 = 0;
		return dGamma - k_1 * dMathcalE - ((dRadiusRegion - dRadiusSamplingPlot) / 75) * (dGamma - dMathcalE) / (2 * dMathcalH);
	}
}
