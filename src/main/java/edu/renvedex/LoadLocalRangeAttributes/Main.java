/*
 * Reads a table of sampling regions and omitted species, builds each region's bounds, then scans
 * the shapefile polygons to record each species' perimeter and area inside each region. It writes
 * one CSV line per region, species and table row, for every species in the region's set other than
 * that row's own omitted species, where a local record exists.
 */
package edu.renvedex.LoadLocalRangeAttributes;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.ShapefileIOVersion1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

// edu.renvedex.LoadLocalRangeAttributes.Main -sDataPath "/Projects/SpeciesArea/data_splitsamplesizes.txt" -sShapefilePath "/Documents/Shapefiles/Mammals" -sIDHeader "ID_NO" -sOutputPath "/Projects/SpeciesArea/Test.csv" -sAlgorithm "crossing" -dRadius 100.0
// edu.renvedex.LoadLocalRangeAttributes.Main -sDataPath "/Projects/SpeciesArea/data_splitsamplesizes.txt" -sShapefilePath "/Documents/Shapefiles/NewBirds_BothOceanboundaries" -sIDHeader "id_no" -sOutputPath "/Projects/SpeciesArea/NewBirds_BothOceanboundaries-Local-Data.csv" -sAlgorithm "crossing" -dRadius 100.0
public class Main
{
	public static void main(String[] rgsArgs)
	{
		Arguments arg = new Arguments(rgsArgs);
		
		Data data = new Data(arg.getValueString("sDataPath"));
		SamplingRegions sr = new SamplingRegions(data);
		
		ShapefileIOVersion1 ply = new ShapefileIOVersion1(arg.getValueString("sShapefilePath"), arg.getValueString("sIDHeader"));
		SpeciesOccurrences so = new SpeciesOccurrences();
		// 999999 caps the shapes read; the loop stops at whichever comes first, the end of the
		// shapefile or this count.
		so.loadLocalRangeAttributes(ply, sr, arg.getValueDouble("dRadius"), arg.getValueString("sAlgorithm"), 999999);

		
		// A region's set is every distinct SpeciesOmitted value across its rows.
		HashMap<String, HashSet<String>> mapSpecies = loadSpeciesSets(data);
		ArrayList<String> lstOut = new ArrayList<String>(100000);
		lstOut.add("SamplingRegionID,Species,Li,Fi");
		for(int i = 1; i < data.iRows; i++)
		{
			String sSamplingRegionID = data.getString(i, "SamplingRegionID");
			Set<String> setSpecies = mapSpecies.get(sSamplingRegionID);
			// Pairs can repeat: rows of one region omitting A, B and C give the set {A,B,C}. The A
			// row writes B and C, and the B row writes A and C, so B-C pairs appear more than
			// once.
			for(String sSpecies : setSpecies)
			{
				if(!sSpecies.equals(data.getString(i, "SpeciesOmitted")))
				{
					// Pairs with no stored record, meaning the polygon neither crossed nor
					// contained the region, are skipped.
					if(so.containsKey(sSamplingRegionID, sSpecies))
					{
						// Perimeter goes to the Li column and area to Fi, matching the header
						// order.
						lstOut.add(sSamplingRegionID + "," + sSpecies + "," + so.get(sSamplingRegionID, sSpecies).dLocalPerimeter + "," + so.get(sSamplingRegionID, sSpecies).dLocalArea);
					}
				}
			}
		}
		
		FileIO.writeFile(lstOut, arg.getValueString("sOutputPath"));
		
		System.out.println("Done.");
	}
	
	private static HashMap<String, HashSet<String>> loadSpeciesSets(Data data)
	{
		HashMap<String, HashSet<String>> mapSpecies = new HashMap<String, HashSet<String>>();
		for(int i = 1; i < data.iRows; i++)
		{
			String sSamplingRegionID = data.getString(i, "SamplingRegionID");
			// A set is made even when every row says "null", so the lookup in main never returns
			// null for a region in the table.
			if(!mapSpecies.containsKey(sSamplingRegionID)) mapSpecies.put(sSamplingRegionID, new HashSet<String>());
			
			String sSpecies = data.getString(i, "SpeciesOmitted");
			// The literal text "null" marks a row with no omitted species.
			if(!sSpecies.equals("null")) mapSpecies.get(sSamplingRegionID).add(sSpecies);
		}
		return mapSpecies;
	}
}
