package edu.renvedex.base;

/** Assesses the coverage of intervals of simple 1D objects;
 * 'intervals' here means the 1D spread of an object, given
 * by its start and end point.
**/
public class IntervalCoverage {
	
	/**	Empirical cumulative distribution function (ECDF) of the the left endpoints
	 * of the intervals */
	private EmpiricalDistributionFunction edfStartPoints;
	
	/**	Empirical cumulative distribution function (ECDF) of the right endpoints of
	 *  the intervals */
	private EmpiricalDistributionFunction edfEndPoints;

	/**	General constructor */
	public IntervalCoverage() {
		this.edfStartPoints = new EmpiricalDistributionFunction();
		this.edfEndPoints = new EmpiricalDistributionFunction();
	}

	/**
	 * Adds an interval to the set of evaluated intervals, by including 
	 * it into the empirical cumulative density functions for the start
	 * and end points.
	 * @param dIntervalStart Start value of the interval.
	 * @param dIntervalEnd End value of the interval
	 */
	public void addInterval (double dIntervalStart, double dIntervalEnd) {
		// Assertions run only with -ea, so otherwise a reversed interval is accepted silently.
		assert dIntervalStart <= dIntervalEnd;
		this.edfStartPoints.add(dIntervalStart);
		this.edfEndPoints.add(dIntervalEnd);
	}
	
	/**
	 * Prepares the evaluation by compiling both empirical
	 *  distributions functions.
	 */
	public void compile () {
		// Both functions are compiled together so they reflect the same set of added intervals.
		this.edfStartPoints.compile();
		this.edfEndPoints.compile();
	}
	
	/** Gets the coverage for a given value, as the difference of the
	 * start point and end point ECDFs at this value.
	 * @param dValue Value, where the coverage should be evaluated.
	 * @return Coverage at this value, 0 if the evaluation fails.
	 */
	public double findCoverage (double dValue) {
	    double dOut;
	    try {
	        // An interval spans the value when its start is at or below it and its end is above
	        // it. The start ECDF minus the end ECDF therefore measures the intervals spanning the
	        // value.
	        dOut = this.edfStartPoints.getEDF(dValue) - this.edfEndPoints.getEDF(dValue);
	    } catch (Exception e) {
	        // Any failure in either lookup gives 0, the same result as a value outside all
	        // intervals.
	        dOut = 0.0;
	    }
		// The result is non-negative because each start is at most its end. Assertions are checked
		// only with -ea.
		assert dOut>=0.0;
		return(dOut);
	}
	
}
