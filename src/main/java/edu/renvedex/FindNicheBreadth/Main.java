/*
 * Reads range shapes one by one from a shapefile. For each shape this task includes, it builds a
 * polygon, simplifies it, draws random points inside it and records how widely each loaded CDF
 * grid varies over those points, plus a Monte Carlo area estimate. Every CDF must be loaded before
 * the header is built, because the header has one column per loaded file. Rows collect in memory
 * and are written to the output path in one go at the end.
 */
package edu.renvedex.FindNicheBreadth;

import edu.renvedex.base.ClusterIteratorVersion1;
import edu.renvedex.base.GeospatialShape;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SimplifyPolygon;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

/**
 * A driver class for FindNicheBreadth.
 */
public class Main
{
	public static final int RND_SEED = 5678;

	public static void main(String[] rgsArgs)
	//Body of main() method.
	{
		//Declarations.
		String sSpecies = "";
		Arguments arg1;
		ClusterIteratorVersion1 itr1;
		GeospatialShape rng1;
		ArrayList<String[]> lstPolygonString;
		ArrayList<String> lstOut;
		ArrayList<Double[]> lstPointsInRange;
		NicheBreadth nbr1;
		Polygon ply1;

		//Define parser.
		arg1 = new Arguments(rgsArgs);
		itr1 = new ClusterIteratorVersion1(arg1.getValueInt("iTaskID"),arg1.getValueInt("iTotalTasks"));
		rng1 = new GeospatialShape(arg1.getValueString("sPathShapefile"));
		// The first shape is fetched before the loop, and a null shape ends it. Each branch that
		// continues must therefore fetch the next shape first, or the loop would keep processing
		// the same species.
		lstPolygonString = rng1.getNextShape();
		nbr1 = new NicheBreadth();

		//Read in CDFs into memory.
		for (int i = 0; i < arg1.getValueStringArray("rgsCDFs").length; i++)
			nbr1.loadCDF(arg1.getValueString("sRasterDir") + "/" + arg1.getValueStringArray("rgsCDFs")[i]);

		//Iterate through species extents looking up CDFs.
		lstOut = new ArrayList<String>();
		// Built after all CDFs are loaded, so its columns follow the same order that printResults
		// uses for each row.
		lstOut.add(nbr1.printHeader() + "," + "Range_Area");
		while (lstPolygonString != null)
		{
			sSpecies = rng1.getCurrentShapeID();
			itr1.next();
			System.out.println("Analyzing species " + itr1.iIteration + " (" + sSpecies + ")...");
			// Shapes that the iterator marks as not included for this task still advance the
			// iteration count but produce no output row.
			if (itr1.bInclude == false)
			{
				//Get next shape and move on.
				System.out.println("[Skipped]");
				lstPolygonString = rng1.getNextShape();
				continue;
			}

			//Skip odd species.
			if (sSpecies.equals("Calidris minutilla") || sSpecies.equals("Steganopus tricolor"))
			{
				lstPolygonString = rng1.getNextShape();
				continue;
			}

			//Read shapefile.
			ply1 = new Polygon(lstPolygonString,1234,false);
			lstPolygonString = null;
			ply1 = SimplifyPolygon.simplifyPolygon(ply1, 20, false);

			//Calculate shape.
			lstPointsInRange = ply1.findRandomPointsInRange(ply1.getBounds(),"winding");
			// Must run before printResults, which reads the species name and per-CDF ranges that
			// this call stores.
			nbr1.findRanges(lstPointsInRange,sSpecies);
			// The area uses the same bounds and "winding" rule as the point sampling above, so
			// both describe the same polygon.
			lstOut.add(nbr1.printResults() + "," + ply1.findAreaMonteCarlo(ply1.getBounds(),"winding"));

			//Get next shape.
			lstPolygonString = rng1.getNextShape();
		}

		//Write results.
		FileIO.writeFile(lstOut,arg1.getValueString("sOutputPath"),0,false);
		System.out.println("Done.");
	}
}
