package edu.renvedex.sdm;

import java.util.HashMap;
import java.util.Map;

import edu.renvedex.io.NetcdfIOVersion1;

/**
 * The predictor rasters of a model: their names by index, their paths by name and the readers
 * opened on them by name.
 */
public class SDMRasterData {

	protected Map<Integer,String> mapVar = new HashMap<Integer,String>();
	protected Map<String,String> mapPath = new HashMap<String,String>();
	protected Map<String,NetcdfIOVersion1> mapCDF = new HashMap<String,NetcdfIOVersion1>();

	/**Closes every reader opened.**/
	public void closeCDFAll() {
		for (NetcdfIOVersion1 cdf1 : mapCDF.values()) cdf1.closeReader();
		mapCDF.clear();
	}
}
