/*
 * Computes the area and the diameter of each simplified species range polygon from a shapefile.
 * The cluster iterator assigns shapes to tasks, and excluded species are skipped. Results are
 * gathered in memory and written to two CSV files after the loop. A run that stops early writes
 * neither file.
 */
package edu.renvedex.IUCN.UnsmoothedRangeAreaDiameter;

import edu.renvedex.base.ClusterIteratorVersion1;
import edu.renvedex.base.GeospatialShape;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SimplifyPolygon;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {
	public static final int RND_SEED = 5678;
	
	public static void main(String[] rgsArgs) {
		ClusterIteratorVersion1 itr1;
		Arguments arg1;
		String sSpecies;
		GeospatialShape rng1;
		ArrayList<String[]> lstPolygonString;
		ArrayList<String> lstOutArea;
		ArrayList<String> lstOutDiam;
		
		arg1 = new Arguments(rgsArgs);
		// next() is called for each shape before the include check, so every shape read takes one
		// iteration.
		itr1 = new ClusterIteratorVersion1(arg1.getValueInt("iTaskID"), arg1.getValueInt("iTotalTasks"));
		
		rng1 = new GeospatialShape(arg1.getValueString("sPathShapefile"));
		
		lstPolygonString = rng1.getNextShape();
		
		lstOutArea = new ArrayList<String>();
		lstOutDiam = new ArrayList<String>();
		// Each list starts with its header. Rows are added in shape order, so both files list
		// species in the same order.
		lstOutArea.add("SPECIES,AREA");
		lstOutDiam.add("SPECIES,DIAMETER");
		
		while(lstPolygonString != null) {
			Polygon ply1;
			
			sSpecies = rng1.getCurrentShapeID();
			itr1.next();
			System.out.println("Analyzing species " + itr1.iIteration + " (" + sSpecies + ")...");
			if(!itr1.bInclude) {
				System.out.println("[Skipped]");
				lstPolygonString = rng1.getNextShape();
				continue;
			}
			
			//EXCLUDE THESE SPECIES
			if(sSpecies.equals("Calidris minutilla") || sSpecies.equals("Steganopus tricolor") || sSpecies.equals("Melomys rubicola")) {
				lstPolygonString = rng1.getNextShape();
				continue;
			}
			
			ply1 = new Polygon(lstPolygonString, 1234, false);
			
			lstPolygonString = null;
			ply1 = SimplifyPolygon.simplifyPolygon(ply1, 20.0, false);
			// The edge count is cast to int only for this progress message.
			System.out.println((int) ply1.getEdgeCount() + " edges...");
			// The area is estimated by Monte Carlo sampling inside the polygon's own bounding box,
			// using the "winding" rule.
			lstOutArea.add(sSpecies + "," + ply1.findAreaMonteCarlo(ply1.getBounds(), "winding"));
			lstOutDiam.add(sSpecies + "," + ply1.findDiameter());
			
			lstPolygonString = rng1.getNextShape();
		}
		
		// Both outputs are written once, with append false, so each run replaces the files at the
		// given paths.
		FileIO.writeFile(lstOutArea, arg1.getValueString("sOutputAreaPath"), 0, false);
		FileIO.writeFile(lstOutDiam, arg1.getValueString("sOutputDiameterPath"), 0, false);
		
		System.out.println("Done.");
	}
	
}
