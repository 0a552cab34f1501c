/*
 * Holds one prediction time series read from a table whose rows give a date in column 0 and a
 * value in column 1, and computes summary statistics on request. The constructor skips rows whose
 * value is -9999 and fills index-aligned lists of dates in milliseconds, values and date strings
 * under the key "all". It also records the value whose date string equals the sampling date.
 * loadSummaries must run before the median, Spearman, slope and maximum fields are read. Keys "1"
 * to "12" are created, but the constructor adds nothing to them.
 */
package edu.renvedex.HistoricalPrediction.SummarizeResults;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.Time;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoricalTimeSeries {
  
  /**
   * The three maps share keys, and their lists are index-aligned, so position k in each refers to
   * the same input row.
   */
  private HashMap<String, ArrayList<Double>> mapDates = new HashMap<String, ArrayList<Double>>();
  private HashMap<String, ArrayList<Double>> mapResponses = new HashMap<String, ArrayList<Double>>();
  private HashMap<String, ArrayList<String>> mapDatesString = new HashMap<String, ArrayList<String>>();
  
  public double dMedianPrediction;
  public double dSpearman;
  public double dSlope;
  public double dMaxPrediction;
  public String sMaxPredictionDate;
  public double dPredictionAtTimeOfSampling;
  
  public HistoricalTimeSeries (String[][] rgsData, Time timSamplingDate) {
    for (int i = 1; i <= 12; i++) {
      mapDates.put(Integer.toString(i), new ArrayList<Double>());
      mapResponses.put(Integer.toString(i), new ArrayList<Double>());
      mapDatesString.put(Integer.toString(i), new ArrayList<String>());
    }
    mapDates.put("all", new ArrayList<Double>());
    mapResponses.put("all", new ArrayList<Double>());
    mapDatesString.put("all", new ArrayList<String>());
    for (int i = 1; i < rgsData.length; i++) {
      if (Double.parseDouble(rgsData[i][1]) != -9999) {
        Time time = new Time(rgsData[i][0]);
        mapDates.get("all").add((double) time.dtm1.getMillis());
        mapResponses.get("all").add(Double.parseDouble(rgsData[i][1]));
        mapDatesString.get("all").add(time.toString());
        if (timSamplingDate.toString().equals(time.toString())) {
          // If no row matches the sampling date, this stays 0; if several rows match, the last one
          // wins.
          dPredictionAtTimeOfSampling = Double.parseDouble(rgsData[i][1]);
        }
      }
    }
  }
  
  public void loadSummaries(String sMonth) {
    dMedianPrediction = ExtendedMathVersion1.calculateMedian(mapResponses.get(sMonth));
    dSpearman = ExtendedMathVersion1.calculateSpearmanCorrelation(mapDates.get(sMonth), mapResponses.get(sMonth));
    // The slope is per millisecond; multiplying by 10 * 365 * 24 * 60 * 60 * 1000 gives the change
    // per ten 365-day years. Because the left operand is a double, the whole product is evaluated
    // in double arithmetic.
    dSlope = ExtendedMathVersion1.calculateSlope(mapDates.get(sMonth), mapResponses.get(sMonth)) * 10 * 365 * 24 * 60 * 60 * 1000;
    // The date of the maximum comes from the aligned string list, at the index of the largest
    // value.
    sMaxPredictionDate = mapDatesString.get(sMonth).get(ExtendedMathVersion1.calculateIndexOfMaximum(mapResponses.get(sMonth)));
    dMaxPrediction = ExtendedMathVersion1.calculateMaximum(mapResponses.get(sMonth));
  }

}
