package edu.renvedex.base;

import java.util.HashMap;

/** Implements a map of keys and integer values, where up to
  * additive combination of values is possible when putting values in the 
  * map (e.g., "Carrot=5").
  * <p>
  * The object is needed as, the key might exist, and in that case, the
  * stated value should be added to the exist value, whereas if the Key does 
  * not exist, the value can just be added as it is.
  */
public class HashMap_AdditiveInteger <K> extends HashMap<K, Integer>
{
	/**
	 * Required because HashMap is Serializable.
	 */
	private static final long serialVersionUID = 1L;
	
	/*	Generic constructor. */
	public HashMap_AdditiveInteger() { }
	
	/*	Generic constructor. */
	public HashMap_AdditiveInteger(int iInitialCapacity) {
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
	 * @param iValue Value integer.
	 */
	public void putSum(K Key, int iValue) {
		if (!this.containsKey(Key)) {
			// iValue is autoboxed, so it can never store null.
			this.put(Key, iValue);
		} else {
			// An int sum wraps silently on overflow: Integer.MAX_VALUE + 1 becomes
			// Integer.MIN_VALUE. A null stored value throws NullPointerException on unboxing.
			this.put(Key, (this.get(Key)+iValue));
		}
	}
}
