/*
 * Reads a two-column table of dot-separated identifiers and values, keyed as
 * "analysis,date,iteration". For every pairing of a distinct analysis with a distinct iteration,
 * it lines up the values at the requested dates against those dates' years. It writes the Spearman
 * correlation of year against value to Correlations.csv. It writes the year with the largest value
 * to MaximumDate.csv. The two analyses rebuild the same series independently from the shared map.
 */
package edu.renvedex.HistoricalPrediction.MergeAnomalyResults;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class Main {

   public static void main(String[] args) {

      Arguments arg = new Arguments(args);

      String[][] rgsData = FileIO.readFile(arg.getValueString("sDataPath"), ",");

      //Process data
      HashSet<String> setAnalyses = new HashSet(100);
      HashSet<String> setIterations = new HashSet(100);
      HashMap<String, Double> hshData = new HashMap(100000);
      for (int i = 1; i < rgsData.length; i++) {

         // Example: identifier "a.b.d.x.i.j" gives key "a.b,d,i.j" and iteration "i.j"; when part
         // 5 is "modl" instead, the key becomes "a.b,d,i" and the iteration "i". Part 3 is
         // ignored, and an identifier with fewer than six parts throws.
         String[] rgs = rgsData[i][0].split("\\.");
         String sKey;
         if(!rgs[5].equals("modl")){
            sKey = rgs[0] + "." + rgs[1] + "," + rgs[2] + "," + rgs[4] + "." + rgs[5];
            setIterations.add(rgs[4] + "." + rgs[5]);
         } else {
            sKey = rgs[0] + "." + rgs[1] + "," + rgs[2] + "," + rgs[4];
            setIterations.add(rgs[4]);
         }
         // A null or empty value cell counts as 0.0 rather than being skipped.
         if(rgsData[i][1] == null || rgsData[i][1].equals("")){
            hshData.put(sKey, 0.0);
         } else {
            hshData.put(sKey, Double.parseDouble(rgsData[i][1]));
         }
         // Analyses and iterations are gathered as separate sets, so later every analysis is
         // paired with every iteration, including pairs that never occurred together in the data.
         setAnalyses.add(rgs[0] + "." + rgs[1]);

      }

      //Find dates
      ArrayList<Time> lstDates = new ArrayList();
      // Values are found later only when a date's toString text matches part 2 of the identifiers
      // exactly.
      for (int i = 0; i < arg.getValueStringArray("rgsDates").length; i++) {
         lstDates.add(new Time(arg.getValueStringArray("rgsDates")[i]));
      }

      //Run correlations      
      ArrayList<String> lstOutput = runCorrelationAnalysis(hshData, setAnalyses, setIterations, lstDates);
      FileIO.writeFile(lstOutput, arg.getValueString("sOutputDir") + "/Correlations.csv", 0, false);

      //Run determine maximum date
      lstOutput = runMaximumDateAnalysis(hshData, setAnalyses, setIterations, lstDates);
      FileIO.writeFile(lstOutput, arg.getValueString("sOutputDir") + "/MaximumDate.csv", 0, false);


      System.out.println("Done.");

   }

   /**
    * Builds one CSV line per analysis and iteration naming the requested year with the largest
    * value.
    */
   private static ArrayList<String> runMaximumDateAnalysis(HashMap<String, Double> hshData, HashSet<String> setAnalyses, HashSet<String> setIterations, ArrayList<Time> lstDates) {

      ArrayList<String> lst = new ArrayList();
      lst.add("Analysis,Iteration,Year_of_Best_Model");

      Iterator<String> iterAnalyses = setAnalyses.iterator();
      while (iterAnalyses.hasNext()) {

         String sAnalysis = iterAnalyses.next();
         Iterator<String> iterIterations = setIterations.iterator();

         while (iterIterations.hasNext()) {

            String sIteration = iterIterations.next();

            //Format data
            ArrayList<Double> lstX = new ArrayList(lstDates.size());
            ArrayList<Double> lstY = new ArrayList(lstDates.size());
            for (int i = 0; i < lstDates.size(); i++) {

               lstX.add((double) lstDates.get(i).dtm1.getYear());
               double dY;
               // A missing value enters the series as -9999 and prints a message, so it never wins
               // the maximum unless everything is missing.
               if (hshData.containsKey(sAnalysis + "," + lstDates.get(i).toString() + "," + sIteration)) {
                  dY = hshData.get(sAnalysis + "," + lstDates.get(i).toString() + "," + sIteration);
               } else {
                  dY = -9999;
                  System.out.println("Error: key not found");
               }
               lstY.add(dY);

            }

            //Find maximum
            double dY = -9999;
            double dX = -9999;
            // Strict comparison keeps the earliest date in argument order when values tie.
            for (int i = 0; i < lstX.size(); i++) {

               if (lstY.get(i) > dY) {
                  dY = lstY.get(i);
                  dX = lstX.get(i);
               }

            }

            //Null model
            if (dY < 0.000000000001) {
               lst.add(sAnalysis + "," + sIteration + "," + "--");
            } else {
               lst.add(sAnalysis + "," + sIteration + "," + dX);
            }

         }
      }

      return lst;

   }

   /**
    * Builds one CSV line per analysis and iteration with the rank correlation between year and
    * value over the requested dates.
    */
   private static ArrayList<String> runCorrelationAnalysis(HashMap<String, Double> hshData, HashSet<String> setAnalyses, HashSet<String> setIterations, ArrayList<Time> lstDates) {

      ArrayList<String> lst = new ArrayList();
      lst.add("Analysis,Iteration,CVR2");

      Iterator<String> iterAnalyses = setAnalyses.iterator();
      while (iterAnalyses.hasNext()) {

         String sAnalysis = iterAnalyses.next();
         Iterator<String> iterIterations = setIterations.iterator();

         while (iterIterations.hasNext()) {

            String sIteration = iterIterations.next();

            //Format data
            ArrayList<Double> lstX = new ArrayList(lstDates.size());
            ArrayList<Double> lstY = new ArrayList(lstDates.size());
            for (int i = 0; i < lstDates.size(); i++) {

               lstX.add((double) lstDates.get(i).dtm1.getYear());
               double dY;
               if (hshData.containsKey(sAnalysis + "," + lstDates.get(i).toString() + "," + sIteration)) {
                  dY = hshData.get(sAnalysis + "," + lstDates.get(i).toString() + "," + sIteration);
               } else {
                  dY = -9999;
                  System.out.println("Error: key not found");
               }
               lstY.add(dY);

            }

            //Run correlation
            lst.add(sAnalysis + "," + sIteration + "," + ExtendedMathVersion1.calculateSpearmanCorrelation(lstX, lstY));

         }
      }

      return lst;

   }
}
