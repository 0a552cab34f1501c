/*
 * Stores values in a nested map from row key to column key to value. It also keeps several indexes
 * in step with that map: sets of all row and column keys, the rows seen per column, the columns
 * seen per row, and a set of stored key pairs. put updates all of these, and the remove methods
 * rebuild the pair set and prune the per-row and per-column indexes.
 */
package edu.renvedex.base;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Two-key storage class mapping a row key and a column key to a value.
 * Each (row, column) pair holds one value; values need not be unique.
 */
public class AssociativeArray<T> {
	
	private HashMap<String, HashMap<String, T>> map1 = new HashMap<String, HashMap<String,T>>(10000000); // key rows map to columns 
	private HashSet<String> setRowKeys = new HashSet<String>(10000); 
	private HashSet<String> setColKeys = new HashSet<String>(10000);
	private HashMap<String, HashSet<String>> mapRowKeys = new HashMap<String, HashSet<String>>(10000); // key is column
	/**
	 * Keyed by row, this holds the column keys set in that row; put reads it to decide whether a
	 * pair is new.
	 */
	private HashMap<String, HashSet<String>> mapColKeys = new HashMap<String, HashSet<String>>(10000); 
	/**
	 * Arrays hash by identity, so put adds an entry here only when the pair is not already
	 * stored.
	 */
	private HashSet<String[]> setKeys = new HashSet<String[]>(10000000); 

	
	public void put(String sRowKey, String sColumnKey, T value)
	{
		if (!map1.containsKey(sRowKey))
			map1.put(sRowKey, new HashMap<String,T>());
		map1.get(sRowKey).put(sColumnKey, value);
		setRowKeys.add(sRowKey);
		setColKeys.add(sColumnKey);
		// This check must run before the lines below add the column to mapColKeys, or every pair
		// would look already stored and never enter setKeys.
		if (!mapColKeys.containsKey(sRowKey) || !mapColKeys.get(sRowKey).contains(sColumnKey))
			setKeys.add(new String[]{sRowKey, sColumnKey});
		if (!mapRowKeys.containsKey(sColumnKey))
			mapRowKeys.put(sColumnKey, new HashSet<String>());
		if (!mapColKeys.containsKey(sRowKey))
			mapColKeys.put(sRowKey, new HashSet<String>());
		mapRowKeys.get(sColumnKey).add(sRowKey);
		mapColKeys.get(sRowKey).add(sColumnKey);
	}
	
	/**
	 * Returns the internal set itself, or null for a column never used, so changing the returned
	 * set changes the index.
	 */
	public HashSet<String> listRowKeys(String sColumnKey)
	{
		return mapRowKeys.get(sColumnKey);
	}
	
	public HashSet<String> listColKeys(String sRowKey)
	{
		return mapColKeys.get(sRowKey);
	}
	
	public HashSet<String> listRowKeys()
	{
		return setRowKeys;
	}
	
	public HashSet<String> listColKeys()
	{
		return setColKeys;
	}

	public void removeRow(String sKey)
	{
		map1.remove(sKey);
		setRowKeys.remove(sKey);
		// A filtered copy of the pair set is built rather than removing while iterating, which
		// would throw ConcurrentModificationException; this scans every stored pair.
		HashSet<String[]> set1 = new HashSet<String[]>();
		for (String[] rgs: setKeys)
		{
			if (!rgs[0].equals(sKey))
				set1.add(rgs);
		}
		setKeys = set1; 
		mapColKeys.remove(sKey);
		for (String s: mapRowKeys.keySet())
		{
			mapRowKeys.get(s).remove(sKey);
		}
	}
	
	public void removeColumn(String sKey)
	{
		for (String s: map1.keySet())
		{
			if (map1.get(s).containsKey(sKey))
				map1.get(s).remove(sKey);
		}
		setColKeys.remove(sKey);
		HashSet<String[]> set1 = new HashSet<String[]>();
		for (String[] rgs: setKeys)
		{
			if (!rgs[1].equals(sKey))
				set1.add(rgs);
		}
		setKeys = set1; 
		mapRowKeys.remove(sKey);
		for (String s: mapColKeys.keySet())
		{
			mapColKeys.get(s).remove(sKey);
		}
	}
	
	public HashMap<String,T> getRow(String sKey)
	{
		return map1.get(sKey);
	}
	
	/**
	 * Every row is scanned, and a fresh row-to-value map is returned; an unknown column gives an
	 * empty map rather than null.
	 */
	public HashMap<String,T> getColumn(String sKey)
	{
		HashMap<String,T> mapOut = new HashMap<String,T>();
		for (String s: map1.keySet())
		{
			if (map1.get(s).containsKey(sKey))
				mapOut.put(s, map1.get(s).get(sKey));
		}
		return mapOut;
	}
	
	/**
	 * null is returned both for a missing pair and for a stored null value; containsKey tells
	 * these two cases apart.
	 */
	public T get(String sRow, String sCol)
	{
		if (map1.containsKey(sRow))
		{
			if (map1.get(sRow).containsKey(sCol))
			{
				return map1.get(sRow).get(sCol);
			}
			else
				return null;
		}
		else
			return null;
	}
	
	public boolean containsKey(String sRow, String sCol)
	{
		if (map1.containsKey(sRow))
		{
			if (map1.get(sRow).containsKey(sCol))
			{
				return true;
			}
			else
				return false;
		}
		else
			return false;
	}
}
