package edu.renvedex.unittested.deprecated;

import com.google.common.collect.Range;

import edu.renvedex.unittested.geospatial.GeospatialRaster;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * The earlier raster, kept for GeospatialRaster0_Temporal: a GeospatialRaster without a variable
 * name, whose subclass numbers its dates in mapDate.
 */
@Deprecated
public class GeospatialRaster0 extends GeospatialRaster {

	/**Each date to its time index.**/
	protected Map<LocalDate, Integer> mapDate = new HashMap<LocalDate, Integer>();

	public GeospatialRaster0(double dLatResolution, double dLonResolution, Range<Double> rngLat, Range<Double> rngLon) {
		super(dLatResolution, dLonResolution, rngLat, rngLon, "NA", "NA");
	}
}
