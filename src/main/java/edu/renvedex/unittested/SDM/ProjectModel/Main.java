/*
 * Loads a BIOM file, an optional shapefile mask polygon and a selected-models table, then builds
 * training data from them. For each eligible model row, it fits a linear model and projects it
 * across every time and vertical combination. The masked rasters are written to one NetCDF file
 * per response variable, named after the projector's variable. Setup failures end the run, while a
 * failure inside one row skips to the next row.
 */
package edu.renvedex.unittested.SDM.ProjectModel;

import edu.renvedex.unittested.base.LinearModel;
import edu.renvedex.unittested.geospatial.GeospatialRaster;
import edu.renvedex.unittested.geospatial.MaskGeospatialRaster;
import edu.renvedex.unittested.geospatial.SphericalMultiPolygon;
import edu.renvedex.unittested.io.ArgumentIO;
import edu.renvedex.unittested.io.BiomIO;
import edu.renvedex.unittested.io.DataIO;
import edu.renvedex.unittested.io.NetcdfReader;
import edu.renvedex.unittested.io.NetcdfWriter;
import edu.renvedex.unittested.io.ShapefileIO;
import edu.renvedex.unittested.sdm.Projector;
import edu.renvedex.unittested.sdm.TrainingData;

import java.util.HashSet;
import java.util.TreeMap;

import org.apache.commons.lang3.ArrayUtils;
import org.joda.time.LocalDate;

public class Main {

	public static void main(String[] args) {
		ShapefileIO shpMask = null;
		SphericalMultiPolygon plyMask = null;
		LocalDate timTrain = null;
		double dVertTrain = Double.NaN;
		TrainingData training = null;
		Projector projector = null;

		ArgumentIO arguments = new ArgumentIO(args);

		System.out.println("Loading BIOM file...");
		BiomIO bioFile;
		try {
			bioFile = new BiomIO(arguments.getValueString("sBIOMPath"), arguments.getAllArguments());
		}
		catch (Exception e) {
			e.printStackTrace();
			return;
		}

		if (arguments.containsArgument("sMaskPath") && arguments.containsArgument("sMaskFeature")) {
			try {
				shpMask = new ShapefileIO(arguments.getValueString("sMaskPath"),
						arguments.getValueString("sMaskFeature"));
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// The feature ID is read only when both the mask path and the mask feature were given;
			// otherwise plyMask stays null.
			shpMask.loadFeature(arguments.getValueString("sMaskFeatureID"));
			plyMask = shpMask.getPolygon();
		}

		DataIO datModels = new DataIO(arguments.getValueString("sSelectedModelsPath"));
		// Only row 1 supplies the training date and vertical level; "na" leaves them null and NaN.
		if (!datModels.getString(1, "TRAINING_DATA_DATE").equals("na"))
			timTrain = new LocalDate(datModels.getString(1, "TRAINING_DATA_DATE"));
		if (!datModels.getString(1, "TRAINING_DATA_VERT").equals("na"))
			dVertTrain = datModels.getDouble(1, "TRAINING_DATA_VERT");

		try {
			training = new TrainingData(bioFile, new DataIO(arguments.getValueString("sRasterListPath")),
					new DataIO(arguments.getValueString("sResponseVarsListPath")), timTrain, dVertTrain, arguments.getValueString("sResponseTransform"));
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}

		
		System.out.println("Initializing output...");
		// Row 0 is never visited. Rows are skipped when BEST_OVERALL_MODEL is "false" or when
		// MODEL splits into one term, e.g. "(Intercept)" alone.
		for (int iRow = 1; iRow < datModels.iRows; iRow++) {

			if (datModels.getString(iRow, "BEST_OVERALL_MODEL").toLowerCase().equals("false") ||
					datModels.getString(iRow, "MODEL").split(";").length == 1)
				continue;

			HashSet<String> setPredictors = Main.loadPredictors(datModels.getString(iRow, "MODEL"));

			LinearModel model = new LinearModel(training.getDataTable());
			try { model.fitModel(datModels.getString(iRow, "RESPONSE_VAR"), setPredictors); }
			catch(Exception e) { e.printStackTrace(); continue; }

			TreeMap<String, NetcdfReader> mapRasters = new TreeMap<String, NetcdfReader>();
			// Each predictor key has the form "path:variable", e.g. "a.nc:temp" opens a
			// NetcdfReader on "a.nc" with variable "temp".
			for (String sPredictor : setPredictors) mapRasters.put(sPredictor, new NetcdfReader(sPredictor.split(":")[0], 
					sPredictor.split(":")[1]));

			try {
				projector = new Projector(model, mapRasters, arguments.getValueStringArray("rgsProjectionTimes"),
						ArrayUtils.toPrimitive(arguments.getValueDoubleArray("rgdProjectionVerts")),
						datModels.getString(iRow, "RESPONSE_VAR"), "NA");
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}

			NetcdfWriter writer = null;
			try {
				writer = new NetcdfWriter(new Projector[] {projector},
						arguments.getValueString("sOutputDir") + "/" + projector.sVarName + ".nc");

				System.out.println("Writing output for " + projector.sVarName + "...");
				for (GeospatialRaster.TimeVert tvr : projector.getAllTimeVertCombinations()) {

					// Time and vertical level are set before loadGrid, so each grid is loaded for
					// the current combination and masked before it is written.
					projector.setTime(tvr.tim1);
					projector.setVert(tvr.dVert);
					projector.loadGrid();

					MaskGeospatialRaster.applyMask(plyMask, projector);

					writer.writeRaster(projector);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The projector and writer are closed for this row whether writing succeeded or
				// not, before the next row replaces them.
				try { projector.close(); } catch (Exception e) { e.printStackTrace(); }
				try { if (writer != null) writer.close(); } catch (Exception e) { e.printStackTrace(); }
			}
		}

		System.out.println("Done.");
	}

	/**
	 * Since all I want from the MODEL column is the predictors themselves, I extract them from 
	 * the model and return them as a hash.
 	 * @param sModel is the model column, taken from the row in issue.
	 * @return a HashSet<String> of the models predictors, as first:second colon-separated part.
	 */
	private static HashSet<String> loadPredictors(String sModel) {
		String sPredictors[] = sModel.split(";");
		// The capacity allows for one intercept term among the split terms.
		HashSet<String> setPredictors = new HashSet<String>(sPredictors.length - 1);

		for (String sPredictor : sPredictors)
			if (!sPredictor.startsWith("(Intercept)")) setPredictors.add(sPredictor.split(":")[0] + ":" + sPredictor.split(":")[1]);

		return setPredictors;
	}
}
