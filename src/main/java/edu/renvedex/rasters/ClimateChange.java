/*
 * Collects dated values into a baseline period and a test period, then compares the two groups
 * with one of several named statistics. The constructor widens both periods to whole calendar
 * months. addRecord sorts each value into the matching list, and measureClimateChange reads those
 * lists, so records must be added before measuring.
 */
package edu.renvedex.rasters;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.Time;

import java.util.ArrayList;
import java.util.HashMap;

public class ClimateChange {
	public Time timBaselineStart;
	public Time timBaselineEnd;
	public Time timTestStart;
	public Time timTestEnd;
	public HashMap<String, Double> mapValues;
	public ArrayList<Double> lstBaselineValues;
	public ArrayList<Double> lstTestValues;
	
	public ClimateChange(Time timBaselineStart, Time timBaselineEnd, Time timTestStart, Time timTestEnd) {
		// Start dates snap to the first day of their month and end dates to the last, so a period
		// ending mid-month covers the rest of that month.
		this.timBaselineStart = new Time(timBaselineStart.dtm1.dayOfMonth().withMinimumValue());
		this.timBaselineEnd = new Time(timBaselineEnd.dtm1.dayOfMonth().withMaximumValue());
		this.timTestStart = new Time(timTestStart.dtm1.dayOfMonth().withMinimumValue());
		this.timTestEnd = new Time(timTestEnd.dtm1.dayOfMonth().withMaximumValue());
		this.mapValues = new HashMap<String, Double>();
		this.lstBaselineValues = new ArrayList<Double>();
		this.lstTestValues = new ArrayList<Double>();
	}
	
	public void addRecord(Time tim1, double dValue) {
		String sClassification = classifyRecord(tim1);
		if(sClassification.equals("none")) {
			return;
		} else {
			// Keyed by the time's string form, so a repeated time overwrites its entry here while
			// still adding a second entry to its list.
			this.mapValues.put(tim1.toString(), dValue);
			if(sClassification.equals("baseline")) {
				this.lstBaselineValues.add(Double.valueOf(dValue));
			} else if(sClassification.equals("test")) {
				this.lstTestValues.add(Double.valueOf(dValue));
			}
		}
	}
	
	public double measureClimateChange(String sStatistic) {
		
		// Stays -9999.0 when the statistic name matches none of the branches.
		double dOut = -9999.0;
		if(sStatistic.equals("RecordHighsCount")) {
			dOut = 0;
			double dMaxBaseline = ExtendedMathVersion1.calculateMaximum(this.lstBaselineValues);
			for (int i=0; i < this.lstTestValues.size(); i++) {
				// Strictly greater, so a test value equal to the baseline maximum is not a new
				// record.
				if(this.lstTestValues.get(i)>dMaxBaseline) {
					dOut = dOut + 1.0;
				}
			}
			return dOut;
		} else if(sStatistic.equals("DifferenceBetweenMedians")) {
			dOut = ExtendedMathVersion1.calculateMedian(this.lstTestValues) - ExtendedMathVersion1.calculateMedian(this.lstBaselineValues);
		} else if(sStatistic.equals("DifferenceBetweenMeans")) {
			dOut = ExtendedMathVersion1.calculateMean(this.lstTestValues) - ExtendedMathVersion1.calculateMean(this.lstBaselineValues);
		} else if(sStatistic.equals("HighZScoreCount")) {
			dOut = 0;
			double dStDevBaseline = ExtendedMathVersion1.calculateStDev(this.lstBaselineValues);
			double dMeanBaseline = ExtendedMathVersion1.calculateMean(this.lstBaselineValues);
			for (int i=0; i < this.lstTestValues.size(); i++) {
				// With zero spread in the baseline no z-score can be formed, so the count stays 0.
				if(dStDevBaseline > 0) {
					// Example: with a baseline mean of 10 and stdev of 2, a test value of 15 gives
					// z = 2.5 and counts, while 14 gives exactly 2 and does not.
					if( ((this.lstTestValues.get(i) - dMeanBaseline) / dStDevBaseline) > 2) {
						dOut = dOut + 1.0;
					}				
				}
			}
			return dOut;
		} else if(sStatistic.equals("LowZScoreCount")) {
			dOut = 0;
			double dStDevBaseline = ExtendedMathVersion1.calculateStDev(this.lstBaselineValues);
			double dMeanBaseline = ExtendedMathVersion1.calculateMean(this.lstBaselineValues);
			for (int i=0; i < this.lstTestValues.size(); i++) {
				if(dStDevBaseline > 0) {
					// Against that same baseline, a test value of 6 gives z = -2, which is not
					// below -2 and so is not counted.
					if( ((this.lstTestValues.get(i) - dMeanBaseline) / dStDevBaseline) < -2) {
						dOut = dOut + 1.0;
					}				
				}
			}
			return dOut;
		} else if(sStatistic.equals("HighAbsZScoreCount")) {
			dOut = 0;
			double dStDevBaseline = ExtendedMathVersion1.calculateStDev(this.lstBaselineValues);
			double dMeanBaseline = ExtendedMathVersion1.calculateMean(this.lstBaselineValues);
			for (int i=0; i < this.lstTestValues.size(); i++) {
				if(dStDevBaseline > 0) {
					if( Math.abs((this.lstTestValues.get(i) - dMeanBaseline) / dStDevBaseline) > 2) {
						dOut = dOut + 1.0;
					}				
				}
			}
			return dOut;
		}

		return dOut;
	}
	
	private String classifyRecord(Time tim1) {
		// isBefore and isAfter are strict, so both period bounds are inclusive. The baseline is
		// checked first, so a time inside both periods counts only as baseline.
		if(tim1.dtm1.isBefore(this.timBaselineStart.dtm1) || tim1.dtm1.isAfter(this.timBaselineEnd.dtm1)) {
			// continue
		} else {
			return "baseline";		
		}
		if(tim1.dtm1.isBefore(this.timTestStart.dtm1) || tim1.dtm1.isAfter(this.timTestEnd.dtm1)) {
			// continue
		} else {
			return "test";
		}
		return "none";
	}
	
	
}
