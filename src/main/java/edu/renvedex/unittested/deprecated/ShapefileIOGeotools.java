/*
 * Walks a shapefile's features in file order through GeoTools, holding one current feature, and
 * turns that feature's MultiPolygon geometry into a SphericalMultiPolygon. The constructor opens
 * the store and an iterator over every feature. next() advances and releases both as soon as the
 * last feature is read. getID, loadFeature and getPolygon act on the current feature and depend on
 * the bInitialized flag that next() sets.
 */
package edu.renvedex.unittested.deprecated;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;

import edu.renvedex.unittested.geospatial.SphericalMultiPolygon;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.geotools.data.DataStore;
import org.geotools.data.DataStoreFinder;
import org.geotools.feature.FeatureIterator;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

@Deprecated
public class ShapefileIOGeotools
{
   private FeatureIterator<SimpleFeature> featureIterator;
   private SimpleFeature feature;
   private String sIDHeader;
   private DataStore dataStore;
   /**
    * Stays false until next() has returned a feature, so getID and getPolygon return null before
    * the first call.
    */
   private boolean bInitialized = false;
   private boolean bClosed = false;
   //--------------------------------------------------------------------------
   public ShapefileIOGeotools(String sPath, String sIDHeader) throws Exception
   {
      this.sIDHeader = sIDHeader;
      HashMap<String, Object> params = new HashMap<>();
      params.put("url", new File(sPath).toURI().toURL());
      dataStore = DataStoreFinder.getDataStore(params);
      // Only the first type name in the store is read.
      String typeName = dataStore.getTypeNames()[0];
      featureIterator = dataStore.getFeatureSource(typeName).getFeatures(Filter.INCLUDE).features();
   }//end constructor
   //--------------------------------------------------------------------------
   public boolean hasNext()
   {
      // Returns false once closed, so the closed iterator is never asked again.
      return !bClosed && featureIterator.hasNext();
   }//end method
   //--------------------------------------------------------------------------
   public void next()
   {
      if(!bClosed && featureIterator.hasNext()) feature = featureIterator.next();
      else feature = null;
      // Resources are released right after the last feature is taken, not on a later call. That
      // last feature stays current.
      if(!bClosed && !featureIterator.hasNext())
      {
         bClosed = true;
         featureIterator.close();
         dataStore.dispose();
      }//end if
      // Set only while a current feature is held.
      bInitialized = (feature != null);
   }//end method
   //--------------------------------------------------------------------------
   public String getID()
   {
      // The attribute named by sIDHeader is cast to String.
      if(bInitialized) return (String)feature.getAttribute(sIDHeader);
      return null;
   }//end method
   //--------------------------------------------------------------------------
   public int loadFeature(String sFeatureID)
   {
      // The search only moves forward. With features A, B, C and C current, loadFeature("A")
      // returns 1.
      if(bInitialized && getID().equals(sFeatureID)) return 0;
      while(true)
      {
         if(hasNext())
         {
            next();
            if(getID().equals(sFeatureID)) return 0;
         }
         else return 1;
      }//end while loop
   }//end method
   //--------------------------------------------------------------------------
   public SphericalMultiPolygon getPolygon()
   {
      if(!bInitialized) return null;
      // Each row is {sub-polygon index i, y, x}.
      ArrayList<Double[]> coordinates = new ArrayList<>(10000);
      MultiPolygon multiPolygon = (MultiPolygon)feature.getDefaultGeometry();
      for(int i = 0; i < multiPolygon.getNumGeometries(); i++)
      {
         Polygon polygon = (Polygon)multiPolygon.getGeometryN(i);
         // All points of this polygon get the same index i.
         Coordinate[] coords = polygon.getCoordinates();
         for(int k = 0; k < coords.length; k++)
         {
            coordinates.add(new Double[]{(double)i, coords[k].y, coords[k].x});
         }//end loop over points
         // The first point is appended again. A five-point closed square therefore yields six
         // rows.
         coordinates.add(new Double[]{(double)i, coords[0].y, coords[0].x});//close polygon
      }//end loop over sub-polygons in multipolygon
      return new SphericalMultiPolygon(coordinates, 1234);
   }//end method
   //--------------------------------------------------------------------------
}//end class
