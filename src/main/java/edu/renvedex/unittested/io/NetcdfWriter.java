/*
 * Builds a NetCDF-3 file with one double variable per raster over a shared grid. The constructor
 * takes north-first cell-centre latitudes and ascending longitudes from the first raster, along
 * with the sorted union of all rasters' times and verts. It then defines the dimensions and
 * variables and writes the coordinate values. writeRaster fills the slice of one raster's variable
 * at that raster's current time and vert, and close finishes the file, so every writeRaster call
 * must come between construction and close.
 */
package edu.renvedex.unittested.io;

import edu.renvedex.unittested.geospatial.GeospatialRaster;

import java.util.ArrayList;
import java.util.TreeSet;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import ucar.ma2.Array;
import ucar.ma2.DataType;
import ucar.nc2.Attribute;
import ucar.nc2.NetcdfFileWriter;
import ucar.nc2.Variable;

/**
 * Writes GeospatialRasters as variables of one NetCDF file, in the layout of
 * edu.renvedex.io.NetcdfIOVersion1: dimensions time, vert, lat (north first) and lon, values
 * -9999 where missing, times in days since 1970-01-01.
 */
public class NetcdfWriter {

	/**
	 * Origin of the time coordinate; each time is stored as whole days from it, matching the units
	 * attribute.
	 */
	private static final LocalDate TIME_ORIGIN = new LocalDate(1970, 1, 1);

	private NetcdfFileWriter nfw1;
	/**
	 * Cell-centre coordinates, used both for the lat and lon variables and for sampling in
	 * writeRaster.
	 */
	private double[] rgdLat, rgdLon;
	/**
	 * Sorted and duplicate-free; a raster's slice index along time or vert is its position in
	 * these lists.
	 */
	private ArrayList<LocalDate> lstTimes;
	private ArrayList<Double> lstVerts;

	/**
	 * Creates the file over the grid of the first raster, with the union of the rasters' times and
	 * verts, and one variable per raster, named and in the units it has now.
	 */
	public NetcdfWriter(GeospatialRaster[] rasters, String sPath) throws Exception {
		GeospatialRaster ras1 = rasters[0];
		// The cell count is extent over resolution, rounded, so a latitude range of -10 to 20 at
		// 0.5 gives 60 rows.
		rgdLat = new double[(int) Math.round((ras1.rngLat.upperEndpoint() - ras1.rngLat.lowerEndpoint()) / ras1.dLatResolution)];
		rgdLon = new double[(int) Math.round((ras1.rngLon.upperEndpoint() - ras1.rngLon.lowerEndpoint()) / ras1.dLonResolution)];
		// Rows run north to south: with an upper edge of 20 and resolution 0.5, row 0 is 19.75 and
		// row 1 is 19.25.
		for (int i = 0; i < rgdLat.length; i++) rgdLat[i] = ras1.rngLat.upperEndpoint() - (i + 0.5) * ras1.dLatResolution;
		for (int j = 0; j < rgdLon.length; j++) rgdLon[j] = ras1.rngLon.lowerEndpoint() + (j + 0.5) * ras1.dLonResolution;
		// TreeSets drop duplicate times and verts and keep them ascending, so the coordinate
		// variables come out sorted.
		TreeSet<LocalDate> setTimes = new TreeSet<LocalDate>();
		TreeSet<Double> setVerts = new TreeSet<Double>();
		for (GeospatialRaster ras : rasters) {
			setTimes.addAll(ras.getTimes());
			setVerts.addAll(ras.getVerts());
		}
		lstTimes = new ArrayList<LocalDate>(setTimes);
		lstVerts = new ArrayList<Double>(setVerts);

		nfw1 = NetcdfFileWriter.createNew(NetcdfFileWriter.Version.netcdf3, sPath);
		// If defining or writing fails, the writer is closed and the first exception rethrown,
		// with any failure to close attached as suppressed.
		try {
			nfw1.setFill(true);
			// Each optional dimension appends its name and a space, so data variables get "time
			// vert lat lon" holding only the dimensions that exist.
			String sDims = "";
			// With no raster times there is no time dimension at all, and writeRaster then leaves
			// it out of shape and origin too.
			if (!lstTimes.isEmpty()) {
				nfw1.addDimension(null, "time", lstTimes.size());
				Variable var = nfw1.addVariable(null, "time", DataType.DOUBLE, "time");
				nfw1.addVariableAttribute(var, new Attribute("units", "days since 1970-01-01"));
				nfw1.addVariableAttribute(var, new Attribute("calendar", "gregorian"));
				sDims += "time ";
			}
			if (!lstVerts.isEmpty()) {
				nfw1.addDimension(null, "vert", lstVerts.size());
				nfw1.addVariableAttribute(nfw1.addVariable(null, "vert", DataType.DOUBLE, "vert"), new Attribute("units", "NA"));
				sDims += "vert ";
			}
			nfw1.addDimension(null, "lat", rgdLat.length);
			nfw1.addVariableAttribute(nfw1.addVariable(null, "lat", DataType.DOUBLE, "lat"), new Attribute("units", "degrees_north"));
			nfw1.addDimension(null, "lon", rgdLon.length);
			nfw1.addVariableAttribute(nfw1.addVariable(null, "lon", DataType.DOUBLE, "lon"), new Attribute("units", "degrees_east"));
			for (GeospatialRaster ras : rasters) {
				Variable var = nfw1.addVariable(null, ras.sVarName, DataType.DOUBLE, sDims + "lat lon");
				nfw1.addVariableAttribute(var, new Attribute("units", ras.sVarUnits == null ? "NA" : ras.sVarUnits));
				nfw1.addVariableAttribute(var, new Attribute("_FillValue", -9999.0));
				nfw1.addVariableAttribute(var, new Attribute("missing_value", -9999.0));
			}
			// Ends define mode; values can be written only after this.
			nfw1.create();
			if (!lstTimes.isEmpty()) {
				double[] rgdTime = new double[lstTimes.size()];
				// Whole days from the origin, for example 1970-01-11 becomes 10.
				for (int i = 0; i < rgdTime.length; i++) rgdTime[i] = Days.daysBetween(TIME_ORIGIN, lstTimes.get(i)).getDays();
				nfw1.write(nfw1.findVariable("time"), Array.factory(rgdTime));
			}
			if (!lstVerts.isEmpty()) nfw1.write(nfw1.findVariable("vert"), Array.factory(lstVerts.stream().mapToDouble(Double::doubleValue).toArray()));
			nfw1.write(nfw1.findVariable("lat"), Array.factory(rgdLat));
			nfw1.write(nfw1.findVariable("lon"), Array.factory(rgdLon));
		} catch (Exception e) {
			try {
				nfw1.close();
			} catch (Exception e2) {
				e.addSuppressed(e2);
			}
			throw e;
		}
	}

	/**Writes the raster's values at its current time and vert into its variable; empty cells get -9999.**/
	public void writeRaster(GeospatialRaster raster) throws Exception {
		// One slab in row-major order with latitude outer, so cell (i, j) sits at i times the
		// number of longitudes plus j.
		double[] rgd1 = new double[rgdLat.length * rgdLon.length];
		for (int i = 0; i < rgdLat.length; i++) {
			for (int j = 0; j < rgdLon.length; j++) {
				double d = raster.get(rgdLat[i], rgdLon[j]);
				rgd1[i * rgdLon.length + j] = Double.isNaN(d) ? -9999 : d;
			}
		}
		ArrayList<Integer> lstShape = new ArrayList<Integer>();
		ArrayList<Integer> lstOrigin = new ArrayList<Integer>();
		if (!lstTimes.isEmpty()) {
			lstShape.add(1);
			// A raster with no time is written at index 0.
			lstOrigin.add(raster.getTime() == null ? 0 : lstTimes.indexOf(raster.getTime()));
		}
		if (!lstVerts.isEmpty()) {
			lstShape.add(1);
			lstOrigin.add(raster.getVert() == null ? 0 : lstVerts.indexOf(raster.getVert()));
		}
		lstShape.add(rgdLat.length);
		lstShape.add(rgdLon.length);
		lstOrigin.add(0);
		lstOrigin.add(0);
		// For example [1, 1, 60, 80] with both time and vert, paired with an origin such as [t, v,
		// 0, 0].
		int[] rgiShape = lstShape.stream().mapToInt(Integer::intValue).toArray();
		nfw1.write(nfw1.findVariable(raster.sVarName), lstOrigin.stream().mapToInt(Integer::intValue).toArray(),
				Array.factory(DataType.DOUBLE, rgiShape, rgd1));
	}

	/**
	 * A checked failure on closing is rethrown unchecked.
	 */
	public void close() {
		try {
			nfw1.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
