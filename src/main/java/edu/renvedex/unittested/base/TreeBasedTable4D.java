/*
 * Stores double values addressed by four keys, nesting a hash map from the first key to a
 * three-key table that holds the other three. Each put also adds its keys to four sorted sets, one
 * per dimension, filled independently of each other. The equality check, cell count and text form
 * walk the cross product of these sets in sorted order and keep only combinations that contains
 * confirms. Their cost therefore grows with the product of the four set sizes, not with the number
 * of stored cells.
 */
package edu.renvedex.unittested.base;

import java.util.HashMap;
import java.util.TreeSet;

public class TreeBasedTable4D<K1 extends Comparable<?>, K2 extends Comparable<?>, K3 extends Comparable<?>, K4 extends Comparable<?>> {

  /**
   * Stores the rest of each entry, keyed by the first key; a nested table is created on the first
   * put with that key.
   */
  private HashMap<K1, TreeBasedTable3D<K2, K3, K4>> map1;
  private TreeSet<K1> set1;
  private TreeSet<K2> set2;
  private TreeSet<K3> set3;
  private TreeSet<K4> set4;
  /**
   * Counts calls to put, so writing the same four keys twice adds two; countCells gives the number
   * of distinct cells.
   */
  private int iCount;

  public TreeBasedTable4D() {
    initialize();
  }

  protected void initialize() {
    map1 = new HashMap<K1, TreeBasedTable3D<K2, K3, K4>>(10000);
    set1 = new TreeSet<K1>();
    set2 = new TreeSet<K2>();
    set3 = new TreeSet<K3>();
    set4 = new TreeSet<K4>();
    iCount = 0;
  }

  public void put(K1 key1, K2 key2, K3 key3, K4 key4, Double dValue) {
    // Creating the nested table before delegating ensures map1.get below never returns null.
    if (!map1.containsKey(key1)) {
      TreeBasedTable3D<K2, K3, K4> tbl1 = new TreeBasedTable3D<K2, K3, K4>();
      map1.put(key1, tbl1);
      set1.add(key1);
    }

    map1.get(key1).put(key2, key3, key4, dValue);

    set2.add(key2);
    set3.add(key3);
    set4.add(key4);
    iCount++;
  }

  /**
   * Absent cells yield NaN, so a stored NaN looks the same as a missing cell.
   */
  public double get(K1 key1, K2 key2, K3 key3, K4 key4) {
    if (contains(key1, key2, key3, key4)) {
      return map1.get(key1).get(key2, key3, key4);
    }
    return Double.NaN;
  }

  public boolean contains(K1 key1, K2 key2, K3 key3, K4 key4) {
    if (!map1.containsKey(key1)) {
      return false;
    }
    if (!map1.get(key1).contains(key2, key3, key4)) {
      return false;
    }
    return true;
  }

  public int size() {
    return iCount;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof TreeBasedTable4D<?, ?, ?, ?>) {
      @SuppressWarnings("unchecked")
      TreeBasedTable4D<K1, K2, K3, K4> other = (TreeBasedTable4D<K1, K2, K3, K4>) obj;

      // Tables holding the same cells but built with different numbers of puts still pass this
      // check, because it uses countCells and not size.
      if (countCells() != other.countCells()) {
        return false;
      }

      // Each key set holds every key ever put in that dimension, so most combinations are absent
      // and contains() filters them. Only this table's entries are checked in other; an equal
      // count of distinct cells stands in for the reverse check.
      for (K1 k1 : key1Set()) {
        for (K2 k2 : key2Set()) {
          for (K3 k3 : key3Set()) {
            for (K4 k4 : key4Set()) {
              if (contains(k1, k2, k3, k4)) {
                if (!other.contains(k1, k2, k3, k4)) {
                  return false;
                } else {
                  // Both sides unbox to double, so a cell holding NaN never compares equal to
                  // itself.
                  if (get(k1, k2, k3, k4) != other.get(k1, k2, k3, k4)) {
                    return false;
                  }
                }
              }
            }
          }
        }
      }
      return true;
    }
    return false;
  }

  private int countCells() {
    int n = 0;
    for (K1 k1 : key1Set()) {
      for (K2 k2 : key2Set()) {
        for (K3 k3 : key3Set()) {
          for (K4 k4 : key4Set()) {
            if (contains(k1, k2, k3, k4)) {
              n++;
            }
          }
        }
      }
    }
    return n;
  }

  /**
   * Returns the live set, so changes made by callers alter iteration in every walk above.
   */
  public TreeSet<K1> key1Set() {
    return set1;
  }

  public TreeSet<K2> key2Set() {
    return set2;
  }

  public TreeSet<K3> key3Set() {
    return set3;
  }

  public TreeSet<K4> key4Set() {
    return set4;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();

    for (K1 k1 : key1Set()) {
      for (K2 k2 : key2Set()) {
        for (K3 k3 : key3Set()) {
          for (K4 k4 : key4Set()) {
            if (contains(k1, k2, k3, k4)) {
              if (sb.length() > 0) {
                sb.append(",");
              }
              // For example, a single cell a,b,c,d holding 1.5 prints as (a,b,c,d)=1.5.
              sb.append("(" + k1 + "," + k2 + "," + k3 + "," + k4 + ")"
                  + "=" + get(k1, k2, k3, k4));
            }
          }
        }
      }
    }
    return sb.toString();
  }
}
