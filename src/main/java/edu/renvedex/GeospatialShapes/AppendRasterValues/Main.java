package edu.renvedex.GeospatialShapes.AppendRasterValues;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.io.ShapefileIOVersion1;
import edu.renvedex.rasters.RasterIterator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Writes an area-weighted mean of raster values for each polygon, using the cells whose point
 * falls inside it.
 */
public class Main {
	public static void main( String[] rgsArgs ) {
		Arguments arguments = new Arguments( rgsArgs );
		
		NetcdfIOVersion1 cdf = new NetcdfIOVersion1( arguments.getValueString( "sRasterPath" ), "reading" );
		ShapefileIOVersion1 shapefile = new ShapefileIOVersion1( arguments.getValueString( "sShapefilePath" ), arguments.getValueString( "sIDHeader" ) );
		SphericalGeometry geometry = new SphericalGeometry();
		
		//Set up parallel arrays
		HashMap<String, ArrayList<Double>> mapValue = new HashMap<String, ArrayList<Double>>();
		// The two maps stay in step: keys are created together and each cell adds one value and
		// one area. Index i in both lists therefore refers to the same cell.
		HashMap<String, ArrayList<Double>> mapArea = new HashMap<String, ArrayList<Double>>();
		
		// The shapes are read once, so that every valid cell is tested against all of them.
		ArrayList<Polygon> lstPolygons = new ArrayList<Polygon>();
		ArrayList<String> lstIDs = new ArrayList<String>();
		while( shapefile.hasNext() ) {
			shapefile.next();
			lstPolygons.add( shapefile.ply1 );
			lstIDs.add( shapefile.sShapeID );
		}
		
		double dValue;
		RasterIterator iterator = new RasterIterator();
		
		while( iterator.hasNext() ) {
			iterator.next();
			
			//Find raster cell grid
			dValue = cdf.readValue( iterator.dLat, iterator.dLon, 0, arguments.getValueTime( "timDate" ) );
			
			// Null cells skip the polygon test, so they never count toward any polygon.
			if ( dValue == cdf.dNullValue )
				continue;
			
			//Find all polygons this grid is within
			for( int k = 0; k < lstPolygons.size(); k++ ) {
				String sShapeID = lstIDs.get( k );
				
				//If grid is within polygon, add grid value and area to a list for that polygon ID
				if ( geometry.isPointPolygon( iterator.dLat, iterator.dLon, lstPolygons.get( k ), arguments.getValueString( "sPolygonAlgorithm" ) ) == 1 ) {
					// A polygon gets a key only after it contains a valid cell. Polygons with no
					// valid cells do not appear in the output.
					if ( !mapValue.containsKey( sShapeID ) ) {
						mapValue.put( sShapeID, new ArrayList<Double>() );
						mapArea.put( sShapeID, new ArrayList<Double>() );
					}
					mapValue.get( sShapeID ).add( dValue );
					// The area is the weight for this value, so the mean is weighted by cell size
					// rather than by cell count.
					mapArea.get( sShapeID ).add( geometry.findAreaCell( iterator.dLat, iterator.dLon, 0.5, 0.5 ) );
				}
			}
			
		}
		
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add( "ShapeID,MeanValue");
		
		//Find weighted mean for each polygon
		for ( String sPoly : mapValue.keySet() )
			lstOut.add( sPoly+","+ExtendedMathVersion1.calculateWeightedMean( mapValue.get( sPoly ), mapArea.get( sPoly ) ) );
		
		FileIO.writeFile( lstOut, arguments.getValueString( "sOutputPath" ), 0, false );
		
		//Clean up
		cdf.closeReader();
		
		System.out.println( "Done." );
	}
}
