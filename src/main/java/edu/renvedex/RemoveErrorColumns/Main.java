/*
 * Reads a comma-separated table and writes it back with only the columns that have at least one
 * data row whose getDouble value is not NaN. Columns that are all NaN are dropped, header
 * included.
 */
package edu.renvedex.RemoveErrorColumns;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {

	public static void main(String rgsArgs[]){
		Arguments arg1 = new Arguments(rgsArgs);
		Data dat1 = new Data(FileIO.readFile(arg1.getValueString("sDataPath"), ","));
		ArrayList<Integer> lstCols = new ArrayList<Integer>();
		for (int j = 0; j < dat1.iCols; j++){
			for (int i = 1; i < dat1.iRows; i++){
				// Row 0 is the header and is skipped. The break adds each kept column once, in
				// ascending order.
				if (!Double.isNaN(dat1.getDouble(i, j))){
					lstCols.add(j);
					break;
				}
			}
		}
		ArrayList<String> lstOut = new ArrayList<String>();
		for (int i = 0; i < dat1.iRows; i++){
			StringBuilder sbl1 = new StringBuilder();
			for (int k = 0; k < lstCols.size(); k++){
				if (k > 0){
					sbl1.append(",");
				}
				sbl1.append(dat1.getString(i, lstCols.get(k)));
			}
			lstOut.add(sbl1.toString());
		}
		FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath"), 0, false);
		System.out.println("Done.");
	}
	
}
