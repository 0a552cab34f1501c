/*
 * Stand-in in stubs/ for the GeoTools/OpenGIS type of this name, which Maven Central does not serve:
 * a small working replacement with only the members that unittested.deprecated.ShapefileIOGeotools
 * calls, written from that caller (see README, Stand-ins).
 */
package org.opengis.feature.simple;

import java.util.Map;

/**
 * One shape with its attributes: text fields as
 * String, numbers as BigDecimal, the geometry a JTS MultiPolygon.
 */
public class SimpleFeature {

	private Map<String, Object> mapAttributes;
	private Object objGeometry;

	public SimpleFeature(Map<String, Object> mapAttributes, Object objGeometry) {
		this.mapAttributes = mapAttributes;
		this.objGeometry = objGeometry;
	}

	public Object getAttribute(String sName) {
		return mapAttributes.get(sName);
	}

	public Object getDefaultGeometry() {
		return objGeometry;
	}
}
