/*
 * Copies from a text dump of a shapefile only the records whose DIVISION attribute is "Prairie
 * Division". Each line containing "Shape:" starts a new record, and records are matched in order
 * to the attribute-table rows. Kept records follow the first five lines, which act as a header.
 */
package edu.renvedex.PrairieSoils.FormatPrairieMask;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main{


    public static void main(String[] rgsArgs){

	int iDivision = -9999;
	boolean bOutput = false;
	Arguments arguments = new Arguments(rgsArgs);
    	String[][] rgsShape = FileIO.readFile(arguments.getValueString("sShapefilePath"), "fjdksfjdks");
    	String[][] rgsDBF= FileIO.readFile(arguments.getValueString("sDBFPath"), ",");
	for (int j = 0; j < rgsDBF[0].length; j++){
	    if (rgsDBF[0][j].equals("DIVISION")){
		iDivision = j;
		break;
	    }
	}

    	ArrayList<String> lstOut = new ArrayList<String>(rgsShape.length);
    	// The first five lines are copied unchanged, and record scanning starts after them.
    	for (int i = 0; i < 5; i++){
    	    lstOut.add(rgsShape[i][0]);
    	}

	int iCounter = -1;
	for (int i = 5; i < rgsShape.length; i++){
	    // Blank input lines are dropped; blank separators between kept records are added again
	    // below.
	    if (rgsShape[i][0].equals("")){
	    }else{
		if (rgsShape[i][0].contains("Shape:")){
		    iCounter++;
		    // The n-th "Shape:" line maps to attribute row n+1, because row 0 of the DBF table
		    // holds the column names.
		    if (rgsDBF[iCounter+1][iDivision].trim().equals("Prairie Division")){
			bOutput = true;
			// A blank line goes before every kept record except the first, so none follows the
			// header.
			if (lstOut.size() > 5){
			    lstOut.add("");
			}
		    }else{
			bOutput = false;
		    }
		}
		if (bOutput){
		    lstOut.add(rgsShape[i][0]);
		}
	    }
    	}

    	FileIO.writeFile(lstOut, arguments.getValueString("sOutputDir")+"/TallgrassPrairie.shp.txt", 0, false);
    	System.out.println("Done.");
    }
}
