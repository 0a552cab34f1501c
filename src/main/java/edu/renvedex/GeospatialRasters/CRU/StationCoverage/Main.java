/*
 * Builds a time sequence from 1901-1-15 to 2012-1-15 and, for each time, counts how many stations
 * that have an observation then lie within a radius of each 0.5-degree cell, writing one grid per
 * time to NetCDF. Stations are parsed once from a fixed-width text file, and loadGrid then tests
 * every station against every cell the optional mask allows. A mask path of "-9999" means no mask,
 * in which case the full 360 by 720 grid is used.
 */
package edu.renvedex.GeospatialRasters.CRU.StationCoverage;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.base.StringOperations;
import edu.renvedex.base.Time;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterIterator;
import edu.renvedex.rasters.RasterMask;

import java.util.ArrayList;

public class Main {
	public static void main(String[] rgsArgs) {
		RasterMask msk1 = null;
		Arguments arg1 = new Arguments(rgsArgs);
		ArrayList<CRUStation> lstCRUStations = loadCRUStations(FileIO.readFile(arg1.getValueString("sObservationDataPath"), "dfhdsjka"));
		if (!arg1.getValueString("sRasterMaskPath").equals("-9999")) {
			msk1 = new RasterMask(arg1.getValueString("sRasterMaskPath"));
		}
		ArrayList<Time> lstTimes = Time.createYearsSequence(new Time("1901-1-15"), new Time("2012-1-15"));
		NetcdfIOVersion1 cdfWriter = new NetcdfIOVersion1(arg1.getValueString("sOutputPath"), "writing");
		cdfWriter.initializeWriter(0.5, msk1, "na", null, "days since 1970-01-01", "gregorian", lstTimes, "number_of_observation_stations_within_" + (int) arg1.getValueDouble("dRadius") + "km", "count");
		double[][] rgd1;
		for (int i=0; i<lstTimes.size(); i++) {
			System.out.println("Analyzing time " + (i+1) + " of " + lstTimes.size() + "...");
			rgd1 = loadGrid(lstTimes.get(i), msk1, lstCRUStations, arg1.getValueDouble("dRadius"));
			cdfWriter.writeGrid(rgd1, 0, lstTimes.get(i));
		}
		cdfWriter.closeWriter();
		System.out.println("Done.");
	}
	private static double[][] loadGrid(Time tim1, RasterMask msk1, ArrayList<CRUStation> lstCRUStations, double dRadius) {
		SphericalGeometry sph1 = new SphericalGeometry();
		RasterIterator rit1 = new RasterIterator(0, null, null);
		if (msk1 != null) {
			msk1.maskRasterIterator(rit1);
		}
		// Cells reached by no station stay -9999 rather than 0: the first station sets a cell to 1
		// and later ones increment it. Indices are shifted by the iterator's minimum row and
		// column so that a masked extent fits the smaller array.
		double[][] rgdOut = ArrayOperations.createNewFilledArray(msk1 == null ? 360 : msk1.iRows, msk1 == null ? 720 : msk1.iCols, -9999);
		for (int i=0; i<lstCRUStations.size(); i++) {
			if (lstCRUStations.get(i).checkIfObservationExists(tim1)) {
				rit1.reset();
				while (rit1.hasNext()) {
					rit1.next();
					if (sph1.findDistance(rit1.dLat, rit1.dLon, lstCRUStations.get(i).dLat, lstCRUStations.get(i).dLon) <= dRadius) {
						if (rgdOut[rit1.iRow-rit1.iRowMin][rit1.iCol-rit1.iColMin] == -9999) {
							rgdOut[rit1.iRow-rit1.iRowMin][rit1.iCol-rit1.iColMin] = 1;
						} else {
							rgdOut[rit1.iRow-rit1.iRowMin][rit1.iCol-rit1.iColMin]++;
						}
					}
				}
			}
		}
		return rgdOut;
	}
	/**
	 * Splits a year row into the year (its first four characters) and twelve five-character month
	 * fields; month k covers characters 4+5(k-1) up to 9+5(k-1), so January is characters 4 to 8
	 * and December is 59 to 63.
	 */
	private static String[] loadTimeArray(String s1) {
		String[] rgs1 = new String[13];
		rgs1[0] = s1.substring(0, 4);
		for (int i=1; i<=12; i++) {
			rgs1[i] = s1.substring(4+(i-1)*5, 4+(i-1)*5+5);
		}
		return rgs1;
	}
	private static ArrayList<CRUStation> loadCRUStations(String[][] rgsData) {
		CRUStation cru1 = null;
		ArrayList<CRUStation> lstCRUStations = new ArrayList<CRUStation>();
		for (int i=0; i<rgsData.length; i++) {
			// A 70-character line opens a new station and hands the previous one to the list.
			// After spaces are collapsed, tokens 1 and 2 divided by 100 give latitude and
			// longitude (5230 becomes 52.3), and the last two tokens give the start and end years,
			// taken as 15 January and 15 December.
			if (rgsData[i][0].length() == 70) {
				if (cru1 != null) {
					lstCRUStations.add(cru1);
				}
				cru1 = new CRUStation();
				String[] rgs1 = StringOperations.removeDuplicateSpaces(rgsData[i][0]).split(" ");
				cru1.dLat = Double.parseDouble(rgs1[1])/100;
				cru1.dLon = Double.parseDouble(rgs1[2])/100;
				cru1.timDateStart = new Time(rgs1[rgs1.length-2] + "-1-15");
				cru1.timDateEnd = new Time(rgs1[rgs1.length-1] + "-12-15");
			} else if (!rgsData[i][0].startsWith("6190-9999")) {
				String[] rgs1 = loadTimeArray(rgsData[i][0]);
				for (int k=1; k<=12; k++) {
					// A month field of exactly -9999 records that month's mid-month date, in
					// milliseconds, as missing.
					if (rgs1[k].equals("-9999")) {
						cru1.lstMissingDates.add((double) new Time(rgs1[0] + "-" + k + "-15").dtm1.getMillis());
					}
				}
			}
			// The station still being filled when the data ends is added here.
			if (i == rgsData.length - 1) {
				lstCRUStations.add(cru1);
			}
		}
		return lstCRUStations;
	}
}
