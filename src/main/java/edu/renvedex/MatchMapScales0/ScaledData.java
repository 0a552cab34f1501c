package edu.renvedex.MatchMapScales0;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.ExtendedMathVersion1;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Holds one column, its scaled copy and the current bounds. The two maps give observation counts
 * from the sorted values.
 */
public class ScaledData{
	
	//===========================================================//
	// Declare variables
	//===========================================================//
	private TreeMap<Double, Integer> mapLessThanOrEq;
	private TreeMap<Double, Integer> mapGreaterThanOrEq;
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
	
	//===========================================================//
	// Constructors
	//===========================================================//
	
	public ScaledData(ArrayList<Double> lstData){
		this.lstData = lstData;
		// Until scaleData runs, the scaled list is the same object as the raw list.
		this.lstDataScaled = lstData;
		this.dMin0 = ExtendedMathVersion1.calculateMinimum(lstData);
		this.dMax0 = ExtendedMathVersion1.calculateMaximum(lstData);
		this.dMin = this.dMin0;
		this.dMax = this.dMax0;
		this.iBelowMin = 0;
		this.iAboveMax = 0;
	
		this.dRange0 = this.dMax0 - this.dMin0;
		this.dRange = this.dMax - this.dMin;
		
		lstData = ArrayOperations.sortDouble(lstData);
		
		this.mapLessThanOrEq = new TreeMap<Double, Integer>();
		this.mapGreaterThanOrEq = new TreeMap<Double, Integer>();
		// Keys are sorted values. A repeated value keeps its last sorted position in the
		// at-or-below map and its first sorted position in the at-or-above map.
		for(int i=0; i<lstData.size(); i++){
			this.mapLessThanOrEq.put(lstData.get(i), i+1);
			if(!this.mapGreaterThanOrEq.containsKey(lstData.get(i))){
				this.mapGreaterThanOrEq.put(lstData.get(i), lstData.size()-i);
			}
		}
	}
	
	//===========================================================//
	// Calculation methods
	//===========================================================//
	public int findNObsBelowValue(double dValue){
		// Counts observations at or below dValue; for example, {1,2,3} and 2.5 give 2. dValue must
		// be at least the smallest observation, otherwise floorKey returns null and the lookup
		// fails.
		return this.mapLessThanOrEq.get(this.mapLessThanOrEq.floorKey(dValue));
	}
	
	public int findNObsAboveValue(double dValue){
		// Counts observations at or above dValue using the ceiling key. For example,
		// {1,2,3} and 2.5 give 1 (value 3); a value above every observation gives 0.
		Double dKey = this.mapGreaterThanOrEq.ceilingKey(dValue);
		return dKey == null ? 0 : this.mapGreaterThanOrEq.get(dKey);
	}
	
	public void scaleData(double dMin, double dMax){
		this.dMin = dMin;
		this.dMax = dMax;
		this.dRange = dMax - dMin;
		this.iBelowMin = 0;
		this.iAboveMax = 0;
	
		// Builds a new list, so raw data is never overwritten. Values in [dMin, dMax) map
		// linearly; for example, 3 with bounds 2..6 gives 0.25. Values below dMin become 0.0
		// and all remaining values become 1.0.
		this.lstDataScaled = new ArrayList<Double>(this.lstData.size());
		for(int i=0; i<this.lstData.size(); i++){
			if(dMin <= this.lstData.get(i) && this.lstData.get(i) < dMax){
				this.lstDataScaled.add((this.lstData.get(i)-dMin)/this.dRange);
			}
			else if(dMin > this.lstData.get(i)){
				this.lstDataScaled.add(0.0);
				this.iBelowMin++;
			}
			else{
				this.lstDataScaled.add(1.0);
				this.iAboveMax++;
			}
		}
	}
}
