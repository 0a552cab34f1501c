/*
 * Holds a table as a grid of strings whose first row is the header, and reads, writes and
 * transforms cells by row and column name. Column names are resolved through a ColumnHeaders built
 * at construction. Lookups by cell value use an index from header to cell text to row numbers,
 * built on the first such call and then reused. Missing numbers are stored as -9999. Derived
 * columns do not add cells; their values are appended, comma-joined, onto the text of the last
 * column.
 */
package edu.renvedex.io;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class Data {

	public ColumnHeaders clmHeaders; 
	
	public String [][] rgsData; 
	
	public int iRows;
	
	public int iCols; 
	
	private boolean bIndexed = false; 
	
	private HashMap<String,HashMap<String,ArrayList<Integer>>> mapIndex; 
	
	/**
	 * Splits the file on commas and strips double quotes from every cell before headers are
	 * mapped, so quoted header names are stored without their quotes.
	 */
	public Data(String sDataPath) {
		rgsData = FileIO.readFile(sDataPath,",");
		iRows = rgsData.length; 
		iCols = rgsData[0].length; 
		removeQuotes();
		clmHeaders = new ColumnHeaders(rgsData);
	}
	
	private void removeQuotes() {
		for (int i = 0; i < rgsData.length; i++) {
			// Uses the header row's width for every row; a cell that cannot be read, such as one
			// past the end of a shorter row, is left unchanged.
			for (int j = 0; j < rgsData[0].length; j++) {
				try {
					rgsData[i][j] = rgsData[i][j].replace("\"","");
				} catch (Exception e) {}
			}
		}
	}
	
	/**
	 * Wraps the given grid as it is, without removing quotes; row 0 must hold the headers.
	 */
	public Data(String [][] rgsData) {
		this.rgsData = rgsData;
		iRows = rgsData.length; 
		iCols = rgsData[0].length; 
		clmHeaders = new ColumnHeaders(rgsData); 
	}
	
	/**
	 * Rewrites the named column in place from row 1 on. A missing value or one outside the
	 * function's domain becomes "-9999.0"; for example, log of 0 or -2 gives that. An unknown
	 * header does nothing, and "identity" or any other name leaves the cells unchanged.
	 */
	public void transformDataUnary(String sHeader, String sTransform) { 
		if (!clmHeaders.mapCol.containsKey(sHeader)) return; 
		int iCol = clmHeaders.mapCol.get(sHeader); 
		double d1; 
		for (int i = 1; i < iRows; i++) {
			d1 = getDouble(i,iCol); 
			if (sTransform.equals("log")) {
				if ((!Double.isNaN(d1)) && (d1 > 0)) rgsData[i][iCol] = Double.toString(Math.log(d1));
				else rgsData[i][iCol] = Double.toString(-9999);
			} else if (sTransform.equals("sqrt")) {
				if ((!Double.isNaN(d1)) && (d1 >= 0)) rgsData[i][iCol] = Double.toString(Math.sqrt(d1));
				else rgsData[i][iCol] = Double.toString(-9999);
			} else if (sTransform.equals("identity")) {
			} 
		}
	}
	
	/**
	 * Computes d1 op d2 for each data row under sOutputHeader, then appends the results to the
	 * last column's text. A missing operand, a zero divisor or an unknown transform gives -9999;
	 * for example, quotient of 6 and 0 gives "-9999.0". If either header is unknown, nothing
	 * changes.
	 */
	public void transformDataBinary(String sHeader1, String sHeader2, String sTransform, String sOutputHeader) { 
		String [] rgsOut = new String[iRows]; 
		rgsOut[0] = sOutputHeader; 
		if ((!clmHeaders.mapCol.containsKey(sHeader1)) || (!clmHeaders.mapCol.containsKey(sHeader2))) return; 
		int iCol1 = clmHeaders.mapCol.get(sHeader1);
		int iCol2 = clmHeaders.mapCol.get(sHeader2);
		double d1,d2,dOut; 
		for (int i = 1; i < iRows; i++) {
			dOut = -9999; 
			d1 = getDouble(i,iCol1);
			d2 = getDouble(i,iCol2); 
			if ((d1!=-9999) && (d2!=-9999) && (!Double.isNaN(d1)) && (!Double.isNaN(d2))) {
				if (sTransform.equals("sum")) dOut = d1 + d2;
				else if (sTransform.equals("product")) dOut = d1 * d2; 
				else if (sTransform.equals("quotient")) {
					if (d2 == 0) dOut = -9999;
					else dOut = d1 / d2; 
				} else if (sTransform.equals("difference")) dOut = d1 - d2; 
			} 
			rgsOut[i] = Double.toString(dOut);
		}
		this.appendToLastColumn(rgsOut);
	}
	
	/**
	 * Joins the value onto the row's last cell, so iCols never grows; for example, "a" with 3
	 * becomes "a,3".
	 */
	public void appendToLastColumn(int iRow, String sValue) {
		rgsData[iRow][iCols - 1] = rgsData[iRow][iCols - 1] + "," + sValue; 
	}
	
	/**
	 * rgsValues needs at least iRows entries, with entry 0 as the header text.
	 */
	public void appendToLastColumn(String [] rgsValues) {
		for (int i = 0; i < iRows; i++) {
			rgsData[i][iCols - 1] = rgsData[i][iCols - 1] + "," + rgsValues[i]; 
		}
	}
	
	public void appendToLastColumn(int iRow, double dValue) {
		rgsData[iRow][iCols - 1] = rgsData[iRow][iCols - 1] + "," + dValue; 
	}
	
	/**
	 * Holds one entry per data row, with NaN for unparsable or missing cells and for an unknown
	 * column.
	 */
	public ArrayList<Double> getDoubleColumn(String sColumn) {
		ArrayList<Double> lst1 = new ArrayList(rgsData.length - 1); 
		for (int i = 1; i < iRows; i++) lst1.add(getDouble(i,sColumn));
		return lst1; 
	}
	
	public String getString(int iRow, String sColumn) {
		if (!clmHeaders.mapCol.containsKey(sColumn)) return null; 
		return getString(iRow, clmHeaders.mapCol.get(sColumn));
	}
	
	public String getString(int iRow, int iCol) {
		return rgsData[iRow][iCol]; 
	}
	
	public double getDouble(int iRow, String sColumn) {
		if (!clmHeaders.mapCol.containsKey(sColumn)) return Double.NaN; 
		return getDouble(iRow,clmHeaders.mapCol.get(sColumn)); 
	}
	
	/**
	 * Any failure, such as an unparsable or null cell or an index out of range, yields NaN.
	 */
	public double getDouble(int iRow, int iCol) {
		double dOut; 
		try {
			dOut = Double.parseDouble(rgsData[iRow][iCol]); 
			//-9999 marks a missing value
			if (dOut == -9999) dOut = Double.NaN; 
		} catch (Exception e) {
			dOut = Double.NaN; 
		}
		return dOut; 
	}
	
	public int getInteger(int iRow, String sColumn) {
		if (!clmHeaders.mapCol.containsKey(sColumn)) return -9999; 
		return getInteger(iRow,clmHeaders.mapCol.get(sColumn));
	}
	
	/**
	 * Unlike getDouble, a failure yields -9999, and a stored -9999 is returned as is.
	 */
	public int getInteger(int iRow, int iCol) {
		int iOut; 
		try {
			iOut = Integer.parseInt(rgsData[iRow][iCol]); 
		} catch (Exception e) {
			iOut = -9999; 
		}
		return iOut; 
	}
	
	
	/**
	 * Counts rows whose cell text equals the value exactly, or returns 0 if the column or value is
	 * absent.
	 */
	public int size(String sLookupColumn, String sLookupValue) {
		if (!bIndexed) index();  
		if (mapIndex.containsKey(sLookupColumn) && mapIndex.get(sLookupColumn).containsKey(sLookupValue)) return mapIndex.get(sLookupColumn).get(sLookupValue).size(); 
		return 0; 
	}
	
	/**
	 * iIndex picks among the matching rows in ascending row order; an iIndex past their count
	 * throws.
	 */
	public double getDouble(String sLookupColumn, String sLookupValue, int iIndex, String sReturnColumn) {
		if (!bIndexed) index();
		if (mapIndex.containsKey(sLookupColumn) && mapIndex.get(sLookupColumn).containsKey(sLookupValue)) return getDouble(mapIndex.get(sLookupColumn).get(sLookupValue).get(iIndex),sReturnColumn); 
		return Double.NaN;
	}
	
	public String getString(String sLookupColumn, String sLookupValue, int iIndex, String sReturnColumn) {
		if (!bIndexed) index();
		if (mapIndex.containsKey(sLookupColumn) && mapIndex.get(sLookupColumn).containsKey(sLookupValue)) return getString(mapIndex.get(sLookupColumn).get(sLookupValue).get(iIndex),sReturnColumn); 
		return null;
	}
	
	/**
	 * Keys are the raw header text, so lower-case and updateHeader aliases do not apply here. The
	 * index reflects the grid when it runs; later edits show only after index() is called again.
	 */
	public void index() {
		mapIndex = new HashMap(); 
		for (int j = 0; j < iCols; j++) {
			mapIndex.put(rgsData[0][j], new HashMap());
			for (int i = 1; i < iRows; i++) {
				if (!mapIndex.get(rgsData[0][j]).containsKey(rgsData[i][j])) mapIndex.get(rgsData[0][j]).put(rgsData[i][j], new ArrayList(iRows/10));
				mapIndex.get(rgsData[0][j]).get(rgsData[i][j]).add(i);
			}
		}
		bIndexed = true; 
	}
	
	/**
	 * Returns the index's own key set, or null for an unknown column.
	 */
	public Set<String> getUniqueValues(String sColumn) {
		if (!bIndexed) index(); 
		if (!mapIndex.containsKey(sColumn)) return null; 
		return mapIndex.get(sColumn).keySet(); 
	}
	
	public void setString(int iRow, int iCol, String sValue) {
		rgsData[iRow][iCol] = sValue; 
	}
	
	/**
	 * An unknown column name is ignored.
	 */
	public void setString(int iRow, String sColumn, String sValue) {
		if (clmHeaders.mapCol.containsKey(sColumn)) setString(iRow,clmHeaders.mapCol.get(sColumn),sValue);  
	}
}
