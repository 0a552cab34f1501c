/*
 * Summarises fit quality for every per-taxon .data file in the output directory. For each file it
 * computes a log-scale R^2 between observed and predicted columns for three statistics. Each R^2
 * is computed twice: once for rows whose location column ends with "Land" and once for the rest.
 * It writes one CSV line per taxon and statistic to AllTaxa.rsqr and a run log beside it.
 */
package edu.renvedex.RSquaredIUCN;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class Main{

    public static void main(String[] rgsArgs){

    	Arguments arguments = new Arguments(rgsArgs);
    	ArrayList<String> lstLines = new ArrayList<String>();
    	lstLines.add("TAXON,STATISTIC,LAND,NOT_LAND");
    	String rgsFiles[] = FileIO.getFileList(arguments.getValueString("sOutputDir"));
    	// Sorting keeps the output in file-name order.
    	Arrays.sort(rgsFiles);
    	for (int i = 0; i < rgsFiles.length; i++){
    	    if (rgsFiles[i].endsWith(".data") && rgsFiles[i].endsWith(".land.data") == false && rgsFiles[i].endsWith(".notland.data")==false){
    		// The (observed, predicted) column pairs are 13/12 for unique species, 24/23 for
    		// Jaccard and 21/20 for Sorenson; the two similarity indices pass bOneMinus, so the
    		// logs are taken of their complements.
    		lstLines.add(rgsFiles[i].split("\\.")[0]+",Unique Species,"+
    			     runAnalysis(arguments.getValueString("sOutputDir")+"/"+rgsFiles[i], "Land", 13, 12, false)+","+
    			     runAnalysis(arguments.getValueString("sOutputDir")+"/"+rgsFiles[i], "NotLand", 13, 12, false));

    		lstLines.add(rgsFiles[i].split("\\.")[0]+",Jaccard,"+
    			     runAnalysis(arguments.getValueString("sOutputDir")+"/"+rgsFiles[i], "Land", 24, 23, true)+","+
    			     runAnalysis(arguments.getValueString("sOutputDir")+"/"+rgsFiles[i], "NotLand", 24, 23, true));

    		lstLines.add(rgsFiles[i].split("\\.")[0]+",Sorenson,"+
    			     runAnalysis(arguments.getValueString("sOutputDir")+"/"+rgsFiles[i], "Land", 21, 20, true)+","+
    			     runAnalysis(arguments.getValueString("sOutputDir")+"/"+rgsFiles[i], "NotLand", 21, 20, true));
    	    }
    	}
    	String[][] rgsRows = new String[lstLines.size()][1];
    	for (int i = 0; i < lstLines.size(); i++){
    	    rgsRows[i][0] = lstLines.get(i);
    	}
    	// Each line is already comma-joined, so every row holds one cell and is written with an
    	// empty separator.
    	FileIO.writeFile(rgsRows, arguments.getValueString("sOutputDir")+"/AllTaxa.rsqr", "", 0, false);
	arguments.printArguments(arguments.getValueString("sOutputDir")+"/AllTaxa.log", true, "RSquaredIUCN");
	System.out.println("Done.");
    }

    private static String runAnalysis(String sPath, String sLocation, int iColObs, int iColPred, boolean bOneMinus){

	double dSSE = 0, dObs = 0, dPred = 0, dSumObs = 0, dSumObsSquared = 0, dCount = 0;
	String[][] rgsRows = FileIO.readFile(sPath, ",");
	for (int i = 1; i < rgsRows.length; i++){
	    // "All" keeps every row; "NotLand" keeps rows whose column 4 does not end with "Land"; any
	    // other value keeps rows ending with that value.
	    if (sLocation.equals("All") || (sLocation.equals("NotLand") ? rgsRows[i][4].endsWith("Land")==false : rgsRows[i][4].endsWith(sLocation))){
		dObs = Double.parseDouble(rgsRows[i][iColObs]);
		dPred = Double.parseDouble(rgsRows[i][iColPred]);
		if (bOneMinus){
		    dObs = 1.0 - dObs;
		    dPred = 1.0 - dPred;
		}
		// The logarithm is undefined at or below zero, so such rows add nothing to any sum; with
		// bOneMinus an input of exactly 1.0 becomes 0 and is skipped.
		if (dObs <= 0.0 || dPred <= 0.0){
		    continue;
		}
		dObs = Math.log(dObs);
		dPred = Math.log(dPred);
		dSSE = dSSE + Math.pow(dObs - dPred, 2.0);
		dSumObs = dSumObs + dObs;
		dSumObsSquared = dSumObsSquared + dObs*dObs;
		dCount = dCount + 1.0;
	    }
	}
	// SST is the sum of squares minus the squared sum over n. For example, observed logs 0 and 1
	// with predicted logs 0 and 0.5 give SSE 0.25 and SST 1 - 1/2 = 0.5, so the result is
	// "0.5000".
	double dSST = dSumObsSquared - (dSumObs*dSumObs) / dCount;
	DecimalFormat formatter = new DecimalFormat("0.0000");
	return formatter.format(1.0 - dSSE/dSST);
    }
}
