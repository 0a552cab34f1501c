package edu.renvedex.io;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Months;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.Time;
import edu.renvedex.base.Time_DayOfYear;
import edu.renvedex.base.Time_Month;
import edu.renvedex.rasters.RasterMask;
import ucar.ma2.Array;
import ucar.ma2.DataType;
import ucar.ma2.Index;
import ucar.nc2.Attribute;
import ucar.nc2.Dimension;
import ucar.nc2.NetcdfFile;
import ucar.nc2.NetcdfFileWriter;
import ucar.nc2.Variable;
import ucar.nc2.dataset.NetcdfDataset;

/**
 * Reads and writes gridded data in NetCDF files with dimensions lat, lon and, optionally, vert and
 * time. Cells are found by their centre coordinates; grids are double[row][col] with row 0 the
 * northernmost; every missing value is read as -9999. Time axes in units "X since DATE" hold the
 * offset of a Time from DATE; bare "days" and "months" hold the day of the year and the month.
 */
public class NetcdfIOVersion1 {

	/**No-data value of every value read**/
	public double dNullValue = -9999;

	/**Cell size in degrees**/
	public double dResolution;

	/**Coordinate values to their indices in the file**/
	public HashMap<Double,Integer> mapLat, mapLon;

	/**Latitude to (longitude to value) for the non-null cells of the last loadNonErrorGrid slice**/
	public HashMap<Double,HashMap<Double,Double>> mapNonErrorGrid;

	private String sPath;
	private NetcdfFile ncf1;
	protected Variable varData;
	protected double[] rgdLat, rgdLon, rgdVert, rgdTime;
	private String sTimeUnits;
	protected double dFillValue = Double.NaN, dMissingValue = Double.NaN;

	/**Cached slices by time and vert index, values [lat][lon] in file order; the last used are kept, up to about 100 MB**/
	private LinkedHashMap<Long,double[][]> mapSlices = new LinkedHashMap<Long,double[][]>(16, 0.75f, true) {
		protected boolean removeEldestEntry(Map.Entry<Long,double[][]> ent1) {
			return size() > 1 && (long) size() * rgdLat.length * rgdLon.length > 12500000;
		}
	};

	private NetcdfFileWriter nfw1;
	private ArrayList<Variable> lstWriteVars;

	public NetcdfIOVersion1(String sPath, String sMode) {
		this(sPath, sMode, null);
	}

	public NetcdfIOVersion1(String sPath, String sMode, String sVarName) {
		this.sPath = sPath;
		if (sMode.equals("reading")) {
			try {
				ncf1 = NetcdfDataset.openDataset(sPath);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			try {
				initializeReader(sVarName);
			} catch (RuntimeException e) {
				try {
					ncf1.close();
				} catch (Exception e2) {
					e.addSuppressed(e2);
				}
				throw e;
			}
		}
	}

	/**Selects the data variable: the named one, or else the first variable over lat and lon.**/
	public void initializeReader(String sVarName) {
		varData = null;
		for (Variable var : ncf1.getVariables()) {
			if (sVarName != null ? var.getShortName().equals(sVarName)
					: !var.isCoordinateVariable() && findDimension(var, "lat") >= 0 && findDimension(var, "lon") >= 0) {
				varData = var;
				break;
			}
		}
		if (varData == null) throw new IllegalArgumentException("No variable " + sVarName + " in " + sPath);
		rgdLat = readAxis("lat");
		rgdLon = readAxis("lon");
		rgdVert = readAxis("vert");
		rgdTime = readAxis("time");
		mapLat = new HashMap<Double,Integer>();
		for (int i = 0; i < rgdLat.length; i++) mapLat.put(rgdLat[i], i);
		mapLon = new HashMap<Double,Integer>();
		for (int i = 0; i < rgdLon.length; i++) mapLon.put(rgdLon[i], i);
		dResolution = rgdLat.length > 1 ? Math.abs(rgdLat[1] - rgdLat[0]) : Math.abs(rgdLon[1] - rgdLon[0]);
		Variable varTime = findAxisVariable("time");
		sTimeUnits = varTime == null ? null : varTime.getUnitsString();
		dFillValue = readAttribute(varData, "_FillValue");
		dMissingValue = readAttribute(varData, "missing_value");
		mapSlices.clear();
	}

	/**Index of the variable's dimension of that kind (lat, lon, vert or time), or -1.**/
	private static int findDimension(Variable var, String sKind) {
		List<Dimension> lst1 = var.getDimensions();
		for (int i = 0; i < lst1.size(); i++) {
			if (isKind(lst1.get(i).getShortName(), sKind)) return i;
		}
		return -1;
	}

	private static boolean isKind(String sName, String sKind) {
		switch (sKind) {
		case "lat": return sName.equals("lat") || sName.equals("latitude");
		case "lon": return sName.equals("lon") || sName.equals("longitude");
		case "vert": return sName.equals("vert") || sName.equals("depth");
		default: return sName.equals(sKind);
		}
	}

	private Variable findAxisVariable(String sKind) {
		int i = findDimension(varData, sKind);
		return i < 0 ? null : ncf1.findVariable(varData.getDimension(i).getShortName());
	}

	private double[] readAxis(String sKind) {
		int i = findDimension(varData, sKind);
		if (i < 0) return new double[0];
		Variable var = findAxisVariable(sKind);
		double[] rgd1 = new double[varData.getDimension(i).getLength()];
		try {
			if (var == null) {
				for (int k = 0; k < rgd1.length; k++) rgd1[k] = k;
			} else {
				Array arr1 = var.read();
				for (int k = 0; k < rgd1.length; k++) rgd1[k] = arr1.getDouble(k);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return rgd1;
	}

	private static double readAttribute(Variable var, String sName) {
		Attribute att1 = var.findAttribute(sName);
		return att1 == null || att1.getNumericValue() == null ? Double.NaN : att1.getNumericValue().doubleValue();
	}

	public double readValue(double dLat, double dLon) {
		return readValue(dLat, dLon, 0, null);
	}

	/**The value of the cell holding the point, or -9999 outside the grid, for an unmatched time or vert, or a missing value.**/
	public double readValue(double dLat, double dLon, double dVert, Time tim1) {
		int iTime = findTimeIndex(tim1);
		int iVert = findVertIndex(dVert);
		int iLat = findCoordinateIndex(rgdLat, dLat);
		int iLon = findCoordinateIndex(rgdLon, dLon);
		if (iTime < 0 || iVert < 0 || iLat < 0 || iLon < 0) return -9999;
		return normalize(readRaw(iTime, iVert, iLat, iLon));
	}

	private double normalize(double d) {
		if (Double.isNaN(d) || d == -9999 || d == dFillValue || d == dMissingValue) return -9999;
		return d;
	}

	/**Index of the regular axis value within half a step of d, or -1.**/
	protected static int findCoordinateIndex(double[] rgdAxis, double d) {
		if (rgdAxis.length == 1) return Math.abs(rgdAxis[0] - d) < 1e-9 ? 0 : -1;
		double dStep = rgdAxis[1] - rgdAxis[0];
		int i = (int) Math.round((d - rgdAxis[0]) / dStep);
		if (i < 0 || i >= rgdAxis.length) return -1;
		return Math.abs(rgdAxis[i] - d) <= Math.abs(dStep) / 2 + 1e-9 ? i : -1;
	}

	/**Index of the vert level: 0 where the file has at most one level, else the equal level or -1.**/
	protected int findVertIndex(double dVert) {
		if (rgdVert.length <= 1) return 0;
		for (int i = 0; i < rgdVert.length; i++) {
			if (Math.abs(rgdVert[i] - dVert) < 1e-6) return i;
		}
		return -1;
	}

	/**
	 * Index of the time step: the first for a null time or a file with at most one step, else the
	 * step within half a step of the time's axis value, or -1.
	 */
	protected int findTimeIndex(Time tim1) {
		if (tim1 == null || rgdTime.length <= 1) return 0;
		double dValue = toAxisValue(tim1, sTimeUnits);
		int iBest = -1;
		for (int i = 0; i < rgdTime.length; i++) {
			if (iBest < 0 || Math.abs(rgdTime[i] - dValue) < Math.abs(rgdTime[iBest] - dValue)) iBest = i;
		}
		double dHalfStep = Math.abs(rgdTime[1] - rgdTime[0]) / 2;
		return Math.abs(rgdTime[iBest] - dValue) <= Math.max(dHalfStep, 1e-6) ? iBest : -1;
	}

	/**The time's value on an axis of the given units.**/
	private static double toAxisValue(Time tim1, String sUnits) {
		String[] rgs1 = sUnits.trim().split(" +");
		if (rgs1.length < 3) {
			return rgs1[0].startsWith("month") ? tim1.dtm1.getMonthOfYear() : tim1.dtm1.getDayOfYear();
		}
		DateTime dtmBase = new Time(rgs1[2].split("T")[0]).dtm1;
		if (rgs1[0].startsWith("month")) return Months.monthsBetween(dtmBase, tim1.dtm1).getMonths();
		if (rgs1[0].startsWith("year")) return tim1.dtm1.getYear() - dtmBase.getYear();
		if (rgs1[0].startsWith("hour")) return Hours.hoursBetween(dtmBase, tim1.dtm1).getHours();
		return Days.daysBetween(dtmBase, tim1.dtm1).getDays();
	}

	/**The Time at a value of an axis of the given units.**/
	private static Time fromAxisValue(double dValue, String sUnits) {
		String[] rgs1 = sUnits.trim().split(" +");
		if (rgs1.length < 3) {
			return rgs1[0].startsWith("month") ? new Time_Month(dValue) : new Time_DayOfYear((int) Math.round(dValue));
		}
		DateTime dtmBase = new Time(rgs1[2].split("T")[0]).dtm1;
		if (rgs1[0].startsWith("month")) return new Time(dtmBase.plusMonths((int) Math.round(dValue)));
		if (rgs1[0].startsWith("year")) return new Time(dtmBase.plusYears((int) Math.round(dValue)));
		if (rgs1[0].startsWith("hour")) return new Time(dtmBase.plusHours((int) Math.round(dValue)));
		return new Time(dtmBase.plusDays((int) Math.round(dValue)));
	}

	/**The stored value at these indices, through the cache of lat-lon slices.**/
	protected double readRaw(int iTime, int iVert, int iLat, int iLon) {
		double[][] rgdSlice = mapSlices.get(iTime * 100000L + iVert);
		if (rgdSlice == null) {
			int iRank = varData.getRank();
			int[] rgiOrigin = new int[iRank];
			int[] rgiShape = new int[iRank];
			int iDimLat = findDimension(varData, "lat");
			int iDimLon = findDimension(varData, "lon");
			for (int k = 0; k < iRank; k++) rgiShape[k] = 1;
			rgiShape[iDimLat] = rgdLat.length;
			rgiShape[iDimLon] = rgdLon.length;
			if (findDimension(varData, "time") >= 0) rgiOrigin[findDimension(varData, "time")] = iTime;
			if (findDimension(varData, "vert") >= 0) rgiOrigin[findDimension(varData, "vert")] = iVert;
			try {
				Array arr1 = varData.read(rgiOrigin, rgiShape);
				Index idx1 = arr1.getIndex();
				int[] rgiPos = new int[iRank];
				rgdSlice = new double[rgdLat.length][rgdLon.length];
				for (int i = 0; i < rgdLat.length; i++) {
					for (int j = 0; j < rgdLon.length; j++) {
						rgiPos[iDimLat] = i;
						rgiPos[iDimLon] = j;
						rgdSlice[i][j] = arr1.getDouble(idx1.set(rgiPos));
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			mapSlices.put(iTime * 100000L + iVert, rgdSlice);
		}
		return rgdSlice[iLat][iLon];
	}

	/**The whole slice, row 0 north, -9999 where missing or where the time or vert is unmatched.**/
	public double[][] readGrid(double dVert, Time tim1) {
		double[][] rgdOut = new double[rgdLat.length][rgdLon.length];
		int iTime = findTimeIndex(tim1);
		int iVert = findVertIndex(dVert);
		boolean bAscending = rgdLat.length > 1 && rgdLat[1] > rgdLat[0];
		for (int i = 0; i < rgdLat.length; i++) {
			int iLat = bAscending ? rgdLat.length - 1 - i : i;
			for (int j = 0; j < rgdLon.length; j++) {
				rgdOut[i][j] = (iTime < 0 || iVert < 0) ? -9999 : normalize(readRaw(iTime, iVert, iLat, j));
			}
		}
		return rgdOut;
	}

	public void loadNonErrorGrid(double dVert, Time tim1) {
		mapNonErrorGrid = new HashMap<Double,HashMap<Double,Double>>();
		for (double dLat : rgdLat) {
			HashMap<Double,Double> map1 = new HashMap<Double,Double>();
			for (double dLon : rgdLon) {
				double d = readValue(dLat, dLon, dVert, tim1);
				if (d != -9999) map1.put(dLon, d);
			}
			if (!map1.isEmpty()) mapNonErrorGrid.put(dLat, map1);
		}
	}

	public String getVariableName() {
		return varData.getShortName();
	}

	public String getUnits() {
		String s = varData.getUnitsString();
		return s == null ? "NA" : s;
	}

	public String getPath() {
		return sPath;
	}

	public String getTimeUnits() {
		return sTimeUnits;
	}

	/**The time axis in file order; empty where there is none.**/
	public ArrayList<Time> getTimeValues() {
		ArrayList<Time> lst1 = new ArrayList<Time>();
		for (double d : rgdTime) lst1.add(fromAxisValue(d, sTimeUnits));
		return lst1;
	}

	public ArrayList<Double> getElevationValues() {
		ArrayList<Double> lst1 = new ArrayList<Double>();
		for (double d : rgdVert) lst1.add(d);
		return lst1;
	}

	/**Values of the "time" or "vert" axis as text; empty where the axis is absent.**/
	public ArrayList<String> getDimensionValues(String sDimension) {
		ArrayList<String> lst1 = new ArrayList<String>();
		if (sDimension.equals("time")) {
			for (Time tim1 : getTimeValues()) lst1.add(tim1.toString());
		} else if (sDimension.equals("vert")) {
			for (double d : rgdVert) lst1.add(Double.toString(d));
		}
		return lst1;
	}

	/**The extent of the cell centres.**/
	public GeographicPointBounds getBounds() {
		return new GeographicPointBounds(Math.min(rgdLat[0], rgdLat[rgdLat.length - 1]), Math.max(rgdLat[0], rgdLat[rgdLat.length - 1]),
				rgdLon[0], rgdLon[rgdLon.length - 1]);
	}

	public void closeReader() {
		try {
			ncf1.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**Creates a global grid at the resolution, every value set to -9999.**/
	public void initializeWriter(double dResolution, String sVertUnits, ArrayList<Double> lstVerts, String sTimeUnits,
			String sCalendar, ArrayList<Time> lstTimes, String sVarName, String sVarUnits) {
		initializeWriter(dResolution, new GeographicPointBounds(-90 + dResolution / 2, 90 - dResolution / 2,
				-180 + dResolution / 2, 180 - dResolution / 2), sVertUnits, lstVerts, sTimeUnits, sCalendar, lstTimes, sVarName, sVarUnits);
	}

	/**Creates the grid of the mask's cells, from its northernmost and westernmost centres; the global grid without a mask.**/
	public void initializeWriter(double dResolution, RasterMask rmk1, String sVertUnits, ArrayList<Double> lstVerts,
			String sTimeUnits, String sCalendar, ArrayList<Time> lstTimes, String sVarName, String sVarUnits) {
		if (rmk1 == null) {
			initializeWriter(dResolution, sVertUnits, lstVerts, sTimeUnits, sCalendar, lstTimes, sVarName, sVarUnits);
			return;
		}
		double[] rgdLatOut = new double[rmk1.iRows];
		double[] rgdLonOut = new double[rmk1.iCols];
		for (int i = 0; i < rgdLatOut.length; i++) rgdLatOut[i] = rmk1.dLatMax - i * dResolution;
		for (int j = 0; j < rgdLonOut.length; j++) rgdLonOut[j] = rmk1.dLonMin + j * dResolution;
		createFile(rgdLatOut, rgdLonOut, sVertUnits, lstVerts, sTimeUnits, sCalendar, lstTimes, sVarName, sVarUnits);
	}

	/**Creates the grid of cell centres spanning the bounds, north first.**/
	public void initializeWriter(double dResolution, GeographicPointBounds bds1, String sVertUnits, ArrayList<Double> lstVerts,
			String sTimeUnits, String sCalendar, ArrayList<Time> lstTimes, String sVarName, String sVarUnits) {
		double[] rgdLatOut = new double[(int) Math.round((bds1.dLatitudeMax - bds1.dLatitudeMin) / dResolution) + 1];
		double[] rgdLonOut = new double[(int) Math.round((bds1.dLongitudeMax - bds1.dLongitudeMin) / dResolution) + 1];
		for (int i = 0; i < rgdLatOut.length; i++) rgdLatOut[i] = bds1.dLatitudeMax - i * dResolution;
		for (int j = 0; j < rgdLonOut.length; j++) rgdLonOut[j] = bds1.dLongitudeMin + j * dResolution;
		createFile(rgdLatOut, rgdLonOut, sVertUnits, lstVerts, sTimeUnits, sCalendar, lstTimes, sVarName, sVarUnits);
	}

	private void createFile(double[] rgdLatOut, double[] rgdLonOut, String sVertUnits, ArrayList<Double> lstVerts,
			String sTimeUnits, String sCalendar, ArrayList<Time> lstTimes, String sVarName, String sVarUnits) {
		ArrayList<String> lstNames = new ArrayList<String>();
		lstNames.add(sVarName);
		ArrayList<String> lstUnits = new ArrayList<String>();
		lstUnits.add(sVarUnits);
		createFile(rgdLatOut, rgdLonOut, sVertUnits, lstVerts, sTimeUnits, sCalendar, lstTimes, lstNames, lstUnits);
	}

	private void createFile(double[] rgdLatOut, double[] rgdLonOut, String sVertUnits, ArrayList<Double> lstVerts,
			String sTimeUnits, String sCalendar, ArrayList<Time> lstTimes, ArrayList<String> lstVarNames, ArrayList<String> lstVarUnits) {
		rgdLat = rgdLatOut;
		rgdLon = rgdLonOut;
		rgdVert = new double[lstVerts == null ? 0 : lstVerts.size()];
		for (int i = 0; i < rgdVert.length; i++) rgdVert[i] = lstVerts.get(i);
		rgdTime = new double[lstTimes == null ? 0 : lstTimes.size()];
		for (int i = 0; i < rgdTime.length; i++) rgdTime[i] = toAxisValue(lstTimes.get(i), sTimeUnits);
		this.sTimeUnits = sTimeUnits;
		try {
			nfw1 = NetcdfFileWriter.createNew(NetcdfFileWriter.Version.netcdf3, sPath);
			nfw1.setLargeFile(true);
			nfw1.setFill(true);
			String sDims = "";
			if (rgdTime.length > 0) {
				nfw1.addDimension(null, "time", rgdTime.length);
				Variable var = nfw1.addVariable(null, "time", DataType.DOUBLE, "time");
				nfw1.addVariableAttribute(var, new Attribute("units", sTimeUnits));
				nfw1.addVariableAttribute(var, new Attribute("calendar", sCalendar == null ? "gregorian" : sCalendar));
				sDims += "time ";
			}
			if (rgdVert.length > 0) {
				nfw1.addDimension(null, "vert", rgdVert.length);
				Variable var = nfw1.addVariable(null, "vert", DataType.DOUBLE, "vert");
				nfw1.addVariableAttribute(var, new Attribute("units", sVertUnits == null ? "NA" : sVertUnits));
				sDims += "vert ";
			}
			nfw1.addDimension(null, "lat", rgdLat.length);
			nfw1.addVariableAttribute(nfw1.addVariable(null, "lat", DataType.DOUBLE, "lat"), new Attribute("units", "degrees_north"));
			nfw1.addDimension(null, "lon", rgdLon.length);
			nfw1.addVariableAttribute(nfw1.addVariable(null, "lon", DataType.DOUBLE, "lon"), new Attribute("units", "degrees_east"));
			lstWriteVars = new ArrayList<Variable>();
			for (int k = 0; k < lstVarNames.size(); k++) {
				Variable var = nfw1.addVariable(null, lstVarNames.get(k), DataType.DOUBLE, sDims + "lat lon");
				nfw1.addVariableAttribute(var, new Attribute("units", lstVarUnits.get(k)));
				nfw1.addVariableAttribute(var, new Attribute("_FillValue", -9999.0));
				nfw1.addVariableAttribute(var, new Attribute("missing_value", -9999.0));
				lstWriteVars.add(var);
			}
			nfw1.create();
			if (rgdTime.length > 0) nfw1.write(nfw1.findVariable("time"), Array.factory(rgdTime));
			if (rgdVert.length > 0) nfw1.write(nfw1.findVariable("vert"), Array.factory(rgdVert));
			nfw1.write(nfw1.findVariable("lat"), Array.factory(rgdLat));
			nfw1.write(nfw1.findVariable("lon"), Array.factory(rgdLon));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**Writes the grid (row 0 north) at the vert and at a time declared to initializeWriter.**/
	public void writeGrid(double[][] rgdGrid, double dVert, Time tim1) {
		writeGrid(lstWriteVars.get(0), rgdGrid, dVert, tim1);
	}

	private void writeGrid(Variable var, double[][] rgdGrid, double dVert, Time tim1) {
		int iTime = 0;
		if (rgdTime.length > 0) {
			iTime = -1;
			for (int i = 0; i < rgdTime.length; i++) {
				if (Math.abs(rgdTime[i] - toAxisValue(tim1, sTimeUnits)) < 1e-6) iTime = i;
			}
			if (iTime < 0) throw new IllegalArgumentException("Time " + tim1 + " is not on the time axis of " + sPath);
		}
		int iVert = findVertIndex(dVert);
		if (iVert < 0) throw new IllegalArgumentException("Vert " + dVert + " is not on the vert axis of " + sPath);
		double[] rgd1 = new double[rgdLat.length * rgdLon.length];
		for (int i = 0; i < rgdLat.length; i++) System.arraycopy(rgdGrid[i], 0, rgd1, i * rgdLon.length, rgdLon.length);
		ArrayList<Integer> lstShape = new ArrayList<Integer>();
		ArrayList<Integer> lstOrigin = new ArrayList<Integer>();
		if (rgdTime.length > 0) {
			lstShape.add(1);
			lstOrigin.add(iTime);
		}
		if (rgdVert.length > 0) {
			lstShape.add(1);
			lstOrigin.add(iVert);
		}
		lstShape.add(rgdLat.length);
		lstShape.add(rgdLon.length);
		lstOrigin.add(0);
		lstOrigin.add(0);
		int[] rgiShape = lstShape.stream().mapToInt(Integer::intValue).toArray();
		int[] rgiOrigin = lstOrigin.stream().mapToInt(Integer::intValue).toArray();
		try {
			nfw1.write(var, rgiOrigin, Array.factory(DataType.DOUBLE, rgiShape, rgd1));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void closeWriter() {
		try {
			nfw1.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**Writes one grid, spanning the globe (its size gives the resolution), as a lat-lon file.**/
	public static void writeNetCDF(double[][] rgdGrid, String sVarName, String sVarUnits, String sPath) {
		ArrayList<double[][]> lstGrids = new ArrayList<double[][]>();
		lstGrids.add(rgdGrid);
		ArrayList<String> lstNames = new ArrayList<String>();
		lstNames.add(sVarName);
		ArrayList<String> lstUnits = new ArrayList<String>();
		lstUnits.add(sVarUnits);
		writeNetCDF(lstGrids, lstNames, lstUnits, sPath);
	}

	/**Writes several global grids of one size, one variable each.**/
	public static void writeNetCDF(ArrayList<double[][]> lstGrids, ArrayList<String> lstVarNames, ArrayList<String> lstVarUnits, String sPath) {
		writeNetCDF(lstGrids, lstVarNames, lstVarUnits, sPath, Double.NaN, null);
	}

	/**Writes several grids of one size, one variable each, on the grid of cell centres from the bounds' north-west corner at the resolution; global where the bounds are null.**/
	public static void writeNetCDF(ArrayList<double[][]> lstGrids, ArrayList<String> lstVarNames, ArrayList<String> lstVarUnits, String sPath,
			double dResolution, GeographicPointBounds bds1) {
		int iRows = lstGrids.get(0).length;
		int iCols = lstGrids.get(0)[0].length;
		double[] rgdLatOut = new double[iRows];
		double[] rgdLonOut = new double[iCols];
		for (int i = 0; i < iRows; i++) rgdLatOut[i] = bds1 == null ? 90 - (i + 0.5) * 180.0 / iRows : bds1.dLatitudeMax - i * dResolution;
		for (int j = 0; j < iCols; j++) rgdLonOut[j] = bds1 == null ? -180 + (j + 0.5) * 360.0 / iCols : bds1.dLongitudeMin + j * dResolution;
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sPath, "writing");
		cdf1.createFile(rgdLatOut, rgdLonOut, null, null, null, null, null, lstVarNames, lstVarUnits);
		for (int k = 0; k < lstGrids.size(); k++) cdf1.writeGrid(cdf1.lstWriteVars.get(k), lstGrids.get(k), 0, null);
		cdf1.closeWriter();
	}
}
