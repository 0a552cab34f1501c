/*
 * Loads one Result per data row, from row 1 up, into a map keyed by row index, with the subclass's
 * loadResults creating those entries before the constructor copies further columns into them. Each
 * omitted species' global range area is then ranked against quartile cutoffs computed over
 * distinct species. For each sampling region, the row whose SpeciesOmitted is the string "null"
 * becomes its baseline, and every row's omitted-species F and L are derived as baseline minus row.
 * Callers read rows by index, baselines by region ID, and per-region bounds as one comma-joined
 * string.
 */
package edu.renvedex.CompileResults;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class Results {
	protected HashMap<Integer, Result> mapResults;
	protected HashMap<String, Integer> mapNoOmission;
	private HashMap<String, String> mapSamplingRegions;
	public String sType;
	
	public class Result {
		public String sSamplingRegionID;
		public double dBaGivenLR;
		public double dBwGivenLR;
		public double dBsGivenLR;
		public double dBjGivenLR;
		public double dFGivenGR;
		public double dLGivenGR;
		public double dLFGivenGR;
		public double dBaGivenGR;
		public double dBwGivenGR;
		public double dBsGivenGR;
		public double dBjGivenGR;
		public String sOmittedSp;
		public double dOmittedSpGlobalRangeArea;
		public int iOmittedSpGlobalRangeAreaQuartile;
		public double dOmittedSpGlobalPerim;
		public double dOmittedSpExpectationFi;
		public double dOmittedSpExpectationLi;
		public double dOmittedSpFi;
		public double dOmittedSpLi;
		public double dMathcalF;
		public double dMathcalL;
		public double dF;
		public double dL;
		/**
		 * Indexes 0 to 15 select the summary fields through an if chain; any other index gives
		 * NaN, and the omitted-species fields cannot be read this way.
		 */
		public Double get(int iIndex) {
			if (iIndex == 0)
				return dBaGivenLR;
			else if (iIndex == 1)
				return dBwGivenLR;
			else if (iIndex == 2)
				return dBsGivenLR;
			else if (iIndex == 3)
				return dBjGivenLR;
			else if (iIndex == 4)
				return dFGivenGR;
			else if (iIndex == 5)
				return dLGivenGR;
			else if (iIndex == 6)
				return dLFGivenGR;
			else if (iIndex == 7)
				return dLFGivenGR;
			else if (iIndex == 8)
				return dBaGivenGR;
			else if (iIndex == 9)
				return dBwGivenGR;
			else if (iIndex == 10)
				return dBsGivenGR;
			else if (iIndex == 11)
				return dBjGivenGR;
			else if (iIndex == 12)
				return dMathcalF;
			else if (iIndex == 13)
				return dMathcalL;
			else if (iIndex == 14)
				return dF;
			else if (iIndex == 15)
				return dL;
			else
				return Double.NaN;
		}
	}
	
	// CONSTRUCTOR: LOAD FROM DATA DATA STRUCTURE
	public Results(Data data) {
		// 1. load it into data structure
		mapResults = new HashMap<Integer, Result>(data.iRows);
		mapNoOmission = new HashMap<String, Integer>(2500);
		// loadResults must put a Result under every index from 1 to iRows-1, or the loops below
		// throw on mapResults.get(i); as an overridable call inside a superclass constructor, it
		// runs before the subclass's own field initializers.
		this.loadResults(data);
		// 2. compute the range area quartile cutoffs
		double[] rgdQuartile = this.loadRangeAreaQuartiles(data);
		// 3. transfer all variables again (the ones that aren't already transferred)
		for (int i = 1; i < data.iRows; i++) {
			mapResults.get(i).sSamplingRegionID = data.getString(i, "SamplingRegionID");
			mapResults.get(i).sOmittedSp = data.getString(i, "SpeciesOmitted");
			mapResults.get(i).dOmittedSpGlobalRangeArea = data.getDouble(i, "OmittedSpeciesGlobalRangeArea");
			mapResults.get(i).dOmittedSpGlobalPerim = data.getDouble(i, "OmittedSpeciesGlobalRangePerim");
			mapResults.get(i).dOmittedSpExpectationFi = data.getDouble(i, "OmittedSpeciesExpectationFi");
			mapResults.get(i).dOmittedSpExpectationLi = data.getDouble(i, "OmittedSpeciesExpectationLi");
			if (mapResults.get(i).dOmittedSpGlobalRangeArea != 0) {
				mapResults.get(i).iOmittedSpGlobalRangeAreaQuartile = -9999;		// initialize
				// With cutoffs {_, 10, 20, 30}, an area of 15 fails 15<=10 and passes 15<=20,
				// giving quartile 2, while 35 passes none and falls through to quartile 4 below.
				for (int j = 1; j <= 3; j++) {		// below first quartile are quartile 1, between 1st and 2nd are quartile 2, between 2nd and 3rd are quartile 3, above 3rd are quartile 4
					if (mapResults.get(i).dOmittedSpGlobalRangeArea <= rgdQuartile[j]) {
						mapResults.get(i).iOmittedSpGlobalRangeAreaQuartile = j;
						break;
					}
				}
				if (mapResults.get(i).iOmittedSpGlobalRangeAreaQuartile == -9999)
					mapResults.get(i).iOmittedSpGlobalRangeAreaQuartile = 4;
			} else {
				mapResults.get(i).iOmittedSpGlobalRangeAreaQuartile = -9999;		// no range has an area of zero!
			}
			mapResults.get(i).dMathcalF = data.getDouble(i, "ExpectationF");
			mapResults.get(i).dMathcalL = data.getDouble(i, "ExpectationL");
			mapResults.get(i).dF = data.getDouble(i, "F");
			mapResults.get(i).dL = data.getDouble(i, "L");
			// The literal string "null" marks the no-omission row; if a region has several, the
			// last one read wins.
			if (data.getString(i, "SpeciesOmitted").equals("null"))
				mapNoOmission.put(mapResults.get(i).sSamplingRegionID, i);
		}
		// and some more variables: omitted F and L
		for (int i = 1; i < data.iRows; i++) {
			// This needs its own pass because a region's baseline row may come after rows that
			// refer to it; a region with no baseline makes getBaseline return null and this line
			// throw. Example: baseline L 50 and row L 47 give dOmittedSpLi 3, and the baseline row
			// itself gets 0.
			mapResults.get(i).dOmittedSpLi = this.getBaseline(mapResults.get(i).sSamplingRegionID).dL - mapResults.get(i).dL;
			mapResults.get(i).dOmittedSpFi = this.getBaseline(mapResults.get(i).sSamplingRegionID).dF - mapResults.get(i).dF;
		}
		// 4. load sampling region lat/long min/max
		mapSamplingRegions = new HashMap<String, String>(2500);
		for (int i = 1; i < data.iRows; i++) {
			// The first row seen for a region supplies its bounds, and later rows are ignored.
			if (!mapSamplingRegions.containsKey(data.getString(i, "SamplingRegionID")))
				mapSamplingRegions.put(data.getString(i, "SamplingRegionID"), data.getString(i, "SamplingRegionID") + "," + data.getString(i, "LatitudeMin") + "," + data.getString(i, "LatitudeMax") + "," + data.getString(i, "LongitudeMin") + "," + data.getString(i, "LongitudeMax"));
		}
	}
	
	/**
	 * Each species counts once, at its first row; if that row's area is not positive the species
	 * is left out of the cutoffs entirely.
	 */
	private double[] loadRangeAreaQuartiles(Data data) {
		HashSet<String> set1 = new HashSet<String>(10000);
		ArrayList<Double> lst1 = new ArrayList<Double>(10000);
		// place (#0) will be left open, unused!
		// place(#1) is 25th percentile, place (#2) is 50th percentile or median, place (#3) is 75th percentile.
		for (int i = 1; i < data.iRows; i++) {
			if (!set1.contains(data.getString(i, "SpeciesOmitted"))) {
				set1.add(data.getString(i, "SpeciesOmitted"));
				if (data.getDouble(i, "OmittedSpeciesGlobalRangeArea") > 0)
					lst1.add(data.getDouble(i, "OmittedSpeciesGlobalRangeArea"));
			}
		}
		double[] rgdOut = new double[4];
		rgdOut[1] = ExtendedMathVersion1.calculatePercentile(lst1, 0.25);
		rgdOut[2] = ExtendedMathVersion1.calculatePercentile(lst1, 0.50);		// median
		rgdOut[3] = ExtendedMathVersion1.calculatePercentile(lst1, 0.75);
		return rgdOut;
	}

	protected abstract void loadResults(Data data);
	
	public int size() {
		return mapResults.size();
	}
	
	public Result get(int iIndex) {
		return this.mapResults.get(iIndex);
	}
	
	public Result getBaseline(String sSamplingRegionID) {
		// An unknown region yields a null index, which HashMap.get answers with null.
		return this.mapResults.get(this.mapNoOmission.get(sSamplingRegionID));
	}
	
	public String getSamplingRegion(String sSamplingRegionID) {
		return this.mapSamplingRegions.get(sSamplingRegionID);
	}
	
	public Set<String> getSamplingRegions() {
		// Only regions that have a baseline row appear here, which can be fewer than those with
		// stored bounds.
		return this.mapNoOmission.keySet();
	}
}
