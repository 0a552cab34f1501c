package edu.renvedex.NormalizeWithinCategories;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.HashMap;

/**
 * 
 * Normalizes data within categories formed by the union of each combination of strings in the specified column headers
 *
 *
 */
public class Main {
	
	public static void main(String[] rgsArgs)
	{
				
		//handle arguments
		Arguments arguments=new Arguments(rgsArgs);
		
		//read in data
		Data data=new Data(arguments.getValueString("sDataPath"));
		
		//get array of category headers
		String[] rgsHeaders=arguments.getValueStringArray("rgsCategoryHeaders");
		
		//create map of totals
		HashMap<String, Double> mapTotal=new HashMap<String, Double>();
		// Row 0 holds the headers, so data rows start at 1.
		for(int i=1; i<data.iRows; i++)
		{
			
			//create key
			StringBuilder sblKey=new StringBuilder();	
			for(int j=0; j<rgsHeaders.length; j++)
			{
				// Each category value is followed by a comma, e.g. A and B give "A,B,". The second
				// pass must build keys the same way.
				sblKey.append(data.getString(i, rgsHeaders[j])+",");
			}
			
			//add to totals
			if(!mapTotal.containsKey(sblKey.toString()))
			{
				mapTotal.put(sblKey.toString(), (double) 0);
			}
			double dTotal=mapTotal.get(sblKey.toString());
			dTotal=dTotal+data.getDouble(i, arguments.getValueString("sValueHeader"));
			mapTotal.put(sblKey.toString(), dTotal);
		}
		
		//append header
		data.appendToLastColumn(0, "Normalized_Value");
		
		//calculate normalized values, and append to data
		for(int i=1; i<data.iRows; i++)
		{
			//create key
			StringBuilder sblKey=new StringBuilder();
			for(int j=0; j<rgsHeaders.length; j++)
			{
				sblKey.append(data.getString(i, rgsHeaders[j])+",");
			}
			
			//get value
			double dValue=data.getDouble(i, arguments.getValueString("sValueHeader"))/mapTotal.get(sblKey.toString());
			data.appendToLastColumn(i, dValue);
		}
				
		//write output
		FileIO.writeFile(data.rgsData, arguments.getValueString("sOutputPath"), ",", 0, false);
		System.out.println("Done.");
	}
	
}
