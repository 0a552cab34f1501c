/*
 * Builds a table of geographic distance against Bray-Curtis dissimilarity for each pair of data
 * rows in a comma-separated file. Columns for the taxa named in lstTaxa and for Latitude,
 * Longitude and SampleID are found by header, ignoring case. Each row's taxon values are read
 * through those columns into an abundance vector before the two rows are compared. Output lines go
 * to sOutputPath beneath a header line.
 */
package edu.renvedex.CalculateDistanceDecay;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {
	
	public static void main(String[] rgsArgs) {
		Arguments arguments = new Arguments(rgsArgs);
		String[][] rgsData = FileIO.readFile(arguments.getValueString("sDataPath"),",");
		ArrayList<Integer> lstTaxonCols = new ArrayList<Integer>();
		for(int i = 0; i < arguments.getValueArrayList("lstTaxa").size(); i++) {
			lstTaxonCols.add(ArrayOperations.findColumnWithHeaderIgnoreCase(rgsData, arguments.getValueArrayList("lstTaxa").get(i)));
		}
		int iLat = ArrayOperations.findColumnWithHeaderIgnoreCase(rgsData, "Latitude");
		int iLon = ArrayOperations.findColumnWithHeaderIgnoreCase(rgsData, "Longitude");
		int iSampleID = ArrayOperations.findColumnWithHeaderIgnoreCase(rgsData, "SampleID");
		SphericalGeometry sphericalGeometry = new SphericalGeometry();
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("SampleID_1,SampleID_2,Distance,BrayCurtis");
		// Row 0 holds the headers, so i starts at 2 and k runs from 1 to i-1; each unordered pair
		// of data rows is visited once, e.g. rows 1 to 3 give (2,1), (3,1) and (3,2).
		for(int i = 2; i < rgsData.length; i++) {
			ArrayList<Double> abundances1 = new ArrayList<Double>(lstTaxonCols.size());
			for(int j = 0; j < lstTaxonCols.size(); j++) {
				abundances1.add(Double.parseDouble(rgsData[i][lstTaxonCols.get(j)]));
			}
			// Adds one minus the sum of the listed taxa as an extra entry, so abundances 0.2 and
			// 0.5 gain a third entry of 0.3 and both vectors have the same length.
			abundances1.add(1-ExtendedMathVersion1.calculateSum(abundances1));
			for(int k = 1; k < i; k++) {
				ArrayList<Double> abundances2 = new ArrayList<Double>(lstTaxonCols.size());
				for(int j = 0; j < lstTaxonCols.size(); j++) {
					abundances2.add(Double.parseDouble(rgsData[k][lstTaxonCols.get(j)]));
				}
				abundances2.add(1-ExtendedMathVersion1.calculateSum(abundances2));
				double dDistance = sphericalGeometry.findDistance(Double.parseDouble(rgsData[i][iLat]),
						Double.parseDouble(rgsData[i][iLon]),
						Double.parseDouble(rgsData[k][iLat]),
						Double.parseDouble(rgsData[k][iLon]));
				lstOut.add(rgsData[i][iSampleID] + "," + 
						rgsData[k][iSampleID] + "," +
						dDistance + "," + 
						ExtendedMathVersion1.calculateBrayCurtis(abundances1, abundances2));
			}
		}
		FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"),0, false);
		System.out.println("Done.");
	}

}
