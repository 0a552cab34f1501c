package edu.renvedex.unittested.io;

import com.google.common.collect.Range;

import edu.renvedex.unittested.geospatial.GeospatialRaster;

import java.util.HashSet;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import ucar.ma2.Array;
import ucar.nc2.Attribute;
import ucar.nc2.NetcdfFile;
import ucar.nc2.Variable;
import ucar.nc2.dataset.NetcdfDataset;
import ucar.nc2.time.CalendarDateUnit;

/**
 * A variable of a NetCDF file over lat, lon and, optionally, vert and time, read as a
 * GeospatialRaster at the current time and vert. Fill and missing values read NaN. Times in units
 * "X since DATE" are dates; bare "months" and "days" (climatologies) are dates of the year 9999.
 */
public class NetcdfReader extends GeospatialRaster {

	private NetcdfFile ncf1;
	private Variable varData;
	private double[] rgdLat, rgdLon, rgdVert;
	private LocalDate[] rgtTime;
	private double dFillValue, dMissingValue;

	/**The cached slice [lat][lon] in file order and the time and vert indices it was read at.**/
	private double[][] rgdSlice;
	private int iSliceTime = -2, iSliceVert = -2;

	/**Reads the file's only variable over lat and lon (the first, if there are several).**/
	public NetcdfReader(String sPath) {
		this(sPath, null);
	}

	public NetcdfReader(String sPath, String sVarName) {
		this(open(sPath), sVarName);
	}

	private NetcdfReader(NetcdfFile ncf1, String sVarName) {
		this(ncf1, findVariable(ncf1, sVarName));
	}

	private NetcdfReader(NetcdfFile ncf1, Variable varData) {
		super(findResolution(readAxis(ncf1, varData, "lat"), readAxis(ncf1, varData, "lon")),
				findResolution(readAxis(ncf1, varData, "lon"), readAxis(ncf1, varData, "lat")),
				findRange(readAxis(ncf1, varData, "lat"), readAxis(ncf1, varData, "lon")),
				findRange(readAxis(ncf1, varData, "lon"), readAxis(ncf1, varData, "lat")),
				varData.getShortName(), varData.getUnitsString());
		this.ncf1 = ncf1;
		this.varData = varData;
		rgdLat = readAxis(ncf1, varData, "lat");
		rgdLon = readAxis(ncf1, varData, "lon");
		rgdVert = readAxis(ncf1, varData, "vert");
		double[] rgdTime = readAxis(ncf1, varData, "time");
		rgtTime = new LocalDate[rgdTime.length];
		HashSet<LocalDate> setTimes = new HashSet<LocalDate>();
		for (int i = 0; i < rgdTime.length; i++) {
			rgtTime[i] = toDate(rgdTime[i], ncf1.findVariable("time").getUnitsString());
			setTimes.add(rgtTime[i]);
		}
		initializeTimes(setTimes);
		initializeVerts(rgdVert);
		dFillValue = readAttribute(varData, "_FillValue");
		dMissingValue = readAttribute(varData, "missing_value");
	}

	private static NetcdfFile open(String sPath) {
		try {
			return NetcdfDataset.openDataset(sPath);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Variable findVariable(NetcdfFile ncf1, String sVarName) {
		for (Variable var : ncf1.getVariables()) {
			if (sVarName != null ? var.getShortName().equals(sVarName)
					: !var.isCoordinateVariable() && var.findDimensionIndex("lat") >= 0 && var.findDimensionIndex("lon") >= 0) return var;
		}
		IllegalArgumentException exc = new IllegalArgumentException("No variable " + sVarName + " in " + ncf1.getLocation());
		try {
			ncf1.close();
		} catch (Exception e) {
			exc.addSuppressed(e);
		}
		throw exc;
	}

	/**Values of the variable's dimension of that name, from its coordinate variable; empty if it has none.**/
	private static double[] readAxis(NetcdfFile ncf1, Variable varData, String sDimension) {
		if (varData.findDimensionIndex(sDimension) < 0) return new double[0];
		try {
			Array ary1 = ncf1.findVariable(sDimension).read();
			double[] rgd1 = new double[(int) ary1.getSize()];
			for (int i = 0; i < rgd1.length; i++) rgd1[i] = ary1.getDouble(i);
			return rgd1;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**The spacing of the centres, or that of the other axis for a single centre.**/
	private static double findResolution(double[] rgdAxis, double[] rgdOther) {
		return rgdAxis.length > 1 ? Math.abs(rgdAxis[1] - rgdAxis[0]) : Math.abs(rgdOther[1] - rgdOther[0]);
	}

	private static Range<Double> findRange(double[] rgdAxis, double[] rgdOther) {
		double dRes = findResolution(rgdAxis, rgdOther);
		double dMin = Math.min(rgdAxis[0], rgdAxis[rgdAxis.length - 1]);
		double dMax = Math.max(rgdAxis[0], rgdAxis[rgdAxis.length - 1]);
		return Range.closed(dMin - dRes / 2, dMax + dRes / 2);
	}

	private static LocalDate toDate(double dValue, String sUnits) {
		if (sUnits.trim().startsWith("months") && !sUnits.contains("since")) return new LocalDate(9999, (int) Math.round(dValue), 15);
		if (sUnits.trim().startsWith("days") && !sUnits.contains("since")) return new LocalDate(9999, 1, 1).plusDays((int) Math.round(dValue) - 1);
		return new LocalDate(CalendarDateUnit.of("gregorian", sUnits).makeCalendarDate(dValue).getMillis(), DateTimeZone.UTC);
	}

	private static double readAttribute(Variable var, String sName) {
		Attribute att1 = var.findAttribute(sName);
		return att1 == null || att1.getNumericValue() == null ? Double.NaN : att1.getNumericValue().doubleValue();
	}

	/**Index of the value on the axis (0 for a null value or an axis of at most one value), or -1.**/
	private static int findIndex(Object[] rgoAxis, Object obj) {
		if (obj == null || rgoAxis.length <= 1) return 0;
		for (int i = 0; i < rgoAxis.length; i++) {
			if (rgoAxis[i].equals(obj)) return i;
		}
		return -1;
	}

	/**Index of the centre within half a step of d, or -1 (also for a NaN d).**/
	private static int findCoordinateIndex(double[] rgdAxis, double d) {
		double dStep = rgdAxis.length > 1 ? rgdAxis[1] - rgdAxis[0] : 1;
		int i = (int) Math.round((d - rgdAxis[0]) / dStep);
		if (Double.isNaN(d) || i < 0 || i >= rgdAxis.length || Math.abs(rgdAxis[i] - d) > Math.abs(dStep) / 2 + 1e-9) return -1;
		return i;
	}

	/**The slice [lat][lon] at the current time and vert, all NaN if either is not in the file.**/
	private double[][] readSlice() {
		Double[] rgdVerts = new Double[rgdVert.length];
		for (int i = 0; i < rgdVert.length; i++) rgdVerts[i] = rgdVert[i];
		int iTime = findIndex(rgtTime, tim1);
		int iVert = findIndex(rgdVerts, dVert);
		if (iTime == iSliceTime && iVert == iSliceVert) return rgdSlice;
		rgdSlice = new double[rgdLat.length][rgdLon.length];
		int iRank = varData.getRank();
		int[] rgiOrigin = new int[iRank];
		int[] rgiShape = new int[iRank];
		for (int k = 0; k < iRank; k++) rgiShape[k] = 1;
		rgiShape[varData.findDimensionIndex("lat")] = rgdLat.length;
		rgiShape[varData.findDimensionIndex("lon")] = rgdLon.length;
		if (varData.findDimensionIndex("time") >= 0) rgiOrigin[varData.findDimensionIndex("time")] = iTime;
		if (varData.findDimensionIndex("vert") >= 0) rgiOrigin[varData.findDimensionIndex("vert")] = iVert;
		try {
			Array ary1 = (iTime < 0 || iVert < 0) ? null : varData.read(rgiOrigin, rgiShape);
			boolean bLatFirst = varData.findDimensionIndex("lat") < varData.findDimensionIndex("lon");
			for (int i = 0; i < rgdLat.length; i++) {
				for (int j = 0; j < rgdLon.length; j++) {
					double d = ary1 == null ? Double.NaN : ary1.getDouble(bLatFirst ? i * rgdLon.length + j : j * rgdLat.length + i);
					rgdSlice[i][j] = (d == dFillValue || d == dMissingValue || d == -9999) ? Double.NaN : d;
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		iSliceTime = iTime;
		iSliceVert = iVert;
		return rgdSlice;
	}

	/**Puts every value of the current time and vert into the raster.**/
	public void loadGrid() {
		double[][] rgd1 = readSlice();
		for (int i = 0; i < rgdLat.length; i++) {
			for (int j = 0; j < rgdLon.length; j++) {
				if (!Double.isNaN(rgd1[i][j])) put(rgdLat[i], rgdLon[j], rgd1[i][j]);
			}
		}
	}

	/**The file's value at the point, at the current time and vert; NaN outside the grid or where missing.**/
	public double readValue(double dLat, double dLon) {
		int i = findCoordinateIndex(rgdLat, dLat);
		int j = findCoordinateIndex(rgdLon, dLon);
		if (i < 0 || j < 0) return Double.NaN;
		return readSlice()[i][j];
	}

	public void close() {
		try {
			ncf1.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
