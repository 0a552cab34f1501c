/*
 * Exposes edu.renvedex.io.DataIO in this package, passing the path straight to it.
 */
package edu.renvedex.unittested.io;

public class DataIO extends edu.renvedex.io.DataIO {

	public DataIO(String sDataPath) {
		super(sDataPath);
	}
}
