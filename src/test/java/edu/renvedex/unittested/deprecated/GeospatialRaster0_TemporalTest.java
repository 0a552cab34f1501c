/*
 * Builds a raster of 100 latitude rows by 20 longitude columns over two dates. Each cell centre is
 * filled with latitude × longitude × (time index + 1). The tests then check put and get, NaN
 * outside the bounds, and cell iteration. Put and get take only coordinates, so setTime must be
 * called first to choose the date a call applies to.
 */
package edu.renvedex.unittested.deprecated;

import com.google.common.collect.Range;

import org.joda.time.LocalDate;
import org.junit.Assert;
import org.junit.Test;

/**
 * Class to test GeospatialRaster0_Temporal.
 */
public class GeospatialRaster0_TemporalTest
{
  private GeospatialRaster0_Temporal ras1;
  private LocalDate[] rgt1;

  /**
   * Constructor
   */
  public GeospatialRaster0_TemporalTest()
  {
    this.initialize();
  }

  /**
   * Initializes resolution, dimension, times, and values computed from latitude, longitude, and time index.
   */
  private void initialize()
  {
    this.rgt1 = new LocalDate[] {new LocalDate(2010, 5, 15), new LocalDate(2011, 7, 12)};
    // Latitude 10 to 20 at 0.1 gives 100 rows, and longitude -100 to -80 at 1.0 gives 20 columns.
    this.ras1 = new GeospatialRaster0_Temporal(0.1, 1.0, Range.closed(10.0, 20.0), Range.closed(-100.0, -80.0), rgt1);

    // The loops start at cell centres, so rounding drift from the repeated += still leaves each
    // point inside its own cell.
    for (double dLat = 10.05; dLat < 20.0; dLat += 0.1)
    {
      for (double dLon = -99.5; dLon < -80.0; dLon += 1.0)
      {
        for (int i = 0; i < rgt1.length; i++)
        {
          ras1.setTime(rgt1[i]);
          // At the first date, (10.05, -99.5) stores 10.05 × -99.5 × 1 = -999.975. The second date
          // doubles each value.
          ras1.put(dLat, dLon, dLat * dLon * (double) (i + 1));
        }
      }
    }
  }


  /**
   * Tests the put operation.
   */
  @Test
  public void put_ValuePlaced_PlacementCorrect()
  {
    this.ras1.setTime(new LocalDate(2010, 6, 15));
    this.ras1.put(10.07, -90.25, 17.0);
    Assert.assertEquals(17.0, this.ras1.get(10.07, -90.25), .000001);
    // (10.01, -90.88) falls in the same cell as (10.07, -90.25), which spans latitude 10.0–10.1
    // and longitude -91 to -90.
    Assert.assertEquals(17.0, this.ras1.get(10.01, -90.88), .000001);
    Assert.assertNotEquals(17.0, this.ras1.get(11.01, -90.88), .000001);

    this.ras1.setTime(new LocalDate(2012, 6, 15));  // Time after the raster's times.
    Assert.assertNotEquals(17.0, this.ras1.get(10.07, -90.25), .000001);
    this.initialize();
  }

  /**
   * Tests the get operation.
   */
  @Test
  public void get_ValueGotten_CorrectValueGotten()
  {
    this.ras1.setTime(this.rgt1[0]);
    Assert.assertEquals(-999.975, this.ras1.get(10.05, -99.5), .000000001);
    // (10.01, -99.75) shares the cell of (10.05, -99.5), so the value is the same. Likewise 19.97
    // × -80.1 falls in the cell whose centre gives 19.95 × -80.5 = -1605.975.
    Assert.assertEquals(-999.975, this.ras1.get(10.01, -99.75), .000000001);
    Assert.assertEquals(-1605.975, this.ras1.get(19.95, -80.5), .000000001);
    Assert.assertEquals(-1605.975, this.ras1.get(19.97, -80.1), .000000001);
    // The first point is outside both ranges, and the second is outside latitude only. Each one
    // must give NaN.
    Assert.assertEquals(Double.NaN, this.ras1.get(21.0, -110.0), .000000001);
    Assert.assertEquals(Double.NaN, this.ras1.get(21.0, -90.0), .000000001);

    this.ras1.setTime(this.rgt1[1]);
    // At the second date this cell holds twice the value, so it differs from -999.975.
    Assert.assertNotEquals(-999.975, this.ras1.get(10.05, -99.5), .000000001);
  }


  /**
   * Tests the hasNext method.
   */
  @Test
  public void hasNext_NextChecked_CorrectResult()
  {
    GeospatialRaster0.CellIterator itr1 = this.ras1.new CellIterator();
    this.ras1.setTime(new LocalDate(2010, 6, 15));

    // 100 × 20 = 2000 cells.
    for (int i = 0; i < 2000; i++)
    {
      Assert.assertTrue(itr1.hasNext());
      itr1.next();
    }
    Assert.assertFalse(itr1.hasNext());
  }


  /**
   * Tests the next method.
   */
  @Test
  public void next_NextCellObtained_NextCellCorrect()
  {
    GeospatialRaster0.CellIterator itr1 = this.ras1.new CellIterator();
    this.ras1.setTime(new LocalDate(2010, 6, 15));

    for (int i = 0; i < 2000; i++)
    {
      Assert.assertTrue(itr1.hasNext());
      GeospatialRaster0.Cell cel1 = itr1.next();

      if ((cel1.iLat == 0) && (cel1.iLon == 0))
      {
        // Row 0 is the northernmost row (lower edge 19.9), and column 0 is the westernmost (lower
        // edge -100).
        Assert.assertEquals(19.9, cel1.rngLat.lowerEndpoint(), .0000001);
        Assert.assertEquals(-100.0, cel1.rngLon.lowerEndpoint(), .0000001);
        Assert.assertTrue(cel1.tim1 != null);
      }

      if ((cel1.iLat == 99) && (cel1.iLon == 19))
      {
        // The last cell, (99, 19), is the southeast corner, with lower edges 10.0 and -81.0.
        Assert.assertEquals(10.0, cel1.rngLat.lowerEndpoint(), .0000001);
        Assert.assertEquals(-81.0, cel1.rngLon.lowerEndpoint(), .0000001);
        Assert.assertTrue(cel1.tim1 != null);
      }
    }
  }
}
