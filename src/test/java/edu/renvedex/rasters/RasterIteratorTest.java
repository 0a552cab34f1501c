/*
 * Writes a global half-degree NetCDF raster with a few land cells. It then checks a RasterIterator
 * walk over the whole grid and one restricted by a mask, the PointOnLand tests, MapAtCoarseGrain
 * averaging, and the outlines found by findLevelSet.
 */
package edu.renvedex.rasters;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.NetcdfIOVersion1;

public class RasterIteratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**A global 0.5 degree raster: 1 in the 2 x 2 cells at rows 100-101, columns 400-401, and in the cell at row 103, column 403; 0 at row 102, column 401.**/
	private String landRaster() {
		// 360 x 720 cells cover the globe at 0.5 degrees; every cell starts at -9999.
		double[][] rgd1 = ArrayOperations.createNewFilledArray(360, 720, -9999.0);
		rgd1[100][400] = rgd1[100][401] = rgd1[101][400] = rgd1[101][401] = rgd1[103][403] = 1;
		rgd1[102][401] = 0;
		String sPath = new File(tmp.getRoot(), "land.nc").getPath();
		NetcdfIOVersion1.writeNetCDF(rgd1, "land", "NA", sPath);
		return sPath;
	}

	@Test
	public void walk_CoversGridInRowOrder_OrOnlyTheMaskCells() {
		RasterIterator itr1 = new RasterIterator();
		int iCells = 0;
		while (itr1.hasNext()) {
			itr1.next();
			// Because iCells is post-incremented, the value 721 marks the 722nd cell, which is row
			// 1, column 1. Its centre is at 90 - 1.5 * 0.5 = 89.25 and -180 + 1.5 * 0.5 = -179.25.
			if (iCells++ == 721) assertEquals("1 1 89.25 -179.25", itr1.iRow + " " + itr1.iCol + " " + itr1.dLat + " " + itr1.dLon);
		}
		// 360 * 720 = 259200 cells, each visited once.
		assertEquals(259200, iCells);
		RasterMask rmk1 = new RasterMask(landRaster());
		RasterIterator itr2 = new RasterIterator(0.0, null, "");
		rmk1.maskRasterIterator(itr2);
		StringBuilder sbl1 = new StringBuilder();
		while (itr2.hasNext()) {
			itr2.next();
			// Offsets from iRowMin and iColMin are written as row digit then column digit.
			sbl1.append(itr2.iRow - itr2.iRowMin).append(itr2.iCol - itr2.iColMin).append(' ');
		}
		// Cells of value 0 are not null, so the mask holds six cells.
		assertEquals("00 01 10 11 21 33 ", sbl1.toString());
	}

	@Test
	public void landTests_ByCellValue() {
		PointOnLand ptl1 = new PointOnLand(landRaster());
		// Row 100 is centred at 39.75, column 400 at 20.25.
		assertTrue(ptl1.isOnLand(39.75, 20.25));
		// Latitude 38.75 is the centre of row 102 and longitude 20.75 is column 401, which holds
		// 0.
		assertFalse(ptl1.isOnLand(38.75, 20.75));
		// The nearest land cell centre, at longitude 20.75, is 1.25 degrees west, about 107 km at
		// this latitude. It is within 150 km but not within 100.
		assertTrue(ptl1.isOnLand(39.75, 22, 150));
		assertFalse(ptl1.isOnLand(39.75, 22, 100));
		// The first bounds are exactly cell (100, 400), all land. The second bounds cover rows 100
		// to 102 and columns 400 to 401, mixing land, 0 and -9999. The third bounds hold no land.
		assertEquals("terrestrial", ptl1.locate(new GeographicPointBounds(39.5, 40, 20, 20.5)));
		assertEquals("coastal", ptl1.locate(new GeographicPointBounds(38.5, 40, 20, 21)));
		assertEquals("marine", ptl1.locate(new GeographicPointBounds(0, 1, 0, 1)));
		// These bounds cover rows 100 to 102 in column 400, holding 1, 1 and -9999, giving 2/3.
		assertEquals(2 / 3.0, ptl1.findProportionOnLand(new GeographicPointBounds(38.5, 40, 20, 20.5)), 0.01);
		ptl1.close();
	}

	@Test
	public void coarseGrain_AveragesOverlaps_AndLevelSetTracesOutline() {
		MapAtCoarseGrain mcg1 = new MapAtCoarseGrain(0.5, "v");
		mcg1.addRectangle(new double[] {0, 1, 0, 1}, 2);
		mcg1.addRectangle(new double[] {0, 0.5, 0, 0.5}, 4);
		mcg1.addRectangle(new double[] {0, 1, 0, 1}, -9999);
		double[][] rgd1 = mcg1.getMap();
		// Row 179, column 360 is centred at 0.25, 0.25. The two overlapping rectangles average (2
		// + 4) / 2 = 3, and the -9999 rectangle leaves the result unchanged.
		assertEquals(3, rgd1[179][360], 0);
		// Centred at 0.75, 0.75, this cell is covered only by the first rectangle.
		assertEquals(2, rgd1[178][361], 0);
		// Row 177 is centred at latitude 1.25, outside every rectangle.
		assertEquals(-9999, rgd1[177][360], 0);

		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(landRaster(), "reading");
		List<String> lst1 = RasterOperations.findLevelSet(cdf1, 1);
		// The 2 x 2 block is one ring of four corners, closed; the lone cell is a second ring.
		assertEquals(10, lst1.size());
		assertEquals(lst1.get(0), lst1.get(4));
		// Entries read ring, longitude, latitude: 20, 40 is the block's top-left corner and 21, 39
		// its bottom-right.
		assertTrue(lst1.contains("0,20.0,40.0") && lst1.contains("0,21.0,39.0"));
		assertTrue(lst1.get(5).startsWith("1,"));
	}
}
