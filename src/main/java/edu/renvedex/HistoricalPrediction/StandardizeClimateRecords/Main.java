/*
 * Reads a comma-separated table and transposes it, so that each row becomes one series with its
 * label in column 0. The transposed first row holds the date labels. Each series is then rewritten
 * by the transform named in sFunction: "subtractmean" centres it on its own mean, and "anomaly"
 * turns each value into an absolute z-score against that series' 1951–1980 values, writing 0 for
 * scores of 2 or less. The header row is always written first; for any other sFunction value, no
 * series rows follow it.
 */
package edu.renvedex.HistoricalPrediction.StandardizeClimateRecords;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {

  public static void main(String[] rgsArgs) {
    Arguments opt = new Arguments(rgsArgs);
    
    String[][] rgsData = FileIO.readFile(opt.getValueString("sDataPath"),",");
    // After the transpose, rgsData[0] is the header of date labels and each later row is one
    // series.
    rgsData = ArrayOperations.transpose(rgsData);
    
    ArrayList<String> lstOut = new ArrayList<String>();
    lstOut.add(ArrayOperations.join(rgsData[0]));
    for (int i = 1; i < rgsData.length; i++) {
      ArrayList<Double> lstData = new ArrayList<Double>(rgsData[0].length - 1);
      for (int j = 1; j < rgsData[0].length; j++) {
        // Every value cell must parse as a double; a non-numeric cell throws
        // NumberFormatException.
        lstData.add(Double.parseDouble(rgsData[i][j]));
      }
      if (opt.getValueString("sFunction").equals("subtractmean")) {
        lstOut.add(rgsData[i][0] + "," + subtractMean(lstData));
      } else if (opt.getValueString("sFunction").equals("anomaly")) {
        lstOut.add(rgsData[i][0] + "," + normalizeByBaseline(lstData, rgsData[0]));
      }
    }
    FileIO.writeFile(lstOut, opt.getValueString("sOutputPath"), 0, false);
    System.out.println("Done.");
    
  }
  
  private static String normalizeByBaseline(ArrayList<Double> lstData, String[] rgsHeader) {
    ArrayList<Double> baselineValues = new ArrayList<Double>();
    for (int i = 1; i < rgsHeader.length; i++) {
      // Header labels must begin with a four-digit year; lstData index i-1 lines up with header
      // column i because the label column is skipped.
      int iYear = Integer.parseInt(rgsHeader[i].substring(0, 4));
      if (1951 <= iYear && iYear <= 1980) {
        baselineValues.add(lstData.get(i-1));
      }
    }
    double dMean = ExtendedMathVersion1.calculateMean(baselineValues);
    double dStDev = ExtendedMathVersion1.calculateStDev(baselineValues);
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < lstData.size(); i++) {
      if (i > 0) {
        builder.append(",");
      }
      // With mean 10 and standard deviation 2, a value of 15 gives |5/2| = 2.5 and is kept, while
      // 13 gives 1.5 and becomes 0. Taking the absolute value makes anomalies above and below the
      // baseline look the same.
      double dValue = Math.abs((lstData.get(i) - dMean) / dStDev);
      if (dValue > 2) {
        builder.append(dValue);
      } else {
        builder.append(0);
      }
    }
    return builder.toString();
  }
  
  private static String subtractMean(ArrayList<Double> lstData) {
    double dMean = ExtendedMathVersion1.calculateMean(lstData);
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < lstData.size(); i++) {
      if (i > 0) {
        builder.append(",");
      }
      builder.append(lstData.get(i) - dMean);
    }
    return builder.toString();
  }

}
