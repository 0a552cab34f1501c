package edu.renvedex.unittested.io;

import java.util.HashMap;
import java.util.TreeMap;

import ucar.ma2.Array;
import ucar.nc2.Variable;

/**
 * Keeps only which cells are nonzero, plus each cell's position in the data array. Values
 * themselves are read from disk on demand.
 */
class SparseMatrix{
	//global variables
	private Variable varData;
	private HashMap<Integer,HashMap<Integer,Integer>> mapOccur;
	/**Values set in memory (by subsampling), by position in the data array; they replace the file's.**/
	private HashMap<Integer,Double> mapValue = new HashMap<Integer,Double>();

	//constructor
	public SparseMatrix(Variable varColIndices, Variable varRowPtrs, Variable varData){
		//local variables
		Array aryColIndices = null;
		Array aryRowPtrs = null;
		TreeMap<Integer,Integer> mapPtr;
		int iRow;
		int iCol;

		//store data variable (values are read on demand)
		this.varData = varData;

		//read data from disk
		try{
			aryColIndices = varColIndices.read();
			aryRowPtrs = varRowPtrs.read();
		}catch(Exception e){
			throw new RuntimeException(e);
		}

		//populate map of pointers
		mapPtr = new TreeMap<Integer, Integer>();
		for(int i=0; i<aryRowPtrs.getSize(); ++i){
			// Equal consecutive pointers (an empty row) overwrite each other, so each offset maps
			// to the last row starting there. For example, pointers [0,2,2,5] map key 2 to row 2.
			mapPtr.put(aryRowPtrs.getInt(i),i);
		}

		//now, fill hash map to keep track of occupied cells
		this.mapOccur = new HashMap<Integer, HashMap<Integer, Integer>>();
		// The row of entry i is the row whose start offset is the greatest one not above i.
		for(int i=0; i<aryColIndices.getSize(); ++i){
			//get row
			iRow = mapPtr.get(mapPtr.floorKey(i));

			//get column
			iCol = aryColIndices.getInt(i);

			//store information
			if(!this.mapOccur.containsKey(iRow)){
				this.mapOccur.put(iRow,new HashMap<Integer,Integer>());
			}
			// i is the entry's position in the data variable.
			this.mapOccur.get(iRow).put(iCol, i);
		}
	};

	//public functions
	public int getPresenceAbsenceValue(int iRow, int iCol){
		if(this.mapOccur.containsKey(iRow)){
			if(this.mapOccur.get(iRow).containsKey(iCol)){
				return 1;
			}else{
				return 0;
			}
		}else{
			return 0;
		}
	}

	/**
	 * An absent cell returns 0, and a failed read returns NaN.
	 */
	public double getValue(int iRow, int iCol){
		//local variables
		int iIndex;
		Array aryTemp;

		//get index of row, column
		iIndex = this.getIndex(iRow, iCol);

		//check if present
		if(iIndex==-9999) return 0;
		if(mapValue.containsKey(iIndex)) return mapValue.get(iIndex);

		//read
		int[] rgiOrigin = new int[]{iIndex};
		int[] rgiLength = new int[]{1};
		try {
			// One single-element read per call.
			aryTemp = this.varData.read(rgiOrigin, rgiLength);
			return aryTemp.getDouble(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return Double.NaN;
	}

	/**
	 * Sets the value of an occupied cell in memory; the file is not changed. An empty cell stays 0.
	 */
	public void setValue(int iRow, int iCol, double dValue){
		if(this.getPresenceAbsenceValue(iRow, iCol)==1) mapValue.put(this.getIndex(iRow, iCol), dValue);
	}

	private int getIndex(int iRow, int iCol){
		//case: zero
		if(this.getPresenceAbsenceValue(iRow, iCol)==0){
			// -9999 marks an unoccupied cell and is never used as a data position.
			return -9999;
		}

		//return index
		return this.mapOccur.get(iRow).get(iCol);

	}
}
