/*
 * Joins four richness columns onto a metadata table by PANGAEA sample ID, falling back to synonym
 * IDs grouped by FILE when the direct ID is absent. Richness rows are indexed by ID and synonyms
 * are gathered into one set per FILE. Each metadata row then gets either the matched values or
 * four -9999 placeholders. Richness IDs that are never matched are printed before the joined table
 * is written.
 */
package edu.renvedex.AppendRichnessData;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.HashMap;
import java.util.HashSet;

public class Main
{
	public static void main(String[] args)
	{
		Arguments arguments = new Arguments(args);
		Data datRichness = new Data(arguments.getValueString("sRichnessPath"));
		Data datMeta = new Data(arguments.getValueString("sMetadataPath"));
		Data datSynonym = new Data(arguments.getValueString("sSynonymPath"));
		
		HashMap<String, Integer> mapRichnessRow = new HashMap<String, Integer>();
		HashSet<String> setUnused = new HashSet<String>();
		for (int i = 1; i < datRichness.iRows; i++)
		{
			// A duplicate sample ID keeps its last row. setUnused starts with every ID and loses
			// each one that gets matched.
			mapRichnessRow.put(datRichness.getString(i, "PANGAEA Sample ID"), i);
			setUnused.add(datRichness.getString(i, "PANGAEA Sample ID"));
		}
		
		HashMap<String, HashSet<String>> mapSynonyms = new HashMap<String, HashSet<String>>();
		for (int i = 1; i < datSynonym.iRows; i++)
		{
			String sFile = datSynonym.getString(i, "FILE");
			if (!mapSynonyms.containsKey(sFile))
			{
				mapSynonyms.put(sFile, new HashSet<String>());
			}
			mapSynonyms.get(sFile).add(datSynonym.getString(i, "PANGEA ID"));
		}
		
		datMeta.appendToLastColumn(0, "16S miTAGs,Richness (observed)*,Chao1 richness estimation*,Shannon diversity index*");
		for (int i = 1; i < datMeta.iRows; i++)
		{
			String sPangea = datMeta.getString(i, "PANGAEA sample identifier");
			int iRichnessRow = -9999;
			if (!mapRichnessRow.containsKey(sPangea))
			{
				// Every FILE group containing the ID is searched, and within a group the first
				// synonym found in the richness table wins. The break leaves only that group, so a
				// later matching group overwrites the row, and HashSet iteration order decides
				// which synonym comes first.
				for (String file : mapSynonyms.keySet())
				{
					if (mapSynonyms.get(file).contains(sPangea))
					{
						for (String synonym : mapSynonyms.get(file))
						{
							if (mapRichnessRow.containsKey(synonym))
							{
								iRichnessRow = mapRichnessRow.get(synonym);
								setUnused.remove(synonym);
								break;
							}
						}
					}
				}
			}
			else
			{	
				iRichnessRow = mapRichnessRow.get(sPangea);
				setUnused.remove(sPangea);
			}
			// -9999 marks no match. That branch also supplies four fields, so every row lines up
			// with the four new headers.
			if (iRichnessRow != -9999)
			{
				datMeta.appendToLastColumn(i, datRichness.getString(iRichnessRow, "16S miTAGs"));
				datMeta.appendToLastColumn(i, datRichness.getString(iRichnessRow, "Richness (observed)*"));
				datMeta.appendToLastColumn(i, datRichness.getString(iRichnessRow, "Chao1 richness estimation*"));
				datMeta.appendToLastColumn(i, datRichness.getString(iRichnessRow, "Shannon diversity index*"));
			}
			else
			{
				datMeta.appendToLastColumn(i, "-9999,-9999,-9999,-9999");
			}
		}
		
		for (String s : setUnused)
		{
			System.out.println(s);
		}
		
		FileIO.writeFile(datMeta.rgsData, arguments.getValueString("sOutputPath"), ",", 0, false);
		
		System.out.println("Done.");
	}
}
