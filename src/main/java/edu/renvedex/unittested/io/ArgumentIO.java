/*
 * Exposes edu.renvedex.io.ArgumentIO in this package, passing the arguments straight to it.
 */
package edu.renvedex.unittested.io;

public class ArgumentIO extends edu.renvedex.io.ArgumentIO {

	public ArgumentIO(String[] rgsArgs) {
		super(rgsArgs);
	}
}
