/*
 * Reads command-line --name=value arguments using only the constructor and getters inherited from
 * Arguments.
 */
package edu.renvedex.io;

public class ArgumentIO extends Arguments {

	public ArgumentIO(String[] rgsArgs) {
		super(rgsArgs);
	}
}
