/*
 * Fills a one-degree raster with 1, then masks it first with no polygon and then with a polygon
 * that has a hole, read from mask.shp.
 */
package edu.renvedex.unittested.geospatial;

import static org.junit.Assert.*;

import com.google.common.collect.Range;

import edu.renvedex.unittested.io.ReadersTest;
import edu.renvedex.unittested.io.ShapefileIO;

import org.junit.Test;

public class MaskGeospatialRasterTest {

	@Test
	public void applyMask_PolygonWithHole_CellsOutsideOrInHoleEmptied() throws Exception {
		// Latitude 10 to 14 and longitude 20 to 23 in one-degree cells gives 4 rows by 3 columns,
		// with centres at .5.
		GeospatialRaster ras1 = new GeospatialRaster(1, 1, Range.closed(10.0, 14.0), Range.closed(20.0, 23.0), "v", "NA");
		for (double dLat = 10.5; dLat < 14; dLat++) {
			for (double dLon = 20.5; dLon < 23; dLon++) ras1.put(dLat, dLon, 1);
		}
		// A null polygon leaves every cell as it was, including the row above the square.
		MaskGeospatialRaster.applyMask(null, ras1);
		assertEquals(1, ras1.get(13.5, 20.5), 0);
		ShapefileIO shp1 = new ShapefileIO(ReadersTest.resource("mask.shp"), "NAME");
		shp1.loadFeature("B");
		// B is the square lat 10-13, lon 20-23 with the hole lat 11-12, lon 21-22.
		MaskGeospatialRaster.applyMask(shp1.getPolygon(), ras1);
		// Cells inside the square but outside the hole keep 1. The hole cell and the row above the
		// square become NaN.
		assertEquals(1, ras1.get(10.5, 20.5), 0);
		assertEquals(1, ras1.get(12.5, 22.5), 0);
		assertTrue(Double.isNaN(ras1.get(11.5, 21.5)));
		assertTrue(Double.isNaN(ras1.get(13.5, 20.5)));
	}
}
