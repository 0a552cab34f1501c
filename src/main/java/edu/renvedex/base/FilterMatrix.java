package edu.renvedex.base;

import java.util.ArrayList;

/**
 * Keeps the header row and the rows that pass a filter HEADER:action:VALUE, where the action is
 * "equals" or "notequals" (as GeospatialShape filters); a null cell equals no value.
 */
public class FilterMatrix {

	private String[][] rgsMatrix;

	public FilterMatrix(String[][] rgsData, String sFilter) {
		String[] rgsFilter = sFilter.split(":", 3);
		int iCol = -9999;
		for (int j = 0; j < rgsData[0].length; j++) {
			if (rgsFilter[0].equals(rgsData[0][j])) iCol = j;
		}
		ArrayList<String[]> lst1 = new ArrayList<String[]>();
		lst1.add(rgsData[0]);
		for (int i = 1; i < rgsData.length; i++) {
			boolean bEquals = rgsFilter[2].equals(rgsData[i][iCol]);
			if (rgsFilter[1].equals("equals") == bEquals) lst1.add(rgsData[i]);
		}
		rgsMatrix = lst1.toArray(new String[0][]);
	}

	public String[][] getMatrix() {
		return rgsMatrix;
	}
}
