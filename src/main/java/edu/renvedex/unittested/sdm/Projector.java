package edu.renvedex.unittested.sdm;

import edu.renvedex.unittested.base.LinearModel;
import edu.renvedex.unittested.geospatial.GeospatialRaster;
import edu.renvedex.unittested.io.NetcdfReader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import org.joda.time.LocalDate;

/*

Projector Class.  A class to project a linear model onto the predictor rasters indicated by the object.
*/
public class Projector extends GeospatialRaster
	{
	private String[] rgsProjectionTimes;
	private double[] rgdProjectionVerts;
	private Set<String> setPredictors;
	private LinearModel linearModel;
	private TreeMap<String, NetcdfReader> mapRasters;
	
	/* 
	Constructor.  The constructor verifies supplied rasters against modelled terms.
		
	Parameters:		linearModel - LinearModel.class object of a calculated linear model for projection.
					mapRasters - NetcdfReader.class objects keyed to the names of the predictor 
					variables of the model.
	*/

	public Projector(LinearModel linearModel, TreeMap<String, NetcdfReader> mapRasters, 
		String[] rgsProjectionTimes, double[] rgdProjectionVerts, String sResponseVar, String sResponseVarUnits) 
		throws Exception
		{
		// Resolution and extent come from the raster under the alphabetically first key of the
		// TreeMap, which need not be a predictor. An empty map throws NoSuchElementException here.
		super(
			mapRasters.get(mapRasters.firstKey()).dLatResolution,
			mapRasters.get(mapRasters.firstKey()).dLonResolution,
			mapRasters.get(mapRasters.firstKey()).rngLat,
			mapRasters.get(mapRasters.firstKey()).rngLon,
			sResponseVar, sResponseVarUnits);
		
		HashSet<LocalDate> setTimes = null;
		this.rgsProjectionTimes = rgsProjectionTimes;
		this.rgdProjectionVerts = rgdProjectionVerts;
		
		this.setPredictors = linearModel.findCoefficientEstimates().keySet();
		// The intercept has no raster, so it is dropped before the rasters are checked.
		this.setPredictors.remove("(Intercept)");
		// This must follow the field assignments, since verify reads them. It sets them to null
		// when no predictor raster has time or vert, and the checks below then skip initializing
		// times or verts.
		this.verify(this.setPredictors, mapRasters);
		
		if (this.rgsProjectionTimes != null)
			{
			setTimes = new HashSet<LocalDate>();

			for (String s : this.rgsProjectionTimes)
				{
				// Each string must parse as a LocalDate. Duplicate dates collapse in the set.
				setTimes.add(new LocalDate(s));
				}
			
			this.initializeTimes(setTimes);
			}
		
		if (this.rgdProjectionVerts != null)
			{
			this.initializeVerts(this.rgdProjectionVerts);
			}
		
		this.mapRasters = mapRasters;
		this.linearModel = linearModel;
		}
	
	/*
	Method: Close.  Closes the netCDF files associated with the rasters.
	*/
	
	public void close()
		{
		// This closes every raster in the map, including any that are not predictors.
		for (String s : this.mapRasters.keySet())
			{
			this.mapRasters.get(s).close();
			}
		}
	
	/*
	Method: SetVert.  Sets the vert for all vert rasters to the supplied argument.
	
	Parameters:		dVert - Value to set elevation of prediction.
	*/
	
	@Override
	public void setVert(Double dVert)
		{
		// Moving this raster and the predictor rasters together keeps the slice written by
		// loadGrid in step with the values read.
		super.setVert(dVert);
		
		for (String s : this.setPredictors)
			{
			if (this.mapRasters.get(s).hasVert())
				{
				this.mapRasters.get(s).setVert(dVert);
				}
			}
		}

	/*
	Method: SetTime.  Sets the time for all time rasters to the supplied argument.
	
	Parameters:		time - LocalDate to set time of prediction.
	*/
	
	@Override
	public void setTime(LocalDate time)
		{
		// As in setVert, rasters without a time axis are skipped.
		super.setTime(time);
		
		for (String s : this.setPredictors)
			{
			if (this.mapRasters.get(s).hasTime())
				{
				this.mapRasters.get(s).setTime(time);
				}
			}
		}

	public void loadGrid()
		{
		String key;
		
		// Only the first raster's grid is loaded. It supplies the cell positions, and each
		// predictor is read at those coordinates.
		this.mapRasters.get(this.mapRasters.firstKey()).loadGrid();
		
		// Cells are taken from the first raster in the map
		GeospatialRaster raster = this.mapRasters.get(this.mapRasters.firstKey());
		
		for (CellIterator itr = raster.new CellIterator(); itr.hasNext();)
			{
			Cell cll = itr.next();
			HashMap<String, Double> map = new HashMap<String, Double>(this.setPredictors.size());

			for (Iterator<String> key_itr = this.setPredictors.iterator(); key_itr.hasNext();)
				{
				key = key_itr.next();
				// verify guarantees a raster for every predictor, so each lookup here finds one.
				map.put(key, this.mapRasters.get(key).readValue(cll.dLat, cll.dLon));
				}
			
			this.put(cll.dLat, cll.dLon, this.linearModel.findPrediction(map));
			}
		}

	/*
	Method: Verify.  Verifies that predictors supplied by the calling object and the arguments agree on time and vert
	parameters.
	
	Parameters:		setPredictorNames - Set of predictor variable names from linearModel, excluding the intercept.
					mapRasters - Map of predictor variable names to their corresponding rasters.
	*/
	
	private void verify(Set<String> setPredictorNames, TreeMap<String, NetcdfReader> mapRasters) throws Exception
		{
		boolean bTimeFound = false;
		boolean bVertFound = false;
		
		// A missing raster fails construction. So does a time or vert raster when projection times
		// or verts are null.
		for (String s :  setPredictorNames)
			{
			if (!mapRasters.containsKey(s))
				{
				throw new Exception("Raster for " + s + " not provided.");
				}
			
			if (mapRasters.get(s).hasTime())
				{
				if (this.rgsProjectionTimes == null)
					{
					throw new Exception("Projection rasters with time variable but projection time not supplied.");
					}
				
				bTimeFound = true;
				}
			
			if (mapRasters.get(s).hasVert())
				{
				if (this.rgdProjectionVerts == null)
					{
					throw new Exception("Projection rasters with vert variable but projection vert not supplied.");
					}
				
				bVertFound = true;
				}
			}
		
		if (!bTimeFound && this.rgsProjectionTimes != null)
			{
			this.rgsProjectionTimes = null;
			}
		if (!bVertFound && this.rgdProjectionVerts != null)
			{
			this.rgdProjectionVerts = null;	
			}
		}
	
	}
