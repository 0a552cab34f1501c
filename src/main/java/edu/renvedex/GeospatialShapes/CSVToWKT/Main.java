/*
 * Reads the CSV one row at a time and groups consecutive rows that share the first column into one
 * output record. Within a record, the second column names a ring and the last two columns are one
 * vertex. When the first column changes or the file ends, the rings are built into Polygon objects
 * and nested by testing whether one ring contains another's first vertex. The record is then
 * emitted as "ID;WKT", where each ring with no container starts a group followed by the rings it
 * contains.
 */
package edu.renvedex.GeospatialShapes.CSVToWKT;

import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Converts a CSV of polygon vertices (ID, polygon ID, two coordinates) into
 * one WKT multipolygon per ID.
 */
public class Main {
	public static void main( String[] rgsArgs ) {
		String
			sIDCurrent = null,
			rgsIn[];
		
		HashMap<String, ArrayList<String[]>> 
			mapPolygonStringArray = null;
		
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add( "ID;WKT" );
		
		Arguments arguments = new Arguments( rgsArgs );
		
		FileIO reader = new FileIO();
		// The first read discards the header row.
		reader.readFileSequentially( arguments.getValueString( "sDataPath" ), "," ); //Throw out header
		
		// The loop runs once more after rgsIn becomes null, so the last group is still written by
		// the first branch.
		do {
			rgsIn = reader.readFileSequentially( arguments.getValueString( "sDataPath" ), "," );
			
			//End of file, or we hit a new polygon, so write completed polygon
			if (sIDCurrent != null && (rgsIn == null || !rgsIn[0].equals( sIDCurrent ))) {
				
				// Polygons are built only when a group is complete, because nesting is decided
				// across all of that group's rings.
				HashMap<String, Polygon> mapPolygon = new HashMap<String, Polygon>();
				for (String sIDPolygon: mapPolygonStringArray.keySet())
					mapPolygon.put( sIDPolygon, new Polygon( mapPolygonStringArray.get( sIDPolygon ), 123, true) );
				
				lstOut.add( sIDCurrent+";"+compileMultipolygon( mapPolygon, mapPolygonStringArray ) );
			}
			
			//New polygon so update sIDCurrent and mapPolygonStringArray
			if (rgsIn != null && (sIDCurrent == null || !rgsIn[0].equals( sIDCurrent ))) {
				// The ring map is replaced so rings never leak between records. An ID that
				// reappears later, not on consecutive rows, produces a second record with the same
				// ID.
				sIDCurrent = rgsIn[0];
				mapPolygonStringArray = new HashMap<String, ArrayList<String[]>>();
			}
			
			//Store vertex point for this polygon
			if ( rgsIn != null) {
				
				//Remove ID column
				String[] rgsRow = new String[3];
				// Keeps columns 1 to 3, so rgsRow[0] is the ring ID and rgsRow[1] and rgsRow[2]
				// are the coordinates. A row with fewer than four columns throws
				// ArrayIndexOutOfBoundsException.
				for (int j = 0; j < 3; j++)
					rgsRow[j] = rgsIn[j+1];
				
				//This row is one point of this polygon
				if (!mapPolygonStringArray.containsKey(rgsRow[0]))
					mapPolygonStringArray.put( rgsRow[0], new ArrayList<String[]>());
				// Vertices keep their file order, which printPolygon reproduces.
				mapPolygonStringArray.get( rgsRow[0] ).add( rgsRow );
			}
			
		} while (rgsIn != null);
		
		FileIO.writeFile( lstOut, arguments.getValueString( "sOutputPath" ), 0, false );
		
		System.out.println( "Done." );
	}

	/**
	 * Builds "MULTIPOLYGON(" and then one parenthesized group per root ring, containing the root
	 * ring first and then the rings inside it.
	 */
	private static String compileMultipolygon(
			HashMap<String, Polygon> mapPolygon,
			HashMap<String, ArrayList<String[]>> mapPolygonStringArray) {
		
		StringBuilder builder = new StringBuilder();
		builder.append( "MULTIPOLYGON(" );
		
		//Iterate through all polygons
		HashSet<String> setRoot = findRootPolygons(mapPolygon);
		// HashSet order decides the order of groups, so it need not match the file.
		for (String sRoot : setRoot) {
			
			//Print highest level polygon
			builder.append( "(" );
			builder.append( printPolygon( sRoot, mapPolygonStringArray ) );
			
			//Print all children of this polygon
			HashSet<String> setChild = findChildPolygons( sRoot, mapPolygon );
			// Every other ring whose first vertex lies inside the root is appended after it within
			// the same group.
			for (String sChild : setChild)
				builder.append( "," + printPolygon( sChild, mapPolygonStringArray ) );
			
			builder.append( ")" );
		}
		
		builder.append( ")" );
		// Inserts commas between adjacent groups, so "((a))((b))" becomes "((a)),((b))".
		return builder.toString().replace( ")(", "),(" );
	}
	
	/**
	 * Renders a ring as "(c1 c2,c1 c2,...)" from columns 1 and 2 of its rows, in file order.
	 */
	private static String printPolygon(
			String sPolygon, 
			HashMap<String, ArrayList<String[]>> mapPolygonStringArray) {
		
		StringBuilder builder = new StringBuilder();
		builder.append( "(");
		
		for (int i = 0; i < mapPolygonStringArray.get( sPolygon ).size(); i++) {
			if (i > 0)
				builder.append( "," );
			builder.append( mapPolygonStringArray.get( sPolygon ).get( i )[1]+" "+mapPolygonStringArray.get( sPolygon ).get( i )[2] );
		}
		
		builder.append( ")");
		return builder.toString();
	}
	
	/**
	 * Tests only the start of sPolygon2's first edge against sPolygon1, using the even-odd rule.
	 * True means sPolygon1 is treated as containing sPolygon2.
	 */
	private static boolean isParent(
			String sPolygon1, 
			String sPolygon2,
			HashMap<String, Polygon> mapPolygon ) {
		
		SphericalGeometry geometry = new SphericalGeometry();
		
		double
			dLat = mapPolygon.get( sPolygon2 ).lstEdges.get( 0 ).dLatStart,
			dLon = mapPolygon.get( sPolygon2 ).lstEdges.get( 0 ).dLonStart;
		
		if (geometry.isPointPolygon( dLat, dLon, mapPolygon.get( sPolygon1 ), "even-odd" ) == 1) //TODO: make am argument
			return true;
		
		return false;
	}
	
	/**
	 * A root is a ring that no other ring contains. This takes up to n*(n-1) isParent calls for n
	 * rings.
	 */
	private static HashSet<String> findRootPolygons(HashMap<String, Polygon> mapPolygon) {
		boolean bParentFound;
		HashSet<String> set = new HashSet<String>();
		
		for (String sPolygonRoot : mapPolygon.keySet()) {
			bParentFound = false;
			for (String sPolygon : mapPolygon.keySet()) {
				if (!sPolygon.equals( sPolygonRoot ) && isParent( sPolygon, sPolygonRoot, mapPolygon )) {
					bParentFound = true;
					break;
				}
			}
			if (!bParentFound)
				set.add( sPolygonRoot );
		}
		
		return set;
	}
	
	/**
	 * Collects every other ring that sPolygon contains, tested with isParent.
	 */
	private static HashSet<String> findChildPolygons(String sPolygon, HashMap<String, Polygon> mapPolygon) {
		HashSet<String> set = new HashSet<String>();
		
		for (String sPolygon2 : mapPolygon.keySet()) {
			if (sPolygon2.equals( sPolygon ))
				continue;
			
			if ( isParent( sPolygon, sPolygon2, mapPolygon) )
				set.add( sPolygon2 );
		}
		
		return set;
	}
}
