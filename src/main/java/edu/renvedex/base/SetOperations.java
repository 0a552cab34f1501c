package edu.renvedex.base;

import java.util.Set;

/**
 * Helpers on sets.
 */
public class SetOperations {

	/**
	 * The elements in iteration order, joined by the delimiter; an empty set gives "".
	 */
	public static String toString(Set<String> set, String sDelimiter) {
		return String.join(sDelimiter, set);
	}
}
