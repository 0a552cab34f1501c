package edu.renvedex.ranges;

import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Species ranges smoothed by dRadius km, loaded from a CSV "SPECIES,POLYGON,X,Y" (longitude,
 * latitude) as IUCN/SmoothRanges writes it, with their total perimeter (km) and area (km^2).
 */
public class SmoothedGeographicRanges {

	public double dRadius;
	public double dTotalRangePerimeter = -9999;
	public double dTotalRangeArea = -9999;

	/**Species left out of the totals by the diameter filter**/
	public double dOmittedSpecies = -9999;

	/**Radius (km) of the spherical cap whose area is the species' smoothed range area**/
	public Map<String,Double> mapCapRadius = new HashMap<String,Double>();

	public HashMap<String,Polygon> mapSmoothedRange;

	/**Smoothed range perimeter and area by species**/
	private HashMap<String,Double> mapPerimeter = new HashMap<String,Double>();
	private HashMap<String,Double> mapArea = new HashMap<String,Double>();

	/**Species kept by the last area filter**/
	private Set<String> setKept;

	/**Loads the ranges and finds their totals.**/
	public SmoothedGeographicRanges(Arguments arg1) {
		this(arg1, true);
	}

	/**
	 * Reads dRadius and the path, sSmoothedRangesPath if given, else sPathSmoothedRanges. With
	 * bFindTotals, perimeters and areas come from the file's "_PerimeterArea.csv" sidecar
	 * (IUCN/SmoothedRangeAreaPerimeter) where it lists the species, else they are computed.
	 */
	public SmoothedGeographicRanges(Arguments arg1, boolean bFindTotals) {
		dRadius = arg1.getValueDouble("dRadius");
		String sPath = arg1.containsArgument("sSmoothedRangesPath") ? arg1.getValueString("sSmoothedRangesPath") : arg1.getValueString("sPathSmoothedRanges");

		// Rows are grouped by species; each run of rows of one species has its own ring IDs, so
		// separate runs of a species are not joined.
		String[][] rgsRows = FileIO.readFile(sPath, ",");
		LinkedHashMap<String,ArrayList<String[]>> mapRows = new LinkedHashMap<String,ArrayList<String[]>>();
		int iRun = 0;
		for (int i = 1; i < rgsRows.length; i++) {
			if (!rgsRows[i][0].equals(rgsRows[i - 1][0])) iRun = i;
			mapRows.computeIfAbsent(rgsRows[i][0], k -> new ArrayList<String[]>()).add(new String[]{iRun + "_" + rgsRows[i][1], rgsRows[i][2], rgsRows[i][3]});
		}
		mapSmoothedRange = new HashMap<String,Polygon>();
		for (String s : mapRows.keySet()) {
			Polygon ply1 = new Polygon(mapRows.get(s), 1234, false);
			ply1.initializeBounds();
			mapSmoothedRange.put(s, ply1);
		}
		if (!bFindTotals) return;

		HashMap<String,String[]> mapSidecar = new HashMap<String,String[]>();
		String sSidecar = sPath.replace(".csv", "_PerimeterArea.csv");
		if (FileIO.checkFileExistence(sSidecar)) {
			for (String[] rgs1 : FileIO.readFile(sSidecar, ",")) mapSidecar.put(rgs1[0], rgs1);
		}
		for (String s : mapSmoothedRange.keySet()) {
			if (mapSidecar.containsKey(s)) {
				mapPerimeter.put(s, Double.parseDouble(mapSidecar.get(s)[1]));
				mapArea.put(s, Double.parseDouble(mapSidecar.get(s)[2]));
			} else {
				mapPerimeter.put(s, mapSmoothedRange.get(s).findPerimeter(null));
				mapArea.put(s, mapSmoothedRange.get(s).findAreaExact("even-odd"));
			}
			// cap area 2 pi R^2 (1 - cos(c / R)) set equal to the range area
			mapCapRadius.put(s, SphericalGeometry.RADIUS * Math.acos(1.0 - mapArea.get(s) / (2.0 * Math.PI * SphericalGeometry.RADIUS * SphericalGeometry.RADIUS)));
		}
		setKept = mapSmoothedRange.keySet();
		findTotals(new HashSet<String>());
	}

	/**
	 * Keeps in the totals only species with an unsmoothed area of at most dMaximumArea (-9999: no
	 * limit); species without one are dropped.
	 */
	public void filterByUnsmoothedRangeArea(UnsmoothedGeographicRanges ugr1, double dMaximumArea) {
		setKept = new HashSet<String>();
		for (String s : mapSmoothedRange.keySet()) {
			if (ugr1.mapArea.containsKey(s) && (dMaximumArea == -9999 || ugr1.mapArea.get(s) <= dMaximumArea)) setKept.add(s);
		}
		findTotals(new HashSet<String>());
	}

	/**
	 * Of the species kept by the area filter, omits from the totals those whose unsmoothed
	 * diameter exceeds dMaximumDiameter and counts them in dOmittedSpecies. Each call starts again
	 * from the area filter's species.
	 */
	public void filterByUnsmoothedRangeDiameter(UnsmoothedGeographicRanges ugr1, double dMaximumDiameter) {
		HashSet<String> setOmitted = new HashSet<String>();
		for (String s : setKept) {
			if (ugr1.mapDiameter.containsKey(s) && ugr1.mapDiameter.get(s) > dMaximumDiameter) setOmitted.add(s);
		}
		findTotals(setOmitted);
	}

	private void findTotals(Set<String> setOmitted) {
		dTotalRangePerimeter = 0;
		dTotalRangeArea = 0;
		for (String s : setKept) {
			if (setOmitted.contains(s)) continue;
			dTotalRangePerimeter += mapPerimeter.get(s);
			dTotalRangeArea += mapArea.get(s);
		}
		dOmittedSpecies = setOmitted.size();
	}
}
