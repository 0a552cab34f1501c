/*
 * Tests a table that stores double values under four keys (a date, a double and two integers) with
 * JUnit 4. The constructor fills it with twelve tuples: three dates, each with four key pairs
 * (12.5/89/1, 13.5/89/3, 12.5/97/5, 13.5/97/7), and values 0.0 to 11.0 in the order they are put.
 * The tests check that put, get, contains and remove keep the size and the key sets for each
 * position in step, so a key leaves its set only when its last tuple is removed. JUnit 4 makes a
 * new test object for each test method, so every test starts from the same twelve tuples.
 */
package edu.renvedex.base;

import java.util.Set;

import org.joda.time.LocalDate;
import org.junit.Assert;
import org.junit.Test;

public class HashBasedTable4DTest {
    
    HashBasedTable4D<LocalDate, Double, Integer, Integer> tbl1;
    
    public HashBasedTable4DTest() {
        initialize();
    }
    
    private void initialize() {
        tbl1 = new HashBasedTable4D<LocalDate, Double, Integer, Integer>();
        // Each value is its insertion index, 4*d + p, where d is the date offset (0 to 2) and p
        // the pair offset (0 to 3); for example, December with 12.5 and 89 gives 4*2 + 0 = 8.0.
        tbl1.put(new LocalDate(2010, 9, 15), 12.5, 89, 1, 0.0);
        tbl1.put(new LocalDate(2010, 9, 15), 13.5, 89, 3, 1.0);
        tbl1.put(new LocalDate(2010, 9, 15), 12.5, 97, 5, 2.0);
        tbl1.put(new LocalDate(2010, 9, 15), 13.5, 97, 7, 3.0);
        tbl1.put(new LocalDate(2010,10, 15), 12.5, 89, 1, 4.0);
        tbl1.put(new LocalDate(2010,10, 15), 13.5, 89, 3, 5.0);
        tbl1.put(new LocalDate(2010,10, 15), 12.5, 97, 5, 6.0);
        tbl1.put(new LocalDate(2010,10, 15), 13.5, 97, 7, 7.0);
        tbl1.put(new LocalDate(2010,12, 15), 12.5, 89, 1, 8.0);
        tbl1.put(new LocalDate(2010,12, 15), 13.5, 89, 3, 9.0);
        tbl1.put(new LocalDate(2010,12, 15), 12.5, 97, 5,10.0);
        tbl1.put(new LocalDate(2010,12, 15), 13.5, 97, 7,11.0);
    }

    @Test
    public void remove_ValueRemoved_ValueGone() {
        // Remove one value
        Assert.assertTrue(tbl1.contains(new LocalDate(2010, 9, 15), 13.5, 89, 3));
        // Removing needs all four keys; this is one of the six tuples with third key 89.
        tbl1.remove(new LocalDate(2010, 9, 15), 13.5, 89, 3);
        Assert.assertFalse(tbl1.contains(new LocalDate(2010, 9, 15), 13.5, 89, 3));
        
        // Then another, another...
        Assert.assertEquals(11.0, tbl1.size(), 1e-8);
        // After these four removals, one tuple with 89 is left (December, 13.5, 89, 3), so key3Set
        // must still hold 89.
        tbl1.remove(new LocalDate(2010,  9, 15), 12.5, 89, 1);
        tbl1.remove(new LocalDate(2010, 10, 15), 12.5, 89, 1);
        tbl1.remove(new LocalDate(2010, 10, 15), 13.5, 89, 3);
        tbl1.remove(new LocalDate(2010, 12, 15), 12.5, 89, 1);
        Assert.assertTrue(tbl1.key3Set().contains(89));
        
        // And the final, to make sure that 89 is properly deleted from key3Set()
        tbl1.remove(new LocalDate(2010, 12, 15), 13.5, 89, 3);
        // This was the last tuple using 89, so the key has to leave key3Set even though key 3 is
        // still in use under 97.
        Assert.assertFalse(tbl1.key3Set().contains(89));
        // Twelve tuples minus the six that had third key 89 leaves six.
        Assert.assertEquals(6.0, tbl1.size(), 1e-8);
        
        // Reset tbl1
        initialize();
    }
    
    @Test
    public void remove_RepeatedPutOrAbsentTuple_KeysCountedPerTuple() {
        // A second put of a stored tuple replaces its value and is not counted again.
        tbl1.put(new LocalDate(2010, 9, 15), 12.5, 89, 1, 20.0);
        // The tuple already existed, so the size stays at 12 and only the value changes.
        Assert.assertEquals(12, tbl1.size());
        Assert.assertEquals(20.0, tbl1.get(new LocalDate(2010, 9, 15), 12.5, 89, 1), 1e-8);
        // Removing an absent tuple changes nothing.
        tbl1.remove(new LocalDate(2010, 9, 16), 12.5, 89, 1);
        Assert.assertEquals(12, tbl1.size());
        // Once its four tuples are gone the date leaves key1Set; 12.5 stays in use.
        tbl1.remove(new LocalDate(2010, 9, 15), 12.5, 89, 1);
        tbl1.remove(new LocalDate(2010, 9, 15), 13.5, 89, 3);
        tbl1.remove(new LocalDate(2010, 9, 15), 12.5, 97, 5);
        // Three of September's four tuples are gone, and one left is enough to keep the date in
        // key1Set.
        Assert.assertTrue(tbl1.key1Set().contains(new LocalDate(2010, 9, 15)));
        tbl1.remove(new LocalDate(2010, 9, 15), 13.5, 97, 7);
        Assert.assertFalse(tbl1.key1Set().contains(new LocalDate(2010, 9, 15)));
        // October and December tuples still use 12.5, so removing September's tuples must not drop
        // it.
        Assert.assertTrue(tbl1.key2Set().contains(12.5));
        // Twelve minus September's four tuples gives eight.
        Assert.assertEquals(8, tbl1.size());
    }
    
    @Test
    public void put_ValueAdded_ValueIncluded() {
        tbl1.put(new LocalDate(2010, 7, 15), 12.5, 89, 9, 0.0);
        Assert.assertTrue(tbl1.contains(new LocalDate(2010, 7, 15), 12.5, 89, 9));
        
        // Reset tbl1
        initialize();
    }
    
    @Test
    public void get_ValueObtained_ValueObtainedCorrectly() {
        Assert.assertEquals(tbl1.get(new LocalDate(2010, 12, 15), 12.5, 89, 1), 8.0, 1e-8);
        // A tuple that was never put gives NaN, not null or an exception.
        Assert.assertTrue(Double.isNaN(tbl1.get(new LocalDate(2010, 12, 16), 12.5, 89, 1)));
    }
    
    @Test
    public void contains_Checked_CorrectResult() {
        // Correct combinations
        Assert.assertTrue(tbl1.contains(new LocalDate(2010, 12, 15), 12.5, 89, 1));
        
        // Incorrect combinations
        Assert.assertFalse(tbl1.contains(new LocalDate(2010, 12, 16), 12.5, 89, 1));
        // Only the second key differs from a stored tuple, so a match on the other keys is not
        // enough.
        Assert.assertFalse(tbl1.contains(new LocalDate(2010, 12, 15), 17.5, 89, 1));
        Assert.assertFalse(tbl1.contains(new LocalDate(2010, 12, 15), 12.5, 899, 1));        
    }
    
    public void size_SizeFound_SizeCorrect() {
        // Twelve distinct tuples come from initialize.
        Assert.assertEquals(12, tbl1.size());
    }
    
    @Test
    public void key1Set_SetObtained_SetCorrect() {
        final Set<LocalDate> set1 = tbl1.key1Set();
        // The twelve tuples share three distinct dates, and each date is counted once.
        Assert.assertEquals(set1.size(), 3);
        Assert.assertTrue(set1.contains(new LocalDate(2010, 12, 15)));
        Assert.assertTrue(set1.contains(new LocalDate(2010, 10, 15)));
        Assert.assertTrue(set1.contains(new LocalDate(2010,  9, 15)));        
    }
    
    @Test
    public void key2Set_SetObtained_SetCorrect() {
        final Set<Double> set1 = tbl1.key2Set();
        Assert.assertEquals(set1.size(), 2);
        Assert.assertTrue(set1.contains(12.5));
        Assert.assertTrue(set1.contains(13.5));
    }
    
    @Test
    public void key3Set_SetObtained_SetCorrect() {
        final Set<Integer> set1 = tbl1.key3Set();
        Assert.assertEquals(set1.size(), 2);
        Assert.assertTrue(set1.contains(89));
        Assert.assertTrue(set1.contains(97));
    }
}
