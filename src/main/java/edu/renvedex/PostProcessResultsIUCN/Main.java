/*
 * Builds the Land and NotLand result tables from IUCN range results with one PostProcessResults
 * instance, whose perimeter ranges persist across clearData. Each variant first imports both
 * location sets only to widen those ranges. It then clears the rows and imports one location at a
 * time, so both tables sample their predicted curves over the same shared ranges. main reads a
 * single data file. main0 applies the same two-pass scheme to every result file in the data file's
 * directory.
 */
package edu.renvedex.PostProcessResultsIUCN;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.Arrays;

public class Main {

	////////////////////////////////////////////////////////////////////////////////
	public static void main(String[] rgsArgs) {
	////////////////////////////////////////////////////////////////////////////////

		Arguments cArgs = new Arguments(rgsArgs);

		// First pass over both location sets fixes the perimeter ranges, which clearData keeps
		PostProcessResults cPostProcessResults = new PostProcessResults();
		cPostProcessResults.importData(cArgs.getValueString("sDataPath"), "Land");
		cPostProcessResults.importData(cArgs.getValueString("sDataPath"), "NotLand");
		// Only the row lists are cleared here; the ranges from both imports stay in place.
		cPostProcessResults.clearData();
		cPostProcessResults.importData(cArgs.getValueString("sDataPath"), "Land");

		// Every ".data" in the path is replaced. A path without it gets the suffix appended,
		// so sDataPath itself is never written, nor is the log appended to it.
		FileIO.writeFile(
			cPostProcessResults.outputResults(), getOutputPath(cArgs.getValueString("sDataPath"), ".land.data"), "", 0, false);

		// Clearing again drops the Land rows so the NotLand table starts with only its headers.
		cPostProcessResults.clearData();
		cPostProcessResults.importData(cArgs.getValueString("sDataPath"), "NotLand");
		FileIO.writeFile(
			cPostProcessResults.outputResults(), getOutputPath(cArgs.getValueString("sDataPath"), ".notland.data"), "", 0, false);

		cArgs.printArguments(getOutputPath(cArgs.getValueString("sDataPath"), ".log"), true, "PostProcessResultsIUCN");

		System.out.println("Done.");
	}

	////////////////////////////////////////////////////////////////////////////////
	public static void main0(String[] rgsArgs) {
	////////////////////////////////////////////////////////////////////////////////

		Arguments cArgs = new Arguments(rgsArgs);

// Every file in this directory is treated as a taxon result except completion markers and logs.
String sDir = FileIO.getFileDirectory(cArgs.getValueString("sDataPath"));
FileIO.checkAndWaitForCompletion(cArgs.getValueString("sDataPath"));
String[] rgsFiles = FileIO.getFileList(sDir);
// Sorting fixes the import order, and therefore the row order of the output tables.
Arrays.sort(rgsFiles);


PostProcessResults cPostProcessResults = new PostProcessResults();
for (int i = 0 ; i < rgsFiles.length ; i++) {
	if (rgsFiles[i].endsWith("complete") || rgsFiles[i].endsWith(".log")) {
		continue;
	}
System.out.println(rgsFiles[i]);
	// First pass: both location sets are imported only to widen the shared ranges; these rows are
	// cleared before anything is written.
	cPostProcessResults.importData(sDir + "/" + rgsFiles[i], "Land");
	cPostProcessResults.importData(sDir + "/" + rgsFiles[i], "NotLand");
}

cPostProcessResults.clearData();
for (int i = 0 ; i < rgsFiles.length ; i++) {
	if (rgsFiles[i].endsWith("complete") || rgsFiles[i].endsWith(".log")) {
		continue;
	}
	cPostProcessResults.importData(sDir + "/" + rgsFiles[i], "Land");
}
// The ".land" and ".ocen" names come from swapping ".data" in sDataPath, and each write is
// followed by a completion marker.
FileIO.writeFile(cPostProcessResults.outputResults(), cArgs.getValueString("sDataPath").replace(".data", ".land"), "", 0, false);
FileIO.writeCompletionFile(cArgs.getValueString("sDataPath").replace(".data", ".land"));


cPostProcessResults.clearData();
for (int i = 0 ; i < rgsFiles.length ; i++) {
	if (rgsFiles[i].endsWith("complete") || rgsFiles[i].endsWith(".log")) {
		continue;
	}
	cPostProcessResults.importData(sDir + "/" + rgsFiles[i], "NotLand");
}
FileIO.writeFile(cPostProcessResults.outputResults(), cArgs.getValueString("sDataPath").replace(".data", ".ocen"), "", 0, false);
FileIO.writeCompletionFile(cArgs.getValueString("sDataPath").replace(".data", ".ocen"));

		cArgs.printArguments(cArgs.getValueString("sDataPath").replace(".data", ".log"), true, "PostProcessResultsIUCN");

		System.out.println("Done.");
	}

	/**
	 * Replaces every ".data" with the suffix. For example, "run.data" with ".log" gives "run.log",
	 * while "run.csv" gives "run.csv.log".
	 */
	private static String getOutputPath(String sDataPath, String sSuffix) {
		if (sDataPath.contains(".data")) {
			return sDataPath.replace(".data", sSuffix);
		}
		return sDataPath + sSuffix;
	}

}
