package edu.renvedex.rasters;

import java.util.ArrayList;

import edu.renvedex.base.Time;

/**
 * Walks the global 0.5 degree grid (360 rows from the north, 720 columns from the west), or only
 * the cells in the valid lists that RasterMask.maskRasterIterator sets.
 */
public class RasterIterator extends RasterLocation {

	public int iRow, iCol;
	public int iRowMin = 0, iColMin = 0;
	public ArrayList<Integer> lstRowValid, lstColValid;
	public ArrayList<Double> lstLatValid, lstLonValid;

	/**Cells visited so far**/
	private int iCounter;

	/**Row of the last progress line**/
	private int iProgressRow = -1;

	public RasterIterator() {
		this(0.0, null, null);
	}

	/**The vertical level and time are kept for the caller's reads; the text argument restricts nothing.**/
	public RasterIterator(double dVert, Time tim1, String s) {
		this.dVert = dVert;
		this.tim1 = tim1;
		reset();
	}

	public void reset() {
		iCounter = 0;
	}

	public boolean hasNext() {
		return iCounter < (lstLatValid != null ? lstLatValid.size() : 360 * 720);
	}

	public int next() {
		if (lstLatValid != null) {
			dLat = lstLatValid.get(iCounter);
			dLon = lstLonValid.get(iCounter);
			iRow = lstRowValid.get(iCounter);
			iCol = lstColValid.get(iCounter);
		} else {
			iRow = iCounter / 720;
			iCol = iCounter % 720;
			dLat = 89.75 - 0.5 * iRow;
			dLon = -179.75 + 0.5 * iCol;
		}
		return iCounter++;
	}

	/**Prints once per latitude row.**/
	public void updateProgress() {
		if (iRow != iProgressRow) {
			iProgressRow = iRow;
			System.out.println("Analyzing latitude " + dLat + "...");
		}
	}
}
