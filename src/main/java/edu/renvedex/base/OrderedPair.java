package edu.renvedex.base;

public class OrderedPair<T extends Comparable>  implements Comparable
{
	public T o1;
	public T o2;

	/**A class similar to SimpleImmutableEntry, but implements the Comparable interface
	 */
	public OrderedPair(T o1, T o2)
	{
		this.o1 = o1;
		this.o2 = o2;
	}

	/**Compares two ordered pairs.  The 1st object is compared first, and if these are equal, then the 2nd objects are compared.
	 */
	@Override public int compareTo(Object obj1)
	{
		if (!(obj1 instanceof OrderedPair)) return -1;
		OrderedPair<T> sop1 = (OrderedPair<T>) obj1;
		if (sop1.equals(this)) return 0;
		if (!sop1.o1.equals(o1)) return o1.compareTo(sop1.o1);
		return o2.compareTo(sop1.o2);
	}

	@Override public int hashCode()
	{
		// Unequal weights make swapped pairs hash differently. Both members are dereferenced, so a
		// null member throws NullPointerException here and in equals.
		return 7 * o1.hashCode() + 19 * o2.hashCode();
	}

	@Override public String toString()
	{
		return o1 + "," + o2;
	}

	@Override public boolean equals(Object obj1)
	{
		if (!(obj1 instanceof OrderedPair)) return false;
		OrderedPair sop1 = (OrderedPair) obj1;
		// Position matters, so (a,b) never equals (b,a).
		if (sop1.o1.equals(o1) && sop1.o2.equals(o2)) return true;
		return false;
	}	
}
