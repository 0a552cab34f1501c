package edu.renvedex.base;

import static org.junit.Assert.*;

import java.util.Set;

import org.junit.Test;

public class PolynomialTest {

	private static Set<Double> solve(double... rgdCoefficients) {
		Polynomial ply1 = new Polynomial("Polynomial");
		for (int i = 0; i < rgdCoefficients.length; i++) {
			ply1.loadPolynomialTerm(i, rgdCoefficients[i]);
		}
		return ply1.solveAll(-100, 1000, 10, 4, 1e-6);
	}

	@Test
	public void solveAll_RealRootsInRange_Found() {
		// (x-1)(x-2)(x-3)
		assertEquals(Set.of(1.0, 2.0, 3.0), solve(-6, 11, -6, 1));
		// C(S,3) = 120 has the one real root S = 10, as in the diversity estimators.
		assertEquals(Set.of(10.0), solve(-120, 2.0 / 6, -3.0 / 6, 1.0 / 6));
		// (x+200)(x-5): -200 lies outside [-100, 1000]
		assertEquals(Set.of(5.0), solve(-1000, 195, 1));
		// x^2+1 has complex roots only; (x-2)^2 gives its double root once
		assertTrue(solve(1, 0, 1).isEmpty());
		assertEquals(Set.of(2.0), solve(4, -4, 1));
	}

	@Test
	public void applyFcn_Differences_ByName() {
		assertEquals(-2.0, new Polynomial("difference").applyFcn(5, 3), 0);
		assertEquals(2.0, new Polynomial("absdifference").applyFcn(5, 3), 0);
		assertEquals(-9999, new Polynomial("absdifference").applyFcn(-9999, 3), 0);
		assertEquals(-9999, new Polynomial("difference").applyFcn(5, -9999), 0);
	}
}
