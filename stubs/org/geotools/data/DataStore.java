/*
 * Stand-in in stubs/ for the GeoTools/OpenGIS type of this name, which Maven Central does not serve:
 * a small working replacement with only the members that unittested.deprecated.ShapefileIOGeotools
 * calls, written from that caller (see README, Stand-ins).
 */
package org.geotools.data;

import com.linuxense.javadbf.DBFReader;
import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Polygon;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import org.opengis.feature.simple.SimpleFeature;

/**
 * Reads an ESRI shapefile whole: the polygon records of
 * the .shp (shape types 5, 15 and 25; clockwise rings are shells, the others holes of the shell
 * that holds them) and, through javadbf, the attributes of the .dbf beside it.
 */
public class DataStore {

	private static final GeometryFactory GEOMETRY_FACTORY = new GeometryFactory();

	private String sTypeName;
	private ArrayList<SimpleFeature> lstFeatures = new ArrayList<SimpleFeature>();

	DataStore(File filShp) throws Exception {
		sTypeName = filShp.getName().replaceAll("\\.[^.]*$", "");
		ByteBuffer bbf1 = ByteBuffer.wrap(Files.readAllBytes(filShp.toPath()));
		try (DBFReader dbf1 = new DBFReader(new FileInputStream(new File(filShp.getParentFile(), sTypeName + ".dbf")))) {
			int iPos = 100;
			while (iPos < bbf1.limit()) {
				int iLength = bbf1.order(ByteOrder.BIG_ENDIAN).getInt(iPos + 4) * 2;
				Object[] rgoRecord = dbf1.nextRecord();
				HashMap<String, Object> mapAttributes = new HashMap<String, Object>();
				for (int k = 0; k < dbf1.getFieldCount(); k++) mapAttributes.put(dbf1.getField(k).getName(), rgoRecord[k]);
				lstFeatures.add(new SimpleFeature(mapAttributes, readPolygons(bbf1.order(ByteOrder.LITTLE_ENDIAN), iPos + 8)));
				iPos += 8 + iLength;
			}
		}
	}

	/**The MultiPolygon of the record whose content starts at iPos, or null for a null shape.**/
	private static Object readPolygons(ByteBuffer bbf1, int iPos) {
		if (bbf1.getInt(iPos) == 0) return null;
		int iParts = bbf1.getInt(iPos + 36);
		int iPoints = bbf1.getInt(iPos + 40);
		int iPointsStart = iPos + 44 + 4 * iParts;
		ArrayList<LinearRing> lstShells = new ArrayList<LinearRing>();
		ArrayList<LinearRing> lstHoles = new ArrayList<LinearRing>();
		for (int p = 0; p < iParts; p++) {
			int iEnd = p + 1 < iParts ? bbf1.getInt(iPos + 44 + 4 * (p + 1)) : iPoints;
			int iStart = bbf1.getInt(iPos + 44 + 4 * p);
			Coordinate[] rgc1 = new Coordinate[iEnd - iStart];
			for (int i = 0; i < rgc1.length; i++) {
				rgc1[i] = new Coordinate(bbf1.getDouble(iPointsStart + 16 * (iStart + i)), bbf1.getDouble(iPointsStart + 16 * (iStart + i) + 8));
			}
			(CGAlgorithms.isCCW(rgc1) ? lstHoles : lstShells).add(GEOMETRY_FACTORY.createLinearRing(rgc1));
		}
		Polygon[] rgpShells = new Polygon[lstShells.size()];
		for (int s = 0; s < rgpShells.length; s++) {
			Polygon plyShell = GEOMETRY_FACTORY.createPolygon(lstShells.get(s), null);
			ArrayList<LinearRing> lstOwnHoles = new ArrayList<LinearRing>();
			for (LinearRing lrgHole : lstHoles) {
				if (plyShell.contains(lrgHole.getStartPoint())) lstOwnHoles.add(lrgHole);
			}
			rgpShells[s] = GEOMETRY_FACTORY.createPolygon(lstShells.get(s), lstOwnHoles.toArray(new LinearRing[0]));
		}
		return GEOMETRY_FACTORY.createMultiPolygon(rgpShells);
	}

	public String[] getTypeNames() {
		return new String[] {sTypeName};
	}

	public FeatureSource getFeatureSource(String sTypeName) {
		return new FeatureSource(lstFeatures);
	}

	public void dispose() {
	}
}
