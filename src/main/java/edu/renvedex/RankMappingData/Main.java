/*
 * Reads the table at sDataPath and writes to sOutputPath a table with the same header row. Columns
 * named in rgsNoRankHeaders are copied as text. Every other column has its data rows replaced by
 * the list that ExtendedMathVersion1.getRanks returns for their double values. Each output row is
 * built in its own StringBuilder and grows one column at a time, so the original column order is
 * kept.
 */
package edu.renvedex.RankMappingData;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {

	public static void main(String rgsArgs[]){
		Arguments arg1 = new Arguments(rgsArgs);
		Data dat1 = new Data(arg1.getValueString("sDataPath"));
		StringBuilder rgl1[] = new StringBuilder[dat1.iRows];
		for (int i = 0; i < rgl1.length; i++){
			rgl1[i] = new StringBuilder();
		}
		for (int j = 0; j < dat1.iCols; j++){
			if (j > 0){
				rgl1[0].append(",");
			}
			rgl1[0].append(dat1.getString(0, j));
		}
		for (int j = 0; j < dat1.iCols; j++){
			boolean bRank = true;
			// A column stays unranked once its header matches any entry, and the break means
			// duplicate entries change nothing.
			for (int k = 0; k < arg1.getValueStringArray("rgsNoRankHeaders").length; k++){
				if (dat1.getString(0, j).equals(arg1.getValueStringArray("rgsNoRankHeaders")[k])){
					for (int i = 1; i < dat1.iRows; i++){
						// A comma goes before every column except the first, so each row gets
						// iCols minus one separators.
						if (j > 0){
							rgl1[i].append(",");
						}
						rgl1[i].append(dat1.getString(i, j));
					}
					bRank = false;
					break;
				}
			}
			if (bRank){
				ArrayList<Double> lst1 = new ArrayList<Double>(dat1.iRows);
				for (int i = 1; i < dat1.iRows; i++){
					lst1.add(dat1.getDouble(i, j));
				}
				lst1 = ExtendedMathVersion1.getRanks(lst1);
				for (int i = 1; i < dat1.iRows; i++){
					if (j > 0){
						rgl1[i].append(",");
					}
					// The index is shifted by one because the ranked list starts at data row 1,
					// not at the header.
					rgl1[i].append(lst1.get(i - 1));
				}
			}
		}
		ArrayList<String> lstOut = new ArrayList<String>();
		for (int i = 0; i < rgl1.length; i++){
			lstOut.add(rgl1[i].toString());
		}
		FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath"));
		System.out.println("Done.");
	}
	
}
