/*
 * Reads a comma-separated table, then, for each file named in rgsRasters, appends one column
 * headed by that file name without ".nc". The column holds, for each data row, the raster value
 * interpolated at the date built from Year, Month and Day and at that row's Latitude and
 * Longitude. Rasters are handled one at a time: each is opened, sampled for every row, then closed
 * before the next, so the columns follow the order of rgsRasters. Any exception for a row gives
 * -9999. The widened table is written to sOutputPath.
 */
package edu.renvedex.AppendRasterValues;

import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.sdm.SDMRasterData_Interpolated;

public class Main 

{
    public static void main(String[] rgsArgs) 

    {
        /*
         * This method appends raster values to observed variable valued data. 
         */
        
        //read arguments
        Arguments arg = new Arguments(rgsArgs);
        
        //load data
        Data dta = new Data(FileIO.readFile(arg.getValueString("sMetadataPath"), ","));

        //append variables
        for(int i = 0;i < arg.getValueStringArray("rgsRasters").length;i++)
        {
            //load raster
            NetcdfIOVersion1 rnc 
            = new NetcdfIOVersion1(arg.getValueString("sRastersDir") + "/" + arg.getValueStringArray("rgsRasters")[i], "reading");
            SDMRasterData_Interpolated sdm = new SDMRasterData_Interpolated(rnc.getVariableName(), rnc.getPath());
            
            //add column header
            dta.appendToLastColumn(0, arg.getValueStringArray("rgsRasters")[i].replace(".nc", ""));
            
            //populate observations
            for(int k = 1;k < dta.iRows;k++)
            {
                // Set either by the lookup or by the catch block, so it always holds a value when
                // it is appended.
                double dValue;
                
                //load value
                try
                {
                    //load time
                    Time tim = new Time(dta.getString(k, "Year") + "-" + dta.getString(k, "Month") + "-" + dta.getString(k, "Day"));

                    //load value
                    dValue = sdm.findValueInterpolated(tim, 0, dta.getDouble(k, "Latitude"), dta.getDouble(k, "Longitude"));
                    
                    //divide CRU tmp raster values by 12
                    if(arg.getValueStringArray("rgsRasters")[i].equals("tmpAnmeanCRU.nc") && dValue != -9999)
                    {
                        // Only values from tmpAnmeanCRU.nc are divided, and the -9999 missing
                        // marker is left unchanged; for example, 240 becomes 20.
                        dValue /= 12;
                    }
                }
                catch(Exception e)
                {
                    //use missing value
                    dValue = -9999;
                }

                //add value
                dta.appendToLastColumn(k, dValue);
            }

            //close rasters
            rnc.closeReader();
            sdm.closeCDFAll();
        }
        
        //write data
        FileIO.writeFile(dta.rgsData, arg.getValueString("sOutputPath"), ",", 0, false);
                
        //end program
        System.out.println("Done.");
    }
}
