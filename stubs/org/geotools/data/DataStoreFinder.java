/*
 * Stand-in in stubs/ for the GeoTools/OpenGIS type of this name, which Maven Central does not serve:
 * a small working replacement with only the members that unittested.deprecated.ShapefileIOGeotools
 * calls, written from that caller (see README, Stand-ins).
 */
package org.geotools.data;

import java.io.File;
import java.net.URL;
import java.util.Map;

/**
 * Opens the shapefile that the parameter "url" points to.
 */
public class DataStoreFinder {

	public static DataStore getDataStore(Map<String, ?> mapParams) throws Exception {
		return new DataStore(new File(((URL) mapParams.get("url")).toURI()));
	}
}
