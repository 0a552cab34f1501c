/*
 * Reads one model-results table, keeps only the row with the highest cross-validation R^2 through
 * SDMModel, and counts how many of that model's variables fall in each requested year. Variable
 * dates come from splitting each variable name on "CRU", and a variable is matched by the year of
 * its Time's dtm1 field. One CSV line goes to standard output for each year with a nonzero count.
 * The line holds the file name, the year, the count, the model's CVR2 and an R,G,B triple chosen
 * from the count.
 */
package edu.renvedex.HistoricalPrediction.MergeAcrossTimeData;

import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

public class Main {

   public static void main(String[] args) {

      Arguments arg = new Arguments(args);

      SDMModel model = new SDMModel(FileIO.readFile(arg.getValueString("sModelPath"),","));

      // Keyed by variable name, so each distinct variable of the chosen model contributes one
      // date; an intercept-only model gives an empty map and no output rows.
      HashMap<String,Time> hshMap = model.findVariableDates("CRU");

      System.out.println("FILE,DATE,COUNT,CVR2,SYMBOL_R,SYMBOL_G,SYMBOL_B");

      String sFilename = FileIO.getFileName(arg.getValueString("sModelPath"));

      //Years of the model variables
      ArrayList<Double> lst = new ArrayList(hshMap.keySet().size());
      for (String sKey : hshMap.keySet()) {
         lst.add((double)hshMap.get(sKey).dtm1.getYear());
      }
      
      for (int i = 0; i < arg.getValueIntegerArray("rgiYears").length; i++) {

         int iCount = 0;
         for (String sKey : hshMap.keySet()) {
            // Example: rgiYears of 1901,1905 with two variables dated in 1901 gives a count of 2
            // for 1901 and no line at all for 1905.
            if (hshMap.get(sKey).dtm1.getYear() == arg.getValueIntegerArray("rgiYears")[i]) {
               iCount++;
            }
         }

         if (iCount > 0) {
            System.out.println(sFilename + "," + arg.getValueIntegerArray("rgiYears")[i] + "," + iCount + "," + model.dCVR2+","+getSymbolColor(iCount));
         }

      }
   }

   private static String getSymbolColor0(int i) {

      if (i == 0) {
         return "\"@rgb(255,255,255)\"";
      } else if (i == 1) {
         return "\"@rgb(175,175,175)\"";
      } else if (i == 2) {
         return "\"@rgb(0,0,0)\"";
      } else {
         return "\"@rgb(255,0,0)\"";
      }

   }

   /**
    * Returns three comma-separated numbers so they fill SYMBOL_R, SYMBOL_G and SYMBOL_B: 1 gives
    * grey 175,175,175, 2 gives black, and 3 or more, or a negative count, gives red.
    */
   private static String getSymbolColor(int i) {

      if (i == 0) {
         return "255,255,255";
      } else if (i == 1) {
         return "175,175,175";
      } else if (i == 2) {
         return "0,0,0";
      } else {
         return "255,0,0";
      }

   }

   /**
    * A count of 0 gives radius 0; any other count gives the square root of d.
    */
   private static double getSymbolRadius(int i, double d) {

      if (i == 0) {
         return 0;
      } else {
         return Math.sqrt(d);
      }

   }
}
