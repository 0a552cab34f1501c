/*
 * Merges every CSV file in the sDataDir directory into one table written to sOutputPath. The first
 * file is copied whole and fixes the table's size. For each later file, values from columns whose
 * header ends in "Raster" are comma-joined onto the first file's last column. Each file's Raster
 * headers are first tagged with the date taken from its file name.
 */
package edu.renvedex.HistoricalPrediction.MergeObservationsAdditionalDates;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

public class Main
{
  public static void main(String args[])
  {
    String result[][] = null;
    // If a file name has no date token, the date from the previous file is reused; -9999 is used
    // only until some file has matched.
    String date = "-9999";
    int outCol = 0;

    Arguments argumentCollection = new Arguments(args);

    String fileNames[] = FileIO.getFileList(argumentCollection.getValueString("sDataDir"));

    for(int i = 0; i < fileNames.length; i++)
    {
    	
      String data[][] = FileIO.readFile(argumentCollection.getValueString("sDataDir") + "/" + fileNames[i], ",");
      
      String tokens[] = fileNames[i].replace(".", ",").split(",");
      for(int k = 0; k < tokens.length; k++)
      {
        // A date token contains a dash and its first dash-part has four characters. For
        // "obs.1995-06-01.csv" the tokens are obs, 1995-06-01 and csv, so a header "NDVIRaster"
        // becomes "NDVI1995-06-01Raster".
        if(tokens[k].contains("-") && tokens[k].split("-")[0].length() == 4)
        {
          date = tokens[k];
          break;
        }
      }

      for(int j = 0; j < data[0].length; j++)
      {
        if(data[0][j].endsWith("Raster"))
          data[0][j] = data[0][j].replace("Raster", date + "Raster");
      }

      if(i == 0)
      {
        result = new String[data.length][data[0].length];

        for(int k = 0; k < data.length; k++)
        {
          for(int j = 0; j < data[0].length; j++)
          {
            result[k][j] = data[k][j];
          }
        }

        // Every later file's Raster values accumulate in this single last column, not in new
        // columns.
        outCol = result[0].length - 1;

      }
      else
      {
        for(int j = 0; j < data[0].length; j++)
        {
          if(data[0][j].endsWith("Raster"))
          {
            for(int k = 0; k < data.length && k < result.length; k++)
            {
              // Rows are paired by index, not looked up by key, so a row is only extended when its
              // first cell matches the row at the same position.
              if(data[k][0].equals(result[k][0]))
                result[k][outCol] += "," + data[k][j];
            }
          }
        }
      }
    }

    FileIO.writeFile(result, argumentCollection.getValueString("sOutputPath"), ",", 0, false);

    System.out.println("Done.");
  }


}
