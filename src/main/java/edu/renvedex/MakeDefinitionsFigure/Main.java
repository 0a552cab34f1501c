/*
 * Writes four CSV files of longitude/latitude outlines for a figure: each sampling region from an
 * input table, one fixed rectangular region, that rectangle shrunk inward by a radius of 50, and
 * two circular plots of radius 50 placed at random inside it. getRegion turns a rectangle into
 * ordered border points, and getInteriorParallelSetRegion reuses it after moving each edge inward
 * with SphericalGeometry.findDestination. Every file shares the header
 * ID,POLYGON_ID,LONGITUDE,LATITUDE, so each row carries a polygon label and numeric ID followed by
 * longitude then latitude.
 */
package edu.renvedex.MakeDefinitionsFigure;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

/**
 * Prints file that is used to make a box diagrams of example units/plots.
 */
public class Main {

	public static void main(String[] args){
		
		Arguments arguments = new Arguments(args);
		
		SphericalGeometry sg = new SphericalGeometry();
		
		// handle sampling regions
		ArrayList<String> lines = new ArrayList<String>(10000),
						result = null;
		lines.add("ID,POLYGON_ID,LONGITUDE,LATITUDE");
		Data regionData = new Data(arguments.getValueString("sRegionsPath"));
		// Rows are read from index 1, and the row index itself becomes the region ID, so the first
		// region read is labelled SamplingRegion1.
		for (int i = 1; i < regionData.iRows; i++){
			// GeographicPointBounds takes latitude bounds before longitude bounds, the reverse of
			// the output column order.
			GeographicPointBounds region = new GeographicPointBounds(
					regionData.getDouble(i, "LatitudeMin"), regionData.getDouble(i, "LatitudeMax"),
					regionData.getDouble(i, "LongitudeMin"), regionData.getDouble(i, "LongitudeMax"));
			result = getRegion(region, i);
			for (int k = 0; k < result.size(); k++)
				lines.add(result.get(k));
		}
		FileIO.writeFile(lines, arguments.getValueString("sOutputDir") + "/SamplingRegionsGrid.csv");
		
		// print border file
		GeographicPointBounds region = new GeographicPointBounds(35, 37.5, -119.821519650997, -117.314082969789);
		result = getRegion(region, 0);
		lines = new ArrayList<String>(result.size()+1);
		lines.add("ID,POLYGON_ID,LONGITUDE,LATITUDE");
		for (int i = 0; i < result.size(); i++)
			lines.add(result.get(i));
		FileIO.writeFile(lines, arguments.getValueString("sOutputDir") + "/SamplingRegion.csv");
		
		// interior set file
		region = new GeographicPointBounds(35, 37.5, -119.821519650997, -117.314082969789);
		result = getInteriorParallelSetRegion(region, 0, 50, sg);
		lines = new ArrayList<String>(result.size()+1);
		lines.add("ID,POLYGON_ID,LONGITUDE,LATITUDE");
		for (int i = 0; i < result.size(); i++)
			lines.add(result.get(i));
		FileIO.writeFile(lines, arguments.getValueString("sOutputDir") + "/SamplingRegionInteriorSet.csv");
		
		// handle sampling plots
		lines = new ArrayList<String>();
		lines.add("ID,POLYGON_ID,LONGITUDE,LATITUDE");
		double[] plots;
		// The plot pair is drawn from the fixed rectangle set just above and redrawn until
		// checkDiskInBounds returns nonzero for both centres, so both discs of radius 50 pass that
		// check against region.rgdArray.
		do plots = sg.findRandomPairOfPoints(region.rgdArray, 100);
		while (sg.checkDiskInBounds(
				plots[0], plots[1], 50, region.rgdArray) == 0 ||
		       sg.checkDiskInBounds(
		       plots[2], plots[3], 50, region.rgdArray) == 0);
		// plots is read here as latitude and longitude of the first centre at indexes 0 and 1 and
		// of the second at 2 and 3, so k takes 0 then 2 and gives plot numbers 1 and 2.
		for (int k = 0; k <= 2; k += 2){
			double latitude = plots[k];
			double longitude = plots[k+1];
			int n = -9999;
			if (k == 0) n = 1;
			else n = 2;
			double[] destination;
			// Bearings run in radians from 0 to 6.25 in steps of 0.05, giving 126 points that stop
			// short of 2π, so the extra point at bearing 0 after the loop closes the circle.
			// findDestination's result is used as latitude at index 0 and longitude at index 1, so
			// index 1 is written first to match the header.
			for (double bearing = 0; bearing <= 2 * Math.PI ; bearing += 0.05){
				destination = sg.findDestination(latitude, longitude, bearing, 50);
				lines.add("SamplingPlot" + n + "," + n + "," + destination[1] + "," + destination[0]);
			}
			destination = sg.findDestination(latitude, longitude, 0, 50);
			lines.add("SamplingPlot" + n + "," + n + "," + destination[1] + "," + destination[0]);
		}
		FileIO.writeFile(lines, arguments.getValueString("sOutputDir") + "/SamplingPlots.csv");
		
		System.out.println("Done.");
		
	}
	
	/**
	 * Returns list of coordinates that comprise a border of a region with an attached property.
	 */
	private static ArrayList<String> getRegion(GeographicPointBounds region, int regionID){
		
		ArrayList<String> lines = new ArrayList<String>();
		
		// The rectangle is walked from its south-west corner east, north, west and south in steps
		// of 0.097 degrees. Each edge loop stops before its far corner, which is then written
		// exactly so rounding cannot drop it, and the last line repeats the start to close the
		// outline. For latitudes 35 to 37.5 the east edge gets 35 + k·0.097 for k = 0 to 25,
		// ending at 37.425, then exactly 37.5.
		for (double longitude = region.dLongitudeMin; longitude < region.dLongitudeMax; longitude += 0.097)
			lines.add("SamplingRegion" + regionID + "," + regionID + "," + longitude + "," + region.dLatitudeMin);
		lines.add("SamplingRegion" + regionID + "," + regionID + "," + region.dLongitudeMax + "," + region.dLatitudeMin);
		for (double latitude = region.dLatitudeMin; latitude < region.dLatitudeMax; latitude+= 0.097)
			lines.add("SamplingRegion" + regionID + "," + regionID + "," + region.dLongitudeMax + "," + latitude);
		lines.add("SamplingRegion" + regionID + "," + regionID + "," + region.dLongitudeMax + "," + region.dLatitudeMax);
		for (double longitude = region.dLongitudeMax; longitude > region.dLongitudeMin; longitude -= 0.097)
			lines.add("SamplingRegion" + regionID + "," + regionID + "," + longitude + "," + region.dLatitudeMax);
		lines.add("SamplingRegion" + regionID + "," + regionID + "," + region.dLongitudeMin + "," + region.dLatitudeMax);
		for (double latitude = region.dLatitudeMax; latitude > region.dLatitudeMin; latitude-= 0.097)
			lines.add("SamplingRegion" + regionID + "," + regionID + "," + region.dLongitudeMin + "," + latitude);
		lines.add("SamplingRegion" + regionID + "," + regionID + "," + region.dLongitudeMin + "," + region.dLatitudeMin);
		
		return lines;
		
	}
	
	/**
	 * Returns list of coordinates that comprise the border of the region shrunk inward by the given radius.
	 */
	private static ArrayList<String> getInteriorParallelSetRegion(GeographicPointBounds region, int regionID,
			double dRadius, SphericalGeometry sg){
		
		// Each edge moves inward by dRadius: the south edge on bearing 0, the north edge on π, the
		// west edge on π/2 and the east edge on 3π/2. Only the coordinate that edge needs is kept,
		// so the latitude moves start from longitude 0. Longitude moves start at the middle
		// latitude.
		double dLatitudeMin = sg.findDestination(region.dLatitudeMin, 0, 0, dRadius)[0];
		double dLatitudeMax = sg.findDestination(region.dLatitudeMax, 0, Math.PI, dRadius)[0];
		double dLongitudeMin = sg.findDestination((region.dLatitudeMin + region.dLatitudeMax) / 2,
				region.dLongitudeMin, Math.PI / 2, dRadius)[1];
		double dLongitudeMax = sg.findDestination((region.dLatitudeMin + region.dLatitudeMax) / 2,
				region.dLongitudeMax, 3 * Math.PI / 2, dRadius)[1];
		GeographicPointBounds interiorRegion = new GeographicPointBounds(dLatitudeMin, dLatitudeMax, dLongitudeMin, dLongitudeMax);
		return getRegion(interiorRegion, regionID);
		
	}
	
}
