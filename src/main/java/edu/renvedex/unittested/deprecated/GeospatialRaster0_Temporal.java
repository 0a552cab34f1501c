package edu.renvedex.unittested.deprecated;

import com.google.common.collect.Range;

import java.util.Arrays;

import org.joda.time.LocalDate;

/**
 * Holds a raster dataset in which data are collected by latitude, longitude, and time, where time is only given by date (not civil time).
 */
public class GeospatialRaster0_Temporal extends GeospatialRaster0
{
  public LocalDate[] rgtTimes;

  /**
   * Constructor
   */
  public GeospatialRaster0_Temporal(double dLatResolution, double dLonResolution, Range<Double> rngLat, Range<Double> rngLon, LocalDate[] rgtTimes)
  {
    super(dLatResolution, dLonResolution, rngLat, rngLon);
    this.rgtTimes = rgtTimes;
    this.initializeTimeData(rgtTimes);
  }


  /**
   * Stores a mapping of LocalDate instance to time coordinates.
   * @param rgt1 Array of LocalDate instances representing all times for which there is data in the raster. These times will be ordered in time and are assumed to be distinct with no ties.
   */
  private void initializeTimeData(LocalDate[] rgt1)
  {
    int i1 = 0;

    // With a null array no date gets an index.
    if (rgt1 != null)
    {
      // Sorts the caller's array in place, and rgtTimes points to that same array, so it ends up
      // sorted too. Each date's index is its chronological rank.
      Arrays.sort(rgt1);
      for (int i = 0; i < rgt1.length; i++)
      {
        mapDate.put(rgt1[i], i1);
        i1++;
      }
    }
  }


  public void setTime(LocalDate tim1)
  {
    this.tim1 = tim1;
  }
}
