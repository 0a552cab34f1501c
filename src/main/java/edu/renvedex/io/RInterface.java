package edu.renvedex.io;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Composes an R script line by line; printRScript writes it. Prints write one element a line,
 * unquoted, to a text file.
 */
public class RInterface {

	/**Path of the script**/
	private String sScriptPath;

	/**Lines of the script**/
	private ArrayList<String> lstScript;

	public RInterface(String sScriptPath) {
		this.sScriptPath = sScriptPath;
		lstScript = new ArrayList<String>();
	}

	public void writeRComment(String sComment) {
		lstScript.add("# " + sComment);
	}

	/**Adds a line of R code as it is.**/
	public void writeCommand(String sCommand) {
		lstScript.add(sCommand);
	}

	/**Reads the CSV file into the data frame data1.**/
	public void writeReadCSVCommand(String sDataPath) {
		lstScript.add("data1=read.csv(\"" + sDataPath + "\")");
	}

	/**Prints the text and a blank line below it; bAppend false starts the file.**/
	public void writePrintHeaderCommand(String sText, String sOutputPath, boolean bAppend) {
		writePrintCommand("\"" + sText + "\"", sOutputPath, bAppend);
		writePrintCommand("\"\"", sOutputPath, true);
	}

	/**Prints the value of the R expression, one element a line.**/
	public void writePrintCommand(String sExpression, String sOutputPath, boolean bAppend) {
		lstScript.add("write(" + sExpression + ",file=\"" + sOutputPath + "\",ncolumns=1,append=" + (bAppend ? "TRUE" : "FALSE") + ")");
	}

	/**Fits lm1: response on the predictors, plus the offset if it is not null; names are given by alias.**/
	public void writeLinearRegressionCommand(String sResponse, String sOffset, String[] rgsPredictors, HashMap<String,String> mapNamesToAliases) {
		StringBuilder sbl1 = new StringBuilder("lm1=lm(" + mapNamesToAliases.get(sResponse) + " ~ ");
		for (int i = 0; i < rgsPredictors.length; i++) {
			if (i > 0) sbl1.append("+");
			sbl1.append(mapNamesToAliases.get(rgsPredictors[i]));
		}
		if (sOffset != null) sbl1.append("+offset(" + mapNamesToAliases.get(sOffset) + ")");
		lstScript.add(sbl1.append(")").toString());
	}

	/**
	 * Fits mars1 (package mda) of the response less the offset on the predictors, and sets dR2 to
	 * 1 - SSR/SST of the response, with the offset added back to the fitted values.
	 */
	public void writeMARSRegressionCommand(String sResponse, String sOffset, String[] rgsPredictors, HashMap<String,String> mapNamesToAliases) {
		String sY = mapNamesToAliases.get(sResponse);
		if (sOffset != null) sY += "-" + mapNamesToAliases.get(sOffset);
		StringBuilder sbl1 = new StringBuilder("mars1=mars(cbind(");
		for (int i = 0; i < rgsPredictors.length; i++) {
			if (i > 0) sbl1.append(",");
			sbl1.append(mapNamesToAliases.get(rgsPredictors[i]));
		}
		lstScript.add(sbl1.append("),").append(sY).append(")").toString());
		lstScript.add("dR2=1-sum((" + sY + "-mars1$fitted.values)^2)/sum((" + mapNamesToAliases.get(sResponse) + "-mean(" + mapNamesToAliases.get(sResponse) + "))^2)");
	}

	/**Writes the script to its path.**/
	public void printRScript() {
		FileIO.writeFile(lstScript, sScriptPath);
	}
}
