package edu.renvedex.unittested.geospatial;

import com.google.common.collect.Range;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.LocalDate;

/**
 * A grid of values by latitude and longitude, held in memory for each time and vert. Row 0 is the
 * northernmost row and column 0 the westernmost; a cell spans [lower, upper) of its resolution.
 * Empty cells and points outside the ranges read NaN.
 */
public class GeospatialRaster {

	public double dLatResolution, dLonResolution;
	public Range<Double> rngLat, rngLon;
	public String sVarName, sVarUnits;

	/**Current time and vert; values are put and read at them.**/
	protected LocalDate tim1;
	protected Double dVert;

	private int iRows, iCols;
	private TreeSet<LocalDate> setTimes = new TreeSet<LocalDate>();
	private TreeSet<Double> setVerts = new TreeSet<Double>();

	/**Values [row][col] of each time and vert, keyed by the list {time, vert}.**/
	private HashMap<List<Object>, double[][]> mapValues = new HashMap<List<Object>, double[][]>();

	public GeospatialRaster(double dLatResolution, double dLonResolution, Range<Double> rngLat, Range<Double> rngLon,
			String sVarName, String sVarUnits) {
		this.dLatResolution = dLatResolution;
		this.dLonResolution = dLonResolution;
		this.rngLat = rngLat;
		this.rngLon = rngLon;
		this.sVarName = sVarName;
		this.sVarUnits = sVarUnits;
		iRows = (int) Math.round((rngLat.upperEndpoint() - rngLat.lowerEndpoint()) / dLatResolution);
		iCols = (int) Math.round((rngLon.upperEndpoint() - rngLon.lowerEndpoint()) / dLonResolution);
	}

	public void initializeTimes(Set<LocalDate> setTimes) {
		this.setTimes = new TreeSet<LocalDate>(setTimes);
	}

	public void initializeVerts(double[] rgdVerts) {
		setVerts = new TreeSet<Double>();
		for (double d : rgdVerts) setVerts.add(d);
	}

	public boolean hasTime() {
		return !setTimes.isEmpty();
	}

	public boolean hasVert() {
		return !setVerts.isEmpty();
	}

	public Set<LocalDate> getTimes() {
		return setTimes;
	}

	public Set<Double> getVerts() {
		return setVerts;
	}

	public LocalDate getTime() {
		return tim1;
	}

	public Double getVert() {
		return dVert;
	}

	public void setTime(LocalDate tim1) {
		this.tim1 = tim1;
	}

	public void setVert(Double dVert) {
		this.dVert = dVert;
	}

	public void setVert(double dVert) {
		setVert(Double.valueOf(dVert));
	}

	/**Every time with every vert, ascending; a single null stands for an absent axis.**/
	public List<TimeVert> getAllTimeVertCombinations() {
		ArrayList<TimeVert> lst1 = new ArrayList<TimeVert>();
		for (LocalDate tim : hasTime() ? setTimes : Arrays.asList((LocalDate) null)) {
			for (Double d : hasVert() ? setVerts : Arrays.asList((Double) null)) {
				lst1.add(new TimeVert(tim, d));
			}
		}
		return lst1;
	}

	/**Removes every value of every time and vert.**/
	public void clearAll() {
		mapValues.clear();
	}

	/**Row of the latitude, or -1 outside the range.**/
	private int findRow(double dLat) {
		return rngLat.contains(dLat) ? Math.min(iRows - 1, (int) Math.floor((rngLat.upperEndpoint() - dLat) / dLatResolution)) : -1;
	}

	private int findCol(double dLon) {
		return rngLon.contains(dLon) ? Math.min(iCols - 1, (int) Math.floor((dLon - rngLon.lowerEndpoint()) / dLonResolution)) : -1;
	}

	/**Stores the value at the current time and vert; a point outside the ranges is ignored and NaN empties the cell.**/
	public void put(double dLat, double dLon, double dValue) {
		int i = findRow(dLat);
		int j = findCol(dLon);
		if (i < 0 || j < 0) return;
		double[][] rgd1 = mapValues.get(Arrays.asList(tim1, dVert));
		if (rgd1 == null) {
			rgd1 = new double[iRows][iCols];
			for (double[] rgdRow : rgd1) Arrays.fill(rgdRow, Double.NaN);
			mapValues.put(Arrays.asList(tim1, dVert), rgd1);
		}
		rgd1[i][j] = dValue;
	}

	public double get(double dLat, double dLon) {
		int i = findRow(dLat);
		int j = findCol(dLon);
		double[][] rgd1 = mapValues.get(Arrays.asList(tim1, dVert));
		if (i < 0 || j < 0 || rgd1 == null) return Double.NaN;
		return rgd1[i][j];
	}

	public static class TimeVert {
		public LocalDate tim1;
		public Double dVert;

		public TimeVert(LocalDate tim1, Double dVert) {
			this.tim1 = tim1;
			this.dVert = dVert;
		}
	}

	public class Cell {
		public int iLat, iLon;
		public double dLat, dLon, dValue;
		public Range<Double> rngLat, rngLon;
		public LocalDate tim1;
	}

	/**Walks every cell at the current time and vert, row by row from the north-west.**/
	public class CellIterator implements Iterator<Cell> {
		private int iNext = 0;

		public boolean hasNext() {
			return iNext < iRows * iCols;
		}

		public Cell next() {
			Cell cll = new Cell();
			cll.iLat = iNext / iCols;
			cll.iLon = iNext % iCols;
			iNext++;
			double dLatUpper = rngLat.upperEndpoint() - cll.iLat * dLatResolution;
			double dLonLower = rngLon.lowerEndpoint() + cll.iLon * dLonResolution;
			cll.rngLat = Range.closedOpen(dLatUpper - dLatResolution, dLatUpper);
			cll.rngLon = Range.closedOpen(dLonLower, dLonLower + dLonResolution);
			cll.dLat = rngLat.upperEndpoint() - (cll.iLat + 0.5) * dLatResolution;
			cll.dLon = rngLon.lowerEndpoint() + (cll.iLon + 0.5) * dLonResolution;
			cll.dValue = get(cll.dLat, cll.dLon);
			cll.tim1 = tim1;
			return cll;
		}
	}
}
