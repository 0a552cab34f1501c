/*
 * Tallies, for each land sampling region, how many species ranges occur in it and how much range
 * perimeter falls inside it. Regions come from SamplingRegions for the given area and height, and
 * only those that the land raster locates as "terrestrial" are kept. Each shape read from the
 * shapefile becomes a range polygon and is tested against every kept region whose bounds overlap
 * the polygon's bounds. The three result arrays are indexed by region and written as one CSV row
 * per kept region.
 */
package edu.renvedex.MeanRangePerimeter;

import edu.renvedex.TurnoverRangeShapeIUCN_TEMP.SamplingRegions;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.GeospatialShape;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.rasters.PointOnLand;

import java.util.ArrayList;

public class Main {

	public static void main(String[] rgsArgs) {
		//===========================================================//
		// Declare variables
		//===========================================================//
		Arguments arg1;
		
		//===========================================================//
		// Load arguments
		//===========================================================//
		arg1 = new Arguments(rgsArgs);
		
		//===========================================================//
		// Initialize sampling regions
		//===========================================================//
		SamplingRegions reg1 = new SamplingRegions(arg1.getValueDouble("dSamplingArea"), arg1.getValueDouble("dHeight"));
		
		//===========================================================//
		// Initialize results
		//===========================================================//
		double[] rgdPerimTotal = new double[reg1.lstBounds.size()];
		// Counts each species present in a region, whether found by perimeter or by the point
		// test. This is the Gamma column.
		double[] rgdCountOccur = new double[reg1.lstBounds.size()];
		// Counts only species with positive perimeter in a region, so it never exceeds the
		// occurrence count and serves as the divisor for the mean perimeter.
		double[] rgdCountPerim = new double[reg1.lstBounds.size()];
		
		//===========================================================//
		// Load point-on-land locator
		//===========================================================//
		PointOnLand ptl1 = new PointOnLand(arg1.getValueString("sLandRasterPath"));
		// Runs the land test once per region rather than once per species. Excluded regions are
		// neither tallied nor written.
		boolean rgbInclude[] = new boolean[reg1.lstBounds.size()];
		for(int i=0; i<reg1.lstBounds.size(); i++){
			if(ptl1.locate(reg1.lstBounds.get(i)).equals("terrestrial")){
				rgbInclude[i] = true;
			}
			else{
				rgbInclude[i] = false;
			}
		}
		
		//===========================================================//
		// Load required objects
		//===========================================================//
		SphericalGeometry sph1 = new SphericalGeometry();
		
		//===========================================================//
		// Iterate through ranges
		//===========================================================//
		GeospatialShape shp1 = new GeospatialShape(arg1.getValueString("sPathShapefile"));
		ArrayList<String[]> lstPolygonString = shp1.getNextShape();
		Polygon plyRange;
		int iCounter = 0;
		double[] rgdBounds;
		double dPerim;
		// A null from getNextShape ends the loop; the next shape is read at the end of each pass.
		while(lstPolygonString!=null){
			iCounter++;
			
			System.out.println("Analyzing " + shp1.getCurrentShapeID() + "(species " + iCounter + ")...");
			
			//=======================================================//
			// Initialize range polygon
			//=======================================================//
			plyRange = new Polygon(lstPolygonString, 1234, false);
			rgdBounds = plyRange.getBounds();
			
			//=======================================================//
			// Iterate through sampling areas
			//=======================================================//
			for(int i=0; i<reg1.lstBounds.size(); i++){
				// Runs the bounding-box overlap test first, so perimeter and point tests run only
				// for regions the range's bounds can reach.
				if(rgbInclude[i]==true && sph1.doBoundsOverlap(rgdBounds, reg1.lstBounds.get(i).rgdArray)==true){
					
					//===================================================//
					// Find perimeter and range occurrence
					//===================================================//
					dPerim = plyRange.findPerimeter(reg1.lstBounds.get(i).rgdArray);
					// A positive perimeter adds to both counts. When no perimeter falls inside the
					// region, a point built from elements 2 and 0 of its bound array is tested
					// against the polygon, and only a result of 1 counts an occurrence.
					if(dPerim>0.0){
						rgdPerimTotal[i] = rgdPerimTotal[i] + dPerim;
						rgdCountOccur[i]++;
						rgdCountPerim[i]++;
					}
					else if(sph1.isPointPolygon(reg1.lstBounds.get(i).rgdArray[2], reg1.lstBounds.get(i).rgdArray[0], plyRange, arg1.getValueString("sAlgorithm"))==1){
						rgdCountOccur[i]++;
					}
				}
			}
			lstPolygonString = shp1.getNextShape();
		}
		
		//===========================================================//
		// Save output
		//===========================================================//
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("SampleID,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax,Gamma,SpeciesWithPerim,PerimTotal,PerimMean");
		String sOut;
		for(int i=0; i<reg1.lstBounds.size(); i++){
			if(rgbInclude[i]==true){
				// SampleID is the region index, so IDs of excluded regions are skipped in the
				// output.
				sOut = i + "," + reg1.lstBounds.get(i).dLatitudeMin + "," + reg1.lstBounds.get(i).dLatitudeMax + "," + reg1.lstBounds.get(i).dLongitudeMin + "," + reg1.lstBounds.get(i).dLongitudeMax;
				sOut = sOut + "," + rgdCountOccur[i] + "," + rgdCountPerim[i] + "," + rgdPerimTotal[i];
				
				// Each addition to the total is positive, so a zero total means no species added
				// perimeter and the count is also zero. Writing 0 avoids dividing 0 by 0.
				// Otherwise, for example, a total of 12.0 from 3 species gives a mean of 4.0.
				if(rgdPerimTotal[i]==0.0){
					sOut = sOut + ",0";
				}
				else{
					sOut = sOut + "," + rgdPerimTotal[i]/rgdCountPerim[i];
				}
				lstOut.add(sOut);
			}
		}
		FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath"));
		
		System.out.println("Done.");
	}

}
