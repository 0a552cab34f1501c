package edu.renvedex.FilterLowPrevalence;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main 
{
	public static void main(String[] rgsArgs)
	{
		//get input arguments
		Arguments arg1 = new Arguments(rgsArgs);		

		//get the main data
		Data dat1 = new Data(arg1.getValueString("sDataPath"));
		
		//prepare a matrix row for each data row to be included in the output
		ArrayList<StringBuilder> lst1 = new ArrayList<StringBuilder>();
		// One builder per row, including the header row, so the output keeps the header.
		for (int i = 0; i < dat1.iRows; i++)
		{
			lst1.add(new StringBuilder());
		}
		
		//look at each column, deciding whether to include or not
		for (int iColDat = 0; iColDat < dat1.iCols; iColDat++)
		{
			//not a taxonomic column
			if (!dat1.getString(0, iColDat).contains("k__"))
			{
				//include
				for (int iRowDatHeaderIncluded = 0; iRowDatHeaderIncluded < dat1.iRows; iRowDatHeaderIncluded++)
				{
					// The comma goes before every column except index 0.
					if (iColDat > 0)
					{
						lst1.get(iRowDatHeaderIncluded).append(",");
					}
					
					lst1.get(iRowDatHeaderIncluded).append(dat1.getString(iRowDatHeaderIncluded, iColDat));
				}
			}
			//this is a taxonomic column
			else
			{
				//get the prevalence of this taxon				
				int iPrevalence = 0;
				
				//look at each data row for this taxon (exclude the header)
				for (int iRowTaxon = 1; iRowTaxon < dat1.iRows; iRowTaxon++)
				{
					// Prevalence counts data rows with a positive value; the header row is
					// excluded.
					if (dat1.getDouble(iRowTaxon, iColDat) > 0)
					{
						iPrevalence++;
					}
				}	
				
				// Only taxonomic columns, those whose header contains "k__", are tested. They are
				// kept when prevalence reaches the threshold, and all other columns are always
				// kept.
				if (iPrevalence >= arg1.getValueInt("iPrevalenceThreshold"))
				{
					//include
					for (int iRowDatHeaderIncluded = 0; iRowDatHeaderIncluded < dat1.iRows; iRowDatHeaderIncluded++)
					{
						if (iColDat > 0)
						{
							lst1.get(iRowDatHeaderIncluded).append(",");
						}
						
						lst1.get(iRowDatHeaderIncluded).append(dat1.getString(iRowDatHeaderIncluded, iColDat));
					}
				}
			}
		}

		ArrayList<String> lstOut = new ArrayList<String>();
		for (int i = 0; i < lst1.size(); i++)
		{
			lstOut.add(lst1.get(i).toString());
		}
		
		//print out the data
		FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath"));
		
		System.out.println("Done.");
	}
}
