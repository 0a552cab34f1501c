/*
 * Scans an input directory for ".modl" result tables and reads each file's start year from its
 * name. It keeps files whose start year is strictly after iStartYear. From each kept file it takes
 * the highest cross-validation R^2 row through selectModel. The collected DATE,CV_R2_VALUE,MODEL
 * lines are written to sOutputPath.
 */
package edu.renvedex.HistoricalPrediction.MergeData;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {

   public static void main(String[] args) {

      Arguments arg = new Arguments(args);

      ArrayList<String> lstOutput = new ArrayList();
      lstOutput.add("DATE,CV_R2_VALUE,MODEL");

      //Read files
      String[] rgsFiles = FileIO.getFileList(arg.getValueString("sInputDir"));
      for (int i = 0; i < rgsFiles.length; i++) {

         //Check extension
         if (!rgsFiles[i].endsWith(".modl")) {
            continue;
         }
         //Check which time clause
         //Constretive.General.y1900-1902.c20.modl
         String sYear = rgsFiles[i].replace(".", ",").split(",")[2].split("-")[0].replaceFirst("^\\D+", "");
         // Strictly greater, so an iStartYear of 1900 excludes the example file while 1899 keeps
         // it.
         if (!(Integer.parseInt(sYear) > arg.getValueInt("iStartYear"))) {
            continue;
         }

         String[][] rgsModel = FileIO.readFile(arg.getValueString("sInputDir") + "/" + rgsFiles[i], ",");

         //Select best model
         String sOutputLine = selectModel(rgsModel, rgsFiles[i].replace(".", ",").split(",")[2]);
         if (sOutputLine != null) {
            lstOutput.add(sOutputLine);
         }

      }

      FileIO.writeFile(lstOutput, arg.getValueString("sOutputPath"), 0, false);

      System.out.println("Done.");

   }

   /**
    * Row 0 is skipped as a header. Scores that fail to parse, or equal -9999, are ignored, and
    * ties keep the first row. With no usable row, the line reads "date,-9999,-9999". Otherwise the
    * model column is the fourth field with "--> " removed.
    */
   private static String selectModel(String[][] rgsModel, String sDate) {

      double dMaxCVR2 = -9999;
      double dCurrentCVR2 = -9999;
      String sOutputLine = sDate + ",-9999,-9999";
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
               sOutputLine = sDate + "," + rgsModel[i][2] + "," + rgsModel[i][3].replace("--> ", "");
               dMaxCVR2 = dCurrentCVR2;
            }

         }
      }

      return sOutputLine;

   }

   /**
    * Walks the score rows in order and stops at the first decrease, an unparseable score or -9999,
    * returning the last line before the stop. The value after the first hyphen of sDate becomes
    * the third field, and the score appears in both the second and fourth.
    */
   private static String selectModel1(String[][] rgsModel, String sDate) {

      double dPreviousCVR2 = -9999;
      double dCurrentCVR2 = -9999;
      String sMonth = sDate.split("-")[1];
      String sPreviousLine = "-9999,-9999,-9999,-9999";
      for (int i = 1; i < rgsModel.length; i++) {
         if (rgsModel[i][1].equals("Cross Validation R^2")) {

            try {
               dCurrentCVR2 = Double.parseDouble(rgsModel[i][2]);
            } catch (Exception e) {
               break;
            }
            String sCurrentLine = sDate + "," + rgsModel[i][2] + "," + sMonth + "," + rgsModel[i][2];
            if (dCurrentCVR2 == -9999) {
               break;
            }

            if (dPreviousCVR2 > dCurrentCVR2) {
               break;
            } else {
               dPreviousCVR2 = dCurrentCVR2;
               sPreviousLine = sCurrentLine;
            }

         }
      }

      return sPreviousLine;

   }

   /**
    * Returns a line built from the first row whose fourth column starts with "-->". It returns
    * null when that row's score is -9999 or no row is marked; a non-numeric score on the marked
    * row throws.
    */
   private static String selectModel0(String[][] rgsModel, String sDate) {

      String sMonth = sDate.split("-")[1];
      for (int i = 1; i < rgsModel.length; i++) {
         if (rgsModel[i][3].startsWith("-->")) {

            if (Double.parseDouble(rgsModel[i][2]) == -9999) {
               break;
            }

            return sDate + "," + rgsModel[i][2] + "," + sMonth + "," + rgsModel[i][2];
         }
      }

      return null;

   }
}
