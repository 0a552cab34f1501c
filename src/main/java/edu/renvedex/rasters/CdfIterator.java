/*
 * Walks every latitude-longitude cell of a netCDF grid at one vertical level and time, reading
 * each cell's value as it goes. The constructor sorts the grid's distinct coordinates. Each next()
 * moves one column, wrapping to the next row, and leaves the position and value in public fields.
 * Rows run from the highest latitude down.
 */
package edu.renvedex.rasters;

import edu.renvedex.base.ArrayOperations;
import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;

import java.util.Arrays;
import java.util.Iterator;

public class CdfIterator implements Iterator {
	public NetcdfIOVersion1	cdf1;
	public int	iRow;
	public int	iCol;
	public double	dLat;
	public double	dLon;
	public double	dVert;
	public Time	tim1;
	public double[]	rgdLatitude;
	public double[]	rgdLongitude;
	public double	dValue;
	public int	iCounter;

	public CdfIterator(double dVert, Time tim1, NetcdfIOVersion1 cdf1) {
		this.tim1 = tim1;
		this.dVert = dVert;

		this.rgdLatitude = ArrayOperations.convertHashSetToArray(cdf1.mapLat.keySet());
		Arrays.sort(this.rgdLatitude);
		this.rgdLongitude = ArrayOperations.convertHashSetToArray(cdf1.mapLon.keySet());
		Arrays.sort(this.rgdLongitude);

		this.iRow = 0;
		// Starts one column before the first cell, so the first next() lands on row 0, column 0.
		this.iCol = -1;
		this.cdf1 = cdf1;

		this.iCounter = -1;

	}

	@Override
	public boolean hasNext() {
		if(this.iRow == this.rgdLatitude.length-1 && this.iCol == this.rgdLongitude.length-1) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public Object next() {
		this.iCol = this.iCol + 1;
		if(this.iCol == this.rgdLongitude.length) {
			this.iCol = 0;
			this.iRow = this.iRow + 1;
		}
		// Row 0 maps to the last index of the ascending array, so with latitudes {10, 20} row 0
		// reads 20 and row 1 reads 10.
		this.dLat = this.rgdLatitude[this.rgdLatitude.length-this.iRow-1];
		this.dLon = this.rgdLongitude[this.iCol];
		this.dValue = this.cdf1.readValue(this.dLat, this.dLon, this.dVert, this.tim1);
		this.iCounter = this.iCounter + 1;

		// Returns the zero-based count of cells visited, not the value; read dValue for that.
		return this.iCounter;
	}

	@Override
	public void remove() {

	}

	public void updateProgress() {
		// iCol is 0 only on the first call or right after a row wrap, so this prints once per
		// latitude.
		if(this.iCol==0) {
			System.out.println("Analyzing latitude " + this.dLat + "...");
		}
	}

}
