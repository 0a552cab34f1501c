/*
 * Summarizes one compiled prediction file into a two-line comma-separated report. It builds a
 * HistoricalTimeSeries from the file and the sampling time timCurrent, then loads summaries for
 * the key "all". It writes a header, followed by one row with the Spearman correlation, median,
 * value at timCurrent, maximum, current minus maximum, date of the maximum, and the input file
 * name.
 */
package edu.renvedex.HistoricalPrediction.SummarizeResults;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {

  public static void main(String[] rgsArgs) {
    Arguments opt = new Arguments(rgsArgs);
    
    HistoricalTimeSeries timeSeries = new HistoricalTimeSeries(FileIO.readFile(opt.getValueString("sCompiledDataPath"),","), opt.getValueTime("timCurrent"));
    
    ArrayList<String> lstOut = new ArrayList<String>();
    lstOut.add("MONTH,SPEARMAN_CORRELATION,MEDIAN_PREDICTION_R2,PREDICTION_ON_" + opt.getValueTime("timCurrent").toString() + ",MAXIMUM_PREDICTION_R2,CURRENT_MINUS_MAX_PREDICTION,DATE_OF_BEST_PREDICTION,INPUT_TAXON");
    // The statistics fields are only set by loadSummaries, and only "all" holds data.
    timeSeries.loadSummaries("all");
    // A value of 0.4 at sampling with a maximum of 0.6 gives -0.2 in the difference column; this
    // is never above 0 when the sampling date is in the series.
    lstOut.add("all," + timeSeries.dSpearman + "," + timeSeries.dMedianPrediction + "," + timeSeries.dPredictionAtTimeOfSampling + "," + timeSeries.dMaxPrediction + "," + (timeSeries.dPredictionAtTimeOfSampling - timeSeries.dMaxPrediction) + "," + timeSeries.sMaxPredictionDate + "," + FileIO.getFileName(opt.getValueString("sCompiledDataPath")));
    FileIO.writeFile(lstOut, opt.getValueString("sOutputPath"), 0, false);
    
    System.out.println("Done.");
  }
}
