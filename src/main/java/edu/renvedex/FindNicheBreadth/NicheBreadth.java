/*
 * Keeps an open reader for each CDF file, keyed by path. For one species at a time, it records the
 * minimum, maximum and range of each file's values at a set of points. findRanges replaces all
 * three result maps and the species name on every call. printResults then formats the ranges in
 * load order, which matches the columns from printHeader.
 */
package edu.renvedex.FindNicheBreadth;

import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A class for information about the niche of a species based upon CDF
 * files of environmental data.
 */
public class NicheBreadth
{
	public HashMap<String,NetcdfIOVersion1> mapCDF;
	public HashMap<String,Double> mapRange;
	public HashMap<String,Double> mapMin;
	public HashMap<String,Double> mapMax;
	/**
	 * Keeps the load order, since HashMap iteration order is unspecified. Loading the same path
	 * twice overwrites the map entry but lists the path twice here.
	 */
	public ArrayList<String> lstCDF;
	public String sSpecies;

	public NicheBreadth()
	//Constructors.
	{
		mapCDF = new HashMap<String,NetcdfIOVersion1>();
		lstCDF = new ArrayList<String>();
	}

	//Methods.
	public void loadCDF(String sCDFPath)
	{
		mapCDF.put(sCDFPath,new NetcdfIOVersion1(sCDFPath,"reading"));
		lstCDF.add(sCDFPath);
	}

	public void findRanges(ArrayList<Double[]> lstPoints,String sSpecies)
	//Finds the minimum, maximum and range of each CDF over the given points.
	{
		this.sSpecies = sSpecies;
		mapMin = new HashMap<String,Double>();
		mapMax = new HashMap<String,Double>();
		mapRange = new HashMap<String,Double>();
		double dValue;

		for (String s : mapCDF.keySet())
		{
			// Extreme starting values ensure that the first valid reading replaces both the
			// minimum and the maximum.
			mapMin.put(s,1e17);
			mapMax.put(s,-1e17);
		}

		for (int i = 0; i < lstPoints.size(); i++)
		{
			for (String s : mapCDF.keySet())
			{
				dValue = mapCDF.get(s).readValue(lstPoints.get(i)[0],lstPoints.get(i)[1],0,null);
				// Points whose reading is -9999 are ignored, so they never affect the minimum or
				// maximum.
				if (dValue == -9999)
					continue;
				if (mapMin.get(s) > dValue)
					mapMin.put(s,dValue);
				if (mapMax.get(s) < dValue)
					mapMax.put(s,dValue);
			}
		}

		for (String s : mapCDF.keySet())
		{
			// A minimum still at its starting value means no point gave a valid reading, so all
			// three results become -9999. For readings 3, -9999 and 7, the minimum is 3, the
			// maximum is 7 and the range is 4.
			if (mapMin.get(s) != 1e17)
				mapRange.put(s,mapMax.get(s) - mapMin.get(s));
			else
			{
				mapMin.put(s,-9999.0);
				mapMax.put(s,-9999.0);
				mapRange.put(s,-9999.0);
			}
		}
	}

	public String printResults()
	{
		StringBuilder sbl1;

		sbl1 = new StringBuilder();
		sbl1.append(sSpecies);
		for (int i = 0; i < lstCDF.size(); i++)
			sbl1.append("," + mapRange.get(lstCDF.get(i)));

		return sbl1.toString();
	}

	public String printHeader()
	{
		StringBuilder sbl1;

		sbl1 = new StringBuilder();
		sbl1.append("Species");
		for (int i = 0; i < lstCDF.size(); i++)
			sbl1.append("," + FileIO.getFileName(lstCDF.get(i)).replace(".nc", "NicheBreadth"));

		return sbl1.toString();
	}
}
