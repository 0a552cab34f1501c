package edu.renvedex.AppendCategoricalIntegers;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.HashMap;

public class Main {
    
    public static void main(String[] rgsArgs) { 
        
        //load the arguments and data
        Arguments args = new Arguments(rgsArgs);
        // Every row, including row 0, prints exactly one line. The output lines therefore line up
        // with the input rows.
        String[][] rgsData = FileIO.readFile(args.getValueString("sDataPath"), ",");

        //define a mapping from categories to integer values
        HashMap<String, Integer> mapValue = new HashMap();

        //set initial value of integer counter
        int iCounter = 0;

        //iterate over the input rows
        for(int i = 0; i < rgsData.length; i++) {
            //retrieve the category for this row
            String sCategory = rgsData[i][args.getValueInt("iCategoryColumn")];

            //check if the row value is blank
            if(sCategory.equals("")) {
                //output a blank value
                System.out.println("");
            }
            else {
                //if this category is new...
                if(mapValue.containsKey(sCategory) == false) {
                    //increment the counter and register a new value
                    iCounter++;
                    // Codes start at 1 and follow the order of first appearance. For example,
                    // categories A, B, A print 1, 2, 1.
                    mapValue.put(sCategory, iCounter);
                }
                
                //output the value from the map
                System.out.println(mapValue.get(sCategory));
            }
        }
    }
    
}
