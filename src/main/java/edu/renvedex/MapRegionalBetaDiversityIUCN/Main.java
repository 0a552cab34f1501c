/*
 * main scans sOutputDir for files that start with sTaxon and end in .obsr or .pred. For each
 * location-prefixed column name it builds one grid, writes every grid into one NetCDF file named
 * after the taxon, and logs the arguments. runAnalysis and runAnalysis0 map a fixed list of
 * columns from one .data file and split rows by the text in column 4. runAnalysis writes all grids
 * to one file, while runAnalysis0 writes one file per column.
 */
package edu.renvedex.MapRegionalBetaDiversityIUCN;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.MapAtCoarseGrain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Main {
	public static void main(String[] rgsArgs) {
		Arguments arguments = new Arguments(rgsArgs);
		HashMap<String,MapAtCoarseGrain> mapMaps = new HashMap<String,MapAtCoarseGrain>();
		
		// search for files to be used for this application
		String[] rgsFiles = FileIO.getFileList(arguments.getValueString("sOutputDir"));
		for (int i=0; i<rgsFiles.length; i++) {
			if (rgsFiles[i].startsWith(arguments.getValueString("sTaxon")) 
					&& (rgsFiles[i].endsWith(".obsr") || rgsFiles[i].endsWith(".pred"))) {
				String[][] rgsData = FileIO.readFile(arguments.getValueString("sOutputDir")+ "/" +rgsFiles[i],",");
				String sLocation;
				// The name "nonterrestrial" contains "terrestrial", so the second test is needed
				// to keep such files out of the terrestrial group.
				if (rgsFiles[i].contains("terrestrial") && !rgsFiles[i].contains("nonterrestrial")) {
					sLocation = "terrestrial";
				} else {
					sLocation = "nonterrestrial";
				}
				
				// Every header except the coordinate, continent, biome, sampling-area and STDEV
				// columns becomes a variable.
				for (int j=0; j<rgsData[0].length; j++) {
					if (!rgsData[0][j].equals("LATITUDE_MIN")
							&& !rgsData[0][j].equals("LONGITUDE_MIN")
								&& !rgsData[0][j].equals("LATITUDE_MAX")
									&& !rgsData[0][j].equals("LONGITUDE_MAX") 
										&& !rgsData[0][j].equals("CONTINENT")
											&& !rgsData[0][j].equals("BIOME")
												&& !rgsData[0][j].equals("SAMPLING_AREA")
													&& !rgsData[0][j].contains("STDEV")) {
						String sKey = sLocation +"_"+ rgsData[0][j];
						sKey = sKey.toLowerCase();
						// The lowercased key is filled only by the first file that produces it.
						// Later files with the same location and column are skipped entirely, so
						// getFileList order decides which data wins.
						if (!mapMaps.containsKey(sKey)) {
							mapMaps.put(sKey, new MapAtCoarseGrain(0.5,sKey));
							
							// get the coordinates and values
							for (int k=1; k<rgsData.length; k++) {
								double[] rgdCoordinates = new double[4];
								// Columns 1 through 4 are always read as the four coordinates,
								// whatever the header positions.
								for (int l=1; l<=4; l++) {
									rgdCoordinates[(l-1)] = Double.parseDouble(rgsData[k][l]);
								}
								double dValue_k;
								try {
									dValue_k = Double.parseDouble(rgsData[k][j]);
								} catch (Exception e) {
									// A value that cannot be parsed is stored as -9999.
									dValue_k = -9999;
								}
								
								mapMaps.get(sKey).addRectangle(rgdCoordinates,dValue_k);
							}
						}
					}
				}
				
			}
		}
		
		// write up the final output as netcdf
		ArrayList<double[][]> lstGrids = new ArrayList<double[][]>();
		ArrayList<String> lstVarNames = new ArrayList<String>();
		ArrayList<String> lstVarUnits = new ArrayList<String>();
		// Variables are written in HashMap iteration order.
		Iterator iterKeys = mapMaps.keySet().iterator();
		while (iterKeys.hasNext()) {
			String sKey_i = (String)iterKeys.next();
			lstGrids.add(mapMaps.get(sKey_i).getMap());
			lstVarNames.add(mapMaps.get(sKey_i).sVarName);
			lstVarUnits.add("NA");
		}
		NetcdfIOVersion1.writeNetCDF(lstGrids, lstVarNames, lstVarUnits, arguments.getValueString("sOutputDir") +"/"+ arguments.getValueString("sTaxon") +".nc");
		// The arguments are logged under the program name only after the NetCDF file has been
		// written.
		arguments.printArguments(arguments.getValueString("sLogPath"), true, "MapRegionalBetaDiversityIUCN");
		System.out.println("Done.");
	}
	
	// extracts information from a .data file and writes all maps into a single netcdf file
	public static void runAnalysis(String sPath) {
		// only a subset of the columns is mapped
		String[] rgsMappingColumn = {"RANGE_PERIMETER_TOTAL","RANGE_AREA_TOTAL",
									 "SYMMETRIC_DIFFERENCE_OBSERVED_MEAN","SYMMETRIC_DIFFERENCE_PREDICTED",
									 "INTERSECTION_OBSERVED_MEAN","INTERSECTION_PREDICTED",
									 "JACCARD_PREDICTED", "JACCARD_OBSERVED_MEAN", 
									 "SORENSON_PREDICTED","SORENSON_OBSERVED_MEAN",
									 "RANGE_PERIMETER_AREA_RATIO","BETA_CLASS_MULTIPLICATIVE","BETA_CLASS_ADDITIVE",
									 "GAMMA_DIVERSITY","ALPHA_DIVERSITY"}; 
		
		String[][] rgsData = FileIO.readFile(sPath,",");
		
		// identify the columns of interest
		int[] rgiMappingColumn = new int[rgsMappingColumn.length];
		// A column that is not found keeps -9999 and is then used as an array index, so every
		// listed header must exist in the file.
		for (int i=0; i<rgiMappingColumn.length; i++) {
			rgiMappingColumn[i] = -9999;
			for (int j=0; j<rgsData[0].length; j++) {
				if (rgsData[0][j].equals(rgsMappingColumn[i])) {
					rgiMappingColumn[i] = j;
					break;
				}
			}
		}
		
		// generate a map for each column of interest
		MapAtCoarseGrain mapOutput;
		ArrayList<double[][]> lstGrids = new ArrayList<double[][]>();
		ArrayList<String> lstVarNames = new ArrayList<String>();
		ArrayList<String> lstVarUnits = new ArrayList<String>();
		String[] rgsLocations = new String[]{"Land","NotLand"};
		// Land takes rows whose column 4 ends with "Land" and NotLand takes all other rows, so
		// each row falls into exactly one pass.
		for (int l=0; l<rgsLocations.length; l++) {
			String sLocation = rgsLocations[l];
			
			// A fresh grid is made for each location and column, so 2 locations and 15 columns
			// give 30 variables.
			for (int k=0; k<rgiMappingColumn.length; k++) {
				mapOutput = new MapAtCoarseGrain(0.5,"NA");
				
				for (int i=1; i<rgsData.length; i++) {
					if (sLocation.equals("All") || 
							(sLocation.equals("NotLand") ? !rgsData[i][4].endsWith("Land") : rgsData[i][4].endsWith(sLocation))) {
						double[] rgdCoordinates = new double[4];
						for (int j=0; j<4; j++) {
							rgdCoordinates[j] = Double.parseDouble(rgsData[i][j]);
						}
						
						// similarity columns are mapped as dissimilarities; "--" marks missing values
						if ((rgsMappingColumn[k].contains("JACCARD") || rgsMappingColumn[k].contains("SORENSON"))
								&& !rgsData[i][rgiMappingColumn[k]].equals("--")) {
							// Similarity becomes dissimilarity, e.g. 0.25 is mapped as 0.75; "--"
							// in these columns goes to the branch below and is stored as
							// -9999.
							mapOutput.addRectangle(rgdCoordinates, 1-Double.parseDouble(rgsData[i][rgiMappingColumn[k]]));
						} else {
							if (rgsData[i][rgiMappingColumn[k]].equals("--")) {
								mapOutput.addRectangle(rgdCoordinates, -9999);
							} else {
								mapOutput.addRectangle(rgdCoordinates, Double.parseDouble(rgsData[i][rgiMappingColumn[k]]));
							}
						}
					}
				}
				
				String sVariable = rgsMappingColumn[k].toLowerCase();
				sVariable = sVariable.replace("_mean","");
				sVariable = sVariable.replace("symmetric_difference", "sdifference");
				sVariable = sVariable.replace("_total", "");
				sVariable = sVariable.replace("perimeter_area_ratio", "perimeterarearatio");
				sVariable = sVariable.replace("_","."); 
				
				
				lstGrids.add(mapOutput.getMap());
				// Names the variable as the lowercased location, an underscore and the lowercased
				// column, e.g. "land_range_area_total".
				lstVarNames.add(sLocation.toLowerCase() +"_"+ rgsMappingColumn[k].toLowerCase());
				lstVarUnits.add("NA");
			}
		}
		// The output sits beside the input with ".data" swapped for ".nc", so "x.data" becomes
		// "x.nc".
		String sPathOut = sPath.replace(".data",".nc");
		NetcdfIOVersion1.writeNetCDF(lstGrids, lstVarNames, lstVarUnits, sPathOut);
	}
	
	// redundant of previous, but generates a separate output file for each metric
	// of interest
	public static void runAnalysis0(String sPath, String sLocation) {
		// Uses the first eleven columns of runAnalysis's list.
		String[] rgsMappingColumn = {"RANGE_PERIMETER_TOTAL","RANGE_AREA_TOTAL",
									 "SYMMETRIC_DIFFERENCE_OBSERVED_MEAN","SYMMETRIC_DIFFERENCE_PREDICTED",
									 "INTERSECTION_OBSERVED_MEAN","INTERSECTION_PREDICTED",
									 "JACCARD_PREDICTED", "JACCARD_OBSERVED_MEAN", 
									 "SORENSON_PREDICTED","SORENSON_OBSERVED_MEAN",
									 "RANGE_PERIMETER_AREA_RATIO"}; 
		
		String[][] rgsData = FileIO.readFile(sPath,",");
		
		// identify the columns of interest
		int[] rgiMappingColumn = new int[rgsMappingColumn.length];
		for (int i=0; i<rgiMappingColumn.length; i++) {
			rgiMappingColumn[i] = -9999;
			for (int j=0; j<rgsData[0].length; j++) {
				if (rgsData[0][j].equals(rgsMappingColumn[i])) {
					rgiMappingColumn[i] = j;
					break;
				}
			}
		}
		
		// generate a map for each column of interest
		MapAtCoarseGrain mapOutput;
		for (int k=0; k<rgiMappingColumn.length; k++) {
			mapOutput = new MapAtCoarseGrain(0.5,"NA");
			
			for (int i=1; i<rgsData.length; i++) {
				// "All" takes every row and "NotLand" takes rows whose column 4 does not end with
				// "Land". Any other value takes rows ending with that value.
				if (sLocation.equals("All") || 
						(sLocation.equals("NotLand") ? !rgsData[i][4].endsWith("Land") : rgsData[i][4].endsWith(sLocation))) {
					double[] rgdCoordinates = new double[4];
					for (int j=0; j<4; j++) {
						rgdCoordinates[j] = Double.parseDouble(rgsData[i][j]);
					}
					
					// This method has no "--" check, so every mapped value must parse as a number
					// or a NumberFormatException ends the run.
					if (rgsMappingColumn[k].contains("JACCARD") || rgsMappingColumn[k].contains("SORENSON")) {
						mapOutput.addRectangle(rgdCoordinates, 1-Double.parseDouble(rgsData[i][rgiMappingColumn[k]]));
					} else {
						mapOutput.addRectangle(rgdCoordinates, Double.parseDouble(rgsData[i][rgiMappingColumn[k]]));
					}
				}
			}
			
			// write the map out to disk
			String sVariable = rgsMappingColumn[k].toLowerCase();
			// For example, SYMMETRIC_DIFFERENCE_OBSERVED_MEAN becomes
			// "symmetric_difference_observed_mean". It then becomes
			// "symmetric_difference_observed", then "sdifference_observed", and finally
			// "sdifference.observed".
			sVariable = sVariable.replace("_mean","");
			sVariable = sVariable.replace("symmetric_difference", "sdifference");
			sVariable = sVariable.replace("_total", "");
			sVariable = sVariable.replace("perimeter_area_ratio", "perimeterarearatio");
			sVariable = sVariable.replace("_","."); 
			// With path "out.data" and location "Land", that column is written to
			// "out.land.sdifference.observed.nc".
			String sPathOut = sPath.replace(".data", "."+ sLocation.toLowerCase() +"."+ sVariable +".nc");
			NetcdfIOVersion1.writeNetCDF(mapOutput.getMap(), 
				rgsMappingColumn[k].toLowerCase(), "NA", sPathOut);
		}
	}
}
