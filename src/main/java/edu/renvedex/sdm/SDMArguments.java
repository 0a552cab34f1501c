package edu.renvedex.sdm;

import java.util.ArrayList;

/**
 * Arguments of a species distribution model: its predictors and the folder of their rasters.
 */
public abstract class SDMArguments {

	/**Predictor names, in argument order.**/
	public String[] rgsPredictors;
	/**Folder of the predictor rasters.**/
	public String sDirRasters;
	/**Raster file of each predictor, in the order of rgsPredictors.**/
	public ArrayList<String> lstPredictorFiles;

	public SDMArguments() {}

	/**
	 * Loads one --key=value argument: rgsPredictors (comma-separated) or sDirRasters; other keys are
	 * ignored.
	 */
	public void loadArgument(String sKey, String sValue) {
		if (sKey.equals("rgsPredictors")) {
			rgsPredictors = sValue.split(",");
			loadPredictorList(sValue);
		} else if (sKey.equals("sDirRasters")) {
			sDirRasters = sValue;
		}
	}

	/**
	 * Interpret predictor string, setting lstPredictorFiles
	 */
	protected abstract void loadPredictorList(String sPredictors);
}
