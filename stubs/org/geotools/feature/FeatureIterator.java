/*
 * Stand-in in stubs/ for the GeoTools/OpenGIS type of this name, which Maven Central does not serve:
 * a small working replacement with only the members that unittested.deprecated.ShapefileIOGeotools
 * calls, written from that caller (see README, Stand-ins).
 */
package org.geotools.feature;

import java.util.Iterator;

public class FeatureIterator<F> {

	private Iterator<F> itr1;

	public FeatureIterator(Iterator<F> itr1) {
		this.itr1 = itr1;
	}

	public boolean hasNext() {
		return itr1.hasNext();
	}

	public F next() {
		return itr1.next();
	}

	public void close() {
	}
}
