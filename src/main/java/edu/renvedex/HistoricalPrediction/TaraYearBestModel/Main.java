/*
 * Chooses, for each RESPONSE_VAR, the row with the highest CV_R2. It writes the header and the
 * chosen rows whose CV_R2 is at least 0.1, in their original file order.
 */
package edu.renvedex.HistoricalPrediction.TaraYearBestModel;

import edu.renvedex.unittested.io.ArgumentIO;
import edu.renvedex.unittested.io.DataIO;

import java.util.ArrayList;
import java.util.HashMap;

public class Main {

  public static void main(String[] rgsArgs) {
    ArgumentIO opt = new ArgumentIO(rgsArgs);
    
    DataIO data = new DataIO(opt.getValueString("sDataPath"));
    
    HashMap<String, Integer> mapBest = new HashMap<String, Integer>();
    HashMap<String, Double> mapBestR2 = new HashMap<String, Double>();
    
    for (int i = 1; i < data.iRows; i++) {
      if (!mapBest.containsKey(data.getString(i, "RESPONSE_VAR"))) {
        mapBest.put(data.getString(i, "RESPONSE_VAR"), i);
        mapBestR2.put(data.getString(i, "RESPONSE_VAR"), data.getDouble(i, "CV_R2"));
      } else if (data.getDouble(i, "CV_R2") > mapBestR2.get(data.getString(i, "RESPONSE_VAR"))) {
        mapBest.put(data.getString(i, "RESPONSE_VAR"), i);
        mapBestR2.put(data.getString(i, "RESPONSE_VAR"), data.getDouble(i, "CV_R2"));
        
      }
    }

    ArrayList<String> lstOut = new ArrayList<String>();
    for (int i = 0; i < data.iRows; i++) {
      // Row 0 is the header and is always kept. Other rows pass only if they are their response's
      // chosen row and that best CV_R2 reaches 0.1.
      if (i == 0 || (mapBest.values().contains(i) && mapBestR2.get(data.getString(i, "RESPONSE_VAR")) >= 0.1)) {
        StringBuilder builder = new StringBuilder();
        builder.append(data.getString(i, 0));
        // Each kept row is rebuilt by joining all of its columns with commas.
        for (int j = 1; j < data.iCols; j++) {
          builder.append("," + data.getString(i, j));
        }
        lstOut.add(builder.toString());
      }
    }
    
    DataIO.writeToFile(lstOut, opt.getValueString("sOutputPath"));
    System.out.println("Done.");
  }
}
