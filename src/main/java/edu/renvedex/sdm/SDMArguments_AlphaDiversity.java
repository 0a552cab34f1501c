package edu.renvedex.sdm;

import java.util.ArrayList;

/**
 * Arguments for alpha diversity models; see parent class
 */
public class SDMArguments_AlphaDiversity extends SDMArguments 
{
	public SDMArguments_AlphaDiversity() {}
	
	@Override
	public void loadArgument(String sKey, String sValue) 
	{
		super.loadArgument(sKey, sValue);
	}
	
	/**
	 * Interpret predictor string, setting lstPredictorFiles
	 */
	protected void loadPredictorList(String sPredictors)
	{
		// Names are not trimmed, so "temp,precip" gives "temp.nc" and "precip.nc", and a space
		// after a comma stays in the file name.
		String[] rgsVariables = sPredictors.split(",");				
		ArrayList<String> lstRasters = new ArrayList<String>(rgsVariables.length);
		for(int i=0; i<rgsVariables.length; i++)
			lstRasters.add(rgsVariables[i]+".nc");
		lstPredictorFiles = lstRasters;
	}
}
