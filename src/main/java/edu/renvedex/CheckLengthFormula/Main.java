/*
 * Runs a Monte Carlo check of a closed-form expectation for the length of a circle's perimeter
 * that falls inside a fixed circle of radius 11 at the origin. For each test radius 1, 6, ..., 71,
 * 10000 centres are drawn over the disk of radius R0+R1, and the inside length is estimated by
 * sampling points on the perimeter. The mean estimate is printed beside findExpectation's value as
 * a CSV line.
 */
package edu.renvedex.CheckLengthFormula;

import edu.renvedex.base.ExtendedMathVersion1;

import java.util.ArrayList;

public class Main {
	
	public static void main(String[] rgsArgs) {
		double dR0 = 11;
		double dL0 = 2*Math.PI*dR0;
		double dF0 = Math.PI*dR0*dR0;
		double dIterations = 10000;
		System.out.println("Radius,IntersectionPerimter.Obs,IntersectionPerimeter.Pred");
		for(double dR1 = 1; dR1 < 75; dR1+=5) {
			double dL1 = 2*Math.PI*dR1;
			double dF1 = Math.PI*dR1*dR1;
			ArrayList<Double> lstValues = new ArrayList<Double>((int) dIterations);
			for(int i = 0; i < dIterations; i++) {
				// Drawing the squared radius uniformly and then taking its square root spreads
				// centres evenly by area instead of crowding them near the origin.
				double dRRand = Math.random()*(dR1+dR0)*(dR1+dR0);
				double dThetaRand = 2*Math.PI*Math.random();
				double dX1 = Math.sqrt(dRRand)*Math.cos(dThetaRand);
				double dY1 = Math.sqrt(dRRand)*Math.sin(dThetaRand);
				double dLength = findLengthOfIntersection(0, dX1, 0, dY1, dR0, dR1);
				if(dLength != -9999) {
					lstValues.add(dLength);
				}
			}
			System.out.println(dR1+","+ExtendedMathVersion1.calculateMean(lstValues)+","+findExpectation(dL0,dF0,dL1,dF1));
		}
		System.out.println("Done.");
	}
	private static double findExpectation(double dL0,double dF0,double dL1,double dF1) {
		// The denominator F0+F1+L0·L1/(2π) equals π(R0+R1)², the sampling disk's area; for R1 = 1
		// it is 144π, giving 2π·121π/144π ≈ 5.28.
		return (dL1*dF0)/(dF0+dF1+((dL0*dL1)/(2*Math.PI)));
	}

	private static double findLengthOfIntersection(double dX0, double dX1, double dY0, double dY1, double dR0, double dR1) {
		double dDistance = findDistance(dX0,dX1,dY0,dY1);
		if(dDistance > dR0+dR1) return -9999;
		double dIn = 0;
		double dTotal = 0;
		for(double dTheta = 0; dTheta < 2*Math.PI; dTheta+=0.01) {
			if(isPointInCircle(dX1+Math.cos(dTheta)*dR1,dY1+Math.sin(dTheta)*dR1,dR0,dX0,dY0)) {
				dIn++;
			}
			dTotal++;
		}
		// The perimeter is sampled every 0.01 radians, about 629 points, and the share strictly
		// inside circle 0 scales the full circumference 2π·R1.
		return (2*Math.PI*dR1*dIn)/dTotal;
	}
	
	private static boolean isPointInCircle(double dX, double dY, double dR, double dXCenter, double dYCenter) {
		if(findDistance(dX,dXCenter,dY,dYCenter) < dR) return true;
		return false;
	}

	private static double findDistance(double dX0, double dX1, double dY0, double dY1) {
		return Math.sqrt((Math.pow(dX1-dX0, 2))+(Math.pow(dY1-dY0, 2)));
	}

}
