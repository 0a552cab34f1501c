/*
 * Summarises a CSV of per-taxon model results into one row per taxon for plotting. Each input row
 * is keyed by taxon and analysis kind, and its value and date are collected under that key. For
 * each taxon, the resampled analysis (anomalous or nonanomalous) is reduced per iteration by
 * calculateStatistic. The iterations are then averaged, with a band of one standard error. The
 * single unresampled run of the other analysis gives a second value. It prints which analysis was
 * resampled and writes the table to sOutputPath.
 */
package edu.renvedex.HistoricalPrediction.PostprocessAnomalyOutput;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.joda.time.DateTime;

public class Main
{
  public static void main(String args[])
  {
    // These record which resampling branch was taken for any taxon, so the final message can
    // report a mix of both, or neither, as ERROR.
    boolean bAnomResampled = false;
    boolean bNonanomResampled = false;

    Arguments argumentCollection = new Arguments(args);

    int iIterations = argumentCollection.getValueInt("iIterations");

    String data[][] = FileIO.readFile(argumentCollection.getValueString("sDataPath"), ",");

    HashMap<String, ArrayList<Double>> mapValue = new HashMap<String, ArrayList<Double>>();
    HashMap<String, ArrayList<Double>> mapDate = new HashMap<String, ArrayList<Double>>();

    HashSet<String> setTaxa = new HashSet<>();

    // Column 3 gives the taxon, column 4 the iteration name, column 5 the date and column 6 the
    // value.
    for(int i = 0; i < data.length; i++)
    {
      String sKey = getTaxon(data[i][3]) + "," + getAnalysis(data[i][4]);

      double dValue;
      try
      {
        dValue = Double.parseDouble(data[i][6]);
      }
      catch(Exception ex)
      {
        // Rows whose value does not parse as a number, such as a header row, are skipped entirely,
        // so their taxon is not listed either.
        continue;
      }

      setTaxa.add(getTaxon(data[i][3]));

      if(!mapValue.containsKey(sKey))
      {
        mapValue.put(sKey, new ArrayList<Double>());
        mapDate.put(sKey, new ArrayList<Double>());
      }

      mapValue.get(sKey).add(dValue);
      // Dates are kept as epoch milliseconds in a double list that runs in step with the value
      // list, so index i in both describes the same row.
      mapDate.get(sKey).add((double)new Time(data[i][5]).dtm1.getMillis());
    }

    // One row per distinct taxon plus a header. The row order follows HashSet iteration and is not
    // fixed. A taxon with neither resampled analysis keeps only its name, and its other cells stay
    // null.
    String output[][] = new String[setTaxa.size() + 1][6];

    output[0][0] = "Taxon";
    output[0][1] = "Plot1_Mean";
    output[0][2] = "Plot1_LowerError";
    output[0][3] = "Plot1_UpperError";
    output[0][4] = "Plot2_Value";
    output[0][5] = "Plot1_R,Plot1_G,Plot1_B,Plot2_R,Plot2_G,Plot2_B";

    int iRow = 0;
    for(String sTaxon : setTaxa)
    {
      iRow++;

      output[iRow][0] = sTaxon;

      if(mapValue.containsKey(sTaxon + ",anomalous-resample.1"))  // Anomalous resampled
      {
        ArrayList<Double> lstSummaries = new ArrayList<Double>();
        // Keys for every iteration from 1 to iIterations are expected for this taxon; only
        // iteration 1 is checked above.
        for(int i = 1; i <= iIterations; i++)
        {
          lstSummaries.add(calculateStatistic(
              mapDate.get(sTaxon + ",anomalous-resample." + i),
              mapValue.get(sTaxon + ",anomalous-resample." + i),
              argumentCollection.getValueString("sStatistic")));
        }

        double dValue = ExtendedMathVersion1.calculateMean(lstSummaries);
        output[iRow][1] = Double.toString(dValue);
        // The lower and upper errors are the mean minus and plus one standard error across the
        // iteration summaries.
        output[iRow][2] = Double.toString(dValue - ExtendedMathVersion1.calculateStError(lstSummaries));
        output[iRow][3] = Double.toString(dValue + ExtendedMathVersion1.calculateStError(lstSummaries));

        dValue = calculateStatistic(mapDate.get(sTaxon + ",nonanomalous"), mapValue.get(sTaxon + ",nonanomalous"), argumentCollection.getValueString("sStatistic"));
        output[iRow][4] = Double.toString(dValue);

        // The last cell fills two RGB triples, one for each plot, matching the header's six colour
        // columns.
        output[iRow][5] = "255,0,0,0,0,0";

        bAnomResampled = true;
      }
      else if(mapValue.containsKey(sTaxon + ",nonanomalous-resample.1"))  // Nonanomalous resampled
      {
        ArrayList<Double> lstSummaries = new ArrayList<Double>();
        for(int i = 1; i <= iIterations; i++)
        {
          lstSummaries.add(calculateStatistic(
              mapDate.get(sTaxon + ",nonanomalous-resample." + i),
              mapValue.get(sTaxon + ",nonanomalous-resample." + i),
              argumentCollection.getValueString("sStatistic")));
        }

        double dValue = ExtendedMathVersion1.calculateMean(lstSummaries);
        output[iRow][1] = Double.toString(dValue);
        output[iRow][2] = Double.toString(dValue - ExtendedMathVersion1.calculateStError(lstSummaries));
        output[iRow][3] = Double.toString(dValue + ExtendedMathVersion1.calculateStError(lstSummaries));

        dValue = calculateStatistic(mapDate.get(sTaxon + ",anomalous"), mapValue.get(sTaxon + ",anomalous"), argumentCollection.getValueString("sStatistic"));
        output[iRow][4] = Double.toString(dValue);

        output[iRow][5] = "0,0,0,255,0,0";

        bNonanomResampled = true;
      }
    }

    // ERROR is printed when both kinds of resampling were seen across taxa, or when neither was.
    if(bAnomResampled)
    {
      if(bNonanomResampled)
        System.out.println("ERROR");
      else
        System.out.println("anomalous_resampled");
    }
    else
    {
      if(bNonanomResampled)
        System.out.println("nonanomalous_resampled");
      else
        System.out.println("ERROR");
    }

    FileIO.writeFile(output, argumentCollection.getValueString("sOutputPath"), ",", 0, false);
  }

  /**
   * Reduces one series of dates and values to a number chosen by sStatistic. Any unrecognised name
   * returns -9999.
   */
  private static double calculateStatistic(ArrayList<Double> lstDates, ArrayList<Double> lstValues, String sStatistic)
  {
    double dOut = -9999;

    double dBestDate = -9999;
    if(sStatistic.equals("DateOfBestModel"))
    {
      // The best model is the first value strictly above the running maximum, starting from 0.0.
      // If no value is positive, dBestDate stays -9999.
      double dMaxCVR2 = 0.0;

      for(int i = 0; i < lstDates.size(); i++)
      {
        if(lstValues.get(i) > dMaxCVR2)
        {
          dMaxCVR2 = lstValues.get(i);
          dBestDate = lstDates.get(i);
        }
      }

      dOut = new Time((long)dBestDate).dtm1.getYear();
    }
    else if(sStatistic.equals("CVOfBestModel"))
    {
      double dMaxCVR2 = 0.0;

      for(int i = 0; i < lstDates.size(); i++)
      {
        if(lstValues.get(i) > dMaxCVR2)
        {
          dMaxCVR2 = lstValues.get(i);
          dBestDate = lstDates.get(i);
        }
      }

      // This gives the highest value, or 0.0 when no value is positive.
      dOut = dMaxCVR2;
    }
    else if(sStatistic.equals("DifferencePrePost1980"))
    {
      ArrayList<Double> lstPre1981 = new ArrayList<Double>();
      ArrayList<Double> lstPost1981 = new ArrayList<Double>();
      // Values dated on or after 1981-01-01 count as post; the result is the post median minus the
      // pre median.
      Time cutoff = new Time("1981-1-1");
      for(int i = 0; i < lstDates.size(); i++)
      {
        Time itemTime = new Time(lstDates.get(i).longValue());
        if(itemTime.dtm1.isBefore(cutoff.dtm1))
          lstPre1981.add(lstValues.get(i));
        else
          lstPost1981.add(lstValues.get(i));
      }

      dOut = ExtendedMathVersion1.calculateMedian(lstPost1981) - ExtendedMathVersion1.calculateMedian(lstPre1981);
    }
    else if(sStatistic.equals("Correlation"))
    {
      // This is a Spearman rank correlation of value against date in milliseconds.
      dOut = ExtendedMathVersion1.calculateSpearmanCorrelation(lstDates, lstValues);
    }

    return dOut;
  }

  /**
   * Maps an iteration name to the analysis part of a key. Checks run in order. ".nonanomalous"
   * does not end with ".anomalous", and ".nonanomalous." does not contain ".anomalous.", so the
   * two kinds stay apart. For resamples the fifth dot-separated token is the iteration:
   * "all.Oak.run.anomalous.7" gives "anomalous-resample.7".
   */
  private static String getAnalysis(String sIterationName)
  {
    if(sIterationName.endsWith(".anomalous"))
      return "anomalous";
    else if(sIterationName.endsWith("nonanomalous"))
      return "nonanomalous";
    else if(sIterationName.contains(".anomalous."))
      return "anomalous-resample." + sIterationName.split("\\.")[4];
    else if(sIterationName.contains(".nonanomalous."))
      return "nonanomalous-resample." + sIterationName.split("\\.")[4];

    // Unmatched names form keys that the summary loop never looks up.
    return "-9999";
  }

  /**
   * Returns the first dot-separated token, or the second when the first is "all": "all.Oak.x"
   * gives "Oak".
   */
  private static String getTaxon(String name)
  {
    String tokens[] = name.split("\\.");
    if(tokens[0].equals("all"))
      return tokens[1];
    else
      return tokens[0];
  }

}
