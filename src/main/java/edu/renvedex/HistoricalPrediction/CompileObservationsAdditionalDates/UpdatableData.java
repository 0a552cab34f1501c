/*
 * Holds an observation table plus one interpolated raster per header ending in "Raster", keyed by
 * that header. The raster file is opened from sRasterDir with "Raster" replaced by ".nc", so
 * "TempRaster" becomes Temp.nc. updateData overwrites each raster cell in place with a
 * month-averaged value. Lookups are cached by raster, coordinates and month across calls, so later
 * dates can reuse earlier months. closeRasters should be called last.
 */
package edu.renvedex.HistoricalPrediction.CompileObservationsAdditionalDates;

import edu.renvedex.base.Time;
import edu.renvedex.sdm.SDMRasterData_Interpolated;

import java.util.ArrayList;
import java.util.HashMap;

public class UpdatableData {
	
	//Instance variables.
	public String[][] rgsData;
	public HashMap<String, SDMRasterData_Interpolated> mapRasters;
	/**
	 * These lists start with a placeholder, so get(i) lines up with data row i.
	 */
	private ArrayList<Double> lstLat, lstLon, lstElev;
	/**
	 * The cache is never cleared. It keeps one entry per raster, point and month seen.
	 */
	private HashMap<String, Double> mapRasterValue = new HashMap<String, Double>();
	

	public UpdatableData(String sRasterDir, String[][] rgsData) {
		
		//Initialize class; index 0 is a placeholder so list indices match data rows.
		this.rgsData = rgsData;
		this.mapRasters = new HashMap<String, SDMRasterData_Interpolated>();
		this.lstLat = new ArrayList<Double>(); this.lstLat.add(-9999.0);
		this.lstLon = new ArrayList<Double>(); this.lstLon.add(-9999.0);
		this.lstElev = new ArrayList<Double>(); this.lstElev.add(-9999.0);
		
		//Open each raster file and load coordinates.
		for (int j = 0; j < rgsData[0].length; j++) {
			if (rgsData[0][j].endsWith("Raster")) {this.mapRasters.put(rgsData[0][j], new SDMRasterData_Interpolated(rgsData[0][j], sRasterDir + "/" + rgsData[0][j].replace("Raster", ".nc")));}
			else if (rgsData[0][j].equals("Latitude")) {for (int i = 1; i < rgsData.length; i++) {this.lstLat.add(Double.parseDouble(rgsData[i][j]));}}
			else if (rgsData[0][j].equals("Longitude")) {for (int i = 1; i < rgsData.length; i++) {this.lstLon.add(Double.parseDouble(rgsData[i][j]));}}
			else if (rgsData[0][j].equals("Elevation")) {for (int i = 1; i < rgsData.length; i++) {this.lstElev.add(Double.parseDouble(rgsData[i][j]));}}
		}
	}
	
	
	public void updateData(Time tim, int iMonthsToAverageOver) {
		
		//Iterate through each raster variable and given time.
		for (int j = 0; j < rgsData[0].length; j++) {
			if (rgsData[0][j].endsWith("Raster")) {
				// Rows are read with the coordinates loaded at construction, so the Latitude,
				// Longitude and Elevation cells must not change between calls.
				for (int i = 1; i < rgsData.length; i++) {rgsData[i][j] = Double.toString(findTimeAveragedValue(rgsData[0][j], lstLat.get(i), lstLon.get(i), lstElev.get(i), Time.createMonthsSequence(tim, iMonthsToAverageOver)));}
			}
		}
	}
	
	
	public void closeRasters() {for (String s : this.mapRasters.keySet()) {this.mapRasters.get(s).closeCDFAll();}}
	
	
	/**
	 * Returns the mean over all months, for example 2, 4 and 6 give 4.0. It returns -9999.0 as
	 * soon as any month is -9999.0. An empty sequence gives 0/0, which is NaN.
	 */
	private double findTimeAveragedValue(String sRaster, double dLat, double dLon, double dVert, ArrayList<Time> lstTime) {
		
		//Variable declarations.
		double dValue, dTotalValue = 0, dCount = 0;
		String sKey;
		
		//Iterate through each time.
		for (int i = 0; i < lstTime.size(); i++) {
			
			//Check cache for value.
			sKey = sRaster + "," + dLat + "," + dLon + "," + dVert + "," + lstTime.get(i).toString();
			// Elevation is passed as the vertical coordinate. Only uncached keys reach the raster.
			if (!mapRasterValue.containsKey(sKey)) {mapRasterValue.put(sKey, this.mapRasters.get(sRaster).findValueInterpolated(lstTime.get(i), dVert, dLat, dLon));}
			
			//Check validity and add to total/count.
			dValue = mapRasterValue.get(sKey);
			if (dValue == -9999.0) {return -9999.0;}
			else {dTotalValue += dValue; dCount += 1.0;}
		}
		
		//Return value.
		return (dTotalValue / dCount);
	}

}
