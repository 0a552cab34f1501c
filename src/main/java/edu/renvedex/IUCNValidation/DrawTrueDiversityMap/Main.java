/*
 * Builds a global map of log10 species richness. It visits every raster cell, skips cells of the
 * realm that sLocation excludes, samples the smoothed ranges at that single point and counts the
 * species found. Excluded cells and cells with no species get -9999. The finished grid is written
 * as one NetCDF variable to sOutDir, in a file named after sTaxon.
 */
package edu.renvedex.IUCNValidation.DrawTrueDiversityMap;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.ranges.CommunitySamples;
import edu.renvedex.ranges.SamplingLocations0;
import edu.renvedex.ranges.SmoothedGeographicRanges;
import edu.renvedex.rasters.PointOnLand;
import edu.renvedex.rasters.RasterIterator;

import java.util.Set;

/**
 * Plot the true (model-predicted) diversity (not assemblage specific).
 * 
 *
 */
public class Main 
{

	/**
	 * Main method of the program.
	 * @param args
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void main( String[] args )
	{
		Arguments cArguments = new Arguments(args);
		SmoothedGeographicRanges cRanges = new SmoothedGeographicRanges(cArguments);
		RasterIterator iterGlobal = new RasterIterator(0, null, "");
		PointOnLand cOnLand = new PointOnLand(cArguments.getValueString("sPathGlobalTopography"));
		double[][] rgdRichnessTrue = new double[360][720];
		
		while (iterGlobal.hasNext()==true)
		{
			iterGlobal.next();
			iterGlobal.updateProgress();
			
			// Skip grid cells we don't want to do.
			if (cOnLand.isOnLand(iterGlobal.dLat, iterGlobal.dLon)==true)
			{
				// When sLocation is marine, land cells are masked with -9999 and skipped; the
				// branch below does the same for sea cells when it is terrestrial, and any other
				// value keeps both.
				if (cArguments.getValueString("sLocation").equals("marine")==true)
				{
					rgdRichnessTrue[iterGlobal.iRow][iterGlobal.iCol] = -9999;
					continue;
				}
			}
			else
			{
				if (cArguments.getValueString("sLocation").equals("terrestrial")==true)
				{
					rgdRichnessTrue[iterGlobal.iRow][iterGlobal.iCol] = -9999;
					continue;
				}
			}
			SamplingLocations0 cLocations = new SamplingLocations0(iterGlobal.dLat, iterGlobal.dLon);
			CommunitySamples cComSamples = new CommunitySamples(cRanges, cLocations, false);
			
			Set setInfo =
					cComSamples.mapSpecies.get(0).get(0);
			// An empty set is masked rather than logged, because log10(0) would store negative
			// infinity; otherwise 100 species, for example, store 2.0.
			if (setInfo.size()==0)
			{
				rgdRichnessTrue[iterGlobal.iRow][iterGlobal.iCol] = -9999;
				continue;
			}
			rgdRichnessTrue[iterGlobal.iRow][iterGlobal.iCol] = 
					Math.log10(
							cComSamples.mapSpecies.get(0).get(0).size());
		}
		
		NetcdfIOVersion1.writeNetCDF(rgdRichnessTrue, "Richness", "Log10_Number_of_Species", 
				cArguments.getValueString("sOutDir") + "/TrueDiversityMap_" +
				cArguments.getValueString("sTaxon") + ".nc");
		
		System.out.println("Done.");
	}

}
