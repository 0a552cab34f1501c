/*
 * Stand-in in stubs/ for the GeoTools/OpenGIS type of this name, which Maven Central does not serve:
 * a small working replacement with only the members that unittested.deprecated.ShapefileIOGeotools
 * calls, written from that caller (see README, Stand-ins).
 */
package org.opengis.filter;

/**
 * Only INCLUDE, which keeps every feature.
 */
public class Filter {

	public static final Filter INCLUDE = new Filter();
}
