package edu.renvedex.FlatFileToTable;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Compiles raw datapoints from data with categorical and numerical
 * categories into a table with one column of values per category.
 *
 */
public class Main {
	
	/**
	 * Compiles raw datapoints from data with categorical and numerical
	 * categories into a table with one column of values per category.
	 *
	 * @param args (String) sDataPath, (String) sCategoryHeader, 
	 * (String) sValueHeader, (String) sOutputPath
	 */
	public static void main(String [] args){
		// initialize local variables
		Arguments arguments;
		Data data;
		HashMap<String, ArrayList<Double>> categoryMap;
		String sCat;
		String sVal;
		int iMax;
		ArrayList<StringBuilder> lines;
		boolean first;
		ArrayList<String> lstOut;
		
		// load arguments
		arguments = new Arguments(args);
		
		// load data
		data = new Data(arguments.getValueString("sDataPath"));
		
		// store data by category
		categoryMap = new HashMap<String, ArrayList<Double>>();
		sCat = arguments.getValueString("sCategoryHeader");
		sVal = arguments.getValueString("sValueHeader");
		// iMax ends as the length of the longest category column, which sets the number of data
		// lines.
		iMax = Integer.MIN_VALUE;
		for(int i = 1; i<data.iRows; i++){
			if(!categoryMap.containsKey(data.getString(i, sCat)))categoryMap.put(data.getString(i, sCat), new ArrayList<Double>());
			categoryMap.get(data.getString(i, sCat)).add(data.getDouble(i, sVal));
			if(categoryMap.get(data.getString(i, sCat)).size()>iMax)iMax=categoryMap.get(data.getString(i, sCat)).size();
		}
		
		// compile and output data
		lines = new ArrayList<StringBuilder>(iMax+1);
		// Line 0 holds the headers, and line i+1 holds the i-th value of every category.
		for(int i = 0; i<iMax+1; i++)lines.add(new StringBuilder());
		first = true;
		// Column order follows HashMap iteration, so it is not the order in which categories first
		// appear.
		for(String s:categoryMap.keySet()){
			// A comma goes before every column except the first.
			if(!first)lines.get(0).append(",");
			lines.get(0).append(s);
			for(int i = 0; i<categoryMap.get(s).size(); i++){
				if(!first)lines.get(i+1).append(",");
				lines.get(i+1).append(categoryMap.get(s).get(i));
			}
			// Shorter categories get empty cells, so later columns stay aligned in every row.
			for(int i = categoryMap.get(s).size(); i<iMax; i++){
				if(!first)lines.get(i+1).append(",");
			}
			first=false;
		}
		lstOut = new ArrayList<String>();
		for(int i = 0; i<lines.size(); i++)lstOut.add(lines.get(i).toString());
		FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"));
		
		// done
		System.out.println("Done.");
	}
}
