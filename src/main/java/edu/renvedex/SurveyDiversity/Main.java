package edu.renvedex.SurveyDiversity;

import edu.renvedex.base.ClusterIteratorVersion1;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.Polygon_Intersection;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.geospatial.GeodesicGrid;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.ShapefileIOVersion1;
import edu.renvedex.rasters.PointOnLand;

import java.util.ArrayList;

/**
 * Main calculates the number of sampling sites in which each taxon in a list of ranges was detected.
 * <p><p> The following program arguments are required: <p>
 * int iTaskID (e.g. iTaskID = 0, iTaskID = 1) <p>
 * int iTotalTasks (e.g. iTotalTasks = 10) <p>
 * String sShapefilePath (e.g. sShapefilePath = /data/species_range_maps.shp)<p>
 * String sIDHeader (e.g. sIDHeader = "NAME")<p>
 * String sGridPath (e.g. sGridPath = /data/grid) <p>
 * String sOutputPath (e.g. sOutputPath = /data/results_range_map.csv) <p>
 * int iSamplingLocations: The number of sampling points per GeodesicGrid cell to generate. <p>
 * String sLandRasterPath (e.g. sLandRasterPath = /data/world_01.tif). <p>
 * <p>
 * This program takes a set of polygon ranges, and a geodesic grid. It then returns: 
 * 1) random points in each grid cell
 * 2) whether or not each species was detected in each grid cell
 * 3) the minimum and maximum distance to each point for each species
 *
 */
public class Main {

	/**
	 * Every output file name carries iTaskID, so tasks sharing sOutputPath write separate files.
	 */
	public static void main(String[] rgsArgs) {
		//local variables
		Arguments arg1 = new Arguments(rgsArgs);
		ShapefileIOVersion1 shp1 = new ShapefileIOVersion1(arg1.getValueString("sShapefilePath"), arg1.getValueString("sIDHeader"));
		SphericalGeometry sph1 = new SphericalGeometry();
		ArrayList<String> lstOut;
		double[] rgd1; //[minimum distance, maximum distance]
		new PointOnLand(arg1.getValueString("sLandRasterPath"));

		//grids/sampling points
		GeodesicGrid grg1 = new GeodesicGrid(new Data(arg1.getValueString("sGridPath")+".centers.txt"), new ShapefileIOVersion1(arg1.getValueString("sGridPath")+".shp.txt", "global_id"));
		//write site info
		lstOut = new ArrayList<String>();
		lstOut.add("SamplingRegionID,LatitudeCenter,LongitudeCenter,Radius");
		for(String s:grg1.keySet()){
			lstOut.add(grg1.get(s).sID+","+grg1.get(s).dCenterLat+","+grg1.get(s).dCenterLon+","+grg1.dRadius);
		}
		// Output names come from substituting for ".csv" in sOutputPath, e.g. /data/r.csv with
		// task 3 gives /data/r.samplingregions_3.csv.
		FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath").replace(".csv", ".samplingregions_"+arg1.getValueInt("iTaskID")+".csv"), 0, false);
		// Points are generated once and reused for every species, so all species are tested
		// against the same plots.
		GeodesicSamplingPoints gsp1 = new GeodesicSamplingPoints(grg1, arg1.getValueInt("iSamplingLocations"));

		//print header
		FileIO.writeFile("SpeciesID,SamplingRegionID,SamplingPlotID,MinDistanceToRange,MaxDistanceToRange", arg1.getValueString("sOutputPath").replace(".csv", ".occurrences_"+arg1.getValueInt("iTaskID")+".csv"),0, false);

		//create instance of ClusterIterator
		ClusterIteratorVersion1 itc1 = new ClusterIteratorVersion1(arg1.getValueInt("iTaskID"), arg1.getValueInt("iTotalTasks"));
		// Species numbers are assigned in shapefile order before the task filter. Every task
		// therefore numbers species identically and lists all of them in speciesnames.
		int iSpecies = 0;
		ArrayList<String> lstSpeciesOut = new ArrayList<String>(10*1000); //capacity of 10,000
		lstSpeciesOut.add("SpeciesID,SpeciesName");
		
		//go through shapefile
		while(shp1.hasNext()){
			//once
			shp1.next();
			++iSpecies;
			lstSpeciesOut.add(iSpecies+","+shp1.sShapeID);
			//check whether this task handles the current species
			itc1.next();
			// itc1.next() is called exactly once per shape, before skipping, so bInclude stays
			// aligned with shape order.
			if(!itc1.bInclude) continue;
			
			//set up ArrayList
			lstOut = new ArrayList<String>();

			//go through grid
			for(String s:grg1.keySet()){
				//first check if it intersects with bounding of outer cap
				if(shp1.ply1.bds1.bdsOverall.intersect(grg1.get(s).plyCell.bds1.bdsOverall)){

					//now check distance of center of cell
					rgd1 = sph1.findDistanceToPolygon(grg1.get(s).dCenterLat, grg1.get(s).dCenterLon, shp1.ply1, "even-odd");
					// rgd1 is [minimum, maximum] distance. Cells whose center is farther than the
					// interior radius from the range are skipped entirely.
					if(rgd1[0] <= grg1.dRadiusInterior){
						//if the cell center lies inside the species' range, the distance to the range is zero. It
						//is therefore necessary to compute the distance to the boundary of the species' range.
						if(rgd1[0] == 0){
							// A zero distance means the center is inside the range, so the
							// distance to the range boundary decides whether the whole cap is
							// covered.
							rgd1 = sph1.findDistanceToPolygonBoundary(grg1.get(s).dCenterLat, grg1.get(s).dCenterLon, shp1.ply1, "even-odd");

							//interior cap lies entirely within the range: all sampling points are occurrences
							if(rgd1[0] > grg1.dRadiusInterior){
								// A single "all" row replaces per-plot rows. The minimum distance
								// is 0 and the maximum is NaN.
								lstOut.add(iSpecies+","+grg1.get(s).sID+","+"all"+","+"0"+","+"NaN");
								continue;
							}
						}

						//build polygon
						Polygon plyIntersect = new Polygon_Intersection(shp1.ply1, grg1.get(s).plyCapInterior, "even-odd");

						//go through sampling points and compute distance to cap for each
						for(int i=0; i<gsp1.get(s).length; ++i){
							//first compute distance using even-odd algorithm
							rgd1 = sph1.findDistanceToPolygon(gsp1.get(s)[i].dLat, gsp1.get(s)[i].dLon, plyIntersect, "even-odd");
							// A plot counts as an occurrence only when the clipped range lies
							// nearer than the cap edge.
							if(rgd1[0] < gsp1.get(s)[i].dDistanceFromInteriorEdge){
								// The maximum distance is reported only if it also stays within
								// the cap edge; otherwise it is written as NaN.
								if(rgd1[1]<gsp1.get(s)[i].dDistanceFromInteriorEdge){
									lstOut.add(iSpecies+","+grg1.get(s).sID+","+i+","+rgd1[0]+","+rgd1[1]);										
								}else{
									lstOut.add(iSpecies+","+grg1.get(s).sID+","+i+","+rgd1[0]+","+"NaN");										
								}
							}
						}//end loop across sampling points
					}//end if for distance
				}
			}//end for loop across sites
			
			
			//write
			FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath").replace(".csv", ".occurrences_"+arg1.getValueInt("iTaskID")+".csv"), 0, true);
		}//end while loop across polygons

		//print out distances to inscribed cell edge
		
		
		lstOut = new ArrayList<String>(arg1.getValueInt("iSamplingLocations")*grg1.keySet().size()+10);
		// Written after the species loop, but it depends only on the grid and the sampling points.
		lstOut.add("SamplingRegionID,SamplingPlotID,DistanceToRegionBoundary");
		for(String s:grg1.keySet()){
			for(int i=0; i<gsp1.get(s).length; ++i){
				lstOut.add(grg1.get(s).sID+","+i+","+gsp1.get(s)[i].dDistanceFromInteriorEdge);
			}
		}
		FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath").replace(".csv", ".plotdistances_"+arg1.getValueInt("iTaskID")+".csv"), 0, false);
		
		
		//write to disk list of species names and their corresponding numbers
		FileIO.writeFile(lstSpeciesOut, arg1.getValueString("sOutputPath").replace(".csv", ".speciesnames_"+arg1.getValueInt("iTaskID")+".csv"), 0, false);
		
		
		
		//create file that says program has completed
		FileIO.writeCompletionFile(arg1.getValueString("sOutputPath").replace(".csv", "_"+arg1.getValueInt("iTaskID")));

		//print that program is done
		System.out.println("Done.");
	}

}
