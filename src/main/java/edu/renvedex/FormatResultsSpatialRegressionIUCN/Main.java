/*
 * Turns per-taxon range tables (.data files with a header row) into spatial-regression inputs,
 * then gathers the results into box-plot tables. main lists the output directory and runs
 * runAnalysis1 twice for each base .data file, once for Land rows and once for NotLand rows. Each
 * run writes three statistic CSVs through formatOutput and three neighbour-weight files through
 * findDistanceWeightMatrix. Only after every .data file is done does main call formatBoxPlot for
 * each statistic, because it reads back the CSVs those runs wrote. The directory is the only state
 * shared between the steps.
 */
package edu.renvedex.FormatResultsSpatialRegressionIUCN;

import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public class Main {
	
	public static void main(final String[] rgsArgs) {
		// Load the command line arguments.
		final Arguments arg1 = new Arguments(rgsArgs);
		final String[] rgsFiles = FileIO.getFileList(arg1.getValueString("sOutputDir"));
		for (int i=0; i<rgsFiles.length; i++) {
			if (rgsFiles[i].endsWith(".data") && !rgsFiles[i].endsWith(".land.data") && !rgsFiles[i].endsWith(".notland.data")) {
				// Output names replace .data in the path, so birds.data gives
				// birds.land.jaccard.csv, birds.notland.sorenson.gwt and so on.
				runAnalysis1(arg1.getValueString("sOutputDir")+"/"+rgsFiles[i], "Land");
				runAnalysis1(arg1.getValueString("sOutputDir")+"/"+rgsFiles[i], "NotLand");
			}
		}
		
		// This must follow the loop, since it reads the CSVs that runAnalysis1 has just written;
		// the filter string matches the statistic part of their names.
		formatBoxPlot(arg1.getValueString("sOutputDir"), "jaccard");
		formatBoxPlot(arg1.getValueString("sOutputDir"), "sorenson");
		formatBoxPlot(arg1.getValueString("sOutputDir"), "sdifference");
		
		arg1.printArguments(arg1.getValueString("sOutputDir")+"/AllTaxa.log", false, "FormatResultsSpatialRegressionIUCN");
		System.out.println("Done.");
	}
	
	/**
	 * Creates a box plot data file from the spatial regression csv output.
	 */
	private static void formatBoxPlot(final String sOutputDir, final String sFilterString) {
		final String[] rgsFiles = FileIO.getFileList(sOutputDir);
		// Sorting fixes the column order: land files in name order, then notland files in name
		// order from the second pass.
		Arrays.sort(rgsFiles);
		int iRows = 0;
		int iCols = 0;
		final ArrayList<String> lst1 = new ArrayList<String>();
		for (int i=0; i<rgsFiles.length; i++) {
			// The two passes split the matching CSVs into names without and names with notland, so
			// each one is taken exactly once.
			if (rgsFiles[i].endsWith(".csv") && rgsFiles[i].contains(sFilterString) && !rgsFiles[i].contains("notland")) {
				lst1.add(rgsFiles[i]);
				iCols++;
				final String[][] rgsData = FileIO.readFile(sOutputDir+"/"+rgsFiles[i], ",");
				// iRows ends as the largest row count, header included. Files are read here only
				// for their length, and read again below for their values.
				if (rgsData.length > iRows) iRows=rgsData.length;
			}
		}
		for (int i=0; i<rgsFiles.length; i++) {
			if (rgsFiles[i].endsWith(".csv") && rgsFiles[i].contains(sFilterString) && rgsFiles[i].contains("notland")) {
				lst1.add(rgsFiles[i]);
				iCols++;
				final String[][] rgsData = FileIO.readFile(sOutputDir+"/"+rgsFiles[i], ",");
				if (rgsData.length > iRows) iRows=rgsData.length;
			}
		}
		// The extra column holds the per-file labels, one a row, so there are at least as many
		// rows as files.
		String[][] rgsOut = new String[Math.max(iRows, iCols)][iCols+1];
		int iCol = -1;
		for (int j=0; j<lst1.size();j++) {
			iCol++;
			final String[][] rgsData = FileIO.readFile(sOutputDir+"/"+lst1.get(j), ",");
			// Row 0 holds each column's header, which is the file name without .csv.
			rgsOut[0][iCol] = lst1.get(j);
			rgsOut[0][iCol] = rgsOut[0][iCol].replace(".csv", "");
			// The label column fills downward, one row per file, from the first two dot-separated
			// parts of the name, so birds.land.jaccard gives birds,land. The first file's label
			// sits in row 0.
			rgsOut[iCol][iCols] = rgsOut[0][iCol].split("\\.")[0]+","+rgsOut[0][iCol].split("\\.")[1];
			for (int i=1; i<rgsData.length; i++) {
				// Column 3 holds the log difference, such as LJACCARD-LPARATIO, so exp turns it
				// back into the ratio: 0.693 gives about 2.0.
				rgsOut[i][iCol] = Double.toString(Math.exp(Double.parseDouble(rgsData[i][3])));
			}
			// Shorter files are padded with empty strings, so every cell down to the tallest file
			// is set.
			for (int i=rgsData.length; i<rgsOut.length; i++) {
				rgsOut[i][iCol] = "";
			}
		}
		// Label cells below the last file get a lone comma, matching the two-field shape of the
		// labels above.
		for (int i=iCol+1; i<rgsOut.length; i++) {
			rgsOut[i][iCols] = ",";
		}
		FileIO.writeFile(rgsOut, sOutputDir+"/AllTaxa."+sFilterString+".bxpl", ",", 0, false);
	}
	
	/**
	 * Find the range perimeter relationship to symmetric difference or turnover.
	 * @param sPath
	 */
	private static void runAnalysis1(final String sPath, String sLocation) {
		// Find the range perimeter relationship to symmetric difference or turnover.
		// Use Taxa that have a non zero symmetric difference.
		// Use Taxa that have jaccard similarity below one.
		// Use Taxa that have sorenson similarity below one.
		// Export Turnover files with the natural logarithms of the statistics and the weights matrices.
		double dPerimArea = -9999.0;
		// The first row is the header. Its names are mapped to column indexes so the needed
		// columns are found by name, in any order.
		String[][] rgs1 = FileIO.readFile(sPath, ",");
		final HashMap<String, Integer> mapColumn = new HashMap<String,Integer>();
		for (int j=0; j<rgs1[0].length; j++) {
			mapColumn.put(rgs1[0][j], j);
		}
		final ArrayList<String> lstOut1 = new ArrayList<String>(rgs1.length);
		final ArrayList<String> lstOut2 = new ArrayList<String>(rgs1.length);
		final ArrayList<String> lstOut3 = new ArrayList<String>(rgs1.length);
		// The first three fields of each output are ID, LAT and LON, which
		// findDistanceWeightMatrix reads by position.
		lstOut1.add("ID,LAT,LON,LSDIFF-LPERIM,SDIFFDIVPERIM,SDIFF,LSDIFF,PERIM");
		lstOut2.add("ID,LAT,LON,LJACCARD-LPARATIO,JACCARDDIVPARATIO,JACCARD,LJACCARD,PARATIO");
		lstOut3.add("ID,LAT,LON,LSORENSON-LPARATIO,SORENSONDIVPARATIO,SORENSON,LSORENSON,PARATIO");
		for (int i=1; i<rgs1.length; i++) {
			// All keeps every row. NotLand keeps rows whose CONTINENT-LOCATION does not end with
			// Land. Any other value keeps rows whose location ends with that value.
			if (sLocation.equals("All") || 
					(sLocation.equals("NotLand")?
							!rgs1[i][mapColumn.get("CONTINENT-LOCATION")].endsWith("Land"):
							rgs1[i][mapColumn.get("CONTINENT-LOCATION")].endsWith(sLocation))) {
				final double dPerim = Double.parseDouble(rgs1[i][mapColumn.get("RANGE_PERIMETER_TOTAL")]);
				final double dArea = Double.parseDouble(rgs1[i][mapColumn.get("RANGE_AREA_TOTAL")]);
				// A non-positive perimeter drops the row from all three outputs, which keeps the
				// logs and divisions below finite.
				if (dPerim <= 0) continue;
				final StringBuilder sbl1 = new StringBuilder();
				final StringBuilder sbl2 = new StringBuilder();
				final StringBuilder sbl3 = new StringBuilder();
				// The ID is the row index in the input file, so IDs skip filtered rows but stay
				// the same across the three outputs.
				sbl1.append(i+",");
				sbl2.append(i+",");
				sbl3.append(i+",");
				// Position is the midpoint of the range bounds: latitudes 10 and 20 give 15.
				sbl1.append(((Double.parseDouble(rgs1[i][mapColumn.get("LATITUDE_MIN")])+Double.parseDouble(rgs1[i][mapColumn.get("LATITUDE_MAX")]))/2.0)+",");
				sbl1.append(((Double.parseDouble(rgs1[i][mapColumn.get("LONGITUDE_MIN")])+Double.parseDouble(rgs1[i][mapColumn.get("LONGITUDE_MAX")]))/2.0)+",");
				sbl2.append(((Double.parseDouble(rgs1[i][mapColumn.get("LATITUDE_MIN")])+Double.parseDouble(rgs1[i][mapColumn.get("LATITUDE_MAX")]))/2.0)+",");
				sbl2.append(((Double.parseDouble(rgs1[i][mapColumn.get("LONGITUDE_MIN")])+Double.parseDouble(rgs1[i][mapColumn.get("LONGITUDE_MAX")]))/2.0)+",");
				sbl3.append(((Double.parseDouble(rgs1[i][mapColumn.get("LATITUDE_MIN")])+Double.parseDouble(rgs1[i][mapColumn.get("LATITUDE_MAX")]))/2.0)+",");
				sbl3.append(((Double.parseDouble(rgs1[i][mapColumn.get("LONGITUDE_MIN")])+Double.parseDouble(rgs1[i][mapColumn.get("LONGITUDE_MAX")]))/2.0)+",");
				double dStat = Double.parseDouble(rgs1[i][mapColumn.get("SYMMETRIC_DIFFERENCE_OBSERVED_MEAN")]);
				// A zero symmetric difference is left out because its log is undefined. A value of
				// 50 with perimeter 10 gives ratio 5 and log ratio 1.609.
				if (dStat != 0) {
					sbl1.append((Math.log(dStat)-Math.log(dPerim))+",");
					sbl1.append((dStat/dPerim)+",");
					sbl1.append(dStat+",");
					sbl1.append(Math.log(dStat)+","+dPerim);
					lstOut1.add(sbl1.toString());
				}
				// A non-positive area skips only the Jaccard and Sorenson rows; the symmetric
				// difference row has already been added.
				if (dArea <= 0) continue;
				dPerimArea = dPerim/dArea;
				// Similarity becomes dissimilarity and is kept only above zero, that is,
				// similarity below one. Similarity 0.6 with perimeter/area 0.2 gives 0.4, ratio 2
				// and log ratio 0.693.
				dStat = 1.0-Double.parseDouble(rgs1[i][mapColumn.get("JACCARD_OBSERVED_MEAN")]);
				if (dStat > 0) {
					sbl2.append((Math.log(dStat)-Math.log(dPerimArea))+",");
					sbl2.append((dStat/dPerimArea)+",");
					sbl2.append(dStat+",");
					sbl2.append(Math.log(dStat)+","+dPerimArea);
					lstOut2.add(sbl2.toString());
				}
				dStat = 1.0-Double.parseDouble(rgs1[i][mapColumn.get("SORENSON_OBSERVED_MEAN")]);
				if (dStat > 0) {
					sbl3.append((Math.log(dStat)-Math.log(dPerimArea))+",");
					sbl3.append((dStat/dPerimArea)+",");
					sbl3.append(dStat+",");
					sbl3.append(Math.log(dStat)+","+dPerimArea);
					lstOut3.add(sbl3.toString());
				}
			}
		}
		String[][] rgsOut = new String[lstOut1.size()][1];
		for (int i=0; i<lstOut1.size(); i++) {
			rgsOut[i][0] = lstOut1.get(i);
		}
		// Lower-casing makes the names read .land. or .notland., which formatBoxPlot later filters
		// on.
		sLocation=sLocation.toLowerCase();
		// Formatting runs before the weights, so the weight file uses the same ten-decimal ID text
		// as the CSV.
		rgsOut=formatOutput(rgsOut);
		FileIO.writeFile(rgsOut, sPath.replace(".data", "."+sLocation+".sdifference.csv"), ",", 0, false);
		rgsOut = findDistanceWeightMatrix(rgsOut);
		FileIO.writeFile(rgsOut, sPath.replace(".data", "."+sLocation+".sdifference.gwt"), "", 0, false);
		rgsOut = new String[lstOut2.size()][1];
		for (int i=0; i<lstOut2.size(); i++) {
			rgsOut[i][0] = lstOut2.get(i);
		}
		rgsOut=formatOutput(rgsOut);
		FileIO.writeFile(rgsOut, sPath.replace(".data", "."+sLocation+".jaccard.csv"), ",", 0, false);
		rgsOut = findDistanceWeightMatrix(rgsOut);
		FileIO.writeFile(rgsOut, sPath.replace(".data", "."+sLocation+".jaccard.gwt"), ",", 0, false);
		rgsOut = new String[lstOut3.size()][1];
		for (int i=0; i<lstOut3.size(); i++) {
			rgsOut[i][0] = lstOut3.get(i);
		}
		rgsOut=formatOutput(rgsOut);
		FileIO.writeFile(rgsOut, sPath.replace(".data", "."+sLocation+".sorenson.csv"), ",", 0, false);
		rgsOut = findDistanceWeightMatrix(rgsOut);
		FileIO.writeFile(rgsOut, sPath.replace(".data", "."+sLocation+".sorenson.gwt"), ",", 0, false);
	}

	/**
	 * Splits comma-joined rows into columns and formats the numeric values to ten decimal places.
	 * @param rgsOut Output data; the first row is the header.
	 * @return The formatted output data.
	 */
	private static String[][] formatOutput(final String[][] rgsOut) {
		String[][] rgs2=null;
		// A single column means each row is still one comma-joined string, as runAnalysis1 builds
		// them.
		if (rgsOut[0].length == 1) {
			// Split each row on "," and format the values.
			rgs2 = new String[rgsOut.length][rgsOut[0][0].split(",").length];
			String[] rgs1 = rgsOut[0][0].split(",");
			for (int j=0; j<rgs1.length; j++) {
				rgs2[0][j] = rgs1[j];
			}
			for (int i=1; i<rgsOut.length; i++) {
				rgs1 = rgsOut[i][0].split(",");
				for (int j=0; j<rgs1.length; j++) {
					final double d1 = Double.parseDouble(rgs1[j]);
					// Locale.ROOT keeps a dot as the decimal separator under any default locale.
					// An ID of 5 becomes 5.0000000000.
					rgs2[i][j] = String.format(Locale.ROOT, "%.10f", d1);
				}
			}
		} else {
			// Rows are already split into columns; format the values.
			rgs2 = new String[rgsOut.length][rgsOut[0].length];
			String[] rgs1 = rgsOut[0];
			for (int j=0; j<rgs1.length; j++) {
				rgs2[0][j] = rgs1[j];
			}
			for (int i=1; i<rgsOut.length; i++) {
				rgs1 = rgsOut[i];
				for (int j=0; j<rgs1.length; j++) {
					final double d1 = Double.parseDouble(rgs1[j]);
					rgs2[i][j] = String.format(Locale.ROOT, "%.10f", d1);
				}
			}
		}
		return rgs2;
	}
	
	/**
	 * Find the distance weight matrix.
	 * Find the distance between all pairs of points.
	 * Find the inverse squared distance weights.
	 * Output a row in each direction for each pair closer than 10000.
	 * @param rgsData Formatted data with ID, latitude and longitude in the first three columns.
	 * @return The weights matrix rows.
	 */
	private static String[][] findDistanceWeightMatrix(final String[][] rgsData) {
		// Setup the distance calculation.
		final SphericalGeometry sph1 = new SphericalGeometry();
		// Create the neighbors for each point.
		final ArrayList<String> lstOut = new ArrayList<String>();
		// The first line holds 0, the count of data rows and the ID field name: a header plus 40
		// rows gives 0 40 NA ID.
		lstOut.add("0 "+(rgsData.length-1)+" NA ID");
		// Each unordered pair is visited once with j greater than i. Stopping i one short loses
		// nothing, because the last row is still reached as j.
		for (int i=1; i<(rgsData.length-1); i++) {
			final double dLat1 = Double.parseDouble(rgsData[i][1]);
			final double dLon1 = Double.parseDouble(rgsData[i][2]);
			for (int j=(i+1); j<rgsData.length; j++) {
				final double dLat2 = Double.parseDouble(rgsData[j][1]);
				final double dLon2 = Double.parseDouble(rgsData[j][2]);
				// Find the distance between the two points.
				double dDistance = sph1.findDistance(dLat1, dLon1, dLat2, dLon2);
				// Coincident points get a tiny distance so the weight stays finite: 0.0001 gives a
				// weight of 1e8.
				if (dDistance == 0) {
					// Exception if distance is 0
					dDistance = 0.0001;
					System.out.println("ERROR: 0 distance found.");
				}
				// Inverse-square weighting: a distance of 100 gives 0.0001.
				double dWeight = 1.0/(dDistance*dDistance);
				// Only pairs nearer than 10000, in whatever units findDistance returns, become
				// neighbours. Each pair is written in both directions, so every point lists all of
				// its neighbours.
				if (dDistance < 10000.00) {
					lstOut.add(rgsData[i][0]+" "+rgsData[j][0]+" "+String.format(Locale.ROOT, "%.10f",dWeight));
					lstOut.add(rgsData[j][0]+" "+rgsData[i][0]+" "+String.format(Locale.ROOT, "%.10f",dWeight));
				}
			}
		}
		String[][] rgsOut = new String[lstOut.size()][1];
		for (int i=0; i<rgsOut.length; i++) {
			rgsOut[i][0] = lstOut.get(i);
		}
		return rgsOut;
	}
	
	
	/**
	 * Creates a box plot data file from the spatial regression csv output.
	 */
	private static void formatBoxPlot0(final String sDir, final String sFilterString) {
		final String[] rgsFiles = FileIO.getFileList(sDir);
		Arrays.sort(rgsFiles);
		int iRows = 0;
		int iCols = 0;
		final ArrayList<String> lst1 = new ArrayList<String>();
		for (int i=0; i<rgsFiles.length; i++) {
			// Uses the same scheme as formatBoxPlot, but the names are matched by _Land_ and
			// _NotLand_ markers.
			if (rgsFiles[i].endsWith(".csv") && rgsFiles[i].contains(sFilterString) && !rgsFiles[i].contains("_NotLand_")) {
				lst1.add(rgsFiles[i]);
				iCols++;
				final String[][] rgsData = FileIO.readFile(sDir+"/"+rgsFiles[i], ",");
				if (rgsData.length > iRows) iRows=rgsData.length;
			}
		}
		for (int i=0; i<rgsFiles.length; i++) {
			if (rgsFiles[i].endsWith(".csv") && rgsFiles[i].contains(sFilterString) && !rgsFiles[i].contains("_Land_")) {
				lst1.add(rgsFiles[i]);
				iCols++;
				final String[][] rgsData = FileIO.readFile(sDir+"/"+rgsFiles[i], ",");
				if (rgsData.length > iRows) iRows=rgsData.length;
			}
		}
		// Rows are sized by iRows alone, without the max against the file count used in
		// formatBoxPlot.
		String[][] rgsOut = new String[iRows][iCols+1];
		int iCol = -1;
		for (int j=0; j<lst1.size();j++) {
			iCol++;
			final String[][] rgsData = FileIO.readFile(sDir+"/"+lst1.get(j), ",");
			rgsOut[0][iCol] = lst1.get(j);
			// Stripping the fixed prefixes leaves the first two underscore-separated parts to form
			// the label.
			rgsOut[0][iCol] = rgsOut[0][iCol].replace("Nonoverlapping_TurnoverOutput_5Degree_250000SamplingArea_", "");
			rgsOut[0][iCol] = rgsOut[0][iCol].replace("SpatialRegression_", "");
			rgsOut[0][iCol] = rgsOut[0][iCol].replace(".csv", "");
			rgsOut[iCol][iCols] = rgsOut[0][iCol].split("_")[0]+","+rgsOut[0][iCol].split("_")[1];
			for (int i=1; i<rgsData.length; i++) {
				rgsOut[i][iCol] = Double.toString(Math.exp(Double.parseDouble(rgsData[i][3])));
			}
			for (int i=rgsData.length; i<rgsOut.length; i++) {
				rgsOut[i][iCol] = "";
			}
		}
		for (int i=iCol+1; i<rgsOut.length; i++) {
			rgsOut[i][iCols] = ",";
		}
		// The table is written to the user's home directory, not to the analysed directory.
		FileIO.writeFile(rgsOut, System.getProperty("user.home")+"/BoxPlotData_"+sFilterString+".csv", ",", 0, false);
	}	

}
