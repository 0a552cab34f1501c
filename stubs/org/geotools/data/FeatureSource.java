/*
 * Stand-in in stubs/ for the GeoTools/OpenGIS type of this name, which Maven Central does not serve:
 * a small working replacement with only the members that unittested.deprecated.ShapefileIOGeotools
 * calls, written from that caller (see README, Stand-ins).
 */
package org.geotools.data;

import java.util.List;

import org.geotools.feature.FeatureCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

/**
 * The features of one type name; only Filter.INCLUDE is used.
 */
public class FeatureSource {

	private List<SimpleFeature> lstFeatures;

	FeatureSource(List<SimpleFeature> lstFeatures) {
		this.lstFeatures = lstFeatures;
	}

	public FeatureCollection getFeatures(Filter filter) {
		return new FeatureCollection(lstFeatures);
	}
}
