/*
 * Builds predictor values for pairs of raster locations: each predictor raster is read at a start
 * and an end location, and the two readings are combined by that predictor's polynomial. The
 * constructor fills the path, function and index maps, and the getRasterValue overloads then open
 * readers lazily and cache them per predictor.
 */
package edu.renvedex.sdm;

import edu.renvedex.base.Polynomial;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterLocation;

import java.util.HashMap;
import java.util.Map;

public class SDMRasterData_BetaDiversity extends SDMRasterData {

	// Transformation function applied to start and end values, per predictor
	private Map<String, Polynomial> mapFcn = new HashMap<String, Polynomial>();

	/**
	 * Predictor i takes its file from lstPredictorFiles.get(i) and its function from
	 * lstPredictorFunctions.get(i), so the three argument lists must line up by index. A repeated
	 * name keeps its first file and function but still gets its own index in mapVar, so it appears
	 * twice in the output.
	 */
	public SDMRasterData_BetaDiversity(SDMArguments_BetaDiversity args) {
		Map<Integer, String> varMap = new HashMap<Integer, String>();
		for (int i = 0; i < args.rgsPredictors.length; i++) {
			String predictorName = args.rgsPredictors[i];
			if (!this.mapPath.containsKey(predictorName)) {
				this.mapPath.put(predictorName, args.sDirRasters + "/"
						+ args.lstPredictorFiles.get(i));
				this.mapFcn.put(predictorName,
						new Polynomial(args.lstPredictorFunctions
								.get(i)));
			}
			varMap.put(i, predictorName);
		}
		this.mapVar = varMap;
	}

	public String getRasterValue(RasterLocation rslStart, RasterLocation rslEnd) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < this.mapVar.size(); i++) {
			String predictorName = this.mapVar.get(i);
			double dValue = getRasterValue(rslStart, rslEnd, predictorName);
			// -9999 is a no-data flag, so one missing predictor turns the whole record into
			// "-9999" rather than a partial list. For example, predictors temp and prec give
			// "temp:1.5,prec:0.2" or just "-9999".
			if (dValue == -9999.0D) {
				return "-9999";
			}
			if (i > 0) {
				sb.append(",");
			}
			sb.append(predictorName + ":" + dValue);
		}
		return sb.toString();
	}

	public double getRasterValue(RasterLocation rslStart, RasterLocation rslEnd,
			String sVar) {
		// Each predictor's file is opened on first use and kept in mapCDF, so later calls reuse
		// the same reader.
		if (!this.mapCDF.containsKey(sVar)) {
			this.mapCDF.put(sVar, new NetcdfIOVersion1(
					this.mapPath.get(sVar), "reading"));
		}
		double dStart = this.mapCDF.get(sVar).readValue(rslStart.dLat,
				rslStart.dLon, rslStart.dVert, rslStart.tim1);
		double dEnd = this.mapCDF.get(sVar).readValue(rslEnd.dLat, rslEnd.dLon,
				rslEnd.dVert, rslEnd.tim1);
		return this.mapFcn.get(sVar).applyFcn(dStart, dEnd);
	}

	/**
	 * Works like the two-location overload, except that the end value is passed in instead of read
	 * from the raster.
	 */
	public double getRasterValue(RasterLocation rslStart, double dEndValue,
			String sVar) {
		if (!this.mapCDF.containsKey(sVar)) {
			this.mapCDF.put(sVar, new NetcdfIOVersion1(
					this.mapPath.get(sVar), "reading"));
		}
		double dStart = this.mapCDF.get(sVar).readValue(rslStart.dLat,
				rslStart.dLon, rslStart.dVert, rslStart.tim1);
		return this.mapFcn.get(sVar).applyFcn(dStart, dEndValue);
	}
}
