/*
 * Counts how many added values lie at or below a query, or at or above it. Call compile after the
 * last add and before any lookup. Before compile, mapEDF is null.
 */
package edu.renvedex.base;

import java.util.TreeMap;

public class EmpiricalDistributionFunction {
	private TreeMap<Double, Integer> mapValues;
	private TreeMap<Double, Double> mapEDF;
	private int iCount;
	
	public EmpiricalDistributionFunction(){
		mapValues = new TreeMap<Double, Integer>();
		iCount = 0;
	}
	
	public void add(double dValue){
		if(!mapValues.containsKey(dValue)){
			mapValues.put(dValue, 1);
		}
		else{
			int iCurrent = mapValues.get(dValue);
			iCurrent++;
			mapValues.put(dValue, iCurrent);
		}
		
		iCount++;
	}
	
	public void compile(){
		double dRank = iCount;
		
		mapEDF = new TreeMap<Double, Double>();
		
		// Walking down from the largest value, each key gets the count of values at or below it:
		// adding 1, 2, 2, 3 gives 3→4, 2→3 and 1→1.
		for(double d : mapValues.descendingKeySet()){
			mapEDF.put(d, dRank);
			dRank -= mapValues.get(d);
		}
	}
	
	public double getEDF(double dValue){
		if(dValue < mapEDF.firstKey())
			return 0;
		return mapEDF.get(mapEDF.floorKey(dValue));
	}
	
	/**
	 * Returns the count of values at or above dValue. For the data 1, 2, 2, 3, the key 2 gives 4 -
	 * 1 = 3, and 2.5 gives 4 - 3 = 1.
	 */
	public double getInverseEDF(double dValue){
		if(dValue > mapEDF.lastKey())
			return 0;
		
		if(mapEDF.containsKey(dValue)){
			Double dLowerKey = mapEDF.lowerKey(dValue);
			
			if(dLowerKey == null){
				return iCount;
			}
			else{
				double dLower = getEDF(dLowerKey);
				return iCount - dLower;
			}
		}
		
		return iCount - getEDF(dValue);
	}
}
