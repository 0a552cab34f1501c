/*
 * Checks whether a HashMap keyed by HashSet finds a key by the set's contents, not by object
 * identity or insertion order.
 */
package edu.renvedex.SetMap_TEST;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class Main {
	
	/**
	 * This method is where the program starts.
	 */
	public static void main(String[] rgsArgs)
	{
		Map<HashSet<String>, Double> map1 = new HashMap<HashSet<String>, Double>();
		
		HashSet<String> set1 = new HashSet<String>();
		set1.add("frogs");
		set1.add("toads");
		set1.add("newts");
		
		map1.put(set1, 77.0);
		
		HashSet<String> set3 = new HashSet<String>();
		set3.add("lizards");
		set3.add("toads");
		set3.add("newts");
		
		map1.put(set3, 77.0);
		
		HashSet<String> set2 = new HashSet<String>();
		set2.add("newts");
		set2.add("lizards");
		set2.add("toads");
		// Prints true, since HashSet equality and hash codes depend only on elements, and set2
		// holds the same three as set3.
		System.out.println(map1.containsKey(set2));
	}

}
