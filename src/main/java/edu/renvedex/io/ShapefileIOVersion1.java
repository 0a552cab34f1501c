package edu.renvedex.io;

import edu.renvedex.base.GeospatialShape;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SimplifyPolygon;

import java.util.ArrayList;

/**
 * 
 * Idea:
 * ShapefileIOVersion1 takes a shapefile and turns it into a stream of polygons.
 * 
 * Usage:
 * 
 *     // create object (not initialized: call next() to initialize)
 *     edu.renvedex.io.ShapefileIOVersion1 sio = new edu.renvedex.io.ShapefileIOVersion1(sPathShapefile, sIDCol);  
 *				 
 *     // stream polygons
 *		while (sio.hasNext()) {
 *			sio.next();
 *			edu.renvedex.base.Polygon ply = sio.ply1;
 *			String sID = sio.sShapeID;
 *		    ...
 *		}
 *
 */

public class ShapefileIOVersion1 {
	// internals
	private int iCounter;
	private double dSimplifyDistance;
	private ArrayList<String[]> lstPolygonString;
	private GeospatialShape gsh1;
	
	// values
	public String sShapeID = null; // ID of current shape
	public Polygon ply1; // current shape

	public ShapefileIOVersion1(String sPathShapefile, String sIDCol) {		
		gsh1 = new GeospatialShape(sPathShapefile, sIDCol);
		// Reads the first shape ahead, so hasNext() can answer before next() is ever called.
		this.lstPolygonString = gsh1.getNextShape();
		this.dSimplifyDistance = 0;
		this.iCounter = 0;
	}

	public ShapefileIOVersion1(String sPathShapefile, String sIDCol, double dSimplifyDistance) {		
		gsh1 = new GeospatialShape(sPathShapefile, sIDCol);
		this.lstPolygonString = gsh1.getNextShape();
		this.dSimplifyDistance = dSimplifyDistance; // polygon simplification distance
	}

	public void next() {
		this.iCounter++;
		System.out.println("Loading shape " + gsh1.getCurrentShapeID() + " (" + this.iCounter + ")...");
		// A zero or negative distance loads the polygon unsimplified.
		if (this.dSimplifyDistance > 0) {
			this.ply1 = SimplifyPolygon.simplifyPolygon(
					new Polygon(this.lstPolygonString,1234,false), this.dSimplifyDistance, false);
		} else {
			this.ply1 = new Polygon(this.lstPolygonString,1234,false);
		}
		this.ply1.initializeBounds();
		// Taken before the read-ahead below moves the reader on to the following shape.
		this.sShapeID = gsh1.getCurrentShapeID();
		// Buffers the following shape; null here ends the stream.
		this.lstPolygonString = gsh1.getNextShape();
	}

	public boolean hasNext() {
		// True while a read-ahead shape is buffered; next() should not be called once this is
		// false.
		if (this.lstPolygonString != null) {
			return true;
		} else {
			return false;
		}
	}
}
