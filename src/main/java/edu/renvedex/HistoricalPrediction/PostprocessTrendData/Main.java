/*
 * Turns a CSV of per-series dates and values into per-taxon trend data. In rawdata mode it writes
 * one line per kept row as taxon, date and one minus the value. In slope mode it passes those
 * lines to loadSlopes for a fitted slope, a correlation and a colour per taxon. Any other mode
 * writes nothing.
 */
package edu.renvedex.HistoricalPrediction.PostprocessTrendData;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

public class Main
{
  public static void main(String args[])
  {
    Arguments argumentCollection = new Arguments(args);

    String data[][] = FileIO.readFile(argumentCollection.getValueString("sDataPath"), ",");

    ArrayList<String> lstOut = new ArrayList<String>();
    String sPreviousTaxon = null;
    // Row 0 is skipped as a header. Column 0 is the series name, whose first dot-token is the
    // taxon. Column 1 is a date and column 2 a value.
    for(int i = 1; i < data.length; i++)
    {
      if(argumentCollection.getValueString("sMode").equals("slope") &&
          (data[i][0].startsWith("all.LogRichness") || data[i][0].startsWith("all.LogShannonDiversity") || data[i][0].startsWith("all.NMDS1")))
        continue;

      Time cutoff = new Time("1900-1-1");
      Time date = new Time(data[i][1]);
      // Rows dated after 1900-01-01 are kept, rows dated exactly on it get a fixed 0.5, and
      // earlier rows are dropped.
      if(cutoff.dtm1.isBefore(date.dtm1))
      {
        // A blank line separates consecutive runs of different taxa, but not before the first
        // line.
        if(lstOut.size() != 0 && !data[i][0].split("\\.")[0].equals(sPreviousTaxon))
          lstOut.add("");

        // A missing value becomes 0.5, so its output 1 - 0.5 is also 0.5.
        if(data[i][2] == null || data[i][2].equals(""))
          data[i][2] = "0.5";

        lstOut.add(data[i][0].split("\\.")[0] + "," + data[i][1] + "," + (1.0 - Double.parseDouble(data[i][2])));

        sPreviousTaxon = data[i][0].split("\\.")[0];
      }
      else if(cutoff.dtm1.equals(date.dtm1))
      {
        if(lstOut.size() != 0 && !data[i][0].split("\\.")[0].equals(sPreviousTaxon))
          lstOut.add("");

        lstOut.add(data[i][0].split("\\.")[0] + "," + date.toString() + "," + 0.5);

        sPreviousTaxon = data[i][0].split("\\.")[0];
      }
    }

    if(argumentCollection.getValueString("sMode").equals("rawdata"))
      FileIO.writeFile(lstOut, argumentCollection.getValueString("sOutputPath"), 0, false);
    else if(argumentCollection.getValueString("sMode").equals("slope"))
    {
      ArrayList<String> lstSlopeOut = loadSlopes(lstOut);

      FileIO.writeFile(lstSlopeOut, argumentCollection.getValueString("sOutputPath"), 0, false);
    }

    System.out.println("Done.");
  }

  /**
   * Groups the non-blank lines by taxon. Taxa that appear in separate runs are merged into one
   * series. Each series then becomes one CSV line, in HashMap key order.
   */
  private static ArrayList<String> loadSlopes(ArrayList<String> lines)
  {
    HashMap<String, ArrayList<Double>> mapDate = new HashMap<String, ArrayList<Double>>();
    HashMap<String, ArrayList<Double>> mapFraction = new HashMap<String, ArrayList<Double>>();
    for(int i = 0; i < lines.size(); i++)
    {
      if(lines.get(i).equals(""))
        continue;

      String tokens[] = lines.get(i).split(",");
      if(!mapDate.containsKey(tokens[0]))
      {
        mapDate.put(tokens[0], new ArrayList<Double>());
        mapFraction.put(tokens[0], new ArrayList<Double>());
      }

      Time time = new Time(tokens[1]);
      mapDate.get(tokens[0]).add((double)time.dtm1.getMillis());
      mapFraction.get(tokens[0]).add(Double.parseDouble(tokens[2]));
    }

    ArrayList<String> lstOut = new ArrayList<String>();
    for(String sTaxon : mapDate.keySet())
    {
      // Taxa with fewer than 17 points get zero slope and correlation and the colour 255,255,255.
      if(mapDate.get(sTaxon).size() < 17)
        lstOut.add(sTaxon + ",0,0,0,0,255,255,255");
      else
      {
        double dSlope = ExtendedMathVersion1.calculateSlope(mapDate.get(sTaxon), mapFraction.get(sTaxon));
        // 3.15576E10 is the milliseconds in a 365.25-day year. A slope of 1e-12 per millisecond
        // gives 0.0316 per year, times 10 years, times 100, or about 31.6.
        dSlope = dSlope * 3.15576E10 * 10.0 * 100.0; // Reporting decadal % increases
        double dCorr = ExtendedMathVersion1.calculatePearsonCorrelation(mapDate.get(sTaxon), mapFraction.get(sTaxon));
        // The slope is written twice. The fifth field is the square root of the absolute
        // correlation.
        lstOut.add(sTaxon + "," + dSlope + "," + dCorr + "," + dSlope + "," + Math.sqrt(Math.abs(dCorr)) + "," + getColor(dSlope));
      }
    }

    return lstOut;
  }

  /**
   * Maps a scaled slope to RGB, clamped at ±10. Zero gives white, and values fade towards blue for
   * negative slopes and red for positive ones.
   */
  private static String getColor(double dSlope)
  {
    if(dSlope <= 0.0)
    {
       if(dSlope < -10.0)
         return "0,0,255";
       else
       {
         // For -4, 255 - 255*0.4 = 153 gives "153,153,255". Casting to int drops the fraction, so
         // 2.5 gives 191.25 and then "255,191,191".
         double dValue = 255.0 - 255.0*(-dSlope/10.0);
         return (int)dValue + "," + (int)dValue + ",255";
       }
    }
    else
    {
      if(dSlope > 10.0)
        return "255,0,0";
      else
      {
        double dValue = 255.0 - 255.0*(dSlope/10.0);
        return "255," + (int)dValue + "," + (int)dValue;
      }
    }
  }
}
