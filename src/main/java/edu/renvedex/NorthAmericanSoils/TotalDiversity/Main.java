package edu.renvedex.NorthAmericanSoils.TotalDiversity;

import edu.renvedex.base.Taxon;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 
 * Calculates the total number of operational taxonomic units (OTUs) at the specified taxonomic level for the main samples used
 * in data compilation
 *
 */

public class Main {
	
	public static void main(String[] rgsArgs)
	{
		
		//handle arguments
		Arguments arguments=new Arguments(rgsArgs);
		String[][] rgsOTUTable=FileIO.readFile(arguments.getValueString("sPathSamplesRaw"), "\t");
		// The last column holds the taxonomy string. The columns before it are sample counts, and
		// row 0 gives their sample ids.
		int iOTU=rgsOTUTable[0].length-1;
			
		//read list of samples to keep from original data compilation files
		String[][] rgsCompiledData=FileIO.readFile(arguments.getValueString("sDataPath"), ",");
		ArrayList<String> lstSamples=new ArrayList<String>();
		for(int i=1; i<rgsCompiledData.length; i++)
		{
			lstSamples.add(rgsCompiledData[i][0]);
		}
					
		//get list of taxa to check
		ArrayList<String> lstTaxa=arguments.getValueArrayList("lstTaxa");
		
		//set up maps to store taxa
		HashMap<String, HashSet<String>> mapOTUs=new HashMap<String, HashSet<String>>();
		HashMap<String, Integer> mapClassifiedOTUs=new HashMap<String, Integer>();
		HashMap<String, Integer> mapTotalOTUs=new HashMap<String, Integer>();
		for(int i=0; i<lstTaxa.size(); i++)
		{
			mapOTUs.put(lstTaxa.get(i), new HashSet<String>());
			mapClassifiedOTUs.put(lstTaxa.get(i), 0);
			mapTotalOTUs.put(lstTaxa.get(i), 0);
		}
		
		//populate sets for all samples
		for(int i=1; i<rgsOTUTable.length; i++)
		{
			System.out.println("Analyzing line "+i+" of "+rgsOTUTable.length+"...");
			
			//check if we should keep sample
			boolean bInSample=false;
			for(int j=1; j<iOTU; j++)
			{
				// A row is kept if any listed sample has a positive count for it.
				if(lstSamples.contains(rgsOTUTable[0][j])==true && Double.parseDouble(rgsOTUTable[i][j])>0)
				{
					bInSample=true;
					break;
				}
			}
			
			//determine taxonomic level
			if(bInSample==true)
			{
			
				//extend taxon
				Taxon taxon=new Taxon(rgsOTUTable[i][iOTU]+";s__"+i);

				//extract taxon
				String sTaxon=taxon.getTaxon(arguments.getValueString("sTaxonomicLevel"));
				
				//add taxon to appropriate sets
				for(int j=0; j<lstTaxa.size(); j++)
				{
					//check whether if matches higher taxon
					if(rgsOTUTable[i][iOTU].contains(lstTaxa.get(j))==true)
					{
						//make sure taxon is not null
						if(sTaxon!=null)
						{
							mapOTUs.get(lstTaxa.get(j)).add(sTaxon);
							mapClassifiedOTUs.put(lstTaxa.get(j), mapClassifiedOTUs.get(lstTaxa.get(j))+1);
						}
						
						//add to map of total OTUs
						mapTotalOTUs.put(lstTaxa.get(j), mapTotalOTUs.get(lstTaxa.get(j))+1);
					}
				}
				
			}
		}
				
		//read summary file
		String[][] rgsSummary=FileIO.readFile(arguments.getValueString("sSummaryPath"), ",");
		
		//append data to summary
		int lastCol=rgsSummary[0].length-1;
		// These three header names must match the three values appended to each row below.
		rgsSummary[0][lastCol]=rgsSummary[0][lastCol]+","+"TOTAL_NUMBER_OF_CLASSIFIED_"+arguments.getValueString("sTaxonomicLevel").toUpperCase()+","+"OTUS_CLASSIFIED,OTUS_TOTAL";
		for(int i=1; i<rgsSummary.length; i++)
		{
			//get taxon
			String sTaxon=rgsSummary[i][0].replace(".", ",").split(",")[0];
			sTaxon=sTaxon.substring(0, 1)+"__"+sTaxon.substring(1, sTaxon.length());
			if(lstTaxa.contains(sTaxon)==true)
			{
				rgsSummary[i][lastCol]=rgsSummary[i][lastCol]+","+mapOTUs.get(sTaxon).size()+","+mapClassifiedOTUs.get(sTaxon)+","+mapTotalOTUs.get(sTaxon);
			}
			else
			{
				// Placeholders keep the same column count for taxa that are not listed.
				rgsSummary[i][lastCol]=rgsSummary[i][lastCol]+","+"--,--,--";
			}
			
		}
		
		//set output
		FileIO.writeFile(rgsSummary, arguments.getValueString("sOutputPath"), ",", 0, false);
			
		//output arguments
		arguments.printArguments(arguments.getValueString("sLogPath"), false, "TotalDiversity");
		System.out.println("Done.");
	}
	
	//Variant of main that reads a comma-delimited sample/OTU list and counts distinct OTUs per taxon
	public static void main0(String[] rgsArgs)
	{
	
		
		//handle arguments
		Arguments arguments=new Arguments(rgsArgs);
		// Column 0 is the sample and column 1 the OTU, one line per sample-OTU pair.
		String[][] rgsOTUTable=FileIO.readFile(arguments.getValueString("sPathSamples"), ",");
			
		//read list of samples to keep from original data compilation files
		String[][] rgsCompiledData=FileIO.readFile(arguments.getValueString("sDataPath"), ",");
		ArrayList<String> lstSamples=new ArrayList<String>();
		for(int i=1; i<rgsCompiledData.length; i++)
		{
			lstSamples.add(rgsCompiledData[i][0]);
		}
		
		//count distinct OTUs overall
		HashSet<String> setAllOTUs=new HashSet<String>();
		for(int i=1; i<rgsOTUTable.length; i++)
		{
			System.out.println("Analyzing line "+i+" of "+rgsOTUTable.length+"...");
			// Counts distinct OTUs across all rows, before any sample filtering.
			setAllOTUs.add(rgsOTUTable[i][1]);
		}
		System.out.println(setAllOTUs.size());
		
		//get list of taxa to check
		ArrayList<String> lstTaxa=arguments.getValueArrayList("lstTaxa");
		
		//set up maps to store taxa
		HashMap<String, HashSet<String>> mapOTUs=new HashMap<String, HashSet<String>>();
		for(int i=0; i<lstTaxa.size(); i++)
		{
			mapOTUs.put(lstTaxa.get(i), new HashSet<String>());
		}
		
		//populate sets for all samples
		for(int i=1; i<rgsOTUTable.length; i++)
		{
			System.out.println("Analyzing line "+i+" of "+rgsOTUTable.length+"...");
			
			//check if we should keep sample
			if(lstSamples.contains(rgsOTUTable[i][0])==true)
			{
				for(int j=0; j<lstTaxa.size(); j++)
				{
					
					//add sample
					if(rgsOTUTable[i][1].contains(lstTaxa.get(j))==true)
					{
						// A set counts each OTU once per taxon, however many samples contain it.
						mapOTUs.get(lstTaxa.get(j)).add(rgsOTUTable[i][1]);
					}
					
				}
			}
		}
		
		//read summary file
		String[][] rgsSummary=FileIO.readFile(arguments.getValueString("sSummaryPath"), ",");
		
		//append data to summary
		int lastCol=rgsSummary[0].length-1;
		rgsSummary[0][lastCol]=rgsSummary[0][lastCol]+","+"TOTAL_NUMBER_OF_OTUS";
		for(int i=1; i<rgsSummary.length; i++)
		{
			//get taxon
			String sTaxon=rgsSummary[i][0].replace(".", ",").split(",")[0];
			sTaxon=sTaxon.substring(0, 1)+"__"+sTaxon.substring(1, sTaxon.length());
			if(lstTaxa.contains(sTaxon)==true)
			{
				rgsSummary[i][lastCol]=rgsSummary[i][lastCol]+","+mapOTUs.get(sTaxon).size();
			}
			else
			{
				rgsSummary[i][lastCol]=rgsSummary[i][lastCol]+","+"--";
			}
			
		}
		
		//set output
		FileIO.writeFile(rgsSummary, arguments.getValueString("sOutputPath"), ",", 0, false);
		
		//output arguments
		arguments.printArguments(arguments.getValueString("sLogPath"), false, "TotalDiversity");
		System.out.println("Done.");
	}
	
	
}
