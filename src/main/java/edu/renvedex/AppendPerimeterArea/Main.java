package edu.renvedex.AppendPerimeterArea;

import edu.renvedex.io.FileIO;

import javax.swing.JOptionPane;

public class Main 

{
    /**
     * Every file listed in the fixed directory is processed, and each one is written to a separate
     * _PerimeterArea file.
     */
    public static void main(String[] rgsArgs) 
    {
        /*
         * This method appends columns representing the ratios of minimum local polygon perimeter to area to all comparison data files in a directory.
         */

        //list files in directory
        String sDir = "/home/user/Desktop/temp";
        String[] rgsFiles = FileIO.getFileList(sDir);

        //append perimeter area ratios
        for(int i = 0;i < rgsFiles.length;i++)
        {
            appendPerimeterArea(sDir + "/" + rgsFiles[i]);
        }
        
        //end program
        JOptionPane.showMessageDialog(null, "Done.");
    }
    
    /**
     * Assumes every row has at least 25 cells: perimeter in 6, area in 7, Sorenson in 16 to 18,
     * Jaccard in 19 to 21, and 24 as the last cell.
     */
    private static void appendPerimeterArea(String sPath)
    {
        /*
         * This method appends a column to the right of the input dataset 
         * representing the minimum local polygon perimeter to area ratio.
         */

        //read file
        String[][] rgsData = FileIO.readFile(sPath, ",");
        
        //define indices
        int iLastCol = 24;
        int iPerimCol = 6;
        int iAreaCol = 7;
        int rgiJaccardCols[] = new int[3];
        for(int i = 0;i < 3;i++)
        {
            rgiJaccardCols[i] = 19 + i;
        }
        int rgiSorensonCols[] = new int[3];
        for(int i = 0;i < 3;i++)
        {
            rgiSorensonCols[i] = 16 + i;
        }
        
        //set header
        rgsData[0][iLastCol] += ",PERIMETER_AREA_RATIO";
        
        //populate column
        for(int i = 1;i < rgsData.length;i++)
        {
            //if the value of the area column equals zero, then put the ratio equal to zero
            if(Double.parseDouble(rgsData[i][iAreaCol]) == 0)
            {
                // A zero area would make the ratio divide by zero. Instead, all six similarity
                // cells are overwritten with 1 and the ratio is written as 0.
                for(int k = 0;k < 3;k++)
                {
                    //set metrics equal to one
                    rgsData[i][rgiSorensonCols[k]] = "1";
                    rgsData[i][rgiJaccardCols[k]] = "1";
                }

                // The new value is added to the text of the last cell, so the array keeps its
                // width. The embedded comma makes it a separate column once the file is written
                // with a comma delimiter.
                rgsData[i][iLastCol] += ",0";
            }
            else
            {
                // For example, perimeter 12 and area 4 append ",3.0".
                rgsData[i][iLastCol] += ("," + Double.toString(Double.parseDouble(rgsData[i][iPerimCol]) / Double.parseDouble(rgsData[i][iAreaCol])));
            }
        }
        
        //write file
        FileIO.writeFile(rgsData, sPath.replace(".csv", "_PerimeterArea.csv"), ",", 0, false);
    }
}
