package edu.renvedex.AppendCSVColumn;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

public class Main {
    
    public static void main(String[] rgsArgs) {

        String[][] rgsInput, rgsOutput;
        int iInputCol = -9999, iOutputCol;
        
        Arguments args = new Arguments(rgsArgs);
        // Row 0 of each file is a header row. Values are copied row by row by index, so both files
        // must have the same row count.
        rgsInput = FileIO.readFile(args.getValueString("sInputPath"), ",");

        if (FileIO.checkFileExistence(args.getValueString("sOutputPath")) == true) {
            rgsOutput = FileIO.readFile(args.getValueString("sOutputPath"), ",");
            // When the output file exists, values are appended to the text of its last cell, so
            // its cell count per row does not change.
            iOutputCol = rgsOutput[0].length - 1;
        }
        else {
            // Otherwise each row gets a single cell, which the appends below fill.
            rgsOutput = new String[rgsInput.length][1];
            iOutputCol = 0;
        }

        // find the index of the input header
        for(int c = 0; c < rgsInput[0].length; c++) {
            if(rgsInput[0][c].equals(args.getValueString("sInputHeader"))) {
                iInputCol = c;
                break;
            }
        }

        if(iInputCol == -9999) {
            System.out.println("ERROR: Input header not found. Exiting.");
            return;
        }

        // check for a mismatch in row counts
        if(rgsOutput.length != rgsInput.length) {
            System.out.println("ERROR: File of different lengths. Exiting.");
            return;
        }

        // Row 0 gets the new header. Rows from 1 on get the input value from the same row index.
        // A new file's empty cells take the value alone, with no comma before it.
        rgsOutput[0][iOutputCol] = (rgsOutput[0][iOutputCol] == null ? "" : rgsOutput[0][iOutputCol] + ",") + args.getValueString("sOutputHeader");
        for(int r = 1; r < rgsOutput.length; r++) {
            rgsOutput[r][iOutputCol] = (rgsOutput[r][iOutputCol] == null ? "" : rgsOutput[r][iOutputCol] + ",") + rgsInput[r][iInputCol];
        }

        FileIO.writeFile(rgsOutput, args.getValueString("sOutputPath"), ",", 0, false);
        
        System.out.println("Done.");
        
    }

}
