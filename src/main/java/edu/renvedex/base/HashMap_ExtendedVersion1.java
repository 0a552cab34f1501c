package edu.renvedex.base;

import java.util.HashMap;

/**
  * Implements a map of keys and double values, while 
  * an entry can exist already for the key, or not. In the first
  * case the value is added to the value of the existing entry, 
  * whereas in the later case the entry is generated.
  */
public class HashMap_ExtendedVersion1 <K> extends HashMap<K, Double>
{
	/**
	 * Required because HashMap is Serializable.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Extends the constructor from Java's native HashMap<>().
	 */
	public HashMap_ExtendedVersion1() { }
	
	
	/**
	 * Extends the constructor from Java's native HashMap<>().
	 * @param iInitialCapacity Initial capacity.
	 */
	public HashMap_ExtendedVersion1(int iInitialCapacity) {
		super(iInitialCapacity);
	}
	
	/**
	 * Puts a key key-value pair into the map, which might exist
     * or not exist. If the key value pair does not exist yet, 
     * the value is set to the stated value; if the key exists
     * the stated value is added to the existing value.
     * <p>
     * This function facilitates sums of values for each key.
     * For each key, this can be quicker than saving all values and 
     * then adding them at the end.
	 * @param sKey Key.
	 * @param dValue Value double.
	 */
	public void putSum(K sKey, double dValue) {
		if (!this.containsKey(sKey)) {
			// The primitive is autoboxed to Double on storing.
			this.put(sKey, dValue);
		} else {
			// dValue is a primitive and can never be null. A null already stored under the key
			// still throws NullPointerException when unboxed for the sum.
			this.put(sKey, (this.get(sKey)+dValue));
		}
	}
}
