/*
 * Tests a table keyed by four values (a date, a double and two integers) that stores a double for
 * each key set. The constructor fills a 12-entry sample through initialize. Each test then checks
 * the table's answers against it: put and contains, get for a present and an absent key, size, and
 * the distinct sets of the first three keys.
 */
package edu.renvedex.unittested.base;

import java.util.TreeSet;

import org.joda.time.LocalDate;
import org.junit.Assert;
import org.junit.Test;

/**
 * Unit tests for edu.renvedex.unittested.base.TreeBasedTable4D.
 */
public class TreeBasedTable4DTest
{
  /**
   * Key order is date, double, integer, integer, and the stored value is a double, as the put
   * calls below show.
   */
  TreeBasedTable4D<LocalDate, Double, Integer, Integer> tbl1;

  /**
   * Constructor
   */
  public TreeBasedTable4DTest()
  {
    this.initialize();
  }

  /**
   * Creates a sample table with 2 rows, 2 columns, and 3 slices.
   */
  private void initialize()
  {
    // The sample has 3 dates times 4 (double, integer, integer) combinations, giving 12 entries.
    // The values 0.0 to 11.0 run in insertion order, so any entry's value can be read from its
    // position: for example, the third date's first combination holds 8.0.
    this.tbl1 = new TreeBasedTable4D<LocalDate, Double, Integer, Integer>();
    this.tbl1.put(new LocalDate(2010, 9, 15), 12.5, 89, 1, 0.0);
    this.tbl1.put(new LocalDate(2010, 9, 15), 13.5, 89, 3, 1.0);
    this.tbl1.put(new LocalDate(2010, 9, 15), 12.5, 97, 5, 2.0);
    this.tbl1.put(new LocalDate(2010, 9, 15), 13.5, 97, 7, 3.0);

    this.tbl1.put(new LocalDate(2010, 10, 15), 12.5, 89, 1, 4.0);
    this.tbl1.put(new LocalDate(2010, 10, 15), 13.5, 89, 3, 5.0);
    this.tbl1.put(new LocalDate(2010, 10, 15), 12.5, 97, 5, 6.0);
    this.tbl1.put(new LocalDate(2010, 10, 15), 13.5, 97, 7, 7.0);

    this.tbl1.put(new LocalDate(2010, 12, 15), 12.5, 89, 1, 8.0);
    this.tbl1.put(new LocalDate(2010, 12, 15), 13.5, 89, 3, 9.0);
    this.tbl1.put(new LocalDate(2010, 12, 15), 12.5, 97, 5, 10.0);
    this.tbl1.put(new LocalDate(2010, 12, 15), 13.5, 97, 7, 11.0);
  }


  /**
   * Tests put for a new value.
   */
  @Test
  public void put_ValueAdded_ValueIncluded()
  {
    // This date is not among the three sample dates, so contains can only succeed if put added a
    // new entry.
    this.tbl1.put(new LocalDate(2010, 7, 15), 12.5, 89, 9, 0.0);
    Assert.assertTrue(this.tbl1.contains(new LocalDate(2010, 7, 15), 12.5, 89, 9));
    // Rebuilds the 12-entry sample so the extra entry does not remain in the table.
    this.initialize();  // Re-initialize after changing table.
  }


  /**
   * Tests get for an existing value.
   */
  @Test
  public void get_ValueObtained_ValueObtainedCorrectly()
  {
    // This key is the first combination under the third date, so it holds 8.0.
    Assert.assertEquals(this.tbl1.get(new LocalDate(2010, 12, 15), 12.5, 89, 1), 8.0, 0.00000001);
    // This date is one day after a stored date and is not itself a key, so get returns NaN rather
    // than the neighbouring value.
    Assert.assertTrue(Double.isNaN(this.tbl1.get(new LocalDate(2010, 12, 16), 12.5, 89, 1)));
  }  

  /**
   * Tests contains for existing and nonexisting keys.
   */
  @Test
  public void contains_Checked_CorrectResult()
  {
    Assert.assertTrue(this.tbl1.contains(new LocalDate(2010, 12, 15), 12.5, 89, 1));
    Assert.assertFalse(this.tbl1.contains(new LocalDate(2010, 12, 16), 12.5, 89, 1));
    // Each of these lines changes one key from a stored entry: the date, 17.5 (not a stored
    // double) or 899 (not a stored integer). Each one must be reported absent.
    Assert.assertFalse(this.tbl1.contains(new LocalDate(2010, 12, 15), 17.5, 89, 1));
    Assert.assertFalse(this.tbl1.contains(new LocalDate(2010, 12, 15), 12.5, 899, 1));
  }  

  /**
   * Tests the size method.
   */
  public void size_SizeFound_SizeCorrect()
  {
    // 3 dates × 4 combinations = 12 entries.
    Assert.assertEquals(12L, this.tbl1.size());
  }  

  /**
   * Tests key1Set method.
   */
  @Test
  public void key1Set_SetObtained_SetCorrect()
  {
    TreeSet<LocalDate> set1 = this.tbl1.key1Set();
    // Each of the three dates appears four times in the sample but is counted once.
    Assert.assertEquals(set1.size(), 3);
    Assert.assertTrue(set1.contains(new LocalDate(2010, 12, 15)));
    Assert.assertTrue(set1.contains(new LocalDate(2010, 10, 15)));
    Assert.assertTrue(set1.contains(new LocalDate(2010, 9, 15)));
  }

  /**
   * Tests key2Set method.
   */
  @Test
  public void key2Set_SetObtained_SetCorrect()
  {
    TreeSet<Double> set1 = this.tbl1.key2Set();
    // Only 12.5 and 13.5 are used as the second key.
    Assert.assertEquals(set1.size(), 2);
    Assert.assertTrue(set1.contains(12.5));
    Assert.assertTrue(set1.contains(13.5));
  }

  /**
   * Tests key3Set method.
   */
  @Test
  public void key3Set_SetObtained_SetCorrect()
  {
    // Only 89 and 97 are used as the third key, even though the fourth key takes four values.
    TreeSet<Integer> set1 = this.tbl1.key3Set();
    Assert.assertEquals(set1.size(), 2);
    Assert.assertTrue(set1.contains(89));
    Assert.assertTrue(set1.contains(97));
  }
}
