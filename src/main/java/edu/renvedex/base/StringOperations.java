package edu.renvedex.base;

public class StringOperations {

	/**Trims the text and collapses each run of spaces to one space.**/
	public static String removeDuplicateSpaces(String s) {
		return s.trim().replaceAll(" +", " ");
	}
}
