/*
 * Stand-in in stubs/ for the GeoTools/OpenGIS type of this name, which Maven Central does not serve:
 * a small working replacement with only the members that unittested.deprecated.ShapefileIOGeotools
 * calls, written from that caller (see README, Stand-ins).
 */
package org.geotools.feature;

import java.util.List;

import org.opengis.feature.simple.SimpleFeature;

public class FeatureCollection {

	private List<SimpleFeature> lstFeatures;

	public FeatureCollection(List<SimpleFeature> lstFeatures) {
		this.lstFeatures = lstFeatures;
	}

	public FeatureIterator<SimpleFeature> features() {
		return new FeatureIterator<SimpleFeature>(lstFeatures.iterator());
	}
}
