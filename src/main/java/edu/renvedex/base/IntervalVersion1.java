package edu.renvedex.base;

import java.util.ArrayList;

/**
 * A closed interval [dMin, dMax] of values.
 */
public class IntervalVersion1 {

	public double dMin;
	public double dMax;

	/**dMax - dMin**/
	public double dLength;

	public IntervalVersion1(double dMin, double dMax) {
		this.dMin = dMin;
		this.dMax = dMax;
		this.dLength = dMax - dMin;
	}

	/**The smallest interval holding both.**/
	public IntervalVersion1 findRange(IntervalVersion1 int1) {
		return new IntervalVersion1(Math.min(dMin, int1.dMin), Math.max(dMax, int1.dMax));
	}

	/**True when the whole interval lies below d.**/
	public boolean isLessThan(double d) {
		return dMax < d;
	}

	/**The pieces, none of zero length, that lie in exactly one of the two intervals.**/
	public ArrayList<IntervalVersion1> findSymmetricDifference(IntervalVersion1 int1) {
		ArrayList<IntervalVersion1> lst1 = new ArrayList<IntervalVersion1>();
		if (dMax < int1.dMin || int1.dMax < dMin) {
			lst1.add(this);
			lst1.add(int1);
			return lst1;
		}
		double dLow = Math.max(dMin, int1.dMin);
		double dHigh = Math.min(dMax, int1.dMax);
		if (Math.min(dMin, int1.dMin) < dLow) lst1.add(new IntervalVersion1(Math.min(dMin, int1.dMin), dLow));
		if (dHigh < Math.max(dMax, int1.dMax)) lst1.add(new IntervalVersion1(dHigh, Math.max(dMax, int1.dMax)));
		return lst1;
	}
}
