package edu.renvedex.base;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;

/**
 * Values under four keys, in hash maps. Each key set holds the keys that some entry still uses.
 */
public class HashBasedTable4D<K1, K2, K3, K4> {

	private HashMap<List<Object>, Double> map1;
	
	/**Each key with the number of entries that use it.**/
	private Multiset<K1> mst1;
	private Multiset<K2> mst2;
	private Multiset<K3> mst3;
	private Multiset<K4> mst4;
	
	public HashBasedTable4D() {
		map1 = new HashMap<List<Object>, Double>();
		mst1 = HashMultiset.create();
		mst2 = HashMultiset.create();
		mst3 = HashMultiset.create();
		mst4 = HashMultiset.create();
	}
	
	public void put(K1 key1, K2 key2, K3 key3, K4 key4, Double dValue) {
		if (map1.put(Arrays.asList(key1, key2, key3, key4), dValue) == null) {
			mst1.add(key1);
			mst2.add(key2);
			mst3.add(key3);
			mst4.add(key4);
		}
	}
	
	/**
	 * NaN for an absent key tuple.
	 */
	public double get(K1 key1, K2 key2, K3 key3, K4 key4) {
		return map1.getOrDefault(Arrays.asList(key1, key2, key3, key4), Double.NaN);
	}
	
	public boolean contains(K1 key1, K2 key2, K3 key3, K4 key4) {
		return map1.containsKey(Arrays.asList(key1, key2, key3, key4));
	}
	
	/**
	 * A key leaves its key set when no remaining entry uses it.
	 */
	public void remove(K1 key1, K2 key2, K3 key3, K4 key4) {
		if (map1.remove(Arrays.asList(key1, key2, key3, key4)) != null) {
			mst1.remove(key1);
			mst2.remove(key2);
			mst3.remove(key3);
			mst4.remove(key4);
		}
	}
	
	/**
	 * The number of distinct key tuples.
	 */
	public int size() {
		return map1.size();
	}
	
	public Set<K1> key1Set() {
		return mst1.elementSet();
	}
	
	public Set<K2> key2Set() {
		return mst2.elementSet();
	}
	
	public Set<K3> key3Set() {
		return mst3.elementSet();
	}
	
	public Set<K4> key4Set() {
		return mst4.elementSet();
	}
}
