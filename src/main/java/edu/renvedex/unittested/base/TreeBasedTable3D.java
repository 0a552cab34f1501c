/*
 * Holds doubles under three keys as a TreeMap from the first key to a TreeBasedTable of the other
 * two. put creates each inner table on first use, and get checks contains first, so an absent
 * tuple gives NaN.
 */
package edu.renvedex.unittested.base;

import java.util.TreeMap;

import com.google.common.collect.TreeBasedTable;

/**
 * Values under three keys, sorted by each key.
 */
public class TreeBasedTable3D<K1 extends Comparable<?>, K2 extends Comparable<?>, K3 extends Comparable<?>> {

	private TreeMap<K1, TreeBasedTable<K2, K3, Double>> map1;
	
	public TreeBasedTable3D() {
		map1 = new TreeMap<K1, TreeBasedTable<K2, K3, Double>>();
	}
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void put(K1 key1, K2 key2, K3 key3, Double dValue) {
		if (!map1.containsKey(key1)) {
			// The raw cast lets the generic create() serve keys bounded only by Comparable<?>.
			map1.put(key1, (TreeBasedTable) TreeBasedTable.create());
		}
		map1.get(key1).put(key2, key3, dValue);
	}
	
	/**
	 * NaN for an absent key tuple.
	 */
	public double get(K1 key1, K2 key2, K3 key3) {
		return contains(key1, key2, key3) ? map1.get(key1).get(key2, key3) : Double.NaN;
	}
	
	public boolean contains(K1 key1, K2 key2, K3 key3) {
		return map1.containsKey(key1) && map1.get(key1).contains(key2, key3);
	}
}
