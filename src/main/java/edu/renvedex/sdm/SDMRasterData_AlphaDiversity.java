package edu.renvedex.sdm;

import java.util.HashMap;
import java.util.Map;

/**
 * Raster data for alpha diversity models
 */
public class SDMRasterData_AlphaDiversity extends SDMRasterData
{	
	/**
	 * Input:
	 * -- preprocessed arguments
	 */
	public SDMRasterData_AlphaDiversity(SDMArguments_AlphaDiversity arguments)
	{
		Map<Integer,String> mapV = new HashMap<Integer,String>();
		
		// Index i is used for both arrays, so lstPredictorFiles must follow the order of
		// rgsPredictors.
		for(int i=0; i<arguments.rgsPredictors.length; i++)
		{
			String sP = arguments.rgsPredictors[i];
			
			// raster path for each predictor is sDirRasters/<predictor file>
			if(!mapPath.containsKey(sP))
				mapPath.put(sP, arguments.sDirRasters+"/"+arguments.lstPredictorFiles.get(i));
			mapV.put(i,sP);
		}
		
		mapVar = mapV;
	}
}
