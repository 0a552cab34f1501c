/*
 * Maps each first-row header cell to its column index, under both its exact text and its
 * lower-cased form, and lets callers add alias names for existing columns.
 */
package edu.renvedex.io;

import java.util.HashMap;
import java.util.Set;

public class ColumnHeaders {
	
	public HashMap<String, Integer> mapCol = new HashMap(); 
	
	public ColumnHeaders(String [][] rgsData) {
		for (int j = 0; j < rgsData[0].length; j++) {
			mapCol.put(rgsData[0][j],j);
			mapCol.put(rgsData[0][j].toLowerCase(),j);
		}
	}
	
	public void updateHeader(String sHeader, String sHeaderNew) {
		if (mapCol.containsKey(sHeader)) mapCol.put(sHeaderNew,mapCol.get(sHeader)); 
	}
	
	public Set<String> listHeaders() {
		return mapCol.keySet();
	}
}
