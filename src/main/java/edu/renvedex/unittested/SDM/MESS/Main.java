/*
 * Command-line run that computes a MESS raster for each predictor raster in a list and writes them
 * all to one NetCDF output. The arguments drive a fixed sequence: BIOM sample data, an optional
 * mask polygon, training values drawn from the rasters, and then one reader per raster, with
 * renamed variables, from which the output file is built. Each raster is then loaded per time
 * step, or once if it has no time axis, masked, turned into MESS values against its training
 * values and written, and the reader and MESS grids are cleared after each write. Failures while
 * loading inputs or creating the output stop the run, while failures writing one raster are
 * printed and the run continues.
 */
package edu.renvedex.unittested.SDM.MESS;

import edu.renvedex.unittested.geospatial.MaskGeospatialRaster;
import edu.renvedex.unittested.geospatial.SphericalMultiPolygon;
import edu.renvedex.unittested.io.ArgumentIO;
import edu.renvedex.unittested.io.BiomIO;
import edu.renvedex.unittested.io.DataIO;
import edu.renvedex.unittested.io.NetcdfReader;
import edu.renvedex.unittested.io.NetcdfWriter;
import edu.renvedex.unittested.io.ShapefileIO;
import edu.renvedex.unittested.sdm.MESS;
import edu.renvedex.unittested.sdm.TrainingData;

import java.util.Collection;

import org.apache.commons.lang3.ArrayUtils;
import org.joda.time.LocalDate;

public class Main {
	public static void main(String[] args) {
		ArgumentIO objArguments = null;

		objArguments = new ArgumentIO(args);

		System.out.println("Loading sample data...");

		// Load BIOM data
		BiomIO objBIOM = null;
		try {
			objBIOM = new BiomIO(objArguments.getValueString("sBIOMPath"),
					objArguments.getAllArguments());
		} catch (Exception objException) {
			objException.printStackTrace();

			return;
		}

		// Load mask data (if specified)
		ShapefileIO objMaskShapefileIO = null;
		SphericalMultiPolygon objMaskPolygon = null;

		// The mask is loaded only when both path and feature are given, and sMaskFeatureID is read
		// only in that case. Otherwise objMaskPolygon stays null and is passed as null to
		// applyMask below.
		if (objArguments.containsArgument("sMaskPath")
				&& objArguments.containsArgument("sMaskFeature")) {
			try {
				objMaskShapefileIO = new ShapefileIO(
						objArguments.getValueString("sMaskPath"),
						objArguments.getValueString("sMaskFeature"));
			} catch (Exception objException) {
				objException.printStackTrace();

				return;
			}

			objMaskShapefileIO.loadFeature(objArguments
					.getValueString("sMaskFeatureID"));
			objMaskPolygon = objMaskShapefileIO.getPolygon();
		}

		// Load training data
		LocalDate tmpTimeTrain = null;
		double tmpVerticalTrain = Double.NaN;
		TrainingData objTrainingData = null;

		// Training date and vertical level are optional; when they are absent, TrainingData
		// receives null and NaN.
		if (objArguments.containsArgument("sTrainingDate")) {
			tmpTimeTrain = new LocalDate(
					objArguments.getValueString("sTrainingDate"));
		}

		if (objArguments.containsArgument("dVert")) {
			tmpVerticalTrain = objArguments.getValueDouble("dVert");
		}

		try {
			objTrainingData = new TrainingData(objBIOM, new DataIO(
					objArguments.getValueString("sRasterListPath")), null,
					tmpTimeTrain, tmpVerticalTrain, null);
		} catch (Exception objException) {
			objException.printStackTrace();

			return;
		}

		// Load test data variables
		DataIO objRasterList = new DataIO(
				objArguments.getValueString("sRasterListPath"));
		NetcdfReader[] objNetcdfReaders = new NetcdfReader[objRasterList.iRows];
		NetcdfWriter objNetcdfWriter = null;

		System.out.println("Initializing output file...");

		for (int intCtr = 0; intCtr < objRasterList.iRows; intCtr++) {
			objNetcdfReaders[intCtr] = new NetcdfReader(
					objRasterList.getString(intCtr, 0));
			// These name and unit edits are made before NetcdfWriter is constructed from the same
			// readers.
			objNetcdfReaders[intCtr].sVarName += "_MESS";
			objNetcdfReaders[intCtr].sVarUnits = "NA";

			// A raster with a vertical dimension is read at dVert, or at level 0 when dVert is not
			// given.
			if (objNetcdfReaders[intCtr].hasVert()) {
				if (objArguments.containsArgument("dVert")) {
					objNetcdfReaders[intCtr].setVert(objArguments
							.getValueDouble("dVert"));
				} else {
					objNetcdfReaders[intCtr].setVert(0);
				}
			}
		}

		try {
			objNetcdfWriter = new NetcdfWriter(objNetcdfReaders,
					objArguments.getValueString("sOutputPath"));
		} catch (Exception objException) {
			objException.printStackTrace();

			return;
		}

		// Calculate MESS for each raster
		MESS objMESS = null;

		for (int intCtr = 0; intCtr < objRasterList.iRows; intCtr++) {
			System.out.println("Analyzing '"
					+ objRasterList.getString(intCtr, 0) + "'...");

			// The training values for this raster are the row of the training table keyed by the
			// same path string, unboxed into a double array for MESS.
			Collection<Double> tmpCollection = objTrainingData.getDataTable()
					.row(objRasterList.getString(intCtr, 0)).values();
			objMESS = new MESS(objNetcdfReaders[intCtr],
					ArrayUtils.toPrimitive(tmpCollection
							.toArray(new Double[tmpCollection.size()])));

			// Each time step is loaded, masked, converted and written separately, and clearAll
			// after each write frees the grids before the next step is loaded.
			if (objNetcdfReaders[intCtr].hasTime()) {
				for (LocalDate tmpTime : objNetcdfReaders[intCtr].getTimes()) {
					System.out.println("Calculating MESS for "
							+ tmpTime.toString().replace("9999-", "") + "...");

					objNetcdfReaders[intCtr].setTime(tmpTime);
					objNetcdfReaders[intCtr].loadGrid();

					MaskGeospatialRaster.applyMask(objMaskPolygon,
							objNetcdfReaders[intCtr]);
					objMESS.loadMESS(objNetcdfReaders[intCtr]);

					// A write failure is only printed, so the loop moves on to the next time step
					// or raster.
					try {
						objNetcdfWriter.writeRaster(objMESS);
					} catch (Exception objException) {
						objException.printStackTrace();
					}

					// Cleanup
					objNetcdfReaders[intCtr].clearAll();
					objMESS.clearAll();
				}
			} else {
				System.out.println("Calculating MESS...");

				objNetcdfReaders[intCtr].loadGrid();

				MaskGeospatialRaster.applyMask(objMaskPolygon,
						objNetcdfReaders[intCtr]);
				objMESS.loadMESS(objNetcdfReaders[intCtr]);

				// Write data to file
				try {
					objNetcdfWriter.writeRaster(objMESS);
				} catch (Exception objException) {
					objException.printStackTrace();
				}

				// Cleanup
				objNetcdfReaders[intCtr].clearAll();
				objMESS.clearAll();
			}

			// Cleanup
			objNetcdfReaders[intCtr].close();
		}

		// The writer is closed once, after every raster has been processed.
		objNetcdfWriter.close();
		System.out.println("Done.");
	}
}
