package edu.renvedex.MatchMapScales;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.ExtendedMathVersion1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

//DO NOT USE NULL VALUES WHEN CREATING SCALED DATA

public class ScaledData 
{
	//variables
	private TreeMap<Double,Integer> mapLessThanOrEq;
	private TreeMap<Double,Integer> mapGreaterThanOrEq;
	public double dMin0;
	public double dMax0;
	public double dRange0;
	public double dRange;
	public double dMin;
	public double dMax;
	public ArrayList<Double> lstDataScaled;
	public ArrayList<Double> lstData;
	public int iBelowMin;
	public int iAboveMax;
	
	//constructor
	public ScaledData(ArrayList<Double> lstData)
	{
		//variables
		this.lstData=lstData;
		// lstDataScaled shares the input list until scaleData first runs.
		lstDataScaled=lstData;
		dMin0=ExtendedMathVersion1.calculateMinimum(lstData);
		dMax0=ExtendedMathVersion1.calculateMaximum(lstData);
		dMin=dMin0;
		dMax=dMax0;
		iBelowMin=0;
		iAboveMax=0;
		dRange0=dMax0-dMin0;
		dRange=dMax-dMin;
		
		//sort data array
		lstData=ArrayOperations.sortDouble(lstData);
		
		//build maps
		mapLessThanOrEq=new TreeMap<Double,Integer>();
		mapGreaterThanOrEq=new TreeMap<Double,Integer>();
		for(int i=0; i<lstData.size(); i++)
		{
			// With the list ascending, each value maps to its count of observations at or below
			// it and at or above it. Duplicates keep the last count below and the first above,
			// e.g. [1,2,2,3] gives 1→1, 2→3, 3→4 below and 2→3 above.
			mapLessThanOrEq.put(lstData.get(i), i+1);
			if(!mapGreaterThanOrEq.containsKey(lstData.get(i)))
			{
				mapGreaterThanOrEq.put(lstData.get(i), lstData.size()-i);
			}
		}
		
	}//end constructor
	
	/**
	 * Returns the largest value with at least iAbove observations at or above it, e.g. 51 for
	 * values 1..100 with iAbove 50. Returns -9999 if there is none.
	 */
	public double findValueForNAbove(int iAbove)
	{
		//iterate through values
		for(Iterator<Double> i=mapGreaterThanOrEq.descendingKeySet().iterator(); i.hasNext();)
		{
			double dKey=i.next();
			if(mapGreaterThanOrEq.get(dKey)>=iAbove)
			{
				return dKey;
			}
		}
		return -9999.0;
	}//end method find value for N above

	/**
	 * Returns the smallest value with at least iBelow observations at or below it, e.g. 50 for
	 * values 1..100 with iBelow 50.
	 */
	public double findValueForNBelow(int iBelow)
	{
		//iterate through values
		for(Iterator<Double> i=mapLessThanOrEq.keySet().iterator(); i.hasNext();)
		{
			double dKey=i.next();
			if(mapLessThanOrEq.get(dKey)>=iBelow)
			{
				return dKey;
			}
		}
		return -9999.0;
	}//end method find value for N below
	
	/**
	 * The range checks stop floorKey from being asked below the smallest key.
	 */
	public int findNObsBelowValue(double dValue)
	{
		//ok if value is past range
		if(dValue>mapLessThanOrEq.lastKey())
		{
			return mapLessThanOrEq.size();
		} else if(dValue < mapLessThanOrEq.firstKey())
		{
			return 0;
		}
		
		//find next smallest                                          
		return mapLessThanOrEq.get(mapLessThanOrEq.floorKey(dValue));
	}//end method find N obs below value
	
	public int findNObsAboveValue(double dValue)
	{
		//ok if value is past range
		if(dValue>mapGreaterThanOrEq.lastKey())
		{
			return 0;
		} else if(dValue < mapGreaterThanOrEq.firstKey())
		{
			return mapGreaterThanOrEq.size();
		}
		
		//find next smallest                                          
		return mapGreaterThanOrEq.get(mapGreaterThanOrEq.ceilingKey(dValue));
	}//end method find N obs above value
	
	/**
	 * Builds a new scaled list, so lists returned earlier are left unchanged. The counts restart
	 * at every call.
	 */
	public void scaleData(double dMin, double dMax)
	{

		//update min and max
		this.dMin=dMin;
		this.dMax=dMax;
		
		//update range 
		dRange=dMax-dMin;
		
		//initialize count
		iBelowMin=0;
		iAboveMax=0;
		
		//scale
		lstDataScaled=new ArrayList<Double>(lstData.size());
		for(int i=0; i<lstData.size(); i++)
		{
			// Values from the lower bound up to the upper bound map linearly, e.g. with bounds 2 and 6 the value 3
			// becomes 0.25. Values below the lower bound are clamped to 0 and counted.
			if(dMin<= lstData.get(i) && lstData.get(i)<dMax)
			{
				lstDataScaled.add((lstData.get(i)-dMin)/dRange);
			} else if(dMin> lstData.get(i))
			{
				lstDataScaled.add(0.0);
				iBelowMin++;
			} else 
			{
				lstDataScaled.add(1.0);
				iAboveMax++;
			}
		}
		
	}//end method scale data
}
