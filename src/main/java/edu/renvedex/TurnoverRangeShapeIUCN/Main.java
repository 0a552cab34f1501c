/*
 * Loads species range polygons from a shapefile and tiles the globe into sampling regions. For
 * each region this task includes that is not marine, it draws paired and unpaired sampling disks,
 * records which ranges each disk meets, and summarises turnover, diversity and range shape. Each
 * region adds one row to each of two tables keyed "spcs" and "obsr". The tables are held in memory
 * and written at the end. Both Samples objects are reused for every region, so their load, survey
 * and analyze calls must run in that order each time.
 */
package edu.renvedex.TurnoverRangeShapeIUCN;

import edu.renvedex.base.ClusterIteratorVersion1;
import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.GeospatialShape;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SetOperations;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.rasters.PointOnLand;

import java.util.ArrayList;
import java.util.HashMap;

public class Main
{	
	//--------------------------------------------------------------------------------------------------------

	public static void main(String[] args)
	{
		Arguments arg1 = new Arguments(args);				
		// Each suffix names one output table: printHeader and printResults choose columns by it,
		// and its file path comes from replacing "obsr" in the output path.
		String[] rgsSuffixes = new String[] { "spcs" , "obsr" };		
			
		//Load the ranges, selecting species if appropriate
		
		System.out.println("Loading ranges...");
		
		// Ranges are keyed by shape ID, and with no filters every shape is loaded.
		HashMap<String,Polygon> mapRange = loadRanges(arg1.getValueString("sPathShapefile"),arg1.getValueStringArray("rgsFilters"));
		
		//Create the lists of sampling bounds
		
		System.out.println("Loading sampling regions...");
		
		SamplingRegions sgr1 = new SamplingRegions(arg1.getValueDouble("dSamplingArea"),arg1.getValueDouble("dHeight"));
		Samples smpPaired     = new Samples();
		Samples smpUnpaired   = new Samples();
		HashMap<String,ArrayList<String>> mapOut = new HashMap<String,ArrayList<String>>();
		for(int i=0; i<rgsSuffixes.length; i++)
		{
			mapOut.put(rgsSuffixes[i], new ArrayList<String>());
			mapOut.get(rgsSuffixes[i]).add(printHeader(rgsSuffixes[i]));
		}
		// next() is called once for every region, before the bInclude check, so the iterator stays
		// in step with index i even for regions this task skips.
		ClusterIteratorVersion1 itc1 = new ClusterIteratorVersion1(arg1);
		PointOnLand           ptl1 = new PointOnLand(arg1.getValueString("sLandRasterPath"));

		for(int i=0; i<sgr1.lstBounds.size(); i++)
		{
			itc1.next();
			if(itc1.bInclude==true)
			{				
				
				//Check whether region is on land
				
				System.out.println("Analyzing sampling region " + (i+1) + " of " + sgr1.lstBounds.size() + "...");
				// Any label other than "marine" is analysed and written unchanged to the LOCATION
				// column.
				String sLocation = ptl1.locate(sgr1.lstBounds.get(i));
				if(!sLocation.equals("marine"))
				{
					//Load paired samples, extract species found in each one, and analyze dissimilarity & intersection/union

					smpPaired.loadPairedSamplingLocations(125,arg1.getValueInt("iSamplingLocations"),sgr1.lstBounds.get(i),arg1.getValueDouble("dRadius"),arg1.getValueDouble("dDistance"));		
					// Both draws use seed 125, so every region and every run repeats the same
					// random sequence.
					smpUnpaired.loadUnpairedSamplingLocations(125,arg1.getValueInt("iSamplingLocations"),sgr1.lstBounds.get(i),arg1.getValueDouble("dRadius"));
					// A region where no sample fits within 10000 draws writes no row, as a marine one.
					if(smpPaired.rglSamplingLocations==null || smpUnpaired.rglSamplingLocations==null)
						continue;
					// surveySpecies must come before both analyze calls, since it fills the
					// species sets and per-pair values they read.
					smpPaired.surveySpecies(mapRange);
					smpUnpaired.surveySpecies(mapRange);	
					// The paired set yields Sorenson, Jaccard, intersection and union, and the
					// unpaired set yields alpha; each is chosen by how many locations a row holds.
					smpPaired.analyzeDiversityResults();
					smpUnpaired.analyzeDiversityResults();
						
					//Analyze range perimeter and area
						
					smpPaired.analyzeRangeResults(mapRange,arg1.getValueDouble("dRadius"));

					//Write out results
					
					for(int k=0; k<rgsSuffixes.length; k++)
						mapOut.get(rgsSuffixes[k]).add(printResults(rgsSuffixes[k],smpPaired,smpUnpaired,i,sLocation,arg1.getValueDouble("dSamplingArea"),arg1.getValueDouble("dRadius")));
				}
			}
		}
		// Each list starts with its header, so a file is written even when no region produced a
		// row.
		for(int k=0; k<rgsSuffixes.length; k++)
			FileIO.writeFileAndCompletion(mapOut.get(rgsSuffixes[k]),arg1.getValueString("sOutputPath").replace("obsr",rgsSuffixes[k]),0,arg1.getValueInt("iTaskID"),arg1.getValueInt("iTotalTasks"));
		System.out.println("Done.");
	}
	
	//--------------------------------------------------------------------------------------------------------

	private static String printHeader(String sOutputSuffix)
	{
		// Column order here must match the append order in printResults, and an unknown suffix
		// yields null.
		if(sOutputSuffix.equals("spcs"))
		{
			return "SAMPLEID," +
			       "LATITUDE_MIN,LATITUDE_MAX,LONGITUDE_MIN,LONGITUDE_MAX," +
				   "SAMPLING_AREA," +
				   "LOCATION," +
				   "SPECIES";
		}
		else if(sOutputSuffix.equals("obsr"))
		{
			return "SAMPLEID," +
			       "LATITUDE_MIN,LATITUDE_MAX,LONGITUDE_MIN,LONGITUDE_MAX," +
				   "SAMPLING_AREA," +
				   "LOCATION," +
				   "RANGE_PERIMETER_TOTAL,RANGE_PERIMETER_MEAN," +
				   "RANGE_AREA_TOTAL,RANGE_AREA_MEAN," +
				   "RANGE_PERIMETER_AREA_RATIO," + 
				   "SORENSON_OBSERVED_MEAN,SORENSON_OBSERVED_STDEV," +
				   "JACCARD_OBSERVED_MEAN,JACCARD_OBSERVED_STDEV," +
				   "GAMMA_DIVERSITY," +
				   "ALPHA_DIVERSITY_MEAN,ALPHA_DIVERSITY_STDEV," +
				   "INTERSECTION_MEAN,UNION_MEAN," +
				   "SPECIES_IN_ALL_SAMPLES";
		}
		else
			return null;
	}
	
	//--------------------------------------------------------------------------------------------------------
	
	private static String printResults(String sOutputSuffix, Samples smpPaired, Samples smpUnpaired, int iSampleID, String sLocation, double dSamplingArea, double dRadius)
	{
		// SAMPLEID is the zero-based region index, while the progress message counts from one;
		// SAMPLING_AREA is the interior area of the bounds at dRadius.
		StringBuilder sbl1 = new StringBuilder();
		sbl1.append(iSampleID);
		sbl1.append("," + smpPaired.bds1.dLatitudeMin + "," + smpPaired.bds1.dLatitudeMax + "," + smpPaired.bds1.dLongitudeMin + "," + smpPaired.bds1.dLongitudeMax);
		sbl1.append("," + smpPaired.bds1.findInteriorParallelSetArea(dRadius));
		sbl1.append("," + sLocation);
		if(sOutputSuffix.equals("spcs"))
		{
			// Species are joined with ";" so the list stays in one comma-separated field.
			sbl1.append("," + SetOperations.toString(smpPaired.setAllSpecies,";"));
		}
		else if(sOutputSuffix.equals("obsr"))
		{
			sbl1.append("," + ExtendedMathVersion1.calculateSum(smpPaired.lstPerim));
			sbl1.append("," + ExtendedMathVersion1.calculateMean(smpPaired.lstPerim));
			sbl1.append("," + ExtendedMathVersion1.calculateSum(smpPaired.lstArea));
			sbl1.append("," + ExtendedMathVersion1.calculateMean(smpPaired.lstArea));
			// A zero total area gives a ratio of 0 rather than a division by zero; perimeters
			// summing to 300 and areas to 1500 give 0.2.
			if(ExtendedMathVersion1.calculateSum(smpPaired.lstArea)==0.0)
				sbl1.append(",0");
			else
				sbl1.append("," + (ExtendedMathVersion1.calculateSum(smpPaired.lstPerim)/ExtendedMathVersion1.calculateSum(smpPaired.lstArea)));
			sbl1.append("," + ExtendedMathVersion1.calculateMean(smpPaired.lstSorenson));
			sbl1.append("," + ExtendedMathVersion1.calculateStDev(smpPaired.lstSorenson));
			sbl1.append("," + ExtendedMathVersion1.calculateMean(smpPaired.lstJaccard));
			sbl1.append("," + ExtendedMathVersion1.calculateStDev(smpPaired.lstJaccard));
			// Gamma is the count of distinct species over all paired locations, while alpha comes
			// from the unpaired set.
			sbl1.append("," + smpPaired.setAllSpecies.size());
			sbl1.append("," + ExtendedMathVersion1.calculateMean(smpUnpaired.lstAlpha));
			sbl1.append("," + ExtendedMathVersion1.calculateStDev(smpUnpaired.lstAlpha));
			sbl1.append("," + ExtendedMathVersion1.calculateMean(smpPaired.lstIntersection));
			sbl1.append("," + ExtendedMathVersion1.calculateMean(smpPaired.lstUnion));
			sbl1.append("," + smpPaired.setEverywhereSpecies.size());
		}
		else
			return null;
				
		return sbl1.toString();
	}

	//---------------------------------------------------------------------------------------------------------------------------
		
	private static HashMap<String, Polygon> loadRanges(String sPathShapefile, String[] rgsFilters)
	{
		// Each filter needs at least three ":"-separated parts, passed in order to addFilter.
		GeospatialShape shp = new GeospatialShape(sPathShapefile);
		if(rgsFilters!=null)
			for(int i=0; i<rgsFilters.length; i++)
				shp.addFilter(rgsFilters[i].split(":")[0],rgsFilters[i].split(":")[1],rgsFilters[i].split(":")[2]);
		ArrayList<String[]> lstPolygonString = shp.getNextShape();
		HashMap<String,Polygon> mapRange = new HashMap<String,Polygon>(10000);
		// getNextShape returns null when no shapes remain, and a repeated shape ID replaces the
		// earlier polygon.
		while(lstPolygonString!=null)
		{
			System.out.println("Loading range of " + shp.getCurrentShapeID() + "...");
			mapRange.put(shp.getCurrentShapeID(), new Polygon(lstPolygonString, 1234, false));
			// Bounds are initialized once per range at load time, ahead of the getBounds calls
			// surveySpecies makes for every region.
			mapRange.get(shp.getCurrentShapeID()).initializeBounds();
			lstPolygonString = shp.getNextShape();
		}
		return mapRange;
	}
}
