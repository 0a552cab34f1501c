/*
 * Builds a presence/absence matrix of variables by date from a comma-separated table. Each data
 * row after the header maps its column 5 key to the set of semicolon-separated entries in column
 * 7, and a later row with the same key replaces an earlier one. The requested dates found in that
 * map become the columns and the requested variables become the rows. A cell is "1" when that
 * date's set holds the variable and "0" otherwise.
 */
package edu.renvedex.HistoricalPrediction.ProfileModels;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.HashMap;
import java.util.HashSet;

public class Main {
  public static void main(String[] rgsArgs) {
    Arguments opt = new Arguments(rgsArgs);

    String[][] rgsData = FileIO.readFile(opt.getValueString("sDataPath"), ",");
    HashMap<String, HashSet<String>> mapVariables = new HashMap<String, HashSet<String>>();
    for (int i = 1; i < rgsData.length; i++) {
      HashSet<String> set = new HashSet<String>();
      String[] rgsVariables = rgsData[i][7].split(";");
      for (int k = 0; k < rgsVariables.length; k++) {
        set.add(rgsVariables[k]);
      }
      mapVariables.put(rgsData[i][5], set);
    }

    String[] rgsVariables = opt.getValueStringArray("rgsVariables");
    String[] rgsDates = opt.getValueStringArray("rgsDates");
    // Counts only the requested dates present in the data, so the output has that many date
    // columns plus one label column.
    int iDates = 0;
    for (int i = 0; i < rgsDates.length; i++) {
      if (mapVariables.containsKey(rgsDates[i])) {
        iDates++;
      }
    }
    String[][] rgsOutput = new String[opt.getValueStringArray("rgsVariables").length + 1][iDates + 1];
    rgsOutput[0][0] = "";
    for (int i = 0; i < rgsVariables.length; i++) {
      // The row label drops "MonthlyCRU", but the membership test below still uses the unaltered
      // variable name.
      rgsOutput[i + 1][0] = rgsVariables[i].replace("MonthlyCRU", "");
      int iOutputCol = 0;
      for (int j = 0; j < rgsDates.length; j++) {
        if (mapVariables.containsKey(rgsDates[j])) {
          iOutputCol++;
          // The header row is filled only on the first variable pass, because the date column
          // order is the same for every variable.
          if (i == 0) {
            rgsOutput[0][iOutputCol] = rgsDates[j];
          }
          if (mapVariables.get(rgsDates[j]).contains(rgsVariables[i])) {
            rgsOutput[i + 1][iOutputCol] = "1";
          } else {
            rgsOutput[i + 1][iOutputCol] = "0";
          }
        }
      }
    }

    FileIO.writeFile(rgsOutput, opt.getValueString("sOutputPath"), ",", 0, false);
    System.out.println("Done.");

  }
}
