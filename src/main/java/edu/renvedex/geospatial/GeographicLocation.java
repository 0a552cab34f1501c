package edu.renvedex.geospatial;

/**
 * Basic class for storing latitude-longitude pairs.
 */
public class GeographicLocation {
  public double dLat;
  public double dLon;
  
  /**
   * Values are stored as given, with no range check or normalization.
   */
  public GeographicLocation(double dLatitude, double dLongitude) {
    dLat = dLatitude;
    dLon = dLongitude;
  }
}
