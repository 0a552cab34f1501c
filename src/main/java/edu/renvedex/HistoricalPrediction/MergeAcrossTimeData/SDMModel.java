/*
 * Holds the best-scoring model from a model-results table. The constructor picks the row whose
 * second column reads "Cross Validation R^2" and has the largest numeric score. From that row it
 * takes the predictor count from the first column, the score from the third and the
 * semicolon-separated variable list from the fourth. findVariableDates then maps each variable
 * name to a Time parsed from the text after a given splitter.
 */
package edu.renvedex.HistoricalPrediction.MergeAcrossTimeData;

import edu.renvedex.base.Time;

import java.util.HashMap;

//Note: Might have to remove multiple models with same CVR2
public class SDMModel {

   public int iPredictors;
   /**
    * Cross-validation R^2
    */
   public double dCVR2;
   public String[] rgsVars;

   public SDMModel(String[][] rgs) {

      // Row 0 of the table is treated as a header and never examined.
      rgs = findBestCVR2Model(rgs);
      iPredictors = Integer.parseInt(rgs[0][0]);
      dCVR2 = Double.parseDouble(rgs[0][2]);
      // findBestCVR2Model guarantees the "--> " prefix, so removing it here leaves just the
      // variable list.
      rgsVars = (rgs[0][3].replace("--> ", "")).split(";");

   }

   //Note: Might have to remove multiple models with same CVR2
   private String[][] findBestCVR2Model(String[][] rgsModel) {

      double dMaxCVR2 = -9999;
      double dCurrentCVR2 = -9999;
      String[][] rgsOutput = new String[1][1];
      // Scores that fail to parse, or that equal -9999, are skipped; the strict comparison keeps
      // the earliest row when scores tie.
      for (int i = 1; i < rgsModel.length; i++) {
         if (rgsModel[i][1].equals("Cross Validation R^2")) {

            try {
               dCurrentCVR2 = Double.parseDouble(rgsModel[i][2]);
            } catch (Exception e) {
               continue;
            }
            if (dCurrentCVR2 == -9999) {
               continue;
            }

            if (dCurrentCVR2 > dMaxCVR2) {
               // The chosen row array itself is stored, so adding the prefix below also changes
               // that row in the caller's table.
               rgsOutput[0] = rgsModel[i];
               dMaxCVR2 = dCurrentCVR2;
            }

         }
      }

      if (!rgsOutput[0][3].startsWith("--> ")) {
         rgsOutput[0][3] = "--> " + rgsOutput[0][3];
      }
      return rgsOutput;

   }

   public HashMap<String, Time> findVariableDates(String sSplitter) {

      HashMap<String, Time> hshMap = new HashMap(100000);

      // An intercept-only model has no dated variables, so the map stays empty.
      if (rgsVars.length == 1 && rgsVars[0].equals("(Intercept Only)")) {
         return hshMap;
      }

      for (int i = 0; i < rgsVars.length; i++) {
         hshMap.put(rgsVars[i], findVariableDate(rgsVars[i], sSplitter));
      }

      return hshMap;

   }

   private Time findVariableDate(String s, String sSplitter) {

      // split treats the splitter as a regex and index 1 is the text between its first and second
      // occurrence; a name without the splitter throws ArrayIndexOutOfBoundsException.
      String sTime = s.split(sSplitter)[1];
      return new Time(sTime);

   }
}
