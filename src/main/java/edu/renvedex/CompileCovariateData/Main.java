package edu.renvedex.CompileCovariateData;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.ranges.SamplingLocations0;
import edu.renvedex.rasters.EnvironmentalTurnover;
import edu.renvedex.rasters.PointOnLand;
import edu.renvedex.rasters.RasterIterator;

import java.util.ArrayList;
import java.util.HashMap;

public class Main {
	
	/*
	 * Assemble covariate data for downstream analysis.
	 */
	public static void main(String[] rgsArgs){
		
		// Command line arguments
	    Arguments arg1 = new Arguments(rgsArgs);
		
	    // Read the species list
	    String[][] rgsSpeciesList = FileIO.readFile(arg1.getValueString("sSpeciesListPath"), ",");
	    // Initialize the output, which will have the same number of rows as the species list
	    String[][] rgsOutput = initializeOutput(rgsSpeciesList);
	    
	    // Add data from spreadsheet of trait data
		try{
			// Read trait data
			String[][] rgsTraitData = FileIO.readFile(arg1.getValueString("sTraitDataPath"), ",");
			// Compile all of the desired trait data
			for(int i=0; i<arg1.getValueStringArray("rgsTraits").length; i++){
				rgsOutput = appendTraitData(rgsSpeciesList, rgsTraitData, arg1.getValueStringArray("rgsTraits")[i], arg1.getValueStringArray("rgsTraitStatistics")[i], rgsOutput);
			}
		}catch(Exception e){
			// If an exception occurs, the remaining traits are not processed. Trait columns
			// already appended stay in the output.
			e.printStackTrace();
		}
		
	    // List of spatial data from netCDF files to add to the output (just the metadata)
	    NetcdfIOVersion1 cdf1 = null;
	    // For each of those variables, find the mean and median value and the mean and median
	    // environmental turnover of every species' range and append the result to the output
	    for(int i=0; i<arg1.getValueStringArray("rgsRasters").length; i++){
	    	System.out.println("Analyzing " + arg1.getValueStringArray("rgsRasters")[i] + "...");
	    	// Mean value
	    	cdf1 = new NetcdfIOVersion1(arg1.getValueString("sRasterDir") + "/" + arg1.getValueStringArray("rgsRasters")[i], "reading");
	    	// Allows at most 15% of the species to lack a value before the column is dropped.
	    	rgsOutput = appendEnvironmentalData(arg1, rgsSpeciesList, cdf1, "mean", rgsOutput, 0.15);
	    	// Median value
	    	cdf1 = new NetcdfIOVersion1(arg1.getValueString("sRasterDir") + "/" + arg1.getValueStringArray("rgsRasters")[i], "reading");
	    	rgsOutput = appendEnvironmentalData(arg1, rgsSpeciesList, cdf1, "median", rgsOutput, 0.15);
	    	// Mean environmental turnover value
	    	cdf1 = new NetcdfIOVersion1(arg1.getValueString("sRasterDir") + "/" + arg1.getValueStringArray("rgsRasters")[i], "reading");
	    	rgsOutput = appendEnvironmentalData(arg1, rgsSpeciesList, cdf1, "meanturnover", rgsOutput, 0.15);
	    	// Median environmental turnover value
	    	cdf1 = new NetcdfIOVersion1(arg1.getValueString("sRasterDir") + "/" + arg1.getValueStringArray("rgsRasters")[i], "reading");
	    	rgsOutput = appendEnvironmentalData(arg1, rgsSpeciesList, cdf1, "medianturnover", rgsOutput, 0.15);
	    }
	    
	    // Add proportion of each species' range that is land (coastal species only)
	    if(arg1.getValueString("sLocation").equals("coastal")){
	    	rgsOutput = appendProportionOnLand(rgsOutput, rgsSpeciesList, arg1.getValueString("sLandRasterPath"));
	    }
	    
	    // Temporarily, save the species list
	    FileIO.writeFile(rgsOutput, arg1.getValueString("sSpeciesListPath").replace(".spcs", ".envr"), ",", 0, false);
    
	    // Add the response variable data and predicted response variable data (if exists)
	    for(int i=0; i<arg1.getValueStringArray("rgsResponseVars").length; i++){
	    	// Add observed
	    	rgsOutput = appendResponseVariable(rgsOutput, FileIO.readFile(arg1.getValueString("sSpeciesListPath").replace(".spcs", ".obsr"), ","), arg1.getValueString("sTransform"), arg1.getValueStringArray("rgsResponseVars")[i]);
	    	// Add predicted
	    	if(arg1.getValueStringArray("rgsResponseVars")[i].equals("SORENSON_OBSERVED_MEAN"))
	    		rgsOutput = appendPredictedResponseVariable(rgsOutput, FileIO.readFile(arg1.getValueString("sSpeciesListPath").replace(".spcs", ".obsr"), ","),
	    				FileIO.readFile(arg1.getValueString("sSpeciesListPath").replace(".spcs", ".pred"), ","), "SORENSON_OBSERVED_MEAN", "SORENSON_PREDICTED", arg1.getValueString("sTransform"));
	    	// Predicted values are added only for these two observed response names.
	    	if(arg1.getValueStringArray("rgsResponseVars")[i].equals("JACCARD_OBSERVED_MEAN"))
	    		rgsOutput = appendPredictedResponseVariable(rgsOutput, FileIO.readFile(arg1.getValueString("sSpeciesListPath").replace(".spcs", ".obsr"), ","),
	    				FileIO.readFile(arg1.getValueString("sSpeciesListPath").replace(".spcs", ".pred"), ","), "JACCARD_OBSERVED_MEAN", "JACCARD_PREDICTED", arg1.getValueString("sTransform"));
	    }
	    
	    // Omit any data rows that have -9999 values
	    rgsOutput = removeErrors(rgsOutput);
	    
	    // Replace variable names with short names
	    String[][] rgsNames = createShortNames(rgsOutput);
	    
	    // Save the species list
	    FileIO.writeFile(rgsOutput, arg1.getValueString("sSpeciesListPath").replace(".spcs", ".data"), ",", 0, false);
	    // The short-name table is written alongside the data file, so the v-numbers can be mapped
	    // back to the long names.
	    FileIO.writeFile(rgsNames, arg1.getValueString("sSpeciesListPath").replace(".spcs", ".name"), ",", 0, false);
	    
	    // Save command line arguments
		arg1.printArguments(arg1.getValueString("sLogPath"), true, "CompileCovariateData");
		
		System.out.println("Done.");
	}
	
	/*
	 * Create a file full of shorter variable names
	 */
	private static String[][] createShortNames(String[][] rgsOutput){
		
		String[] rgs1 = rgsOutput[0][0].split(",");
		String[][] rgsNamesMap = new String[rgs1.length+1][2];
		rgsNamesMap[0][0] = "LONG_VARIABLE_NAME";
		rgsNamesMap[0][1] = "SHORT_VARIABLE_NAME";
		StringBuilder sbl1 = new StringBuilder();
		for(int j=0; j<rgs1.length; j++){
			rgsNamesMap[j+1][0] = rgs1[j];
			rgsNamesMap[j+1][1] = "v" + (j+1);
			if(j>0)
				sbl1.append(",");
			sbl1.append("v" + (j+1));
		}
		// The header is rewritten in place as v1..vn. For example, "A,B,C" becomes "v1,v2,v3", and
		// the returned table pairs each long name with its short one. This must run after every
		// column has been appended.
		rgsOutput[0][0] = sbl1.toString();
		return rgsNamesMap;
	}
	
	/*
	 * Any row in the output that contains -9999 in a column not ending in "Raster" will be removed
	 */
	private static String[][] removeErrors(String[][] rgsOutput){
		
		// Columns to consider
		ArrayList<Integer> lstCols = new ArrayList<Integer>();
		String[] rgs1 = rgsOutput[0][0].split(",");
		for(int j=0; j<rgs1.length; j++){
			// Columns whose names end in "Raster" are exempt from the -9999 check.
			if(!rgs1[j].endsWith("Raster"))
				lstCols.add(j);
		}
		// Rows to remove
		ArrayList<Integer> lstRowsRemove = new ArrayList<Integer>();
		// Row 0 is the header and is never removed.
		for(int i=1; i<rgsOutput.length; i++){
			rgs1 = rgsOutput[i][0].split(",");
			for(int j=0; j<lstCols.size(); j++){
				// Every checked cell is parsed as a number, so a non-numeric value in any checked
				// column throws.
				if(Double.parseDouble(rgs1[lstCols.get(j)]) == -9999.0){
					lstRowsRemove.add(i);
					break;
				}
			}
		}
		// Create a new output
		String[][] rgsOut = new String[rgsOutput.length-lstRowsRemove.size()][rgsOutput[0].length];
		int i1 = 0;
		for(int i=0; i<rgsOutput.length; i++){
			if(!lstRowsRemove.contains(i)){
				rgsOut[i1] = rgsOutput[i];
				i1 = i1 + 1;
			}
		}
		return rgsOut;
	}
	
		/*
	     * Add a column with the proportion of the species mask that is land 
	     */
	    private static String[][] appendProportionOnLand(String[][] rgsOutput, String[][] rgsSpeciesList, String sLandRasterPath){
	    
	    	// Columns in speciesList (indices)
	    	int iLatMin = -9999;
	    	int iLatMax = -9999;
	    	int iLonMin = -9999;
	    	int iLonMax = -9999;
	    	
	    	// Header
	    	int iColOut = rgsOutput[0].length-1;
	    	// The new header is appended before the indices are looked up. If any of the four
	    	// names is missing, its index stays -9999 and the row access below throws.
	    	rgsOutput[0][iColOut] = rgsOutput[0][iColOut] + "," + "landarea_proportionRaster";   	
	    	
	    	// Get indices for latmin etc.
	    	for(int j=0; j<rgsSpeciesList[0].length; j++){
	    		if(rgsSpeciesList[0][j].equals("LATITUDE_MIN"))
	    			iLatMin = j;
	    		if(rgsSpeciesList[0][j].equals("LATITUDE_MAX"))
	    			iLatMax = j; 
	    		if(rgsSpeciesList[0][j].equals("LONGITUDE_MIN"))
	    			iLonMin = j;
	    		if(rgsSpeciesList[0][j].equals("LONGITUDE_MAX"))
	    			iLonMax = j;
	    	}
	    	
	    	PointOnLand ptl1 = new PointOnLand(sLandRasterPath);
	    	for(int i=1; i<rgsOutput.length; i++){
	    		// Species-list row i supplies the bounds for output row i.
	    		double dProportion = ptl1.findProportionOnLand(new GeographicPointBounds(Double.parseDouble(rgsSpeciesList[i][iLatMin]), Double.parseDouble(rgsSpeciesList[i][iLatMax]),
	    				Double.parseDouble(rgsSpeciesList[i][iLonMin]), Double.parseDouble(rgsSpeciesList[i][iLonMax])));
	    		rgsOutput[i][iColOut] = rgsOutput[i][iColOut] + "," + dProportion;
	    	}
	    	return rgsOutput;
	    }
	    
	    /*
	     * Copy the predicted response function into the output
	     */
	    private static String[][] appendPredictedResponseVariable(String[][] rgsOutput, String[][] rgsData, String[][] rgsPred, String sResponseVarObs, String sResponseVarPred, String sTransform){
	    	
	    	// Column of output
	    	int iColOut = rgsOutput[0].length-1;
	    	
	    	// Column of response variable data and predicted data
	    	int iColObs = -9999;
	    	int iColPred = -9999;
	    	// Find the data column and predictions column for this response variable
	    	for(int j=0; j<rgsData[0].length; j++){
	    		if(rgsData[0][j].equals(sResponseVarObs)){
	    			iColObs = j;
	    			break;
	    		}
	    	}
	    	for(int j=0; j<rgsPred[0].length; j++){
	    		if(rgsPred[0][j].equals(sResponseVarPred)){
	    			iColPred = j;
	    			break;
	    		}
	    	}
	    	
	    	// Use the same name for the response var as the observed variable
	    	if(sTransform.equals("log")){
	    		if(sResponseVarObs.contains("SORENSON"))
	    			rgsOutput[0][iColOut] = rgsOutput[0][iColOut] + "," + "LSORENSON_PREDICTION_GEOMETRY";
	    		else if(sResponseVarObs.contains("JACCARD"))
	    			rgsOutput[0][iColOut] = rgsOutput[0][iColOut] + "," + "LJACCARD_PREDICTION_GEOMETRY";
	    	
	    		// Add the response variable for each species
	    		for(int i=1; i<rgsData.length; i++){
	    			// The prediction is logged only when the observed value is also positive. This
	    			// flags the same rows as -9999 that the observed log column flags. For
	    			// example, observed 0 with predicted 0.3 gives -9999.
	    			if(Double.parseDouble(rgsData[i][iColObs]) > 0 && Double.parseDouble(rgsPred[i][iColPred]) > 0)
	    				rgsOutput[i][iColOut] = rgsOutput[i][iColOut] + "," + Math.log10(Double.parseDouble(rgsPred[i][iColPred]));
	    			else
	    				rgsOutput[i][iColOut] = rgsOutput[i][iColOut] + "," + (-9999);
	    		}
	    	}else if(sTransform.equals("identity")){
	    		if(sResponseVarObs.contains("SORENSON"))
	    			rgsOutput[0][iColOut] = rgsOutput[0][iColOut] + "," + "SORENSON_PREDICTION_GEOMETRY";
	    		else if(sResponseVarObs.contains("JACCARD"))
	    			rgsOutput[0][iColOut] = rgsOutput[0][iColOut] + "," + "JACCARD_PREDICTION_GEOMETRY";
	    		
	    		// Add the response variable for each species
	    		for(int i=1; i<rgsData.length; i++){
	    			// Predicted rows are taken by the same index as the output rows, so the .pred
	    			// file must follow the species-list order.
	    			rgsOutput[i][iColOut] = rgsOutput[i][iColOut] + "," + Double.parseDouble(rgsPred[i][iColPred]);
	    		}
	    	}
	    	
	    	return rgsOutput;
	    }
	    
	    /* 
	     * Copy the response variable into the output
	     */
	    private static String[][] appendResponseVariable(String[][] rgsOutput, String[][] rgsData, String sTransform, String sResponseVar){
	    	
	    	// Column of response variable data and column of output
	    	int iColResponse = -9999;
	    	int iColOut = rgsOutput[0].length-1;
	    	
	    	// Use the same name for the response var as stored in rgsData
	    	if(sTransform.equals("identity"))
	    		rgsOutput[0][iColOut] = rgsOutput[0][iColOut] + "," + sResponseVar;
	    	else if(sTransform.equals("log"))
	    		rgsOutput[0][iColOut] = rgsOutput[0][iColOut] + "," + "L" + sResponseVar;
	    	else if(sTransform.equals("logit"))
	    		rgsOutput[0][iColOut] = rgsOutput[0][iColOut] + "," + "L" + sResponseVar;
	    	
	    	// Find the data column for this response variable
	    	for(int j=0; j<rgsData[0].length; j++){
	    		if(rgsData[0][j].equals(sResponseVar)){
	    			iColResponse = j;
	    			break;
	    		}
	    	}
	    	
	    	// Add the response variable for each species
	    	for(int i=1; i<rgsOutput.length; i++){
	    		// Data rows are matched to output rows by index, so the .obsr file must list
	    		// species in the same order as the species list.
	    		double dValue = Double.parseDouble(rgsData[i][iColResponse]);
	    		// Values at or below zero have no logarithm, so they get the -9999 sentinel.
	    		if(dValue <= 0 && sTransform.equals("log"))
	    			rgsOutput[i][iColOut] = rgsOutput[i][iColOut] + "," + (-9999);
	    		else if((dValue <= 0 || dValue >= 1) && sTransform.equals("logit"))
	    			rgsOutput[i][iColOut] = rgsOutput[i][iColOut] + "," + (-9999);
	    		else if(sTransform.equals("logit"))
	    			rgsOutput[i][iColOut] = rgsOutput[i][iColOut] + "," + Math.log10(dValue/(1-dValue));
	    		else if(sTransform.equals("log"))
	    			rgsOutput[i][iColOut] = rgsOutput[i][iColOut] + "," + Math.log10(dValue);
	    		else if(sTransform.equals("identity")){
	    			if(dValue == -9999)
	    				rgsOutput[i][iColOut] = rgsOutput[i][iColOut] + "," + (-9999);
	    			else
	    				rgsOutput[i][iColOut] = rgsOutput[i][iColOut] + "," + dValue;
	    		}
	    	}
	    	
	    	return rgsOutput;
	    }

	    /*
	     * Create the MESS file
	     */
	    private static String[][] createMESS(String[][] rgsOutput){
	    	
	    	// Environmental variable names
	    	ArrayList<String> lstVars = new ArrayList<String>();
	    	String[] rgs1 = rgsOutput[0][rgsOutput[0].length-1].split(",");
	    	for(int j=0; j<rgs1.length; j++){
	    		if(rgs1[j].endsWith("Raster"))
	    			lstVars.add(rgs1[j].replace("Raster", ""));
	    	}
	    	
	    	// Create the output
	    	String[][] rgsMESS = new String[lstVars.size()+1][1];
	    	rgsMESS[0][0] = "VARIABLE,MIN_AREA_NOT_COVERED,MAX_PROPORTION_BELOW_THRESHOLD";
	    	for(int i=0; i<lstVars.size(); i++){
	    		rgsMESS[i+1][0] = lstVars.get(i) + "," + 1 + "," + 0;
	    	}
	    	
	    	return rgsMESS;
	    	
	    }
	
	/*
	 * Create data frame for all species with some basic attributes
	 */
	private static String[][] initializeOutput(String[][] rgsSpeciesList){
		
		// Every output row is a single comma-joined string held in column 0. All append methods
		// concatenate onto that cell, which is why their iColOut is always 0.
		String[][] rgsOutput = new String[rgsSpeciesList.length][1];

		for(int i=0; i<rgsSpeciesList.length; i++){
			rgsOutput[i][0] = rgsSpeciesList[i][0];
			// Copies species-list columns 0 to 4, so the list needs at least five columns.
			for(int j=1; j<5; j++){
				rgsOutput[i][0] = rgsOutput[i][0] + "," + rgsSpeciesList[i][j];
			}
		}
		return rgsOutput;
	}
	
	/*
	 * Adds a column to rgsOutput containing the statistic sStatistic (e.g. "mean") 
	 * of each species' spatial range for the netCDF data in cdf1. Will not add the column
	 * if more than the proportion dErrorProportionMax are -9999.
	 */
	private static String[][] appendEnvironmentalData(Arguments arg1, String[][] rgsSpeciesList, NetcdfIOVersion1 cdf1, String sStatistic, String[][] rgsOutput, double dErrorProportionMax){
	    
		// Rasterize rgsSpeciesList
		RasterIterator rit1 = new RasterIterator(0, null, null);
		ArrayList<GeographicPointBounds> lstBounds = new ArrayList<GeographicPointBounds>();
		HashMap<Integer, ArrayList<Double>> mapObservations = new HashMap<Integer, ArrayList<Double>>();
		// Species-list columns 1 to 4 are read positionally as latitude min, latitude max,
		// longitude min and longitude max, in that order.
		for(int i=1; i<rgsSpeciesList.length; i++){
			// List of ranges
			lstBounds.add(new GeographicPointBounds(Double.parseDouble(rgsSpeciesList[i][1]), Double.parseDouble(rgsSpeciesList[i][2]), Double.parseDouble(rgsSpeciesList[i][3]), Double.parseDouble(rgsSpeciesList[i][4])));
			
			// Observed environmental values for each range
			mapObservations.put(i-1, new ArrayList<Double>());
		}
		SphericalGeometry sph1 = new SphericalGeometry();
		
		// Iterate over every pixel in the raster
		if(sStatistic.equals("mean") || sStatistic.equals("median") || sStatistic.equals("stdev")){
			while(rit1.hasNext()){
				rit1.next();
				
				// Check each species range
				for(int i=0; i<lstBounds.size(); i++){
			    	// Check if this point is in the range
			    	if(sph1.checkPointInBounds(rit1.dLat, rit1.dLon, lstBounds.get(i).rgdArray)==1){
			    		double dValue = cdf1.readValue(rit1.dLat, rit1.dLon, 0, null);
			    		// Cells that read as -9999 are treated as no data and are excluded from
			    		// the statistic.
			    		if(dValue != -9999.0)
			    			mapObservations.get(i).add(dValue);
			    		// Each raster point is credited only to the first range in list order that
			    		// contains it, so where ranges overlap, later species do not receive that
			    		// point.
			    		break;
			    	}
			    }
			}
		}else if(sStatistic.equals("meanturnover") || sStatistic.equals("medianturnover")){
			for(int i=0; i<lstBounds.size(); i++){
				SamplingLocations0 slc1 = new SamplingLocations0(arg1, lstBounds.get(i));
				EnvironmentalTurnover env1 = new EnvironmentalTurnover(slc1, cdf1);
				// The land lookup is released once the turnover values have been computed for this
				// range.
				slc1.closePointOnLand();
				mapObservations.put(i, env1.lstAbsDifferences);
			}
		}
	    
	    // Find the required summary statistic
	    
	    String[] rgs1 = new String[rgsOutput.length];
	    
	    // Title of the column
	    rgs1[0] = FileIO.getFileName(cdf1.getPath()).replace(".nc", "") + "_" + sStatistic + "Raster";
	    // Each output row i+1 corresponds to species-list row i+1, so mapObservations key i holds
	    // the values for that row's range.
	    for(int i=0; i<rgsSpeciesList.length-1; i++){
	    	if(mapObservations.get(i).size() > 0){
	    		if(sStatistic.equals("mean"))
	    			rgs1[i+1] = Double.toString(ExtendedMathVersion1.calculateMean(mapObservations.get(i)));
	    		else if(sStatistic.equals("meanturnover"))
	    			rgs1[i+1] = Double.toString(ExtendedMathVersion1.calculateMean(mapObservations.get(i)));
	    		else if(sStatistic.equals("medianturnover"))
	    			rgs1[i+1] = Double.toString(ExtendedMathVersion1.calculateMedian(mapObservations.get(i)));
	    		else if(sStatistic.equals("stdev")){
	    			if(mapObservations.get(i).size()>1)
	    				rgs1[i+1] = Double.toString(ExtendedMathVersion1.calculateStDev(mapObservations.get(i)));
	    			else
	    				rgs1[i+1] = "-9999";
	    		}else if(sStatistic.equals("median"))
	    			rgs1[i+1] = Double.toString(ExtendedMathVersion1.calculateMedian(mapObservations.get(i)));
	    	}else{
	    		// A range with no usable values gets the -9999 sentinel. The check below counts
	    		// these sentinels.
	    		rgs1[i+1] = "-9999";
	    	}
	    }
	    
	    // Check that the proportion of errors in the spatial data is at most dErrorProportionMax
	    double dCount = 0;
	    for(int i=1; i<rgs1.length; i++){
	    	if(Double.parseDouble(rgs1[i]) == -9999.0)
	    		dCount = dCount + 1;
	    }
	    // The denominator is rgs1.length-1, the number of species. With 100 species, 15
	    // missing values give 0.15 and the column is kept, while 16 give 0.16
	    // and it is dropped. A dropped column is omitted entirely, so the number of columns can
	    // differ between runs.
	    if((dCount/(rgs1.length-1))<=dErrorProportionMax){
	    	// If acceptable, add to the output
	    	for(int i=0; i<rgs1.length; i++){
	    		rgsOutput[i][0] = rgsOutput[i][0] + "," + rgs1[i];
	    	}
	    }
	    
	    // The reader is closed here, which is why main opens the netCDF file again for every
	    // statistic.
	    cdf1.closeReader();
	    return rgsOutput;
		
	}
	
	/*
	 * Add trait data to the output
	 */
	private static String[][] appendTraitData(String[][] rgsSpeciesList, String[][] rgsData, String sTraitName, String sStatistic, String[][] rgsOutput){

		int iTrait = -9999;
		int iSpecies = -9999;
		
		// Delete quotations
		for(int j=0; j<rgsData[0].length; j++){
			// This cleans the trait file's header in place. Later calls with the same array see
			// names already stripped of quotes, which gives the same result.
			rgsData[0][j] = rgsData[0][j].replace("\"", "").trim();
			if(rgsData[0][j].equals(sTraitName))
				iTrait = j;
			if(rgsData[0][j].toLowerCase().equals("species"))
				iSpecies = j;
		}
		
		// Create a map of trait data for individual species
		HashMap<String, String> mapTraitValue = new HashMap<String, String>();
		for(int i=1; i<rgsData.length; i++){
			// Rows whose trait is -9999 are skipped, so those species count as having no value. If
			// a species appears twice, the later row overwrites the earlier one.
			if(!rgsData[i][iTrait].equals("-9999"))
				mapTraitValue.put(rgsData[i][iSpecies].replace("\"", "").trim(), rgsData[i][iTrait].replace("\"", "").trim());
		}
		
		// Calculate the trait statistic for each species
		String[] rgsValues = new String[rgsSpeciesList.length];
		for(int i=1; i<rgsSpeciesList.length; i++){
			// Column 5 holds semicolon-separated species names. A first entry of "-9999" means
			// there are none.
			String[] rgsSpecies = rgsSpeciesList[i][5].split(";");
			rgsValues[i] = findTraitStatistic(rgsSpecies, sStatistic, mapTraitValue);
		}
		// Add header descriptor to the output
		rgsOutput[0][0] = rgsOutput[0][0] + "," + sTraitName + "_" + sStatistic + "Raster";
		for(int i=1; i<rgsSpeciesList.length; i++){
			rgsOutput[i][0] = rgsOutput[i][0] + "," + rgsValues[i];
		}
		
		return rgsOutput;
	}
	
	/*
	 * Takes a list of species and returns a summary statistic for all species in that list
	 * If rgsSpecies[0] = -9999, the function will return -9999
	 */
	private static String findTraitStatistic(String[] rgsSpecies, String sStatistic, HashMap<String, String> mapTraitValue){
		
		double dCount = 0;
		double dTotal = 0;
		
		// Mean value
		if(sStatistic.equals("mean")){
			if(rgsSpecies[0].equals("-9999"))
				return ("-9999");
			ArrayList<Double> lst1 = new ArrayList<Double>();
			for(int i=0; i<rgsSpecies.length; i++){
				if(mapTraitValue.containsKey(rgsSpecies[i])){
					double dValue = Double.parseDouble(mapTraitValue.get(rgsSpecies[i]));
					if(!Double.isNaN(dValue)){
						lst1.add(dValue);
					}
				}
			}
			return Double.toString(ExtendedMathVersion1.calculateMean(lst1));
		// Median value
		}else if(sStatistic.equals("median")){
			if(rgsSpecies[0].equals("-9999"))
				return ("-9999");
			ArrayList<Double> lst1 = new ArrayList<Double>();
			for(int i=0; i<rgsSpecies.length; i++){
				if(mapTraitValue.containsKey(rgsSpecies[i])){
					double dValue = Double.parseDouble(mapTraitValue.get(rgsSpecies[i]));
					if(!Double.isNaN(dValue)){
						lst1.add(dValue);
					}
				}
			}
			return Double.toString(ExtendedMathVersion1.calculateMedian(lst1));
		// Standard deviation
		}else if(sStatistic.equals("stdev")){
			// A single-species list yields -9999, since a spread needs at least two values.
			if(rgsSpecies[0].equals("-9999") || rgsSpecies.length == 1)
				return ("-9999");
			ArrayList<Double> lst1 = new ArrayList<Double>();
			for(int i=0; i<rgsSpecies.length; i++){
				if(mapTraitValue.containsKey(rgsSpecies[i])){
					double dValue = Double.parseDouble(mapTraitValue.get(rgsSpecies[i]));
					if(!Double.isNaN(dValue)){
						lst1.add(dValue);
					}
				}
			}
			return Double.toString(ExtendedMathVersion1.calculateStDev(lst1));
		}else if(sStatistic.equals("fractionendangered")){
			if(rgsSpecies[0].equals("-9999"))
				return ("-9999");
			for(int i=0; i<rgsSpecies.length; i++){
				if(mapTraitValue.containsKey(rgsSpecies[i])){
					if(mapTraitValue.get(rgsSpecies[i]).equals("EN") || mapTraitValue.get(rgsSpecies[i]).equals("CR"))
						dTotal = dTotal + 1;
					// Only species that have a trait value enter the denominator. For example,
					// four listed species, three of them found and one of those "EN", give 1/3.
					dCount = dCount + 1;
				}
			}
			// If none of the species has a value, the result is "0" rather than -9999.
			if(dCount == 0)
				return "0";
			return Double.toString(dTotal/dCount);
		}else if(sStatistic.equals("fractiondecreasing")){
			if(rgsSpecies[0].equals("-9999"))
				return ("-9999");
			for(int i=0; i<rgsSpecies.length; i++){
				if(mapTraitValue.containsKey(rgsSpecies[i])){
					if(mapTraitValue.get(rgsSpecies[i]).equals("decreasing"))
						dTotal = dTotal + 1;
					dCount = dCount + 1;
				}
			}
			if(dCount == 0)
				return "0";
			return Double.toString(dTotal/dCount);
		}else if(sStatistic.equals("fractionincreasing")){
			if(rgsSpecies[0].equals("-9999"))
				return ("-9999");
			for(int i=0; i<rgsSpecies.length; i++){
				if(mapTraitValue.containsKey(rgsSpecies[i])){
					if(mapTraitValue.get(rgsSpecies[i]).equals("increasing"))
						dTotal = dTotal + 1;
					dCount = dCount + 1;
				}
			}
			if(dCount == 0)
				return "0";
			return Double.toString(dTotal/dCount);
		}else{
			// Any statistic name not handled above yields -9999 for every species.
			return "-9999";
		}
	}

}
