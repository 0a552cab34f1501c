/*
 * Smooths each species range in a shapefile at several radii and appends the smoothed polygons to
 * one CSV per radius. The cluster iterator splits the shapes across tasks. Each included shape is
 * built into a polygon and simplified once. It is then smoothed at every radius in order, and each
 * radius writes to the output file with the same index. Completion files are written only after
 * the whole loop ends.
 */
package edu.renvedex.IUCN.SmoothRanges;

import edu.renvedex.base.ClusterIteratorVersion1;
import edu.renvedex.base.GeospatialShape;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SimplifyPolygon;
import edu.renvedex.base.SmoothPolygon;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {
	public static final int RND_SEED = 5678;
	
	public static void main(String[] rgsArgs) {
		double dStep;
		SmoothPolygon smt1;
		String sSpecies;
		GeospatialShape shp1;
		ArrayList<String[]> lstPolygonString;
		ClusterIteratorVersion1 itr1;
		String[] rgsOutputPaths;
		Double[] rgdRadii;
		Arguments arg1;
		
		smt1 = null;
		
		arg1 = new Arguments(rgsArgs);
		itr1 = new ClusterIteratorVersion1(arg1.getValueInt("iTaskID"), arg1.getValueInt("iTotalTasks"));
		
		rgdRadii = arg1.getValueDoubleArray("rgdRadii");
		// Output files are created before any shape is read. For radius 0.5 and task 3 the path is
		// sDirOut/sTaxon_0.5_SMOOTH_3.csv, and it starts with only the header because append is
		// false.
		rgsOutputPaths = new String[rgdRadii.length];
		for(int i = 0; i < rgdRadii.length; i++) {
			rgsOutputPaths[i] = arg1.getValueString("sDirOut") + "/" + arg1.getValueString("sTaxon") + "_" + rgdRadii[i] + "_SMOOTH_" + arg1.getValueInt("iTaskID") + ".csv";
			FileIO.writeFile("SPECIES,POLYGON,X,Y", rgsOutputPaths[i], 0, false);
		}
			
		// The same step size is passed to the smoother for every radius and every species.
		dStep = 0.25;
		shp1 = new GeospatialShape(arg1.getValueString("sPathShapefile"), "BINOMIAL");
		lstPolygonString = shp1.getNextShape();
		while(lstPolygonString != null) {
			Polygon ply1;
			
			sSpecies = shp1.getCurrentShapeID();
			
			// The iterator advances for every shape, including skipped ones, so the numbering is
			// the same for all shapes read.
			itr1.next();
			
			System.out.println("Analyzing species " + itr1.iIteration + " (" + sSpecies + ")...");
			if(!itr1.bInclude) {
				System.out.println("[Skipped]");
				lstPolygonString = shp1.getNextShape();
				continue;
			}
			
			//EXCLUDE THESE SPECIES
			if(sSpecies.equals("Calidris minutilla") || sSpecies.equals("Steganopus tricolor") || sSpecies.equals("Melomys rubicola")) {
				lstPolygonString = shp1.getNextShape();
				continue;
			}
			
			
			//DEFINE THE INITIAL POLYGON
			ply1 = new Polygon(lstPolygonString, 1234, false);
			lstPolygonString = null;
			
			ply1 = SimplifyPolygon.simplifyPolygon(ply1, 0.1, false);
			
			for(int i = 0; i < rgdRadii.length; i++) {
				//later radii reuse the minimum distances found for the first radius
				if(i == 0) smt1 = new SmoothPolygon(rgdRadii[i], dStep, ply1, null);
				else smt1 = new SmoothPolygon(rgdRadii[i], dStep, ply1, smt1.mapMinimumDistance);
				smt1.findSmoothedPolygon(false, "winding");
				
				// Appends below the header; file i always receives the result for rgdRadii[i].
				FileIO.writeFile(smt1.getSmoothedPolygon().formatForPrinting(sSpecies), rgsOutputPaths[i], "", 0, true);
			}
			
			lstPolygonString = shp1.getNextShape();
			
		}

		for(int i = 0; i < rgsOutputPaths.length; i++) {
			// Strips ".csv" from the path to name the completion marker, so one marker is written
			// per radius file.
			FileIO.writeCompletionFile(rgsOutputPaths[i].replace(".csv", ""));
		}
		
		System.out.println("Done.");
	}
	
}
