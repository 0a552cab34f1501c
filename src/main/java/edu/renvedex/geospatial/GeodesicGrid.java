/*
 * Builds a map of grid cells keyed by ID from table rows, each with a center latitude and
 * longitude, and can attach each cell's boundary polygon from a shapefile. When polygons are
 * loaded, the smallest center-to-boundary distance over all cells becomes one shared radius. A
 * circle of that radius less 50 around each center is then stored on the cell both as bounds and
 * as a closed polygon. Callers fetch cells by ID and can drop cells whose centers fail a land
 * test.
 */
package edu.renvedex.geospatial;

import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Data;
import edu.renvedex.io.ShapefileIOVersion1;
import edu.renvedex.rasters.PointOnLand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Geodesic tessellation of the Earth's land mass.
 */
public class GeodesicGrid {

  /**
   * Shared by every cell: read from row 1 in the table-only constructor, or the minimum
   * center-to-boundary distance when a shapefile is given.
   */
  public double dRadius = Double.NaN;
  public double dRadiusInterior = Double.NaN;
  
  private HashMap<String, GeodesicGridCell> mapGridCells;
  private SphericalGeometry sphere;
  
  public GeodesicGrid(Data datCells) {

    
    mapGridCells = new HashMap<String, GeodesicGridCell>(datCells.iRows);
    
    // Row 0 is never read, and a repeated ID replaces the earlier cell with a fresh one.
    for (int i = 1; i < datCells.iRows; i++) {
      
      // Load the center points of the geodesic grid into
      // a HashMap
      mapGridCells.put(
          datCells.getString(i, "SamplingRegionID"),
          new GeodesicGridCell());
      
      mapGridCells.get(
          datCells.getString(i, "SamplingRegionID")).sID = 
        datCells.getString(i, "SamplingRegionID");
      
      mapGridCells.get(
          datCells.getString(i, "SamplingRegionID")).dCenterLat = 
          datCells.getDouble(i, "LatitudeCenter");
      
      mapGridCells.get(
          datCells.getString(i, "SamplingRegionID")).dCenterLon = 
          datCells.getDouble(i, "LongitudeCenter");
    }
    
    // The radius comes only from row 1, so values in other rows are ignored.
    dRadius = datCells.getDouble(1, "Radius");
    dRadiusInterior = dRadius - 50;
    
  }
  
public GeodesicGrid(Data datCenters, ShapefileIOVersion1 shpGrid) {

    
  // Load the center points of the geodesic grid into
  // a HashMap
    mapGridCells = new HashMap<String, GeodesicGridCell>(datCenters.iRows);
    
    for (int i = 1; i < datCenters.iRows; i++) {
      
      mapGridCells.put(
          datCenters.getString(i, "GridCellID"),
          new GeodesicGridCell());
      
      mapGridCells.get(
          datCenters.getString(i, "GridCellID")).sID = 
        datCenters.getString(i, "GridCellID");
      
      mapGridCells.get(
          datCenters.getString(i, "GridCellID")).dCenterLat = 
          datCenters.getDouble(i, "CenterLatitude");
      
      mapGridCells.get(
          datCenters.getString(i, "GridCellID")).dCenterLon = 
          datCenters.getDouble(i, "CenterLongitude");
    }
    
    // Scroll through the polygons, match to cells
    // using GridCellID, and load polygon as metadata
    // into the list of GeodesicGridCell objects.
    while(shpGrid.hasNext()) {
      
      shpGrid.next();
      // Shapes are matched to cells by shape ID; a shape with no matching row makes get return
      // null, and this line throws NullPointerException.
      mapGridCells.get(shpGrid.sShapeID).plyCell = shpGrid.ply1;
      
    }

    // Order matters: loadMinimumRadius creates the sphere helper and sets dRadiusInterior, and
    // both later load steps use them.
    this.loadMinimumRadius();
    this.loadCapInteriorBounds();
    this.loadCapInteriorPolygons();

    
  }
  
  public GeodesicGridCell get(String sKey) {
    return mapGridCells.get(sKey);
  }
  
  /**
   * Returns the map's live key view, so removing a key through it removes that cell from the grid.
   */
  public Set<String> keySet() {
    return mapGridCells.keySet();
  }
  
  private void loadCapInteriorBounds() {
    
    for (String key : this.mapGridCells.keySet()) {
      // Each cell's bounds come from the cap of radius dRadiusInterior around its center.
      this.mapGridCells.get(key).bdsCapInterior = this.sphere.findCapBounds(
          this.get(key).dCenterLat,
          this.get(key).dCenterLon,
          this.dRadiusInterior);
    }

  }
  
  public void removeNonterrestrialRegions(PointOnLand pointOnLand) {
    
    // Keys are gathered first and removed after the loop, because removing from the map while
    // iterating its key set would throw ConcurrentModificationException.
    HashSet<String> nonterrestrial = new HashSet<String>();
    
    for (String key : this.keySet()) {
      // The land test uses the full dRadius, not the interior radius.
      if (!pointOnLand.isOnLand(
          this.get(key).dCenterLat,
          this.get(key).dCenterLon,
          this.dRadius)) {
        nonterrestrial.add(key);
      }
    }
    
    for (String key : nonterrestrial)
      this.mapGridCells.remove(key);
    
  }
  
private void loadCapInteriorPolygons() {
    
    for (String key : this.mapGridCells.keySet()) {
      
      ArrayList<String[]> list = new ArrayList<String[]>(130);
      
      // Steps of 0.05 run from 0 to 6.25, which gives 126 vertices, since 6.30 exceeds 2π (about
      // 6.283). With the closing point added below, the ring has 127 vertices, within the 130
      // capacity.
      for(double dTheta = 0; dTheta < Math.PI * 2; dTheta += 0.05) {
        
        // Each vertex is stored as {"0", longitude, latitude} strings
        String[] strings = new String[3];
        strings[0] = "0";
        
        double[] destination = this.sphere.findDestination(
            this.get(key).dCenterLat,
            this.get(key).dCenterLon,
            dTheta,
            this.dRadiusInterior);
        
        // Element 1 of the result fills the longitude slot and element 0 fills the latitude slot.
        strings[1] = Double.toString(destination[1]);
        strings[2] = Double.toString(destination[0]);
        
        list.add(strings);

      }
      
      // For 360-degree point:
      String[] strings = new String[3];
      strings[0] = "0";
      
      // Repeats the bearing-0 point so the ring ends where it started.
      double[] destination = this.sphere.findDestination(
          this.get(key).dCenterLat,
          this.get(key).dCenterLon,
          0,
          this.dRadiusInterior);
      
      strings[1] = Double.toString(destination[1]);
      strings[2] = Double.toString(destination[0]);
      
      list.add(strings);
      
      this.get(key).plyCapInterior = new Polygon(list, 1234, true);

    }

  }
  
  private void loadMinimumRadius() {
    
    // Find the minimum radius among those given for grid
    // cells and use that as the radius around the center
    // point of each to determine inclusion in the interior
    // spatial query...
    this.sphere = new SphericalGeometry();
    // Sentinel far above any real distance; if the map is empty it is left as dRadius.
    this.dRadius = 10000000000000000000000000000000.;

    for (String key : this.mapGridCells.keySet()) {
      double dRadiusCur = this.sphere.findDistanceToPolygonBoundary(
          this.mapGridCells.get(key).dCenterLat,
          this.mapGridCells.get(key).dCenterLon,
          this.mapGridCells.get(key).plyCell,
          "even-odd")[0];
      // With distances 120 and 95, dRadius ends at 95, so dRadiusInterior becomes 45.
      if (dRadiusCur < dRadius)
        dRadius = dRadiusCur;
    }
    
    this.dRadiusInterior = this.dRadius - 50;

  }
  
  /**
   * Plain holder whose fields stay NaN or null until filled; the table-only constructor leaves
   * both polygons and the bounds null.
   */
  public class GeodesicGridCell {
    
    public double dCenterLat = Double.NaN;
    public double dCenterLon = Double.NaN;
    public String sID = null;
    public Polygon plyCell = null;
    public Polygon plyCapInterior = null;
    
    public edu.renvedex.base.GeographicPointBounds bdsCapInterior = null;
    
  }

}
