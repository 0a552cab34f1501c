package edu.renvedex.base;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.math3.analysis.solvers.LaguerreSolver;
import org.apache.commons.math3.complex.Complex;

/**
 * A polynomial loaded term by term, with its real roots; as a named predictor function it turns
 * start and end values into a difference.
 */
public class Polynomial {

	/**Name of the function: "abs..." gives absolute differences in applyFcn.**/
	private String sName;
	
	/**Coefficient of each degree.**/
	private TreeMap<Integer, Double> mapTerms;
	
	public Polynomial(String sName) {
		this.sName = sName;
		mapTerms = new TreeMap<Integer, Double>();
	}
	
	/**
	 * Sets the coefficient of x^dDegree; a degree loaded again is overwritten.
	 */
	public void loadPolynomialTerm(double dDegree, double dCoefficient) {
		mapTerms.put((int) dDegree, dCoefficient);
	}
	
	/**
	 * Distinct real roots in [dMin, dMax], rounded to dDecimals decimal places. The complex roots are
	 * found by Laguerre's method starting at dInitial; one counts as real when its imaginary part is
	 * at most dTolerance.
	 */
	public Set<Double> solveAll(double dMin, double dMax, double dInitial, double dDecimals, double dTolerance) {
		double rgdCoefficients[] = new double[mapTerms.lastKey() + 1];
		double dScale = Math.pow(10, dDecimals);
		Set<Double> setOut = new HashSet<Double>();
		for (Map.Entry<Integer, Double> ent1 : mapTerms.entrySet()) {
			rgdCoefficients[ent1.getKey()] = ent1.getValue();
		}
		for (Complex cpx1 : new LaguerreSolver().solveAllComplex(rgdCoefficients, dInitial)) {
			if (Math.abs(cpx1.getImaginary()) <= dTolerance && cpx1.getReal() >= dMin && cpx1.getReal() <= dMax) {
				// Adding 0.0 turns -0.0 into 0.0, so both give one element.
				setOut.add(Math.round(cpx1.getReal() * dScale) / dScale + 0.0);
			}
		}
		return setOut;
	}
	
	/**
	 * Difference end - start, absolute for names starting with "abs"; -9999 when either is -9999.
	 */
	public double applyFcn(double dStart, double dEnd) {
		if (dStart == -9999 || dEnd == -9999) {
			return -9999;
		}
		if (sName.startsWith("abs")) {
			return Math.abs(dEnd - dStart);
		}
		return dEnd - dStart;
	}
}
