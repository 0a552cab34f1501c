package edu.renvedex.unittested.io;

import edu.renvedex.unittested.deprecated.ShapefileIOGeotools;

/**
 * Reads the polygons of an ESRI shapefile feature by feature, the features named by an attribute:
 * the reader of unittested.deprecated.ShapefileIOGeotools under its current name.
 */
@SuppressWarnings("deprecation")
public class ShapefileIO extends ShapefileIOGeotools {

	public ShapefileIO(String sPath, String sIDHeader) throws Exception {
		super(sPath, sIDHeader);
	}
}
