/*
 * Writes an R script that fits regressions of one response variable against environmental
 * predictors, range perimeter-area ratio and a geometric prediction, with each printed result
 * appended to a .outr file. Column names are mapped to R aliases read from the .name file next to
 * the .data file, and every command and label goes through those aliases. main writes the data
 * load and a geometry-only R-squared, then calls writeRegressionCommands for linear and then MARS
 * models, prints the alias list, and saves the script and the argument log. Everything is only
 * queued on cRInterface until printRScript writes it out.
 */
package edu.renvedex.CompileRScript;

import edu.renvedex.base.CombinatoricAlgorithms;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.RInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class Main {
    /**
     * Program entry point.
     * 
     * @param saArguments
     */
    public static void main(String[] saArguments) {
	HashMap<String, String> mapNamesToAliases;
	String[][] saaNames;
	String sROutputPath;
	String sResponseVar;
	String[] saPredictors;
	String sTransform = null;
	RInterface cRInterface;
	Arguments cArguments = new Arguments(saArguments);

	// The results file sits next to the data file: for response "x", "a.data" gives "a.x.outr".
	sROutputPath = cArguments.getValueString("sDataPath").replace(".data",
		"." + cArguments.getValueString("sResponseVar") + ".outr");

	////
	// read alias names
	mapNamesToAliases = new HashMap<String, String>();
	saaNames = FileIO.readFile(cArguments.getValueString("sDataPath")
		.replace(".data", ".name"), ",");
	// Row 0 of the name file is skipped; column 0 is the column name and column 1 is its alias. A
	// repeated name keeps the last alias.
	for (int i = 1; i < saaNames.length; ++i) {
	    mapNamesToAliases.put(saaNames[i][0], saaNames[i][1]);
	}

	////
	// Load data
	cRInterface = new RInterface(cArguments.getValueString("sDataPath")
		.replace(".data",
			"." + cArguments.getValueString("sResponseVar") + ".r"));

	cRInterface.writeRComment("loading data");
	cRInterface.writeReadCSVCommand(cArguments
		.getValueString("sDataPath"));
	// Attaching data1 lets the later commands refer to columns by alias alone.
	cRInterface.writeCommand("attach(data1)");

	saPredictors = cArguments.getValueStringArray("rgsPredictors");

	// "log" selects the "L"-prefixed columns and "identity" the unprefixed ones. Example: response
	// "richness" with log gives LRICHNESS_OBSERVED_MEAN.
	if (cArguments.getValueString("sTransform").equals("log")) {
	    sTransform = "L";
	} else if (cArguments.getValueString("sTransform").equals("identity")) {
	    sTransform = "";
	}

	sResponseVar = sTransform
		+ cArguments.getValueString("sResponseVar").toUpperCase()
		+ "_OBSERVED_MEAN";

	//////
	// Model 1
	cRInterface.writeRComment("model:linear;response:"
		+ mapNamesToAliases.get(sResponseVar) + ";predictors:"
		+ mapNamesToAliases.get(sResponseVar.replace("OBSERVED_MEAN",
			"PREDICTION_GEOMETRY")));

	cRInterface.writeCommand("d1=mean(" + mapNamesToAliases.get(sResponseVar)
		+ ")");
	// R-squared is computed with the geometric prediction used directly as the fitted value, with
	// no fit: 1 minus the squared differences from it over the total squares about the mean.
	cRInterface.writeCommand("dSST=sum((" + mapNamesToAliases.get(sResponseVar)
		+ "-d1)^2)");
	cRInterface
		.writeCommand("dSSR=sum(("
			+ mapNamesToAliases.get(sResponseVar)
			+ "-"
			+ mapNamesToAliases.get(sResponseVar.replace(
				"OBSERVED_MEAN", "PREDICTION_GEOMETRY")) + ")^2)");
	cRInterface.writeCommand("dR2=1-dSSR/dSST");

	// This first print passes false where every later print passes true.
	cRInterface.writePrintHeaderCommand(">model:linear;response:"
		+ mapNamesToAliases.get(sResponseVar) + ";predictors:"
		+ mapNamesToAliases.get(sResponseVar.replace("OBSERVED_MEAN",
			"PREDICTION_GEOMETRY")), sROutputPath, false);
	cRInterface.writePrintCommand("\"\"", sROutputPath, true);
	cRInterface
		.writePrintCommand("paste(\"R-squared:\",dR2,\"\")",
			sROutputPath, true);
	cRInterface.writePrintCommand("\"\"", sROutputPath, true);

	//////
	// Model 2
	cRInterface.writeRComment("model:mars;response:"
		+ mapNamesToAliases.get(sResponseVar) + ";predictors:"
		+ mapNamesToAliases.get(sResponseVar.replace("OBSERVED_MEAN",
			"PREDICTION_GEOMETRY")));

	cRInterface.writePrintHeaderCommand(">model:mars;response:"
		+ mapNamesToAliases.get(sResponseVar) + ";predictors:"
		+ mapNamesToAliases.get(sResponseVar.replace("OBSERVED_MEAN",
			"PREDICTION_GEOMETRY")), sROutputPath, true);
	cRInterface.writePrintCommand("\"\"", sROutputPath, true);
	cRInterface
		.writePrintCommand("paste(\"R-squared:\",dR2,\"\")",
			sROutputPath, true);
	cRInterface.writePrintCommand("\"\"", sROutputPath, true);

	writeRegressionCommands(sResponseVar, cArguments
		.getValueString("sResponseVar").toUpperCase(), mapNamesToAliases,
		sROutputPath, saPredictors, "linear", cRInterface, sTransform);

	// The mda package is loaded before the MARS commands are written.
	cRInterface.writeCommand("library(mda)");
	writeRegressionCommands(sResponseVar, cArguments
		.getValueString("sResponseVar").toUpperCase(), mapNamesToAliases,
		sROutputPath, saPredictors, "mars", cRInterface, sTransform);

	// write a list of aliases to outr
	cRInterface.writeRComment("printing variables and aliases");
	cRInterface.writePrintHeaderCommand(">LIST OF ALIASES", sROutputPath,
		true);
	for (String sKey : mapNamesToAliases.keySet()) {
	    cRInterface.writePrintCommand("\""
		    + mapNamesToAliases.get(sKey) + "," + sKey + "\"",
		    sROutputPath, true);
	}

	////
	// write Rscript
	cRInterface.printRScript();

	// write log
	cArguments.printArguments(cArguments.getValueString("sLogPath"), true,
		"CompileRScript");

	System.out.println("Done.");
    }

    /**
     * Builds five parallel lists with one entry per model, all kept at the same index, and then
     * writes the commands for each entry. Entry 0 regresses the PA ratio on the given predictors
     * alone. The rest regress the response on every subset of the given predictors plus the PA
     * ratio and the geometric prediction. For linear models it then adds two fits on standardized
     * predictors.
     */
    private static void writeRegressionCommands(String sResponseVar,
	    String sMetric, HashMap<String, String> mapNamesToAliases,
	    String sROutputPath, String[] saPredictors, String sType,
	    RInterface cRInterface, String sTransform) {

	String sHeaderPrefix = null;
	if (sType.equals("linear")) {
	    sHeaderPrefix = ">LINEAR MODEL: ";
	} else if (sType.equals("mars")) {
	    sHeaderPrefix = ">MARS MODEL: ";
	}

	ArrayList<String> lstPredictors = new ArrayList<String>();
	for (int x = 0; x < saPredictors.length; ++x) {
	    lstPredictors.add(saPredictors[x]);
	}

	// The candidate list holds the given predictors plus two added terms. Example: predictors A
	// and B give four candidates.
	lstPredictors.add(sTransform + "RANGE_PERIMETER_AREA_RATIO");

	lstPredictors.add(sTransform + sMetric + "_PREDICTION_GEOMETRY");

	ArrayList<String> lstResponseVars = new ArrayList<String>();
	ArrayList<String> lstRComments = new ArrayList<String>();
	ArrayList<String> lstHeaders = new ArrayList<String>();
	ArrayList<String[]> lstPredictorSets = new ArrayList<String[]>();
	ArrayList<String> lstOffsets = new ArrayList<String>();

	lstRComments.add(sType + " pa ratio vs environment regression");
	lstResponseVars.add(sTransform + "RANGE_PERIMETER_AREA_RATIO");
	lstPredictorSets.add(saPredictors);
	lstHeaders.add(sHeaderPrefix
		+ "PA RATIO VS ENVIRONMENTAL VARIABLES");
	lstOffsets.add(null);

	////
	// Run all predictor subsets of each size
	for (int iPermutationOrder = 1; iPermutationOrder <= lstPredictors
		.size(); ++iPermutationOrder) {
	    CombinatoricAlgorithms cAlgos = new CombinatoricAlgorithms();
	    HashSet<HashSet<String>> hsstPredictorSubsets;

	    hsstPredictorSubsets = cAlgos.findAllSubsets(lstPredictors,
		    iPermutationOrder);
	    String[] saPredictorSet;
	    StringBuilder sbLabel;

	    for (HashSet<String> hsOldPredictorSet : hsstPredictorSubsets) {
		// check for model containing only geometric term
		if (!(hsOldPredictorSet.contains(sTransform + sMetric
			+ "_PREDICTION_GEOMETRY") && hsOldPredictorSet.size() == 1)) {
		    // remove geometry from predictors and use it as offset
		    if (hsOldPredictorSet.contains(sTransform + sMetric
			    + "_PREDICTION_GEOMETRY")) {
			// The array is one shorter because the geometric term goes into the offset, not the
			// predictor array. The filling loop below skips that term, so index i ends exactly at
			// the array length.
			saPredictorSet = new String[hsOldPredictorSet.size() - 1];
			lstOffsets.add(sTransform + sMetric
				+ "_PREDICTION_GEOMETRY");
		    } else {
			saPredictorSet = new String[hsOldPredictorSet.size()];
			lstOffsets.add(null);
		    }

		    // loop through old predictor set and build new predictor
		    // set
		    int i = 0;
		    sbLabel = new StringBuilder();
		    sbLabel.append("model:" + sType + ";response:"
			    + mapNamesToAliases.get(sResponseVar)
			    + ";predictors:");
		    // The subset is a HashSet, so the order of aliases in the label and in the predictor
		    // array is not fixed. The label still names the geometric term even when it is used as
		    // an offset.
		    for (String s : hsOldPredictorSet) {
			// A comma goes before every alias except the first, which is detected by the label
			// still ending in "predictors:".
			if (!sbLabel.toString().endsWith(":")) {
			    sbLabel.append(",");
			}
			sbLabel.append(mapNamesToAliases.get(s));

			if (!s.equals(sTransform + sMetric
				+ "_PREDICTION_GEOMETRY")) {
			    saPredictorSet[i] = s;
			    ++i;
			}
		    }

		    lstPredictorSets.add(saPredictorSet);
		    lstResponseVars.add(sResponseVar);
		    lstRComments.add(sbLabel.toString());
		    lstHeaders.add(">" + sbLabel.toString());
		}
	    }
	}

	// Each index i pairs a comment, a response, an offset, a predictor set and a header from the
	// lists built above.
	for (int i = 0; i < lstRComments.size(); ++i) {
	    cRInterface.writeRComment(lstRComments.get(i));
	    if (sType.equals("linear")) {
		cRInterface.writeLinearRegressionCommand(lstResponseVars
			.get(i), lstOffsets.get(i), lstPredictorSets.get(i),
			mapNamesToAliases);
		cRInterface.writePrintHeaderCommand(lstHeaders.get(i),
			sROutputPath, true);
		// The model summary is captured as text so it can be appended to the results file.
		cRInterface.writePrintCommand(
			"capture.output(summary(lm1))", sROutputPath, true);
		cRInterface.writePrintCommand(
			"paste(\"R-squared:\",summary(lm1)$r.squared,\"\")",
			sROutputPath, true);
		cRInterface.writePrintCommand("\"\"", sROutputPath, true);
	    } else if (sType.equals("mars")) {
		cRInterface.writeMARSRegressionCommand(lstResponseVars.get(i),
			lstOffsets.get(i), lstPredictorSets.get(i),
			mapNamesToAliases);
		cRInterface.writePrintHeaderCommand(lstHeaders.get(i),
			sROutputPath, true);
		cRInterface.writePrintCommand("\"\"", sROutputPath, true);
		cRInterface
			.writePrintCommand("paste(\"R-squared:\",dR2,\"\")",
				sROutputPath, true);
		cRInterface.writePrintCommand("\"\"", sROutputPath, true);
	    }
	}

	// Beta-coefficient model for response vs environment + geometric model
	if (sType.equals("linear")) {
	    cRInterface.writeRComment("linear beta-coefficients "
		    + sMetric.toLowerCase()
		    + " vs environment + geometric model regression");
	    // The standardized fits work on a copy attached as data2 so data1 keeps its original
	    // values.
	    cRInterface.writeCommand("data2=data1");
	    cRInterface.writeCommand("attach(data2)");
	    for (int x = 0; x < saPredictors.length; ++x) {
		// scale centres each predictor and divides it by its standard deviation, so the fitted
		// coefficients are standardized (beta) coefficients.
		cRInterface.writeCommand(mapNamesToAliases.get(saPredictors[x])
			+ "=scale(" + mapNamesToAliases.get(saPredictors[x])
			+ ")");
	    }

	    // The geometric prediction is passed as the offset here rather than as a predictor.
	    cRInterface.writeLinearRegressionCommand(sResponseVar, sTransform
		    + sMetric + "_PREDICTION_GEOMETRY", saPredictors,
		    mapNamesToAliases);
	    cRInterface.writePrintHeaderCommand(sHeaderPrefix
		    + "BETA COEFFICIENTS " + sMetric
		    + " VS ENVIRONMENTAL VARIABLES + GEOMETRIC MODEL",
		    sROutputPath, true);
	    cRInterface.writePrintCommand("capture.output(summary(lm1))",
		    sROutputPath, true);

	    cRInterface.writeCommand("dStdev=sd("
		    + mapNamesToAliases.get(sTransform
			    + "RANGE_PERIMETER_AREA_RATIO") + ")");

	    // The printed value is the standard deviation of the PA-ratio column.
	    cRInterface.writePrintCommand("paste(\"Beta-coefficient for "
		    + sTransform + "RANGE_PERIMETER_AREA_RATIO = \",sd("
		    + mapNamesToAliases.get(sTransform
			    + "RANGE_PERIMETER_AREA_RATIO") + "),\"\")",
		    sROutputPath, true);
	    cRInterface.writePrintCommand("\"\"", sROutputPath, true);

	    // Detaching data2 and attaching data1 again makes later commands see the unscaled columns.
	    cRInterface.writeCommand("detach(data2)");
	    cRInterface.writeCommand("attach(data1)");

	    // Beta-coefficient model for response vs environment + PA ratio
	    cRInterface.writeRComment("linear beta-coefficients "
		    + sMetric.toLowerCase() + " vs environment + pa ratio regression");
	    cRInterface.writeCommand("data2=data1");
	    cRInterface.writeCommand("attach(data2)");
	    String[] saPredictorsPerimeterArea;
	    // The second standardized fit uses the given predictors plus the PA ratio in the last
	    // slot, with no offset.
	    saPredictorsPerimeterArea = new String[saPredictors.length + 1];
	    for (int x = 0; x < saPredictors.length; ++x) {
		saPredictorsPerimeterArea[x] = saPredictors[x];
	    }
	    saPredictorsPerimeterArea[saPredictorsPerimeterArea.length - 1] = sTransform
		    + "RANGE_PERIMETER_AREA_RATIO";
	    for (int x = 0; x < saPredictorsPerimeterArea.length; ++x) {
		cRInterface
			.writeCommand(mapNamesToAliases
				.get(saPredictorsPerimeterArea[x])
				+ "="
				+ "scale("
				+ mapNamesToAliases
					.get(saPredictorsPerimeterArea[x])
				+ ")");
	    }
	    cRInterface.writeLinearRegressionCommand(sResponseVar, null,
		    saPredictorsPerimeterArea, mapNamesToAliases);
	    cRInterface.writePrintHeaderCommand(sHeaderPrefix
		    + "BETA COEFFICIENTS "
		    + sMetric + " VS ENVIRONMENTAL VARIABLES + PA RATIO",
		    sROutputPath, true);
	    cRInterface.writePrintCommand("capture.output(summary(lm1))",
		    sROutputPath, true);
	    cRInterface.writeCommand("detach(data2)");
	    cRInterface.writeCommand("attach(data1)");
	}
    }
}
