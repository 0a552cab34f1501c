/*
 * Checks that OrderedPair's equals and hashCode let a HashSet find pairs by value rather than by
 * identity.
 */
package edu.renvedex.base;

import java.util.HashSet;

import org.junit.Assert;
import org.junit.Test;

public class OrderedPairTest 
{
	@Test public void compared_IsRun_ComparisonIsCorrect()
	{
		HashSet<OrderedPair<String>> set1 = new HashSet<OrderedPair<String>>();
		set1.add(new OrderedPair<String>("a", "b"));
		set1.add(new OrderedPair<String>("c", "d"));
		set1.add(new OrderedPair<String>("e", "f"));
		Assert.assertTrue(set1.contains(new OrderedPair<String>("a", "b")));
		Assert.assertTrue(set1.contains(new OrderedPair<String>("e", "f")));
		// Swapped elements must not match, because equals compares o1 with o1 and o2 with o2;
		// pairs that mix or repeat elements also miss.
		Assert.assertFalse(set1.contains(new OrderedPair<String>("b", "a")));
		Assert.assertFalse(set1.contains(new OrderedPair<String>("c", "a")));
		Assert.assertFalse(set1.contains(new OrderedPair<String>("a", "c")));
		Assert.assertFalse(set1.contains(new OrderedPair<String>("a", "a")));
	}
}
