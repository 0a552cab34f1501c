/*
 * Holds four alternative entry points that test random circular sampling regions of radius 150
 * against the polygons read in turn from a shapefile; only main is the standard JVM entry. Three
 * of them shrink the regions by a set of radii and skip regions whose center lies farther from the
 * polygon than the shrunken radius. They then sample random points in the shrunken cap to measure
 * the fraction inside the polygon, and main3 and main also total a predicted value for comparison.
 * main1 instead records distances from random points to one polygon. Each writes CSV lines to
 * sOutputPath.
 */
package edu.renvedex.ValidateAnalysis1;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.ShapefileIOVersion1;

import java.util.ArrayList;

public class Main {

	
	/**
	 * Method: main3()
	 */
	public static void main3(String[] rgsArgs) {
		//Initialize variable(s)
		Arguments arg1 = new Arguments(rgsArgs);
		SphericalGeometry sph1 = new SphericalGeometry();
		ArrayList<SamplingRegion> lstRegions = new ArrayList<SamplingRegion>(50);
		for (int i = 0; i < 50; i++) {
			lstRegions.add(new SamplingRegion());
			lstRegions.get(i).dRadius = 150.0d;
			double[] rgd1 = sph1.findRandomPoint();
			lstRegions.get(i).dLatCenter = rgd1[0];
			lstRegions.get(i).dLonCenter = rgd1[1];
		}
		double[] rgdRadii = new double[3];
		rgdRadii[0] = 0.0d;
		rgdRadii[1] = 25.0d;
		rgdRadii[2] = 75.0d;
		double[][] rgdTotalObs = new double[lstRegions.size()][rgdRadii.length];
		double[][] rgdTotalPred = new double[lstRegions.size()][rgdRadii.length];
		ShapefileIOVersion1 shp1 = new ShapefileIOVersion1(arg1.getValueString("sShapefilePath"), arg1.getValueString("sIDHeader"));
		while (shp1.hasNext()) {
			shp1.next();
			// Shapes are processed in file order until the one whose ID is "500". That shape and
			// all later ones are skipped.
			if (shp1.sShapeID.equals("500")) {
				break;
			}
			for (int i = 0; i < lstRegions.size(); i++) {
				for (int k = 0; k < rgdRadii.length; k++) {
					// Every region has radius 150, so the shrunken cap measures taken from region
					// 0 hold for every region.
					double dAreaCap = sph1.findCapArea(lstRegions.get(0).dRadius - rgdRadii[k]);
					double dPerimCap = sph1.findCapPerimeter(lstRegions.get(0).dRadius - rgdRadii[k]);
					// Element 0 of the returned array is compared with the shrunken radius. With k
					// = 2 the test is distance > 150 - 75 = 75, so only centers within 75 of the
					// polygon go on to sampling.
					if (sph1.findDistanceToPolygon(lstRegions.get(i).dLatCenter, lstRegions.get(i).dLonCenter, shp1.ply1, "even-odd")[0] > lstRegions.get(i).dRadius - rgdRadii[k]) {
						continue;
					}
					double dCount = 0.0d;
					// Draws 100 points in the shrunken cap; a point counts only when
					// isPointPolygon returns exactly 1.
					for (int j = 0; j < 100; j++) {
						double[] rgd1 = sph1.findRandomPoint(lstRegions.get(i).dLatCenter, lstRegions.get(i).dLonCenter, lstRegions.get(i).dRadius - rgdRadii[k]);
						if (sph1.isPointPolygon(rgd1[0], rgd1[1], shp1.ply1, "even-odd") == 1) {
							dCount = dCount + 1.0d;
						}
					}
					// A region with no hits adds nothing to either total for this shape, so
					// observed and predicted sums cover the same shapes.
					if (dCount == 0.0d) {
						continue;
					}
					// Adds the fraction of hits, e.g. 37 of 100 adds 0.37, summed over all shapes
					// before the break.
					rgdTotalObs[i][k] = rgdTotalObs[i][k] + dCount / 100.0d;
					// Polygon area and perimeter are measured inside the full radius-150 cap, not
					// the shrunken one.
					double dArea = shp1.ply1.findAreaInCap(lstRegions.get(i).dLatCenter, lstRegions.get(i).dLonCenter, lstRegions.get(i).dRadius, "even-odd");
					double dPerim = shp1.ply1.findPerimeterInCap(lstRegions.get(i).dLatCenter, lstRegions.get(i).dLonCenter, lstRegions.get(i).dRadius);
					// The prediction is 2π(A + P·r) / (2π(A + P·r + capArea) + P·capPerimeter),
					// with r the shrink radius. With r = 0 it has the same form as in main, but
					// uses in-cap measures.
					rgdTotalPred[i][k] = rgdTotalPred[i][k] + 2.0d * Math.PI * (dArea + dPerim * rgdRadii[k]) / (2.0d * Math.PI * (dArea + dPerim * rgdRadii[k] + dAreaCap) + dPerim * dPerimCap);
				}
			}
		}
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("SamplingRegion,Radius,PredictedSAR,ObservedSAR");
		for (int i = 0; i < lstRegions.size(); i++) {
			for (int k = 0; k < rgdRadii.length; k++) {
				// One row per region and radius; cells never reached keep the array default 0.0.
				lstOut.add(i + "," + rgdRadii[k] +"," + rgdTotalPred[i][k] + "," + rgdTotalObs[i][k]);
			}
		}
		FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath"));
		System.out.println("Done.");
	}
	
	/**
	 * Method: main1()
	 */
	public static void main1(String[] rgsArgs) {
		//Initialize variable(s)
		Arguments arg1 = new Arguments(rgsArgs);
		SphericalGeometry sph1 = new SphericalGeometry();
		ShapefileIOVersion1 shp1 = new ShapefileIOVersion1(arg1.getValueString("sShapefilePath"), arg1.getValueString("sIDHeader"));
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("Longitude,Latitude,MinDistanceToPolygon");
		if (shp1.hasNext()) {
			// The eleven next() calls follow a single hasNext() check, which leaves ply1 at the
			// eleventh shape read.
			for (int i = 0; i < 11; i++) shp1.next();
			//Update variable(s)
			for (int i = 0; i < 25000; i++) {
				double[] rgd1 = sph1.findRandomPoint();
				// Longitude is written first: rgd1[1] is the longitude and rgd1[0] the latitude,
				// matching how region centers are filled.
				lstOut.add(rgd1[1] + "," + rgd1[0] + "," + sph1.findDistanceToPolygon(rgd1[0], rgd1[1], shp1.ply1, "even-odd")[0]);
			}
		}
		FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath"));
		System.out.println("Done.");
	}
	
	/**
	 * Method: main0()
	 */
	public static void main0(String[] rgsArgs) {
		//Initialize variable(s)
		Arguments arg1 = new Arguments(rgsArgs);
		SphericalGeometry sph1 = new SphericalGeometry();
		// Creates 10000 regions of radius 150 at random points; each shape is tested against all
		// of them for every radius.
		ArrayList<SamplingRegion> lstRegions = new ArrayList<SamplingRegion>(10000);
		for (int i = 0; i < 10000; i++) {
			lstRegions.add(new SamplingRegion());
			lstRegions.get(i).dRadius = 150.0d;
			double[] rgd1 = sph1.findRandomPoint();
			lstRegions.get(i).dLatCenter = rgd1[0];
			lstRegions.get(i).dLonCenter = rgd1[1];
		}
		double[] rgdRadii = new double[3];
		rgdRadii[0] = 0.0d;
		rgdRadii[1] = 25.0d;
		rgdRadii[2] = 75.0d;
		ShapefileIOVersion1 shp1 = new ShapefileIOVersion1(arg1.getValueString("sShapefilePath"), arg1.getValueString("sIDHeader"));
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("Species,SamplingRegionArea,SamplingRegionPerimeter,RangeArea,RangePerimeter,MeanAreaIntersection,Count");
		while (shp1.hasNext()) {
			shp1.next();
			// For each shrink radius, collects the hit fraction of every region that reaches
			// sampling with at least one hit.
			for (int k = 0; k < rgdRadii.length; k++) {
				ArrayList<Double> lstAreas = new ArrayList<Double>();
				for (int i = 0; i < lstRegions.size(); i++) {
					if (sph1.findDistanceToPolygon(lstRegions.get(i).dLatCenter, lstRegions.get(i).dLonCenter, shp1.ply1, "even-odd")[0] > lstRegions.get(i).dRadius - rgdRadii[k]) {
						continue;
					}
					double dCount = 0.0d;
					for (int j = 0; j < 100; j++) {
						double[] rgd1 = sph1.findRandomPoint(lstRegions.get(i).dLatCenter, lstRegions.get(i).dLonCenter, lstRegions.get(i).dRadius - rgdRadii[k]);
						if (sph1.isPointPolygon(rgd1[0], rgd1[1], shp1.ply1, "even-odd") == 1) {
							dCount = dCount + 1.0d;
						}
					}
					if (dCount == 0.0d) {
						continue;
					}
					lstAreas.add(dCount / 100.0d);
				}
				// A row is written only when at least one region had a hit, so a shape far from
				// all regions produces no row for that radius.
				if (lstAreas.size() > 0) {
					StringBuilder sbl1 = new StringBuilder();
					sbl1.append(shp1.sShapeID);
					sbl1.append("," + sph1.findCapArea(lstRegions.get(0).dRadius - rgdRadii[k]));
					sbl1.append("," + sph1.findCapPerimeter(lstRegions.get(0).dRadius - rgdRadii[k]));
					// Passing null gives whole-polygon area and perimeter, unlike the in-cap
					// measures used in main3.
					sbl1.append("," + shp1.ply1.findAreaMonteCarlo(null, "even-odd"));
					sbl1.append("," + shp1.ply1.findPerimeter(null));
					sbl1.append("," + ExtendedMathVersion1.calculateMean(lstAreas));
					sbl1.append("," + lstAreas.size());
					//Report to console and write file
					lstOut.add(sbl1.toString());
					System.out.println(sbl1.toString());
				}
			}
		}
		FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath"));
		System.out.println("Done.");
	}
	
	/**
	 * Method: main()
	 */
	public static void main(String[] rgsArgs) {
		//Initialize variable(s)
		Arguments arg1 = new Arguments(rgsArgs);
		SphericalGeometry sph1 = new SphericalGeometry();
		// The capacity is 50 but only 10 regions are added, so lstRegions.size() is 10 and the
		// result arrays are 10 by 3.
		ArrayList<SamplingRegion> lstRegions = new ArrayList<SamplingRegion>(50);
		for (int i = 0; i < 10; i++) {
			lstRegions.add(new SamplingRegion());
			lstRegions.get(i).dRadius = 150.0d;
			double[] rgd1 = sph1.findRandomPoint();
			lstRegions.get(i).dLatCenter = rgd1[0];
			lstRegions.get(i).dLonCenter = rgd1[1];
		}
		double[] rgdRadii = new double[3];
		// Shrink radii of 25, 75 and 125 give sampled cap radii of 125, 75 and 25.
		rgdRadii[0] = 25.0d;
		rgdRadii[1] = 75.0d;
		rgdRadii[2] = 125.0d;
		double[][] rgdTotalObs = new double[lstRegions.size()][rgdRadii.length];
		double[][] rgdTotalPred = new double[lstRegions.size()][rgdRadii.length];
		ShapefileIOVersion1 shp1 = new ShapefileIOVersion1(arg1.getValueString("sShapefilePath"), arg1.getValueString("sIDHeader"));
		while (shp1.hasNext()) {
			shp1.next();
			if (shp1.sShapeID.equals("500")) {
				break;
			}
			// Computed once per shape before the loops, because the prediction here uses
			// whole-polygon measures that do not depend on region or radius.
			double dArea = shp1.ply1.findAreaMonteCarlo(null, "even-odd");
			double dPerim = shp1.ply1.findPerimeter(null);
			for (int k = 0; k < rgdRadii.length; k++) {
				double dAreaCap = sph1.findCapArea(lstRegions.get(0).dRadius - rgdRadii[k]);
				double dPerimCap = sph1.findCapPerimeter(lstRegions.get(0).dRadius - rgdRadii[k]);
				for (int i = 0; i < lstRegions.size(); i++) {
					if (sph1.findDistanceToPolygon(lstRegions.get(i).dLatCenter, lstRegions.get(i).dLonCenter, shp1.ply1, "even-odd")[0] > lstRegions.get(i).dRadius - rgdRadii[k]) {
						continue;
					}
					double dCount = 0.0d;
					// Draws 5000 samples per region, so each hit adds 0.0002 to the observed
					// fraction.
					for (int j = 0; j < 5000; j++) {
						double[] rgd1 = sph1.findRandomPoint(lstRegions.get(i).dLatCenter, lstRegions.get(i).dLonCenter, lstRegions.get(i).dRadius - rgdRadii[k]);
						if (sph1.isPointPolygon(rgd1[0], rgd1[1], shp1.ply1, "even-odd") == 1) {
							dCount = dCount + 1.0d;
						}
					}
					if (dCount == 0.0d) {
						continue;
					}
					rgdTotalObs[i][k] = rgdTotalObs[i][k] + dCount / 5000.0d;
					// The prediction is 2πA / (2π(A + capArea) + P·capPerimeter), without the
					// perimeter-times-radius term used in main3.
					rgdTotalPred[i][k] = rgdTotalPred[i][k] + 2.0d * Math.PI * dArea / (2.0d * Math.PI * (dArea + dAreaCap) + dPerim * dPerimCap);
				}
			}
		}
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("SamplingRegion,Radius,PredictedSAR,ObservedSAR");
		for (int i = 0; i < lstRegions.size(); i++) {
			for (int k = 0; k < rgdRadii.length; k++) {
				lstOut.add(i + "," + rgdRadii[k] + "," + rgdTotalPred[i][k] + "," + rgdTotalObs[i][k]);
			}
		}
		FileIO.writeFile(lstOut, arg1.getValueString("sOutputPath"));
		System.out.println("Done.");
	}
}
