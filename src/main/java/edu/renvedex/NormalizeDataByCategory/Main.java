package edu.renvedex.NormalizeDataByCategory;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads data in a csv-delimited file, and subtracts from the value in a given column the mean value for
 * the data for each category, which is specified by a second column
 *
 */
public class Main {
	
	public static void main(String[] rgsArgs)
	{
				
		//handle arguments
		Arguments arguments=new Arguments(rgsArgs);
		
		//read in data
		String[][] rgsData=FileIO.readFile(arguments.getValueString("sDataPath"), ",");
		
		//establish index for columns in which to find categories and data
		int iCategoryCol=arguments.getValueInt("iCategoryCol");
		int iDataCol=arguments.getValueInt("iDataCol");

		HashMap<String, ArrayList<Double>> mapData=new HashMap<String, ArrayList<Double>>();
		// Every row, including row 0, is parsed as a number, so the file must have no header row.
		for(int i=0; i<rgsData.length; i++)
		{
			if(!mapData.containsKey(rgsData[i][iCategoryCol]))
			{
				mapData.put(rgsData[i][iCategoryCol], new ArrayList<Double>());
			}
			mapData.get(rgsData[i][iCategoryCol]).add(Double.parseDouble(rgsData[i][iDataCol]));
		}
		
		//create map of means
		HashMap<String, Double> mapMean=new HashMap<String, Double>();
		for(String sCategory:mapData.keySet())
		{
			// Each category is centred on its own mean. For example, values 2 and 4 give mean 3,
			// so they become -1 and 1.
			mapMean.put(sCategory, ExtendedMathVersion1.calculateMean(mapData.get(sCategory)));
		}
		
		//output to data
		int iOutputCol=rgsData[0].length-1;
		// The centred value is added as text after a comma in the last cell, so each row gains one
		// output column.
		for(int i=0; i<rgsData.length; i++)
		{
			rgsData[i][iOutputCol]=rgsData[i][iOutputCol]+","+((Double.parseDouble(rgsData[i][iDataCol])-mapMean.get(rgsData[i][iCategoryCol])));
		}
		
		//write output
		FileIO.writeFile(rgsData, arguments.getValueString("sOutputPath"), ",", 0, false);
	}
	
}
