/*
 * Converts rows of {part, lat, lon} into the String rows that Polygon's constructor takes, before
 * the super call.
 */
package edu.renvedex.unittested.geospatial;

import edu.renvedex.base.Polygon;

import java.util.ArrayList;

/**
 * A Polygon read from rows of {part, lat, lon}.
 */
public class SphericalMultiPolygon extends Polygon {

	public SphericalMultiPolygon(ArrayList<Double[]> lstRows, int iRandomSeed) {
		super(toPolygonRows(lstRows), iRandomSeed, false);
	}

	private static ArrayList<String[]> toPolygonRows(ArrayList<Double[]> lstRows) {
		ArrayList<String[]> lst1 = new ArrayList<String[]>(lstRows.size());
		for (Double[] rgd1 : lstRows) {
			// The output order is part, lon, lat; for example {1.0, 45.0, -120.0} becomes {"1.0",
			// "-120.0", "45.0"}.
			lst1.add(new String[]{rgd1[0].toString(), rgd1[2].toString(), rgd1[1].toString()});
		}
		return lst1;
	}
}
