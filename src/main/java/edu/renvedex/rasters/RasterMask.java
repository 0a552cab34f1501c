package edu.renvedex.rasters;

import edu.renvedex.base.GeospatialShape;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.NetcdfIOVersion1;

import java.util.ArrayList;

/**
 * For a given predictor of a given model realization,
 * restrict values to within the geospatial mask
 */
public class RasterMask
{	// object to test whether a point is in a polygon
	/**
	 * Set only for a .shp.txt mask; stays null for a netCDF mask.
	 */
	private SphericalGeometry sphere=null; 
	/** coordinate defining the mask */
	public ArrayList<Polygon> lstPolygons = null;
	/** geometries defining the grid for the predictor*/
	public ArrayList<Double> lstLatValid,lstLonValid; 
	public ArrayList<Integer> lstRowValid,lstColValid;
	
	/**
	 * Sentinels chosen so the first valid cell replaces every bound. If no cell is valid they
	 * remain, giving dHeight of -2e25 and iCols of -1999999997.
	 */
	public double dLatMin = 1e+25, dLatMax = -1e+25, dLonMin = 1e+25, dLonMax = -1e+25;
	public double dHeight = -9999, dWidth = -9999;
	public int iRowMin = 999999999, iRowMax =-999999999, iColMin = 999999999,iColMax=-999999999;
	public int iCols = -9999, iRows = -9999;
	

	/**
	 * Loads elements of prediction grid that are in geospatial mask
	 * @param sMaskPath path to either netCDF (with all no-data set to -9999) or shp.txt file
	 */
	public RasterMask(String sMaskPath)
	{
		GeospatialShape shape=null;
		NetcdfIOVersion1 nc=null;
		// With any other extension neither branch runs, so no cell is recorded and the bounds keep
		// their sentinels.
		if (sMaskPath.endsWith(".nc"))
			nc = new NetcdfIOVersion1(sMaskPath, "reading");
		else if(sMaskPath.endsWith(".shp.txt"))
		{
			
			sphere = new SphericalGeometry();
			shape = new GeospatialShape(sMaskPath);
			ArrayList<String[]> list = shape.getNextShape();

			lstPolygons = new ArrayList<Polygon>();
			while(list!=null)
			{
				Polygon polygon = new Polygon(list, 1234, false);
				lstPolygons.add(polygon);
				list = shape.getNextShape();
			}
		}
		
		RasterIterator rasterIter = new RasterIterator(0.0, null, "");
		lstLatValid = new ArrayList<Double>();
		lstLonValid = new ArrayList<Double>();
		lstRowValid = new ArrayList<Integer>();
		lstColValid = new ArrayList<Integer>();
		
		while(rasterIter.hasNext())
		{
			// loop through prediction grid
			rasterIter.next();
			if(nc!=null)
			{
				// If mask is netCDF file, 
				// cells with the no-data value -9999 are not saved
				double dValue = nc.readValue(rasterIter.dLat, rasterIter.dLon, rasterIter.dVert, rasterIter.tim1);
				// Exact comparison, so the no-data value must be stored as exactly -9999.
				if(dValue!=-9999)
				{
					lstLatValid.add(rasterIter.dLat);
					lstLonValid.add(rasterIter.dLon);
					lstRowValid.add(rasterIter.iRow);
					lstColValid.add(rasterIter.iCol);
	
					// The largest latitude is paired with iRowMin and the smallest with iRowMax,
					// so rows are taken to increase southward.
					if(rasterIter.dLat>dLatMax)
					{
						dLatMax = rasterIter.dLat;
						iRowMin = rasterIter.iRow;
					}
					if(rasterIter.dLon>dLonMax)
					{
						dLonMax = rasterIter.dLon;;
						iColMax = rasterIter.iCol;
					}
					if(rasterIter.dLat<dLatMin)
					{
						dLatMin = rasterIter.dLat;
						iRowMax = rasterIter.iRow;
					}
					if(rasterIter.dLon<dLonMin)
					{
						dLonMin = rasterIter.dLon;;
						iColMin = rasterIter.iCol;
					}
					
				}
			}
			else if (shape!=null)
			{
				// If using shape file for mask, using isPointPolygon() to check
				for(int iPoly = 0; iPoly<lstPolygons.size(); iPoly++)
				{
					if(sphere.isPointPolygon(rasterIter.dLat, rasterIter.dLon, lstPolygons.get(iPoly), "winding")==1)
					{
						lstLatValid.add(rasterIter.dLat);
						lstLonValid.add(rasterIter.dLon);
						lstRowValid.add(rasterIter.iRow);
						lstColValid.add(rasterIter.iCol);
	
						if(rasterIter.dLat>dLatMax)
						{
							dLatMax = rasterIter.dLat;
							iRowMin = rasterIter.iRow;
						}
						if(rasterIter.dLon>dLonMax)
						{
							dLonMax = rasterIter.dLon;;
							iColMax = rasterIter.iCol;
						}
						if(rasterIter.dLat<dLatMin)
						{
							dLatMin = rasterIter.dLat;
							iRowMax = rasterIter.iRow;
						}
						if(rasterIter.dLon<dLonMin)
						{
							dLonMin = rasterIter.dLon;;
							iColMin = rasterIter.iCol;
						}
						
						// Stops after the first containing polygon, so a cell inside overlapping
						// polygons is recorded only once.
						break; // no need to check other polygons if already within one
					}
				}
			}
		}
		dHeight = dLatMax - dLatMin;
		dWidth = dLonMax - dLonMin;
		
		// Inclusive span, e.g. columns 10 through 14 give 5.
		iCols = iColMax-iColMin+1;
		iRows = iRowMax-iRowMin+1;
	}
	
	/** test a single point */
	public boolean checkMask(double dLat, double dLon)
	{
		// Only usable with a .shp.txt mask; for a netCDF mask lstPolygons and sphere are null.
		for(int iPoly = 0; iPoly<lstPolygons.size(); iPoly++)
			if(sphere.isPointPolygon(dLat, dLon, lstPolygons.get(iPoly), "winding")==1)
				return(true);
		return(false);
	}
	
	/**
	 * Load cell-vector coordinate and array index system based on valid cell grid
	 * @param rasterIter iterator to update (raster loaded pre-masking)
	 */
	public void maskRasterIterator(RasterIterator rasterIter)
	{
		// Assigns references, so the iterator and this mask share the same list objects.
		rasterIter.lstColValid = lstColValid;
		rasterIter.lstRowValid = lstRowValid;
		rasterIter.lstLatValid = lstLatValid;
		rasterIter.lstLonValid = lstLonValid;
		rasterIter.iColMin = iColMin;
		rasterIter.iRowMin = iRowMin;
	}
}
