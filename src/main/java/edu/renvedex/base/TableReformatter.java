package edu.renvedex.base;

import com.google.common.collect.HashBasedTable;

import java.util.ArrayList;
import java.util.HashMap;

public class TableReformatter {
	
	/**
	 * Pivots long rows into wide ones. Each distinct combination of rgsExpandHeaders values
	 * becomes a column named like "site=A;year=2" that holds the sValueHeader value. Rows are
	 * grouped by all remaining columns.
	 */
	public static HashBasedTable <Integer, String, String> convertFlatToPivot(
			HashBasedTable <Integer, String, String> tblFlat,
			String sValueHeader,
			String[] rgsExpandHeaders){
		
		HashBasedTable<Integer,String,String> tblOut = HashBasedTable.create();
		
		int iCounter=1;
		
		HashMap<String,Integer> mapOutRow = new HashMap<String,Integer>();
		HashMap_AdditiveInteger<String> mapOutRowNoCross = new HashMap_AdditiveInteger<String>();
		
		// which headers to keep
		ArrayList<String> lstKeepHeaders = new ArrayList<String>(tblFlat.columnKeySet());
		
		// remove value column from consideration of output structure
		lstKeepHeaders.remove(sValueHeader);
		
		// headers to expand over
		for (String sHeader: rgsExpandHeaders){
			lstKeepHeaders.remove(sHeader);
		}
		
		// put values into pivot table
		for (int iInputRow: tblFlat.rowKeySet()){
			
			// build output row identifier from specified headers
			StringBuilder sb = new StringBuilder();
			for (String sHeader: rgsExpandHeaders){
				if (sb.length()>0){
					sb.append(";");
				}
				sb.append(sHeader + "=" + tblFlat.get(iInputRow, sHeader));
			}
			String sNewHeader = sb.toString();
			
			// relevant value
			String sVal = tblFlat.get(iInputRow, sValueHeader);
			
			if (lstKeepHeaders.size()>0){
				
				// build lookup id for output row
				sb=new StringBuilder();
				// Output row ids start at 1 in order of first appearance. A later input row with
				// the same key and column overwrites the earlier value.
				for (String sHeader: lstKeepHeaders){
					sb.append(";" + tblFlat.get(iInputRow, sHeader));
				}
				
				// if row with this id does not exist, create
				if (!mapOutRow.containsKey(sb.toString())){
					mapOutRow.put(sb.toString(), iCounter);
					
					for (String sHeader: lstKeepHeaders){
						// Guava tables reject null values, so every input row needs its kept
						// columns and its value column filled.
						tblOut.put(iCounter, sHeader, tblFlat.get(iInputRow, sHeader));
					}
					iCounter++;
				}
				
				// set value at new column in the correct row
				tblOut.put(mapOutRow.get(sb.toString()), sNewHeader, sVal);
				
			}else{
				
				// each row in input is useful data
				if (!mapOutRowNoCross.containsKey(sb.toString())){
					mapOutRowNoCross.put(sb.toString(), 1);
				}
				
				// set value at new column in the correct row
				tblOut.put(mapOutRowNoCross.get(sb.toString()), sNewHeader, sVal);
				
				// update row number for next insertion
				mapOutRowNoCross.putSum(sb.toString(), 1);
			}
		}
		
		return tblOut;
	}
}
