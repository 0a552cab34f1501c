/*
 * Turns each species range in a shapefile into a NetCDF raster, one output file per species.
 * Shapes are read one at a time, and the cluster iterator decides which shapes this task handles.
 * Each included shape becomes a polygon, is simplified and is then rasterized.
 */
package edu.renvedex.IUCN.ShapeToRaster;

import edu.renvedex.base.ClusterIteratorVersion1;
import edu.renvedex.base.GeospatialShape;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SimplifyPolygon;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.NetcdfIOVersion1;

import java.util.ArrayList;

public class Main {
	
	public static void main(String[] rgsArgs) {
		String sSpecies;
		GeospatialShape rng1;
		ArrayList<String[]> lstPolygonString;
		ClusterIteratorVersion1 itr1;
		Arguments arg1 = new Arguments(rgsArgs);
		
		// next() runs for every shape read, before any skip, so iIteration counts all shapes and
		// not only the included ones.
		itr1 = new ClusterIteratorVersion1(arg1.getValueInt("iTaskID"), arg1.getValueInt("iTotalTasks"));
		
		rng1 = new GeospatialShape(arg1.getValueString("sPathShapefile"));
		lstPolygonString = rng1.getNextShape();
		while(lstPolygonString != null) {
			Polygon ply1;
			sSpecies = rng1.getCurrentShapeID();
			
			itr1.next();
			
			System.out.println("Analyzing species " + itr1.iIteration + " (" + sSpecies + ")...");
			if(!itr1.bInclude) {
				System.out.println("[Skipped]");
				// Every skip path fetches the next shape before continue; otherwise the same shape
				// list would be processed again.
				lstPolygonString = rng1.getNextShape();
				continue;
			}
			
			//EXCLUDE THESE SPECIES
			if(sSpecies.equals("Calidris minutilla") || sSpecies.equals("Steganopus tricolor")) {
				lstPolygonString = rng1.getNextShape();
				continue;
			}
			
			
			//DEFINE THE INITIAL POLYGON
			ply1 = new Polygon(lstPolygonString, 1234, false);
			// Drops the reference to the raw shape strings so they can be freed while the polygon
			// is being processed.
			lstPolygonString = null;
			
			//simplify the polygon
			ply1 = SimplifyPolygon.simplifyPolygon(ply1, 20.0, false);
			
			// Spaces in the species name become underscores, so "Genus species" is written to
			// sOutputDir/Genus_species.Range.nc.
			NetcdfIOVersion1.writeNetCDF(ply1.converToRaster("winding"), "Proportion_Of_Area_Occupied", "NA", arg1.getValueString("sOutputDir") + "/" + sSpecies.replace(" ", "_") + ".Range.nc");
			
			lstPolygonString = rng1.getNextShape();
			
		}
		
		System.out.println("Done.");
	}
	
	
	
}
