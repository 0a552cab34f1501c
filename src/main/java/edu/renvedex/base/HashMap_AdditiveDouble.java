package edu.renvedex.base;

import java.util.HashMap;

/** 
  * Implements a map of keys and double values, where up to
  * additive combination of values is possible when putting values in the 
  * map (e.g., "Carrot=5").
  * <p>
  * The object is needed as, the key might exist, and in that case, the
  * stated value should be added to the exist value, whereas if the Key does 
  * not exist, the value can just be added as it is.
  */

public class HashMap_AdditiveDouble <K> extends HashMap<K, Double>
{
	/**
	 * Required because HashMap is Serializable.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Extends the constructor from Java's native HashMap<>().
	 */
	public HashMap_AdditiveDouble() { }
	
	
	/**
	 * Extends the constructor from Java's native HashMap<>().
	 * @param iInitialCapacity Initial capacity.
	 */
	public HashMap_AdditiveDouble(int iInitialCapacity) {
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
	 * @param Key Key.
	 * @param dValue Value double.
	 */
	public void putSum(K Key, Double dValue) {
		// Lookup and put are separate steps. Concurrent callers need external synchronization, as
		// HashMap gives none.
		if (!this.containsKey(Key)) {
			this.put(Key, dValue);
		} else {
			// The stored Double is unboxed, so a null dValue, or a null already stored under the
			// key, throws NullPointerException here. In the first branch a null dValue is stored
			// as is.
			this.put(Key, (this.get(Key)+dValue));
		}
	}
}
