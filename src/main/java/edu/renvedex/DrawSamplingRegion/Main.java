/*
 * Writes a KML document with one polygon that outlines a fixed longitude-latitude box, with a
 * vertex at every whole degree along each edge. Lines are collected in a list in document order
 * (header and styles, ring coordinates, closing tags), and then the whole list is written to one
 * file.
 */
package edu.renvedex.DrawSamplingRegion;

import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main 
{
	public static void main(String[] rgsArgs)
	{
		double dLonMin;
		double dLonMax;
		double dLatMin;
		double dLatMax;
		double dLon;
		double dLat;
		ArrayList<String> lstOut;
		
		//initialize
		dLonMin=-65.00;
		dLonMax=-50.00;
		dLatMin=-15.00;
		dLatMax=0.00;
		lstOut=new ArrayList<String>();
		
		//write kml header
		lstOut.add("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		lstOut.add("<kml xmlns=\"http://www.opengis.net/kml/2.2\" xmlns:gx=\"http://www.google.com/kml/ext/2.2\" xmlns:kml=\"http://www.opengis.net/kml/2.2\" xmlns:atom=\"http://www.w3.org/2005/Atom\">");
		lstOut.add("<Document>");
		lstOut.add("<name>Polygon.kml</name>");
		lstOut.add("<StyleMap id=\"style0\">");
		lstOut.add("<Pair>");
		lstOut.add("<key>normal</key>");
		lstOut.add("<styleUrl>#style00</styleUrl>");
		lstOut.add("</Pair>");
		lstOut.add("</StyleMap>");
		lstOut.add("<Style id=\"style00\">");
		lstOut.add("<LineStyle>");
		lstOut.add("<width>1</width>");
		lstOut.add("<color>700000aa</color>");
		lstOut.add("</LineStyle>");
		lstOut.add("<PolyStyle>");
		lstOut.add("<color>700000aa</color>");
		lstOut.add("</PolyStyle>");
		lstOut.add("</Style>");
		lstOut.add("<Placemark>");
		lstOut.add("<name>Polygon24729.0</name>");
		lstOut.add("<styleUrl>#style0</styleUrl>");
		lstOut.add("<Polygon>");
		lstOut.add("<outerBoundaryIs>");
		lstOut.add("<LinearRing>");
		lstOut.add("<coordinates>");
		
		
		//write longitude and latitude points
		lstOut.add(dLonMin+","+dLatMin+",0");
		// The edges are walked clockwise on a north-up map from the south-west corner, starting
		// with the west edge northward through latitudes -15 to -1 in one-degree steps.
		for (dLat=dLatMin;dLat<dLatMax; dLat++)
		{
			lstOut.add(dLonMin+","+dLat+",0");
		}
		lstOut.add(dLonMin+","+dLatMax+",0");
		// The north edge runs eastward through longitudes -65 to -51, and the loop stops short so
		// the corner is added once below.
		for (dLon=dLonMin;dLon<dLonMax; dLon++)
		{
			lstOut.add(dLon+","+dLatMax+",0");
		}
		lstOut.add(dLonMax+","+dLatMax+",0");
		// The east and south edges mirror this, stepping down in latitude and then in longitude.
		for (dLat=dLatMax;dLat>dLatMin; dLat--)
		{
			lstOut.add(dLonMax+","+dLat+",0");
		}
		lstOut.add(dLonMax+","+dLatMin+",0");
		for (dLon=dLonMax;dLon>dLonMin; dLon--)
		{
			lstOut.add(dLon+","+dLatMin+",0");
		}
		// Repeating the first vertex closes the LinearRing, as KML requires.
		lstOut.add(dLonMin+","+dLatMin+",0");
		
		//write kml tail
		lstOut.add("</coordinates>");
		lstOut.add("</LinearRing>");
		lstOut.add("</outerBoundaryIs>");
		lstOut.add("</Polygon>");
		lstOut.add("</Placemark>");
		lstOut.add("</Document>");
		lstOut.add("</kml>");
		
		//print
		FileIO.writeFile(lstOut, "/home/someuser/Desktop/SamplingRegion_Output.kml", 0, false);
		
		//done
		System.out.println("Done.");
		
		
	}

}
